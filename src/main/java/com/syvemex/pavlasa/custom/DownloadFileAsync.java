package com.syvemex.pavlasa.custom;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads the URL given to execute into destinationPath, then hands the file to PostDownload on
 * the main thread. A failed download leaves no file and calls nothing.
 */
public class DownloadFileAsync extends AsyncTask<String, String, File> {

	public interface PostDownload {
		void downloadDone(File downloadedFile);
	}

	private String destinationPath;
	private Context context;
	private PostDownload callback;
	ProgressDialog progressDialog;

	public DownloadFileAsync(String destinationPath, Context context, PostDownload callback) {
		this.destinationPath = destinationPath;
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected void onPreExecute() {

		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("Downloading Map.....");
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	@Override
	protected File doInBackground(String... urls) {
		File file = new File(destinationPath);
		try {
			URLConnection connection = new URL(urls[0]).openConnection();
			int length = connection.getContentLength();
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[1024];
			long total = 0;
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
				total += count;
				if (length > 0) {
					publishProgress(total * 100 / length + "%");
				}
			}
			out.close();
			in.close();
			return file;
		} catch (IOException e) {
			file.delete();
			return null;
		}
	}

	@Override
	protected void onProgressUpdate(String... values) {
		progressDialog.setMessage("Downloading Map....." + values[0]);
	}

	@Override
	protected void onPostExecute(File file) {
		progressDialog.dismiss();
		if (file != null) {
			callback.downloadDone(file);
		}
	}
}

/*
 * Extracts a ZIP archive, read from a file or from an already open stream, into a folder on a
 * background thread while a non-cancelable progress dialog blocks the screen. execute() runs
 * onPreExecute to create the dialog, then doInBackground to call unzip, then onPostExecute to
 * dismiss the dialog and either toast the error or delete the source file. The target folder is a
 * static field, so all instances share it.
 */
package com.syvemex.pavlasa.custom;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Decompress extends AsyncTask<String, String, String> {

	private File _zipFile;
	private InputStream _zipFileStream;
	/**
	 * Set only by the file constructor, so a stream-based instance extracts under whatever root
	 * the last file-based instance set, or under the empty string if none was made.
	 */
	private static String ROOT_LOCATION = "";
	private Context context;
	private DownloadFileAsync.PostDownload callback;
	ProgressDialog progressDialog;


	private static final String TAG = "UNZIPUTIL";

	public Decompress(Context context, File zipFile_, String root) {
		_zipFile = zipFile_;
		this.context = context ;
		ROOT_LOCATION = root ;
		_dirChecker("");
	}

	public Decompress(Context context, InputStream stream) {
		_zipFileStream = stream;
		this.context = context ;
		_dirChecker("");
	}

	/**
	 * Creates the folder and any missing parents unless it already exists as a directory; the
	 * result of mkdirs is not checked.
	 */
	private void _dirChecker(String dir) {
		File f = new File(dir);

		if (dir.length() >= 0 && !f.isDirectory()) {
			f.mkdirs();
		}
	}

	@Override
	protected String doInBackground(String... strings) {

		// Triggers onProgressUpdate on the UI thread with an empty suffix, so the dialog text
		// changes once to the Maps wording; no further progress is posted.
		publishProgress("");

		return unzip();
	}

	@Override
	protected void onPostExecute(String s) {
		// The dialog exists only when the task was started with execute(), since onPreExecute
		// creates it.
		progressDialog.dismiss();

		// a failed extraction keeps the archive
		if (s != null) {
			Toast.makeText(context, "Loading Maps failed", Toast.LENGTH_SHORT).show();
		} else if (_zipFile != null && _zipFile.exists()) {
			_zipFile.delete();
		}
	}

	@Override
	protected void onProgressUpdate(String... values) {

		progressDialog.setMessage("Loading Maps....." + values[0]);
	}

	@Override
	protected void onPreExecute() {

		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("Loading Map.....");
		progressDialog.setCancelable(false);
		progressDialog.show();
	}


	/**
	 * Returns null once every entry is extracted, else the error.
	 */
	public String unzip() {
		try  {
			// A supplied stream takes priority; the file is opened only when the file constructor
			// left the stream field null.
			InputStream fin = _zipFileStream;
			if (fin == null)
			{
				fin = new FileInputStream(_zipFile);
			}
			ZipInputStream zin = new ZipInputStream(fin);
			ZipEntry ze = null;
			while ((ze = zin.getNextEntry()) != null) {

				// skip entries that would escape the target folder
				if (isOutsideRoot(ze.getName())) {
					continue;
				}

				if(ze.isDirectory()) {
					_dirChecker(ROOT_LOCATION+"/"+ze.getName());
				} else {
					// The parent folder must already exist, which holds when the archive lists a
					// directory entry before its files; otherwise opening the output throws and
					// the whole extraction stops with that error.
					FileOutputStream fout = new FileOutputStream(new File(ROOT_LOCATION, ze.getName()));

					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					byte[] buffer = new byte[1024];
					int count;

					// Copies in chunks of at most 1024 bytes, and each chunk is written and
					// cleared at once, so memory use stays at one chunk whatever the entry size.
					while ((count = zin.read(buffer)) != -1) {
						baos.write(buffer, 0, count);
						fout.write(baos.toByteArray());
						baos.reset();
					}

					fout.close();
					zin.closeEntry();
				}

			}
			zin.close();
		} catch(Exception e) {
			return e.toString();
		}
		return null;
	}

	/**
	 * Splits on both slash and backslash, so "maps/../x" and "maps\..\x" are rejected, while
	 * "a..b" passes because only a whole ".." segment counts.
	 */
	private static boolean isOutsideRoot(String entryName) {
		for (String part : entryName.split("[/\\\\]")) {
			if (part.equals("..")) {
				return true;
			}
		}
		return false;
	}

}

/*
 * Pager adapter for the full-screen gallery. Each page inflates a zoomable PhotoView with a
 * progress bar and left and right arrow buttons, and downloads its image on an AsyncTask over
 * HttpURLConnection. The arrows move the hosting ViewPager one step and reset arrow visibility
 * through updateArrowState, which hides the left arrow on the first page and the right arrow on
 * the last. The downloaded bitmap is recompressed as JPEG and decoded again before display, and
 * the progress bar is hidden only when a bitmap arrives.
 */
package com.syvemex.pavlasa.helpers;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;
import com.syvemex.pavlasa.Objects.GalleryDetails;

import gr.magicapps.timetravelrome.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class SlidingImage_Adapter extends PagerAdapter {


    private Dialog dialog;
    /**
     * This is the caller's list instance. The page count and the arrow limits both come from its
     * size.
     */
    private List<GalleryDetails> imageModelArrayList;
    private LayoutInflater inflater;
    private Context context;


    public SlidingImage_Adapter(Context context, List<GalleryDetails> imageModelArrayList, Dialog dialog) {
        this.context = context;
        this.imageModelArrayList = imageModelArrayList;
        inflater = LayoutInflater.from(context);
        this.dialog = dialog;
    }

    /**
     * Removes the page view that instantiateItem returned as the page key.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return imageModelArrayList.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        View imageLayout = inflater.inflate(R.layout.gallery_single_view, container, false);
        final PhotoView imageView = (PhotoView) imageLayout
                .findViewById(R.id.imgGallery);

        final ProgressBar progressBar = (ProgressBar) imageLayout.findViewById(R.id.progressIndicator);
        final ImageButton rightArrowButton = (ImageButton) imageLayout.findViewById(R.id.rightArrowButton);
        final ImageButton leftArrowButton = (ImageButton) imageLayout.findViewById(R.id.leftArrowButton);

        updateArrowState(leftArrowButton, rightArrowButton, position);

        // The container is cast to ViewPager, so the pages must be hosted by one. The right arrow
        // is invisible on the last page and an invisible view takes no clicks, which keeps
        // position+1 in range.
        rightArrowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewPager) container).setCurrentItem(position+1);
                updateArrowState(leftArrowButton, rightArrowButton, position+1);
            }
        });
        leftArrowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewPager) container).setCurrentItem(position-1);
                updateArrowState(leftArrowButton, rightArrowButton, position - 1);
            }
        });

        // Each time a page is built a new download starts, so a page rebuilt after destroyItem
        // fetches its image again.
        progressBar.setVisibility(View.VISIBLE);
        new ImageLoadTask(imageModelArrayList.get(position).getFilename(), imageView, progressBar).execute();

        container.addView(imageLayout, 0);
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    /**
     * The pager keeps no adapter state: restoreState ignores its input and saveState returns null,
     * so pages are rebuilt from the list.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    /**
     * With three items, position 0 hides only the left arrow, 2 hides only the right, and 1 shows
     * both. With one item, both are hidden.
     */
    public void updateArrowState(ImageButton left,ImageButton right, int position){
        // Ensure the visibility of the arrows
        if(position == 0)
            left.setVisibility(View.INVISIBLE);
        else
            left.setVisibility(View.VISIBLE);

        if(position == imageModelArrayList.size() - 1)
            right.setVisibility(View.INVISIBLE);
        else
            right.setVisibility(View.VISIBLE);
    }

    public class ImageLoadTask extends AsyncTask<Void, Void, Bitmap> {

        private Dialog dialog;
        private String url;
        private PhotoView imageView;
        private ProgressBar loadingView;

        public ImageLoadTask(String url, PhotoView imageView, ProgressBar progressBar) {
            this.url = url;
            this.imageView = imageView;
            this.loadingView = progressBar;
        }

        /**
         * Any exception ends in a null result. This includes a null bitmap from an undecodable
         * response reaching compress.
         */
        @Override
        protected Bitmap doInBackground(Void... params) {
            try {
                loadingView.setVisibility(View.VISIBLE);
                URL url = new URL(this.url);
                HttpURLConnection connection = (HttpURLConnection) url
                        .openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();

                Bitmap myBitmap = BitmapFactory.decodeStream(input);
                // Recompress as low-quality JPEG to reduce memory use
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // Quality 30 is on the 0 to 100 scale. Decoding these bytes again gives a bitmap
                // of the same pixel size that carries the JPEG loss.
                myBitmap.compress(Bitmap.CompressFormat.JPEG, 30, stream);

                byte[] byteArray = stream.toByteArray();

                myBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);

                return myBitmap;

            } catch (Exception e) {
                e.toString();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (bitmap != null) {
                try {
                    this.imageView.setImageBitmap(bitmap);
                    this.loadingView.setVisibility(View.GONE);
                } catch (Exception ex) {
                }
            }
        }
    }
}

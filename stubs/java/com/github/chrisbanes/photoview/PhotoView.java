// Stand-in for PhotoView's PhotoView (com.github.chrisbanes.photoview), which isn't served here.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows the full-screen gallery photo, fitted to the view. Inflated from gallery_single_view.
 */
public class PhotoView extends AppCompatImageView {

    /**
     * No pinch zoom or panning, unlike PhotoView.
     */
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}

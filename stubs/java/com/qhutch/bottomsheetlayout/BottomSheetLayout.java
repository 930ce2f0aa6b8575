// Stand-in for com.qhutch's BottomSheetLayout: the library is not served (see README).
package com.qhutch.bottomsheetlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A sheet that is either expanded (fully shown) or collapsed (slid down so that only its
 * android:minHeight shows; it starts collapsed). Each change reports its progress, 0 collapsed to
 * 1 expanded, to the OnProgressListener.
 */
public class BottomSheetLayout extends FrameLayout {

    public interface OnProgressListener {
        void onProgress(float progress);
    }

    private OnProgressListener progressListener;
    private boolean expanded;

    public BottomSheetLayout(Context context) {
        super(context);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnProgressListener(OnProgressListener listener) {
        progressListener = listener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void toggle() {
        if (expanded) {
            collapse();
        } else {
            expand();
        }
    }

    public void expand() {
        setExpanded(true);
    }

    public void collapse() {
        setExpanded(false);
    }

    /**
     * Jumps to the new state and reports only 0 or 1; the library's sheet animates, can be dragged
     * and reports the progress in between.
     */
    private void setExpanded(boolean expanded) {
        this.expanded = expanded;
        place();
        if (progressListener != null) {
            progressListener.onProgress(expanded ? 1f : 0f);
        }
    }

    private void place() {
        setTranslationY(expanded ? 0 : Math.max(0, getHeight() - getMinimumHeight()));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }
}

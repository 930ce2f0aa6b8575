// Stand-in for Google Play services maps' BitmapDescriptor: Play services can't run here (see README).
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * A marker icon: a bitmap, a drawable resource, or a dot of the given hue.
 */
public final class BitmapDescriptor {
    private final float hue;
    private final int resourceId;
    private final Bitmap bitmap;

    BitmapDescriptor(float hue, int resourceId, Bitmap bitmap) {
        this.hue = hue;
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    int draw(Canvas canvas, int x, int y, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        Drawable drawable = bitmap != null ? new BitmapDrawable(context.getResources(), bitmap)
                : resourceId != 0 ? ContextCompat.getDrawable(context, resourceId) : null;
        // With no bitmap or resource, the icon is a filled circle 16dp across resting on the
        // point, not the pin shape that Google Maps draws for a default marker.
        if (drawable == null) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.HSVToColor(new float[]{hue, 1f, 0.9f}));
            float radius = 8 * density;
            canvas.drawCircle(x, y - radius, radius, paint);
            return (int) (2 * radius);
        }
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : (int) (24 * density);
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : (int) (24 * density);
        drawable.setBounds(x - width / 2, y - height, x + width - width / 2, y);
        drawable.draw(canvas);
        return height;
    }
}

/*
 * Launches MainActivity, runs its queued main-thread work, then draws the whole window into a
 * bitmap and saves it as a PNG.
 */
package com.syvemex.pavlasa;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.syvemex.pavlasa.timetravelrome.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * The README's start: launches MainActivity under Robolectric, against the stand-in server, and
 * writes what its screen shows to target/screen.png. Not part of the test run (run it by name).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Host.prepare();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Runs work posted to the main looper during setup so the drawn screen includes it.
        ShadowLooper.idleMainLooper();
        View screen = activity.getWindow().getDecorView();
        // Sized to the laid-out decor view; NATIVE graphics mode makes this draw produce real
        // pixels rather than an empty bitmap.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target folder must already exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/screen.png");
    }
}

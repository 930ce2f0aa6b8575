/*
 * Polls a condition, idling the main looper before each check and sleeping 20 ms between checks,
 * for up to 10 s of real time.
 */
package com.syvemex.pavlasa.timetravelrome;

import static org.junit.Assert.assertTrue;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/**
 * Runs the main looper, where Volley delivers the server's replies, until a state appears (at
 * most 10 s).
 */
public final class Await {

    private Await() {
    }

    public static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        ShadowLooper.idleMainLooper();
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Checked once more after the loop so a late state still passes; otherwise the test fails
        // with this message.
        assertTrue("no reply in time", done.getAsBoolean());
    }
}

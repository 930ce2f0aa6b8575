/*
 * Prepares a Robolectric run: links the fixed device database path to the app's real databases
 * folder and starts the local HTTP server, so it must run before any activity or helper touches
 * the database.
 */
package com.syvemex.pavlasa;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import stubserver.AppServer;

/**
 * The host's part of a launch under Robolectric: the device path ExternalDbOpenHelper reads
 * through leads to the app's own databases folder, as it does on a device, and the app's HTTP
 * traffic goes to the stand-in server.
 */
public final class Host {

    private Host() {
    }

    public static void prepare() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        File databases = context.getDatabasePath("TTMDatabase.sqlite").getParentFile();
        databases.mkdirs();
        Path device = Paths.get("/data/data/gr.magicapps.timetravelrome/databases");
        Files.createDirectories(device.getParent());
        // Removes a link left by an earlier prepare in the same JVM; createSymbolicLink fails if
        // the path already exists.
        Files.deleteIfExists(device);
        Files.createSymbolicLink(device, databases.toPath());
        AppServer.start();
    }
}

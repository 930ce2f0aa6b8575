/*
 * Serves map tiles from PNG files on the device file system. getTile builds the path
 * rootPath/folder/zoom/x/y.png, reads the whole file into memory and wraps the bytes in a 256×256
 * Tile, or returns null if the file cannot be read. The no-argument constructor leaves both path
 * fields null, which string concatenation writes as "null".
 */
package com.syvemex.pavlasa.helpers;

import android.content.res.AssetManager;

import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Custom tile provider.
 *
 */
public class CustomMapTileProvider implements TileProvider {
    private static final int TILE_WIDTH = 256;
    private static final int TILE_HEIGHT = 256;
    private static final int BUFFER_SIZE = 16 * 1024;
    private AssetManager mAssets;
    String rootPath;
    private String mFolderName;

    public CustomMapTileProvider() {
    }

    public CustomMapTileProvider(String path,String folderName) {
        rootPath = path;
        this.mFolderName = folderName;
    }

    /**
     * Flips a row index between top-origin and bottom-origin numbering: at zoom 3 there are 8
     * rows, so y 2 becomes 8 - 1 - 2 = 5.
     */
    private int fixYCoordinate(int y, int zoom) {
        int size = 1 << zoom; // size = 2^zoom
        return size - 1 - y;
    }

    /**
     * For example, root "/t", folder "a", zoom 12, x 2200, y 1500 give "/t/a/12/2200/1500.png".
     */
    private String getTileFilename(int x, int y, int zoom) {
        return  rootPath + "/" + mFolderName + "/" + zoom + "/" + x + "/" + y + ".png";
    }

    private byte[] readTileImage(int x, int y, int zoom) {
        InputStream in = null;
        ByteArrayOutputStream buffer = null;

        try {
            in = new FileInputStream(getTileFilename(x, y, zoom) );
            buffer = new ByteArrayOutputStream();

            int nRead;
            byte[] data = new byte[BUFFER_SIZE];

            // Copies up to 16 KiB per read until read returns -1 at end of file, so files of any
            // size are read whole.
            while ((nRead = in.read(data, 0, BUFFER_SIZE)) != -1) {
                buffer.write(data, 0, nRead);
            }

            buffer.flush();

            return buffer.toByteArray();
        } catch (IOException e) {
             // An I/O error, such as a missing file, or running out of memory falls through to the
             // final return null.
             e.toString();
        } catch (OutOfMemoryError e) {
             e.toString();
        } finally {
            // Both streams are closed whether reading succeeded or failed, and any error from
            // closing is ignored.
            if (in != null)     try { in.close();     } catch (Exception ignored) {}
            if (buffer != null) try { buffer.close(); } catch (Exception ignored) {}
        }

        return null;
    }

    @Override
    public Tile getTile(int x, int y, int zoom) {
        byte[] image = readTileImage(x, y, zoom);

        // The tile size is fixed at 256×256 no matter what the PNG holds; a null from reading is
        // passed straight back to the caller.
        return (image == null) ? null : new Tile(TILE_WIDTH, TILE_HEIGHT, image);
    }
}

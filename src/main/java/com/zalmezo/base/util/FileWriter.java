/*
 * Wraps file output so callers never handle IOException. openFile returns null when it fails.
 * writeBytes and closeFile accept that null and do nothing, so after a failed open the later calls
 * become no-ops.
 */
package com.zalmezo.base.util;

import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Dump-file helpers: open, write and close, each failure logged and swallowed.
 */
public final class FileWriter {
    private static final String TAG = "FileWriter";

    private FileWriter() {
    }

    /**
     * The opened stream, or null when the file cannot be created.
     */
    public static OutputStream openFile(String path) {
        try {
            // A path that cannot be created raises FileNotFoundException, which is an IOException,
            // and ends in the null return.
            return new FileOutputStream(path);
        } catch (IOException e) {
            Log.e(TAG, "openFile " + path + ": " + e);
            return null;
        }
    }

    public static void writeBytes(OutputStream out, byte[] data) {
        if (out == null || data == null) {
            return;
        }
        try {
            out.write(data);
        } catch (IOException e) {
            Log.e(TAG, "writeBytes: " + e);
        }
    }

    public static void closeFile(OutputStream out) {
        if (out == null) {
            return;
        }
        try {
            // Flushed before closing so buffered bytes reach the file.
            out.flush();
            out.close();
        } catch (IOException e) {
            Log.e(TAG, "closeFile: " + e);
        }
    }
}

package com.alvitra.skeleton.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stream helpers shared by the two ZipUtil copies.
 */
public class IOUtils {

    /**
     * Closes a stream, ignoring null and any error on close.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // ignored: the stream is done with either way
        }
    }
}

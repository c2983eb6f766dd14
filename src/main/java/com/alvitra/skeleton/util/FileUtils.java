package com.alvitra.skeleton.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * File helpers for the upload service and the cached avatar.
 */
public class FileUtils {

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    /**
     * Deletes one file. A missing file counts as deleted; a directory is not deleted.
     */
    public static boolean deleteFile(String filePath) {
        if (filePath == null) {
            return false;
        }
        File file = new File(filePath);
        return !file.exists() || (file.isFile() && file.delete());
    }

    /**
     * The files directly in a directory (not its sub-directories); null when the path is not a
     * directory.
     */
    public static List<File> listFilesInDir(String dirPath) {
        if (dirPath == null) {
            return null;
        }
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return null;
        }
        List<File> list = new ArrayList<>();
        for (File file : files) {
            if (file.isFile()) {
                list.add(file);
            }
        }
        return list;
    }
}

/*
 * Packs a file or directory tree into a zip archive, and extracts a zip stream into a directory.
 * The public zip overloads open the archive file and pass it to a private recursive method, which
 * builds each entry name by joining a child's name onto its parent's path with "/". Errors during
 * zipping are printed, not thrown. unZip reads the entries one after another, writes the files and
 * creates the folders under the output directory, and reports the outcome as a boolean with
 * messages sent to a logger.
 */
package com.alvitra.skeleton.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtil {
    /**
     * Copy buffer of 1024 bytes, used both when zipping and when unzipping.
     */
    private static final int BUFFEREDSIZE = 1024;
    private static final Logger logger = Logger.getLogger(ZipUtil.class.getSimpleName());

    public synchronized static void zip(String inputFilename, String zipFilename) {
        zip(new File(inputFilename), zipFilename);
    }

    /**
     * 压缩文件
     *
     * @param inputFile
     * @param zipFilename
     */
    public synchronized static void zip(File inputFile, String zipFilename) {
        ZipOutputStream out = null;
        try {
            // The archive is created or truncated before any input is read. With an empty base, a
            // single file becomes one entry under its own name, while a directory's children are
            // placed at the archive root.
            out = new ZipOutputStream(new FileOutputStream(zipFilename));
            zip(inputFile, out, "");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * base is inputFile's path inside the archive and is empty only on the top call. Zipping
     * "docs" that holds "a.txt" and "img/b.png" gives the entries "a.txt", "img/" and "img/b.png";
     * "docs" itself gets no entry.
     */
    private synchronized static void zip(File inputFile, ZipOutputStream out, String base) {
        try {
            if (inputFile.isDirectory()) {
                File[] files = inputFile.listFiles();
                if (base.length() > 0) {
                    out.putNextEntry(new ZipEntry(base + "/"));
                }
                // The trailing slash is added only below the top level, so root entries carry no
                // leading "/".
                base = base.length() == 0 ? "" : base + "/";
                for (int i = 0; i < files.length; i++) {
                    zip(files[i], out, base + files[i].getName());
                }
            } else {
                if (base.length() > 0) {
                    out.putNextEntry(new ZipEntry(base));
                } else {
                    // Reached only when a single file is passed at the top level.
                    out.putNextEntry(new ZipEntry(inputFile.getName()));
                }
                // The stream is closed per file. A read error is printed and the caller's loop
                // goes on to the next sibling.
                FileInputStream in = new FileInputStream(inputFile);
                try {
                    int i;
                    byte[] buffer = new byte[BUFFEREDSIZE];
                    while ((i = in.read(buffer)) != -1) {
                        out.write(buffer, 0, i);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    in.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static boolean unZip(InputStream in, String outputDirectory) {
        if (in == null) {
            logger.warning("in unZip(InputStream in, String outputDirectory) has an error, inputStream is null");
            return false;
        }
        if (outputDirectory == null) {
            logger.warning("in unZip(InputStream in, String outputDirectory) has an error, outputDirectory is null");
            return false;
        }
        File file = new File(outputDirectory);
        // If a regular file already holds this path, mkdirs fails and the method returns false.
        if (!file.exists() || !file.isDirectory()) {
            if (!file.mkdirs()) {
                logger.severe("in unZip(InputStream in, String outputDirectory) has an error, outputDirectory is not available path");
                return false;
            }
        }
        ZipInputStream zipIn = new ZipInputStream(in);
        OutputStream out = null;
        OutputStream bus = null;
        try {
            // entries resolving outside the output directory are skipped
            String canonicalDir = file.getCanonicalPath() + File.separator;
            ZipEntry zipEntry;
            while (null != (zipEntry = zipIn.getNextEntry())) {
                if (!zipEntry.isDirectory()) {
                    String zipName = zipEntry.getName();
                    // The path is built from the raw outputDirectory and then canonicalized for
                    // the check below.
                    String outFile = outputDirectory + File.separator + zipName;
                    File f = new File(outFile);
                    if (!f.getCanonicalPath().startsWith(canonicalDir)) {
                        zipIn.closeEntry();
                        continue;
                    }
                    // Parents are created because a file entry may come before its folder's entry,
                    // or with none at all.
                    f.getParentFile().mkdirs();
                    f.createNewFile();
                    out = new FileOutputStream(f);
                    bus = new BufferedOutputStream(out);
                    int read;
                    byte[] buff = new byte[BUFFEREDSIZE];
                    // read returns -1 at the end of the current entry, not at the end of the
                    // archive.
                    while (-1 != (read = zipIn.read(buff, 0, buff.length))) {
                        bus.write(buff, 0, read);
                    }
                    bus.flush();
                    bus.close();
                } else {
                    String zipName = zipEntry.getName();
                    // Strips the trailing "/" that marks directory entries, e.g. "img/" becomes
                    // "img". mkdir creates only the last level.
                    zipName = zipName.substring(0, zipName.length() - 1);
                    File folder = new File(outputDirectory + File.separator + zipName);
                    if (folder.getCanonicalPath().startsWith(canonicalDir)) {
                        folder.mkdir();
                    }
                }
                zipIn.closeEntry();
            }
            // Returns true even when some entries were skipped by the path check.
            return true;
        } catch (Exception e) {
            logger.severe("in unZip(InputStream in,String outputDirectory) has an error, e is " + e);
            return false;
        } finally {
            // Closing zipIn also closes the caller's stream it wraps.
            IOUtils.closeQuietly(zipIn);
            IOUtils.closeQuietly(out);
            IOUtils.closeQuietly(bus);
        }
    }

}

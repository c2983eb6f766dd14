/*
 * Packs a file or a directory tree into a zip archive, and extracts a zip stream into a directory.
 * The public zip methods open the archive file and hand it to a recursive private zip that walks
 * the tree, naming each entry by its path below the starting point. Errors there are printed
 * rather than thrown, so the void methods give callers no sign of failure. unZip reads entries one
 * at a time and writes each file or folder under the output directory only when its canonical path
 * stays inside that directory. It reports success as a boolean.
 */
package com.norveto.alvitra.util;

import com.alvitra.skeleton.util.IOUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtil {
    private static final Logger logger = Logger.getLogger(ZipUtil.class.getSimpleName());

    /**
     * Copy buffer size in bytes, used both for packing and for extracting.
     */
    private static final int BUFFEREDSIZE = 1024;

    public static synchronized void zip(String inputFilename, String zipFilename) {
        zip(new File(inputFilename), zipFilename);
    }

    /**
     * Every zip overload is static synchronized, so all of them lock on the class and only one
     * archive is built at a time across threads. Closing the stream in finally is what finishes
     * the archive and writes its central directory.
     */
    public static synchronized void zip(File inputFile, String zipFilename) {
        ZipOutputStream out = null;
        try {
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
     * base is the entry name for inputFile, and the empty string marks the starting point.
     * Example: zipping folder docs that holds a.txt and sub/b.txt gives the entries a.txt, sub/
     * and sub/b.txt. The root gets no entry of its own, and its name never appears in the paths.
     */
    private static synchronized void zip(File inputFile, ZipOutputStream out, String base) {
        try {
            if (inputFile.isDirectory()) {
                File[] files = inputFile.listFiles();
                if (base.length() > 0) {
                    out.putNextEntry(new ZipEntry(base + "/"));
                }
                base = base.length() == 0 ? "" : base + "/";
                for (int i = 0; i < files.length; i++) {
                    zip(files[i], out, base + files[i].getName());
                }
            } else {
                // A single file passed at the top level has an empty base, so it is stored under
                // its own name.
                if (base.length() > 0) {
                    out.putNextEntry(new ZipEntry(base));
                } else {
                    out.putNextEntry(new ZipEntry(inputFile.getName()));
                }
                // putNextEntry above closes any previous entry, so the bytes copied here land in
                // this one.
                FileInputStream in = new FileInputStream(inputFile);
                try {
                    int c;
                    byte[] by = new byte[BUFFEREDSIZE];
                    while ((c = in.read(by)) != -1) {
                        out.write(by, 0, c);
                    }
                } catch (Exception e) {
                    // A failure while copying one file is printed here, and the recursion goes on
                    // with the remaining siblings. This happens because each level catches its own
                    // exceptions.
                    e.printStackTrace();
                } finally {
                    in.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false without reading when either argument is null or the output directory cannot be
     * made. A path that exists but is not a directory also fails, because mkdirs returns false for
     * an existing path.
     */
    public static boolean unZip(InputStream in, String outputDirectory) {
        if (in == null) {
            logger.warning("in unZip(InputStream in, String outputDirectory) has an error, inputStream is null");
            return false;
        }

        if (outputDirectory == null) {
            logger.warning("in unZip(InputStream in, String outputDirectory) has an error, outputDirectory is null");
            return false;
        }
        //创建输出路径
        File outFileDir = new File(outputDirectory);
        if (!outFileDir.exists() || !outFileDir.isDirectory()) {
            if (!outFileDir.mkdirs()) {
                logger.severe("in unZip(InputStream in, String outputDirectory) has an error, outputDirectory is not available path");
                return false;
            }
        }

        //创建缓冲输入流
        ZipInputStream zin = new ZipInputStream(in);
        OutputStream outputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            ZipEntry zipEntry;
            String entryName;
            while ((zipEntry = zin.getNextEntry()) != null) {
                if (!zipEntry.isDirectory()) {  //是文件
                    entryName = zipEntry.getName();
                    File file = new File(outputDirectory + File.separator + entryName);
                    // 跳过指向输出目录之外的条目
                    if (isInsideDirectory(outFileDir, file)) {
                        // Parent folders are made with mkdirs, since a file entry may arrive
                        // before the entries for its folders or without them.
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                        //生成文件
                        IOUtils.closeQuietly(bufferedOutputStream);
                        IOUtils.closeQuietly(outputStream);
                        // The previous file's streams are closed just above before new ones open,
                        // so at most one output file is held open at a time. The last one is
                        // closed in finally.
                        outputStream = new FileOutputStream(file);
                        bufferedOutputStream = new BufferedOutputStream(outputStream);
                        byte[] temp = new byte[BUFFEREDSIZE];
                        int size;
                        while (-1 != (size = zin.read(temp, 0, BUFFEREDSIZE))) {
                            bufferedOutputStream.write(temp, 0, size);
                        }
                        // The flush pushes the buffered tail into the file before the loop moves
                        // on to the next entry.
                        bufferedOutputStream.flush();
                    }
                } else { //此时为文件夹
                    entryName = zipEntry.getName();
                    // Directory entry names end in a slash, which is cut off here. mkdir makes
                    // only the last level, so a folder whose parent is missing is not created,
                    // though later files still get their parents through mkdirs.
                    String path = entryName.substring(0, entryName.length() - 1);
                    File folder = new File(outputDirectory + File.separator + path);
                    if (isInsideDirectory(outFileDir, folder)) {
                        folder.mkdir();
                    }
                }
                // Moves the stream past any unread data, including the data of entries that were
                // skipped.
                zin.closeEntry();
            }
            return true;
        } catch (Exception e) {
            // Any failure ends the whole extraction with false, including an IOException from a
            // canonical-path lookup. Files already written stay on disk.
            logger.severe("in unZip(InputStream in,String outputDirectory) has an error, e is " + e);
            return false;
        } finally {
            IOUtils.closeQuietly(zin);
            IOUtils.closeQuietly(outputStream);
            IOUtils.closeQuietly(bufferedOutputStream);
        }
    }

    // 判断目标是否位于目录之内
    private static boolean isInsideDirectory(File dir, File target) throws IOException {
        // Canonical paths resolve .. segments and links before the check, and the appended
        // separator stops a sibling such as /data/out2 from matching /data/out. Example: with dir
        // /data/out, an entry ../x.txt resolves to /data/x.txt and is rejected. The directory
        // itself is rejected too.
        return target.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator);
    }
}

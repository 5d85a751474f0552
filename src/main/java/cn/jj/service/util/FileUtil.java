/*
 * Reads and writes UTF-8 text files in the app's files directory. Failures go to Logger instead of
 * being thrown, except in readAsString, which passes IOException up. readFile resolves its path
 * straight under the files directory. writeFile and saveFile place the name in an optional sub
 * folder built by file(). Every stream is closed in a finally block.
 */
package cn.jj.service.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import cn.jj.service.log.Logger;

/**
 * Text files in the app's files directory. dir is a sub folder such as "config/", or null.
 */
public class FileUtil {
    private static final String TAG = "FileUtil";

    private static File file(Context context, String dir, String name) {
        // A null dir puts the file straight in the files directory; dir "config/" with name
        // "a.xml" gives <files dir>/config/a.xml.
        File base = dir == null ? context.getFilesDir() : new File(context.getFilesDir(), dir);
        return new File(base, name);
    }

    /** Returns the file's text, or null when it cannot be read. */
    public static String readFile(Context context, String path) {
        try {
            return readAsString(new FileInputStream(new File(context.getFilesDir(), path)));
        } catch (IOException e) {
            Logger.error(TAG, "readFile " + path + ", " + e.getMessage());
            return null;
        }
    }

    public static String readAsString(InputStream is) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = is.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            // Decodes only after all bytes are in, so a multi-byte character split across two
            // 4096-byte reads still decodes whole.
            return out.toString("UTF-8");
        } finally {
            is.close();
        }
    }

    public static boolean writeFile(Context context, String dir, String name, String content) {
        File f = file(context, dir, name);
        // Creates the missing folders first, since FileOutputStream fails without its parent;
        // mkdirs' result is ignored, and a failure surfaces as the write's IOException.
        f.getParentFile().mkdirs();
        return writeFile(f, content);
    }

    public static boolean writeFile(File f, String content) {
        try {
            FileOutputStream out = new FileOutputStream(f);
            try {
                out.write(content.getBytes("UTF-8"));
            } finally {
                out.close();
            }
            return true;
        } catch (IOException e) {
            Logger.error(TAG, "writeFile " + f + ", " + e.getMessage());
            return false;
        }
    }

    public static boolean saveFile(Context context, String dir, String name, String content) {
        return writeFile(context, dir, name, content);
    }

    /** Appends a timestamped line to log.txt in the files directory. */
    public static void writeLog(String line, Context context) {
        try {
            // true opens in append mode, so each call adds to log.txt instead of replacing it.
            FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "log.txt"), true);
            try {
                out.write((new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()) + " " + line + "\n").getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Logger.error(TAG, "writeLog, " + e.getMessage());
        }
    }

    /** Splits "a/b/c.xml" into {"a/b/", "c.xml"}; a bare name gives {"", name}. */
    public static String[] splitPath(String path) {
        int i = path.lastIndexOf('/');
        // "a/b/c.xml" gives i = 3 and splits at 4. With no '/', i is -1, so the cut is at 0,
        // giving "" and the whole path.
        return new String[] {path.substring(0, i + 1), path.substring(i + 1)};
    }
}

package com.jh.common.cache;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The app's file cache under its cache directory: files by kind (images...), and the cached copy
 * of a URL's content, named by the MD5 of the URL.
 */
public class FileCache {

    public enum FileEnum {
        IMAGE("image");

        private final String dir;

        FileEnum(String dir) {
            this.dir = dir;
        }
    }

    private static FileCache instance;
    private final File root;

    private FileCache(Context context) {
        // Under the cache directory, so the system may clear these files when storage runs low.
        root = new File(context.getCacheDir(), "filecache");
    }

    public static synchronized FileCache getInstance(Context context) {
        if (instance == null) {
            // Holds the application context, so the singleton keeps no Activity alive.
            instance = new FileCache(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Absolute path for a file of that name and kind; its folder is made if missing.
     */
    public String getLocalFileAbsoluteName(String name, FileEnum type) {
        File dir = new File(root, type.dir);
        // The result of mkdirs is ignored; the path is returned even if the folder could not be
        // made.
        dir.mkdirs();
        return new File(dir, name).getAbsolutePath();
    }

    /**
     * The cache file of a URL (it may not exist yet); null for a blank URL.
     */
    public File getFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // The folder exists before the caller writes the file.
        root.mkdirs();
        try {
            StringBuilder name = new StringBuilder();
            // The same URL always maps to the same file. MD5's 16 bytes give 32 hex characters,
            // e.g. byte 0x0a becomes "0a".
            for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"))) {
                name.append(String.format("%02x", b));
            }
            return new File(root, name.toString());
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Reached only if MD5 or UTF-8 were missing, and Java requires both.
            throw new IllegalStateException(e);
        }
    }
}

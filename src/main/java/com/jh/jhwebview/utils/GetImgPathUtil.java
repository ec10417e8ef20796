package com.jh.jhwebview.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Turns a picked picture's Uri into a file path.
 */
public class GetImgPathUtil {

    /**
     * A file Uri gives its path; a content Uri the media store's data column; else null.
     */
    public static String getPath(Context context, Uri uri) {
        // uri must not be null, because its scheme is read first.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // The column may hold null for a content Uri, and that null is returned as is.
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // An empty cursor gives null. The cursor is closed on every path.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}

package com.ralrinix.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns the Uri of a document the user picked into a file path that can be opened directly.
 */
public final class UriUtils {

    private UriUtils() {
    }

    /**
     * A file Uri gives its own path. A content Uri has no readable path, so its stream is copied to
     * a file in the app's files folder (kept, unlike the cache) and that file's path is returned;
     * null if it can't be read.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = uri.getLastPathSegment();
        if (name == null || name.trim().length() == 0) {
            name = "picked";
        }
        File file = new File(context.getFilesDir(), name.replaceAll("[^A-Za-z0-9._-]", "_"));
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
        return file.getPath();
    }
}

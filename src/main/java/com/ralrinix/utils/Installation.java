package com.ralrinix.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * The id of this installation: a UUID written once to a file in the app's files folder and read
 * back on every later call, so it stays the same until the app's data is cleared.
 */
public final class Installation {

    private static final String INSTALLATION = "INSTALLATION";
    private static final String VALIDATED = "VALIDATED";

    private Installation() {
    }

    public static synchronized String id(Context context) {
        File installation = new File(context.getFilesDir(), INSTALLATION);
        try {
            if (!installation.exists()) {
                writeFile(installation, UUID.randomUUID().toString());
            }
            return readFile(installation);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Records, beside the id, that a user of this installation was validated.
     */
    public static synchronized void UserValidated(Context context) {
        try {
            writeFile(new File(context.getFilesDir(), VALIDATED), id(context));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static String readFile(File file) throws IOException {
        RandomAccessFile f = new RandomAccessFile(file, "r");
        try {
            byte[] bytes = new byte[(int) f.length()];
            f.readFully(bytes);
            return new String(bytes, "UTF-8");
        } finally {
            f.close();
        }
    }

    private static void writeFile(File file, String text) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(text.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }
}

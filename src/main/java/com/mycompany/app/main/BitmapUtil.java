/*
 * Thin wrappers around BitmapFactory decode calls that print any Throwable and return null, so
 * callers test the result instead of catching. Catching Throwable rather than Exception also
 * covers Errors such as OutOfMemoryError.
 */
package com.mycompany.app.main;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * BitmapFactory calls that give null instead of failing (a missing file, bad data, too little
 * memory). With inJustDecodeBounds set, only the options are filled.
 */
public class BitmapUtil {
    public static Bitmap decodeFile(String path, BitmapFactory.Options options) {
        try {
            return BitmapFactory.decodeFile(path, options);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Bitmap loadBitmap(String path) {
        // Null options decode with BitmapFactory defaults.
        return decodeFile(path, null);
    }

    public static Bitmap decodeBytes(byte[] data, int length, BitmapFactory.Options options) {
        // A null array returns null at once. A length beyond the array makes BitmapFactory throw,
        // which also ends as null.
        if (data == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeByteArray(data, 0, length, options);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Bitmap decodeStream(InputStream stream, BitmapFactory.Options options) {
        try {
            return BitmapFactory.decodeStream(stream, null, options);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Bitmap decodeResource(Resources res, int resId) {
        try {
            return BitmapFactory.decodeResource(res, resId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}

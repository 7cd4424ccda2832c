/*
 * Static shorthands that fill a new StringBuilder with one or two strings, join two or three
 * strings, wrap one key and value in a ContentValues, and read an IObjectWrapper from a binder
 * reply.
 */
package android.support.v4.media;

import android.content.ContentValues;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

public class Shorthands {
    public static StringBuilder builderOf(String text) {
        StringBuilder builder = new StringBuilder();
        builder.append(text);
        return builder;
    }

    public static StringBuilder builderOf(String text1, String text2) {
        StringBuilder builder = new StringBuilder();
        builder.append(text1);
        builder.append(text2);
        return builder;
    }

    public static String concat(String text1, String text2) {
        return text1 + text2;
    }

    public static String concat(String text1, String text2, String text3) {
        return text1 + text2 + text3;
    }

    public static ContentValues contentValuesOf(String key, String value) {
        ContentValues values = new ContentValues();
        values.put(key, value);
        return values;
    }

    public static IObjectWrapper readWrapperAndRecycle(Parcel reply) {
        // The binder is read before recycle because a recycled Parcel goes back to the pool and
        // must not be read; callers must not touch reply afterwards.
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return wrapper;
    }
}

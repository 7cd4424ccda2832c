/*
 * Keeps one group of settings as public static fields, read from a PrefCore store named PrefAlbum.
 * getInstance creates the single shared store lazily and sets its paths again if they were lost.
 * load copies every key into its field with a default, and save writes back only the two
 * translation fields. Callers read the static fields directly, so they see the values from the
 * last load, or from their own assignments since then.
 */
package com.mycompany.app.pref;

import android.content.Context;

/**
 * Filter list additions, notices, gestures, translation and album save options. Kept in static fields,
 * backed by a PrefCore store named "PrefAlbum" and filled by load.
 */
public class PrefAlbum extends PrefCore {

    /**
     * The single shared store, created on first use by getInstance.
     */
    public static PrefAlbum instance;

    public static String mAdguardAdd2;
    public static String mFilterAdd4;
    public static boolean filterNoti2;
    public static int mAlbumMode;
    public static boolean mGuideTab;
    public static boolean mNotiQuick;
    public static String mTransCode;
    public static String mTransLang;
    public static int mTransType;
    public static boolean notiBook;
    public static boolean notiClean;
    public static int saveMode;
    public static String savePath;
    public static String saveUri;
    public static String sharePackage;
    public static String shareClass;
    public static boolean swipeAll;
    public static String transLang;
    public static String transExtra;
    public static boolean transFloat;
    public static boolean transNoti;
    public static int transValue;

    public PrefAlbum(Context context) {
        super(context, "PrefAlbum");
    }

    /**
     * A newly created instance is not reloaded in the same call, even when isLoad is true.
     */
    public static PrefAlbum getInstance(Context context, boolean isLoad) {
        // Checked once without the lock and again inside it, so two threads that race here still
        // create a single instance.
        if (instance == null) {
            synchronized (PrefAlbum.class) {
                if (instance == null) {
                    instance = new PrefAlbum(context);
                    isLoad = false;
                }
            }
        } else if (instance.hasNoPath()) {
            synchronized (PrefAlbum.class) {
                // An instance whose paths are gone gets them again under the same name, and it is
                // reloaded whatever isLoad was.
                instance.initPaths(context, "PrefAlbum");
                isLoad = true;
            }
        }
        if (isLoad) {
            // Runs after the lock is released.
            instance.load();
        }
        return instance;
    }

    public static void load(Context context, boolean isLoad) {
        if (context == null) {
            return;
        }
        // Defaults: an empty string for strings, 0 for ints, and true or false per flag. getInt
        // takes its default first, while getString and getBoolean take the key first.
        PrefAlbum pref = getInstance(context, isLoad);
        mAdguardAdd2 = pref.getString("mAdguardAdd2", "");
        mFilterAdd4 = pref.getString("mFilterAdd4", "");
        // Keys do not always match field names: filterNoti2 reads mFilterNoti2, and transLang
        // reads mTransLang2 while mTransLang reads mTransLang. A renamed field must keep its
        // stored key.
        filterNoti2 = pref.getBoolean("mFilterNoti2", true);
        mAlbumMode = pref.getInt(0, "mAlbumMode");
        mGuideTab = pref.getBoolean("mGuideTab", true);
        mNotiQuick = pref.getBoolean("mNotiQuick", true);
        mTransCode = pref.getString("mTransCode", "");
        mTransLang = pref.getString("mTransLang", "");
        mTransType = pref.getInt(0, "mTransType");
        notiBook = pref.getBoolean("mNotiBook", true);
        notiClean = pref.getBoolean("mNotiClean", true);
        saveMode = pref.getInt(0, "mSaveMode");
        savePath = pref.getString("mSavePath", "");
        saveUri = pref.getString("mSaveUri", "");
        sharePackage = pref.getString("mSharePackage", "");
        shareClass = pref.getString("mShareClass", "");
        swipeAll = pref.getBoolean("mSwipeAll", false);
        transLang = pref.getString("mTransLang2", "");
        transExtra = pref.getString("mTransExtra", "");
        transFloat = pref.getBoolean("mTransFloat", false);
        transNoti = pref.getBoolean("mTransNoti", true);
        transValue = pref.getInt(0, "mTransValue");
    }

    /**
     * Writes the translation page and its extra value.
     */
    public static void save(Context context) {
        if (context == null) {
            return;
        }
        // With false, the store is reloaded only when its paths had to be set again.
        PrefAlbum pref = getInstance(context, false);
        pref.putString("mTransLang2", transLang);
        pref.putString("mTransExtra", transExtra);
        // Both values are put first and a single save is requested for them.
        pref.requestSave();
    }
}

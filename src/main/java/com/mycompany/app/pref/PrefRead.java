/*
 * Holds reader and text viewer settings in static fields, together with the guide and notice
 * flags. getInstance keeps one PrefRead store, and load reads every key into its field with a
 * default for absent keys. Most guide and notice flags default to true, so each one stays on until
 * false has been stored under its key. This class only reads; saving happens elsewhere.
 */
package com.mycompany.app.pref;

import android.content.Context;

/**
 * Reader and text viewer settings, with the guides and notices shown once. Kept in static fields,
 * backed by a PrefCore store named "PrefRead" and filled by load.
 */
public class PrefRead extends PrefCore {

    /**
     * The one shared store, filled in by getInstance.
     */
    public static PrefRead instance;

    public static boolean downMenu;
    public static boolean mGuideFilter;
    public static boolean guideDown;
    public static boolean guideLicense;
    public static boolean mGuidePinch;
    public static boolean guideTts;
    public static boolean mGuideNoti;
    public static boolean mGuidePrev;
    public static boolean mGuideRead;
    public static boolean mGuideTsFile;
    public static boolean mNotiMenu;
    public static boolean mNotiRead;
    public static boolean notiEnabled;
    public static boolean mAutoScroll;
    public static boolean mAutoSpeak;
    public static boolean mAutoTrans;
    public static boolean mSpeakConfirm;
    public static int mEraseSize;
    public static boolean mFontUse;
    public static String mFontPath;
    public static boolean mFontBold;
    public static int mTextColor;
    public static float mTextPos;
    public static int mTextSize;
    public static int mTextZoom;

    public PrefRead(Context context) {
        super(context, "PrefRead");
    }

    /**
     * A newly created instance is not reloaded in the same call, even when isLoad is true.
     */
    public static PrefRead getInstance(Context context, boolean isLoad) {
        // On the first call the instance is built and no reload follows. If the instance has lost
        // its paths, initPaths runs and a reload is forced. Only in the remaining case does the
        // isLoad argument matter.
        if (instance == null) {
            synchronized (PrefRead.class) {
                if (instance == null) {
                    instance = new PrefRead(context);
                    isLoad = false;
                }
            }
        } else if (instance.hasNoPath()) {
            synchronized (PrefRead.class) {
                instance.initPaths(context, "PrefRead");
                isLoad = true;
            }
        }
        if (isLoad) {
            instance.load();
        }
        return instance;
    }

    public static void load(Context context, boolean isLoad) {
        // A null Context skips the read entirely, leaving every field as it was.
        if (context == null) {
            return;
        }
        PrefRead pref = getInstance(context, isLoad);
        // Each read replaces the field outright, so a value set in memory but not yet saved is
        // lost when load runs again.
        downMenu = pref.getBoolean("mDownMenu", true);
        mGuideFilter = pref.getBoolean("mGuideFilter", true);
        guideDown = pref.getBoolean("mGuideDown", true);
        guideLicense = pref.getBoolean("mGuideLicense", true);
        mGuidePinch = pref.getBoolean("mGuidePinch", true);
        guideTts = pref.getBoolean("mGuideTts", true);
        mGuideNoti = pref.getBoolean("mGuideNoti", true);
        mGuidePrev = pref.getBoolean("mGuidePrev", true);
        mGuideRead = pref.getBoolean("mGuideRead", true);
        mGuideTsFile = pref.getBoolean("mGuideTsFile", true);
        mNotiMenu = pref.getBoolean("mNotiMenu", true);
        mNotiRead = pref.getBoolean("mNotiRead", true);
        // notiEnabled is read from the key "mNotiPath". The field name and the key differ, so a
        // rename on either side must keep the key.
        notiEnabled = pref.getBoolean("mNotiPath", true);
        mAutoScroll = pref.getBoolean("mAutoScroll", false);
        mAutoSpeak = pref.getBoolean("mAutoSpeak", false);
        mAutoTrans = pref.getBoolean("mAutoTrans", false);
        mSpeakConfirm = pref.getBoolean("mSpeakConfirm", true);
        // getInt and getFloat take the default before the key, while getString and getBoolean take
        // the key first. Swapping them in an edit would not compile for int, so keep the order.
        mEraseSize = pref.getInt(10, "mEraseSize");
        mFontUse = pref.getBoolean("mFontUse", false);
        mFontPath = pref.getString("mFontPath", "");
        mFontBold = pref.getBoolean("mFontBold", false);
        mTextColor = pref.getInt(-1, "mTextColor");
        // mTextPos is the only float in this class, with a default of 0.0f.
        mTextPos = pref.getFloat(0.0f, "mTextPos");
        mTextSize = pref.getInt(100, "mTextSize");
        mTextZoom = pref.getInt(100, "mTextZoom");
    }
}

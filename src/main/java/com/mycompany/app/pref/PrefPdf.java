/*
 * Holds viewer and window settings in static fields that other code reads directly. getInstance
 * supplies the one shared PrefPdf store, and load copies every key, or its default, into the
 * matching field. Nothing here writes the fields back, so changes made to them are kept only in
 * memory by this class. Read the fields only after load has run with a non-null Context.
 */
package com.mycompany.app.pref;

import android.content.Context;

/**
 * Viewer and window settings: crop and quality, guides, screen and window modes, bar heights, video icon
 * and the filter list schedule. Kept in static fields,
 * backed by a PrefCore store named "PrefPdf" and filled by load.
 */
public class PrefPdf extends PrefCore {

    /**
     * The single shared store, set by getInstance.
     */
    public static PrefPdf instance;

    public static boolean autoCrop;
    public static boolean highQuality;
    public static int barHeightTop;
    public static int barHeightBottom;
    public static int bright;
    public static boolean userBright;
    public static boolean mGuideCrop;
    public static boolean mGuideNoti;
    public static boolean mFilterInit;
    public static long mFilterTime;
    public static int mFilterDay;
    public static boolean mPdfOn;
    public static boolean mPdfQuick;
    public static int mScreenOnMode;
    public static int mWindowMode;
    public static boolean mWindowSet;
    public static boolean sslCancel;
    public static boolean videoIcon;
    public static boolean videoIconLong;

    public PrefPdf(Context context) {
        super(context, "PrefPdf");
    }

    /**
     * A newly created instance is not reloaded in the same call, even when isLoad is true.
     */
    public static PrefPdf getInstance(Context context, boolean isLoad) {
        // Creating the instance cancels the requested load. An existing instance that hasNoPath
        // reports as pathless gets initPaths and a forced load. Otherwise isLoad is honoured as
        // passed.
        if (instance == null) {
            synchronized (PrefPdf.class) {
                if (instance == null) {
                    instance = new PrefPdf(context);
                    isLoad = false;
                }
            }
        } else if (instance.hasNoPath()) {
            synchronized (PrefPdf.class) {
                instance.initPaths(context, "PrefPdf");
                isLoad = true;
            }
        }
        if (isLoad) {
            instance.load();
        }
        return instance;
    }

    public static void load(Context context, boolean isLoad) {
        // A null Context returns early, so the fields keep their previous values.
        if (context == null) {
            return;
        }
        PrefPdf pref = getInstance(context, isLoad);
        autoCrop = pref.getBoolean("mAutoCrop", false);
        highQuality = pref.getBoolean("mHighQuality", false);
        barHeightTop = pref.getInt(0, "mBarHeightTop");
        barHeightBottom = pref.getInt(0, "mBarHeightBottom");
        // bright, the guide flags, mFilterInit and both video icon flags have defaults other than
        // 0 or false, so a store with no entry for them still starts from those values.
        bright = pref.getInt(90, "mBright");
        userBright = pref.getBoolean("mUserBright", false);
        mGuideCrop = pref.getBoolean("mGuideCrop", true);
        mGuideNoti = pref.getBoolean("mGuideNoti", true);
        mFilterInit = pref.getBoolean("mFilterInit", true);
        // mFilterTime is the only long here and is read with getLong. getInt and getLong take the
        // default first and the key second, the reverse of getString and getBoolean.
        mFilterTime = pref.getLong(0L, "mFilterTime");
        mFilterDay = pref.getInt(0, "mFilterDay");
        mPdfOn = pref.getBoolean("mPdfOn", false);
        mPdfQuick = pref.getBoolean("mPdfQuick", false);
        mScreenOnMode = pref.getInt(0, "mScreenOnMode");
        mWindowMode = pref.getInt(0, "mWindowMode");
        mWindowSet = pref.getBoolean("mWindowSet", false);
        sslCancel = pref.getBoolean("mSslCancel", false);
        // videoIcon is read from the key "mVideoIcon2", not "mVideoIcon". Code that saves it must
        // use the same key.
        videoIcon = pref.getBoolean("mVideoIcon2", true);
        videoIconLong = pref.getBoolean("mVideoIconLong", true);
    }
}

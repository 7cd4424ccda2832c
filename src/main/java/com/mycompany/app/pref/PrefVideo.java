/*
 * Keeps video player settings in public static fields and moves them to and from a PrefCore
 * created with the string "PrefVideo", held as one shared instance. getInstance creates or repairs
 * that instance. load copies each stored setting, or its default when missing, into the fields.
 * save writes back only the size and the four float fields, then calls requestSave.
 */
package com.mycompany.app.pref;

import android.content.Context;

import com.mycompany.app.main.MainApp;

public class PrefVideo extends PrefCore {

    /* 선언부 --------------------------------------------------------------------------------- */
    public static PrefVideo instance;
    public static boolean guidePlayer, guidePip, guideLong, guideTap, guideArrow, pipHome,
            cutOut;
    public static int rotate;
    public static boolean loop, dragVolume, dragBright, dragSeek;
    public static int seekSense;
    public static boolean userBright;
    public static int bright3, ratio, width, height;
    public static float leftX, rightX, upY, downY;
    public static boolean notiSet, notiShow, notiSize, notiAudio;
    public static int tapLeft, tapRight, tapCenter, portAreaLeft, portAreaRight, landAreaLeft,
            landAreaRight;

    /* 선언부 끝 ------------------------------------------------------------------------------ */
    public PrefVideo(Context context) {
        super(context, "PrefVideo");
    }

    /**
     * Returns the shared instance after a check outside and a second check under the class lock. A
     * newly created instance forces isLoad to false, so load() is not called on it here. An
     * existing instance whose hasNoPath() is true gets its paths rebuilt and is always loaded;
     * otherwise the caller's isLoad decides. If another thread creates the instance between the
     * outer check and the lock, the caller's isLoad is kept.
     */
    public static PrefVideo getInstance(Context context, boolean isLoad) {
        PrefVideo pref = instance;
        if (pref == null) {
            synchronized (PrefVideo.class) {
                if (instance == null) {
                    instance = new PrefVideo(context);
                    isLoad = false;
                }
            }
        } else if (pref.hasNoPath()) {
            synchronized (PrefVideo.class) {
                instance.initPaths(context, "PrefVideo");
                isLoad = true;
            }
        }
        if (isLoad) {
            instance.load();
        }
        return instance;
    }

    public static void load(Context context, boolean isLoad) {
        if (context == null) {
            return;
        }
        // Getter argument order differs: getBoolean takes the key first, while getInt and getFloat
        // take the default first. Some keys, such as mGuideLong2 or mRatio2, carry a suffix the
        // field names lack.
        PrefVideo pref = getInstance(context, isLoad);
        guidePlayer = pref.getBoolean("mGuidePlayer", true);
        guidePip = pref.getBoolean("mGuidePip", true);
        guideLong = pref.getBoolean("mGuideLong2", true);
        guideTap = pref.getBoolean("mGuideTap2", true);
        guideArrow = pref.getBoolean("mGuideArrow", true);
        pipHome = pref.getBoolean("mPipHome", true);
        cutOut = pref.getBoolean("mCutOut", true);
        rotate = pref.getInt(0, "mRotate");
        loop = pref.getBoolean("mLoop", false);
        dragVolume = pref.getBoolean("mDragVolume", true);
        dragBright = pref.getBoolean("mDragBright", true);
        dragSeek = pref.getBoolean("mDragSeek", true);
        seekSense = pref.getInt(100, "mSeekSense");
        userBright = pref.getBoolean("mUserBright3", false);
        bright3 = pref.getInt(90, "mBright3");
        ratio = pref.getInt(0, "mRatio2");
        width = pref.getInt(0, "mWidth");
        height = pref.getInt(0, "mHeight");
        leftX = pref.getFloat(1.0f, "mLtX");
        rightX = pref.getFloat(1.0f, "mRtX");
        upY = pref.getFloat(1.0f, "mUpY");
        downY = pref.getFloat(1.0f, "mDnY");
        notiSet = pref.getBoolean("mNotiSet2", true);
        notiShow = pref.getBoolean("mNotiShow2", true);
        notiSize = pref.getBoolean("mNotiSize", true);
        notiAudio = pref.getBoolean("mNotiAudio", true);
        tapLeft = pref.getInt(3, "mTapLeft");
        tapRight = pref.getInt(3, "mTapRight");
        tapCenter = pref.getInt(3, "mTapCenter");
        portAreaLeft = pref.getInt(MainApp.AREA_SIZE, "mPortAreaLeft");
        portAreaRight = pref.getInt(MainApp.AREA_SIZE, "mPortAreaRight");
        // Landscape areas default to twice MainApp.AREA_SIZE, and portrait areas to AREA_SIZE
        // itself.
        landAreaLeft = pref.getInt(MainApp.AREA_SIZE * 2, "mLandAreaLeft");
        landAreaRight = pref.getInt(MainApp.AREA_SIZE * 2, "mLandAreaRight");
    }

    public static void save(Context context) {
        if (context == null) {
            return;
        }
        // Passes false, so this call does not trigger load() before writing; requestSave follows
        // all six puts.
        PrefVideo pref = getInstance(context, false);
        pref.putInt(width, "mWidth");
        pref.putInt(height, "mHeight");
        pref.putFloat(leftX, "mLtX");
        pref.putFloat(rightX, "mRtX");
        pref.putFloat(upY, "mUpY");
        pref.putFloat(downY, "mDnY");
        pref.requestSave();
    }
}

/*
 * Holds the image viewer settings as public static fields, read from a PrefCore store named
 * PrefImage. getInstance lazily makes the single shared store and sets its paths again if they
 * were lost. load copies each key into its field with a default; nothing here writes values back.
 * Portrait and landscape keep separate tap areas, view modes, two-page flags and fit flags.
 */
package com.mycompany.app.pref;

import android.content.Context;
import com.mycompany.app.main.MainApp;

/**
 * Image viewer settings: background, direction, rotation, tap areas and view modes. Kept in static fields,
 * backed by a PrefCore store named "PrefImage" and filled by load.
 */
public class PrefImage extends PrefCore {

    public static PrefImage instance;

    public static int mBackColor;
    public static float mBackPos;
    public static boolean mReverse;
    public static int mRotate;
    public static int keepScreen;
    public static int mLeftArea;
    public static int mRightArea;
    public static int mLeftAreaLand;
    public static int mRightAreaLand;
    public static int mLeftMode;
    public static int mRightMode;
    public static boolean showNoti;
    public static int viewModePort;
    public static int viewModeLand;
    public static boolean volumeKey;
    public static boolean twoPagePort;
    public static boolean twoPageLand;
    public static boolean fitPagePort;
    public static boolean fitPageLand;

    public PrefImage(Context context) {
        super(context, "PrefImage");
    }

    /**
     * A newly created instance is not reloaded in the same call, even when isLoad is true.
     */
    public static PrefImage getInstance(Context context, boolean isLoad) {
        // Same lazy single instance as the other settings classes: a check, the lock, then a
        // second check.
        if (instance == null) {
            synchronized (PrefImage.class) {
                if (instance == null) {
                    instance = new PrefImage(context);
                    isLoad = false;
                }
            }
        } else if (instance.hasNoPath()) {
            synchronized (PrefImage.class) {
                // Lost paths are set again under the same name, and the store is then reloaded.
                instance.initPaths(context, "PrefImage");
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
        PrefImage pref = getInstance(context, isLoad);
        mBackColor = pref.getInt(-16777216, "mBackColor");
        mBackPos = pref.getFloat(0.0f, "mBackPos");
        mReverse = pref.getBoolean("mReverse", false);
        mRotate = pref.getInt(0, "mRotate");
        keepScreen = pref.getInt(0, "mKeepScreen");
        // Tap areas default to MainApp.AREA_SIZE in portrait and twice that in landscape; an
        // AREA_SIZE of 10 gives 10 and 20.
        mLeftArea = pref.getInt(MainApp.AREA_SIZE, "mLeftArea");
        mRightArea = pref.getInt(MainApp.AREA_SIZE, "mRightArea");
        mLeftAreaLand = pref.getInt(MainApp.AREA_SIZE * 2, "mLeftAreaLand");
        mRightAreaLand = pref.getInt(MainApp.AREA_SIZE * 2, "mRightAreaLand");
        mLeftMode = pref.getInt(0, "mLeftMode");
        mRightMode = pref.getInt(0, "mRightMode");
        // showNoti defaults to true, and volumeKey, just below, defaults to false.
        showNoti = pref.getBoolean("mShowNoti", true);
        viewModePort = pref.getInt(0, "mViewModePort");
        viewModeLand = pref.getInt(0, "mViewModeLand");
        volumeKey = pref.getBoolean("mVolumeKey", false);
        // Two-page display defaults to off in portrait and on in landscape, while page fitting
        // defaults to on in both.
        twoPagePort = pref.getBoolean("mTwoPagePort", false);
        twoPageLand = pref.getBoolean("mTwoPageLand", true);
        fitPagePort = pref.getBoolean("mFitPagePort", true);
        fitPageLand = pref.getBoolean("mFitPageLand", true);
    }
}

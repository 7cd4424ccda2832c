/*
 * Holds the main screen settings in public static fields that other code reads directly.
 * getInstance keeps one shared PrefMain store, and load copies each stored key into its field, or
 * the default when the key is absent. Until load has run with a non-null Context, the fields keep
 * Java defaults (null, 0, false). No method in this class writes the fields back to the store.
 */
package com.mycompany.app.pref;

import android.content.Context;

/**
 * Main screen settings: address bar items, bar icon lists, cast, menu type, ad counters and the saved system
 * bar heights. Kept in static fields,
 * backed by a PrefCore store named "PrefMain" and filled by load.
 */
public class PrefMain extends PrefCore {

    /**
     * The one shared store for this class; getInstance creates it on first use and returns it to
     * every later caller.
     */
    public static PrefMain instance;

    public static String mAddrItems2;
    public static String barListTop;
    public static String barListBottom;
    public static boolean adsSuccess;
    public static int mShowAdsImage;
    public static int mShowAdsCast;
    public static boolean castOn;
    public static boolean castLoop;
    public static int menuType;
    public static boolean mMenuFixed;
    public static boolean showCoffee;
    public static boolean mGuideWall;
    public static int mStatusHeight;
    public static int mNaviHeight2;
    public static boolean mPurchased;
    public static int darkType;

    public PrefMain(Context context) {
        super(context, "PrefMain");
    }

    /**
     * A newly created instance is not reloaded in the same call, even when isLoad is true.
     */
    public static PrefMain getInstance(Context context, boolean isLoad) {
        // There are three cases. With no instance yet, one is created and isLoad is cleared. If
        // the instance exists and hasNoPath is true, its paths are set up again and a reload is
        // forced whatever the caller passed, so getInstance(ctx, false) still calls load() there.
        // Otherwise the caller's isLoad decides.
        if (instance == null) {
            synchronized (PrefMain.class) {
                if (instance == null) {
                    instance = new PrefMain(context);
                    isLoad = false;
                }
            }
        } else if (instance.hasNoPath()) {
            synchronized (PrefMain.class) {
                instance.initPaths(context, "PrefMain");
                isLoad = true;
            }
        }
        if (isLoad) {
            instance.load();
        }
        return instance;
    }

    public static void load(Context context, boolean isLoad) {
        // A null Context leaves every field as it was, and getInstance is not called.
        if (context == null) {
            return;
        }
        PrefMain pref = getInstance(context, isLoad);
        // Field names and stored keys differ (barListTop reads "mBarListTop"). If a key here is
        // changed, a different entry is read and saved values fall back to the default.
        mAddrItems2 = pref.getString("mAddrItems2", "0,1,2");
        barListTop = pref.getString("mBarListTop", "");
        barListBottom = pref.getString("mBarListBottom", "");
        adsSuccess = pref.getBoolean("mAdsSuccess", false);
        mShowAdsImage = pref.getInt(0, "mShowAdsImage");
        mShowAdsCast = pref.getInt(0, "mShowAdsCast");
        castOn = pref.getBoolean("mCastOn", false);
        castLoop = pref.getBoolean("mCastLoop", false);
        menuType = pref.getInt(0, "mMenuType");
        mMenuFixed = pref.getBoolean("mMenuFixed", false);
        showCoffee = pref.getBoolean("mShowCoffee", false);
        mGuideWall = pref.getBoolean("mGuideWall", true);
        mStatusHeight = pref.getInt(0, "mStatusHeight");
        mNaviHeight2 = pref.getInt(0, "mNaviHeight2");
        mPurchased = pref.getBoolean("mPurchased", false);
        darkType = pref.getInt(0, "mDarkType");
    }
}

/*
 * Holds the browser's settings in public static fields, so any code can read them without keeping
 * an instance. One shared PrefWeb store backs these fields, and getInstance creates or repairs it.
 * The static load(context, isLoad) gets that store first and then copies every stored key into its
 * field, using the literal passed with each key when the key is absent. The fields are shared
 * state with no setter here: until load runs they hold Java's defaults (false, 0, null), and each
 * load overwrites all of them.
 */
package com.mycompany.app.pref;

import android.content.Context;

/**
 * Browser settings: ad blocking, bars and system bars, data deletion, history period, search sections and
 * home page. Kept in static fields,
 * backed by a PrefCore store named "PrefWeb" and filled by load.
 */
public class PrefWeb extends PrefCore {

    /**
     * Shared store behind every static field, created lazily by getInstance under the class lock.
     */
    public static PrefWeb instance;

    public static boolean blockAds;
    public static int mExitDelete2;
    public static int mDataDelete2;
    public static int mHistoryTime;
    public static boolean fixTop;
    public static boolean fixBot;
    public static int flingUpAction;
    public static int flingDownAction;
    public static boolean mHideStatus;
    public static boolean mHideNavi;
    public static boolean mHideTop;
    public static boolean mHideBottom;
    public static boolean mTopFull;
    public static boolean mBotFull;
    public static String homePage;
    public static boolean mBarFixed;
    public static int mBarType;
    public static int mBarTheme;
    public static boolean mTransBar;
    public static boolean mLightBar;
    public static int mHeadIndex;
    public static int mHeadColor;
    public static int mHeadTextColor;
    public static boolean mQuickBack;
    public static boolean mQuickLayout;
    public static boolean mQuickColor;
    public static int mSwipeUp;
    public static int mSwipeDown;
    public static int mTabBar2;
    public static int mThemeMode;
    public static boolean nightIndex;
    public static boolean webDark;
    public static boolean noBottomBarPadding;
    public static boolean noNavBarPadding;
    public static boolean notifyLoad;
    public static boolean pageSetting;
    public static boolean viewSetting;
    public static boolean viewOption;
    public static boolean barOption;
    public static boolean removeMargin;
    public static int sSearchHistory;
    public static int sSearchSuggest;
    public static boolean saveHistory;
    public static int searchFlags;
    public static int searchOption;
    public static boolean themeFlag;
    public static boolean styleFlag;
    public static int tabOption;
    public static boolean translateBottom;
    public static int newTabFlags;

    public PrefWeb(Context context) {
        // The name "PrefWeb" is also passed to initPaths when the paths have to be rebuilt, so
        // both calls point at the same store.
        super(context, "PrefWeb");
    }

    /**
     * A newly created instance is not reloaded in the same call, even when isLoad is true.
     */
    public static PrefWeb getInstance(Context context, boolean isLoad) {
        if (instance == null) {
            synchronized (PrefWeb.class) {
                if (instance == null) {
                    instance = new PrefWeb(context);
                    isLoad = false;
                }
            }
        } else if (instance.hasNoPath()) {
            synchronized (PrefWeb.class) {
                instance.initPaths(context, "PrefWeb");
                isLoad = true;
            }
        }
        // Only an instance that already existed reaches here with isLoad true: either the caller
        // asked for it or the paths were just rebuilt.
        if (isLoad) {
            instance.load();
        }
        return instance;
    }

    public static void load(Context context, boolean isLoad) {
        // A null context leaves every field as it was, either the last loaded values or Java's
        // defaults.
        if (context == null) {
            return;
        }
        PrefWeb pref = getInstance(context, isLoad);
        // Several keys differ from their field names (blockAds is read from "mBlockAds"), so
        // renaming a field must not change its key string, or stored values would no longer be
        // found.
        blockAds = pref.getBoolean("mBlockAds", true);
        mExitDelete2 = pref.getInt(0, "mExitDelete2");
        mDataDelete2 = pref.getInt(30, "mDataDelete2");
        // mHistoryTime is the only value here whose fallback is negative; the fallback -1 is used
        // as given.
        mHistoryTime = pref.getInt(-1, "mHistoryTime");
        fixTop = pref.getBoolean("mFixTop", false);
        fixBot = pref.getBoolean("mFixBot", false);
        flingUpAction = pref.getInt(0, "mFlingUpAction");
        flingDownAction = pref.getInt(0, "mFlingDownAction");
        mHideStatus = pref.getBoolean("mHideStatus", false);
        mHideNavi = pref.getBoolean("mHideNavi", false);
        mHideTop = pref.getBoolean("mHideTop", false);
        mHideBottom = pref.getBoolean("mHideBottom", false);
        mTopFull = pref.getBoolean("mTopFull", false);
        mBotFull = pref.getBoolean("mBotFull", false);
        // The key carries a suffix ("mHomePage3"); with no stored value homePage is the empty
        // string, never null after a load.
        homePage = pref.getString("mHomePage3", "");
        mBarFixed = pref.getBoolean("mBarFixed", false);
        mBarType = pref.getInt(0, "mBarType");
        mBarTheme = pref.getInt(0, "mBarTheme");
        mTransBar = pref.getBoolean("mTransBar", false);
        mLightBar = pref.getBoolean("mLightBar", false);
        mHeadIndex = pref.getInt(0, "mHeadIndex");
        mHeadColor = pref.getInt(0, "mHeadColor");
        mHeadTextColor = pref.getInt(0, "mHeadTextColor");
        mQuickBack = pref.getBoolean("mQuickBack", false);
        mQuickLayout = pref.getBoolean("mQuickLayout", false);
        mQuickColor = pref.getBoolean("mQuickColor", false);
        mSwipeUp = pref.getInt(0, "mSwipeUp");
        mSwipeDown = pref.getInt(0, "mSwipeDown");
        mTabBar2 = pref.getInt(0, "mTabBar2");
        mThemeMode = pref.getInt(0, "mThemeMode");
        nightIndex = pref.getBoolean("mNightIndex", false);
        webDark = pref.getBoolean("mWebDark", false);
        noBottomBarPadding = pref.getBoolean("mNoBottomBarPadding", false);
        noNavBarPadding = pref.getBoolean("mNoNavBarPadding", false);
        notifyLoad = pref.getBoolean("mNotifyLoad", false);
        pageSetting = pref.getBoolean("mPageSetting", false);
        viewSetting = pref.getBoolean("mViewSetting", false);
        viewOption = pref.getBoolean("mViewOption", false);
        barOption = pref.getBoolean("mBarOption", false);
        removeMargin = pref.getBoolean("mRemoveMargin", false);
        // The s-prefixed fields are read from m-prefixed keys ("mSearchHistory",
        // "mSearchSuggest"), and both fall back to 1 rather than 0.
        sSearchHistory = pref.getInt(1, "mSearchHistory");
        sSearchSuggest = pref.getInt(1, "mSearchSuggest");
        saveHistory = pref.getBoolean("mSaveHistory", true);
        // searchFlags falls back to 30, the same literal that mDataDelete2 uses.
        searchFlags = pref.getInt(30, "mSearchFlags");
        searchOption = pref.getInt(0, "mSearchOption");
        themeFlag = pref.getBoolean("mThemeFlag", false);
        styleFlag = pref.getBoolean("mStyleFlag", false);
        tabOption = pref.getInt(0, "mTabOption");
        translateBottom = pref.getBoolean("mTranslateBottom", false);
        newTabFlags = pref.getInt(0, "mNewTabFlags");
    }
}

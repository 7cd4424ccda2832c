/*
 * Holds search, news, user agent, translation and YouTube settings as public static fields backed
 * by one shared PrefZtwo store. load copies every key into its field, using the literal passed
 * with the key when it is absent. save writes back only a subset: the user agent, the search type,
 * color and text, and the engine id, title and priority. Screens assign those static fields and
 * then call save, so any other field changed in memory is lost on the next load unless written
 * elsewhere.
 */
package com.mycompany.app.pref;

import android.content.Context;

/**
 * Search, news, user agent, translation and YouTube page options, with the last picked values that
 * save writes back. Kept in static fields,
 * backed by a PrefCore store named "PrefZtwo" and filled by load.
 */
public class PrefZtwo extends PrefCore {

    /**
     * Shared store, created lazily under the class lock.
     */
    public static PrefZtwo instance;

    public static boolean autoComplete;
    public static int engineId;
    public static String engineTitle;
    public static int enginePriority;
    public static String lastUrl;
    public static int userAgentType;
    public static String userAgentText;
    public static boolean mExtraOn;
    public static boolean mExtraAlt;
    public static int mExtraMode;
    public static boolean mExtraOff;
    public static boolean mLangTrans;
    public static boolean mLocNoti;
    public static int newsLang;
    public static boolean mQuickDown2;
    public static boolean mQuickNews;
    public static String newsSearch;
    public static int newsTopic;
    public static boolean quickAtBottom;
    public static int quickLongAction;
    public static boolean readHtml;
    public static boolean recentAll;
    public static int recentLimit;
    public static boolean sQuickHideBar;
    public static boolean sQuickReload;
    public static int searchType;
    public static int searchColor;
    public static String searchText;
    public static int senseLeft;
    public static int senseRight;
    public static int senseTop;
    public static int senseBottom;
    public static int senseDefault;
    public static boolean swipeNavi;
    public static boolean tabFit;
    public static boolean youAutoPlay;
    public static boolean youUnmute;
    public static boolean youSpeedOn;
    public static float youSpeedRate;

    public PrefZtwo(Context context) {
        super(context, "PrefZtwo");
    }

    /**
     * A newly created instance is not reloaded in the same call, even when isLoad is true.
     */
    public static PrefZtwo getInstance(Context context, boolean isLoad) {
        if (instance == null) {
            synchronized (PrefZtwo.class) {
                if (instance == null) {
                    instance = new PrefZtwo(context);
                    isLoad = false;
                }
            }
        } else if (instance.hasNoPath()) {
            // When the paths are missing they are rebuilt with the same name and a reload is
            // always forced.
            synchronized (PrefZtwo.class) {
                instance.initPaths(context, "PrefZtwo");
                isLoad = true;
            }
        }
        // Only an instance that existed before this call can be reloaded here.
        if (isLoad) {
            instance.load();
        }
        return instance;
    }

    public static void load(Context context, boolean isLoad) {
        // A null context leaves all fields unchanged.
        if (context == null) {
            return;
        }
        PrefZtwo pref = getInstance(context, isLoad);
        autoComplete = pref.getBoolean("mAutoComplete", true);
        // engineId falls back to 4 and recentLimit to 10, while the other ints fall back to 0 or
        // 100.
        engineId = pref.getInt(4, "mEngineId");
        engineTitle = pref.getString("mEngineTitle", "");
        enginePriority = pref.getInt(0, "mEnginePriority");
        lastUrl = pref.getString("mLastUrl", "");
        userAgentType = pref.getInt(0, "mUserAgentType");
        userAgentText = pref.getString("mUserAgentText", "");
        mExtraOn = pref.getBoolean("mExtraOn", false);
        mExtraAlt = pref.getBoolean("mExtraAlt", false);
        mExtraMode = pref.getInt(0, "mExtraMode");
        mExtraOff = pref.getBoolean("mExtraOff", false);
        // mLangTrans is read from "mLocTrans" and newsLang from "mNewsLang2", so the key strings,
        // not the field names, decide what is found.
        mLangTrans = pref.getBoolean("mLocTrans", false);
        mLocNoti = pref.getBoolean("mLocNoti", true);
        newsLang = pref.getInt(0, "mNewsLang2");
        mQuickDown2 = pref.getBoolean("mQuickDown2", false);
        mQuickNews = pref.getBoolean("mQuickNews", true);
        newsSearch = pref.getString("mNewsSearch", "");
        newsTopic = pref.getInt(0, "mNewsTopic");
        quickAtBottom = pref.getBoolean("mQuickAtBottom", false);
        quickLongAction = pref.getInt(0, "mQuickLongAction");
        readHtml = pref.getBoolean("mReadHtml", false);
        recentAll = pref.getBoolean("mRecentAll", false);
        recentLimit = pref.getInt(10, "mRecentLimit");
        sQuickHideBar = pref.getBoolean("mQuickHideBar", false);
        sQuickReload = pref.getBoolean("mQuickReload", false);
        searchType = pref.getInt(0, "mSearchType");
        searchColor = pref.getInt(0, "mSearchColor");
        searchText = pref.getString("mSearchText", "");
        // All five sense values fall back to 100.
        senseLeft = pref.getInt(100, "mSenseLeft");
        senseRight = pref.getInt(100, "mSenseRight");
        senseTop = pref.getInt(100, "mSenseTop");
        senseBottom = pref.getInt(100, "mSenseBottom");
        senseDefault = pref.getInt(100, "mSenseDefault");
        swipeNavi = pref.getBoolean("mSwipeNavi", false);
        tabFit = pref.getBoolean("mTabFit", false);
        youAutoPlay = pref.getBoolean("mYouAutoPlay", true);
        youUnmute = pref.getBoolean("mYouUnmute", false);
        youSpeedOn = pref.getBoolean("mYouSpeedOn", false);
        // youSpeedRate is the only float and falls back to 1.0f; its key is "mYouSpdRate".
        youSpeedRate = pref.getFloat(1.0f, "mYouSpdRate");
    }

    /**
     * Writes the values that screens change directly: the picked position, user agent, search
     * color and search engine.
     */
    public static void save(Context context) {
        // A null context writes nothing.
        if (context == null) {
            return;
        }
        // false keeps the store from reloading before the write, unless its paths were missing.
        PrefZtwo pref = getInstance(context, false);
        pref.putInt(userAgentType, "mUserAgentType");
        // putString takes the key first while putInt takes the value first; swapping the order in
        // either call would change what is stored.
        pref.putString("mUserAgentText", userAgentText);
        pref.putInt(searchType, "mSearchType");
        pref.putInt(searchColor, "mSearchColor");
        pref.putString("mSearchText", searchText);
        pref.putInt(engineId, "mEngineId");
        pref.putString("mEngineTitle", engineTitle);
        pref.putInt(enginePriority, "mEnginePriority");
        // One requestSave follows all eight puts.
        pref.requestSave();
    }
}

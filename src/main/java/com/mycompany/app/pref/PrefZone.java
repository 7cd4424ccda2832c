/*
 * Holds page and tab behaviour settings as public static fields backed by one shared PrefZone
 * store. getInstance creates the store on first use, or rebuilds its paths and reloads it, and the
 * static load copies each stored key into its field, using the literal passed with the key when it
 * is absent. Every reader shares these fields, and until load runs they hold Java's defaults.
 */
package com.mycompany.app.pref;

import android.content.Context;

/**
 * Page and tab behaviour: popup, link and image menus, zone responses, edge swipes, tab list style and
 * download retries. Kept in static fields,
 * backed by a PrefCore store named "PrefZone" and filled by load.
 */
public class PrefZone extends PrefCore {

    /**
     * Single shared store, created lazily under the class lock and read by load.
     */
    public static PrefZone instance;

    public static int popFlags;
    public static String popOrder;
    public static int linkFlags;
    public static String linkOrder;
    public static int imgFlags;
    public static String imgOrder;
    public static boolean mLinkImage;
    public static boolean mZoneEnabled;
    public static int mZoneMode;
    public static int edgeLeft;
    public static int edgeRight;
    public static int swipeLeft;
    public static int swipeRight;
    public static int swipeCenter;
    public static boolean edgeSwipe;
    public static boolean guideZone;
    public static int mDownRetry;
    public static int mDownMulti;
    public static int mDownLimit;
    public static long mSecretDown;
    public static boolean mBoldFont;
    public static boolean mUserFont;
    public static int mSlideMode;
    public static boolean mSpcNoti;
    public static int mScrollPos;
    public static int mShowUpPos;
    public static boolean mTabGrid;
    public static int tabStyle;
    public static boolean tabSwipe;
    public static boolean mTabUndelete;
    public static int mTabViewType;
    public static int mTextZoom;
    public static boolean popNoti;
    public static boolean useLocalResponse;
    public static boolean useTouchGesture;
    public static int videoIconType;

    public PrefZone(Context context) {
        super(context, "PrefZone");
    }

    /**
     * A newly created instance is not reloaded in the same call, even when isLoad is true.
     */
    public static PrefZone getInstance(Context context, boolean isLoad) {
        if (instance == null) {
            synchronized (PrefZone.class) {
                if (instance == null) {
                    instance = new PrefZone(context);
                    isLoad = false;
                }
            }
        } else if (instance.hasNoPath()) {
            synchronized (PrefZone.class) {
                instance.initPaths(context, "PrefZone");
                isLoad = true;
            }
        }
        // A reload happens only for an instance that already existed.
        if (isLoad) {
            instance.load();
        }
        return instance;
    }

    public static void load(Context context, boolean isLoad) {
        // With a null context no field changes.
        if (context == null) {
            return;
        }
        PrefZone pref = getInstance(context, isLoad);
        // The flag and order keys end in numeric suffixes ("mPopItem2", "mUseLink6", "mImgOrder3")
        // that the field names lack; the key strings are what match stored data, so keep them as
        // written.
        popFlags = pref.getInt(62, "mPopItem2");
        popOrder = pref.getString("mPopOrder2", "");
        // The link and image flags share the same non-zero fallback literal, while the order
        // strings fall back to empty.
        linkFlags = pref.getInt(4094, "mUseLink6");
        linkOrder = pref.getString("mLinkOrder5", "");
        imgFlags = pref.getInt(4094, "mUseImg4");
        imgOrder = pref.getString("mImgOrder3", "");
        mLinkImage = pref.getBoolean("mLinkImage", true);
        mZoneEnabled = pref.getBoolean("mZoneEnabled", false);
        mZoneMode = pref.getInt(0, "mZoneMode");
        edgeLeft = pref.getInt(0, "mEdgeLeft");
        edgeRight = pref.getInt(0, "mEdgeRight");
        swipeLeft = pref.getInt(0, "mSwipeLeft");
        swipeRight = pref.getInt(0, "mSwipeRight");
        swipeCenter = pref.getInt(0, "mSwipeCenter");
        edgeSwipe = pref.getBoolean("mEdgeSwipe", true);
        guideZone = pref.getBoolean("mGuideZone", true);
        // The download counts fall back to 3 and 4 rather than 0.
        mDownRetry = pref.getInt(3, "mDownRetry");
        mDownMulti = pref.getInt(4, "mDownMulti");
        mDownLimit = pref.getInt(0, "mDownLimit");
        // This is the only long in the store and is read with getLong; its fallback is 0L.
        mSecretDown = pref.getLong(0L, "mSecretDown");
        mBoldFont = pref.getBoolean("mBoldFont", false);
        mUserFont = pref.getBoolean("mUserFont", false);
        mSlideMode = pref.getInt(0, "mSlideMode");
        mSpcNoti = pref.getBoolean("mSpcNoti", true);
        mScrollPos = pref.getInt(0, "mScrollPos");
        mShowUpPos = pref.getInt(0, "mShowUpPos");
        mTabGrid = pref.getBoolean("mTabGrid", true);
        tabStyle = pref.getInt(0, "mTabStyle");
        tabSwipe = pref.getBoolean("mTabSwipe", true);
        mTabUndelete = pref.getBoolean("mTabUndelete", true);
        mTabViewType = pref.getInt(0, "mTabViewType");
        // mTextZoom falls back to 100, not 0.
        mTextZoom = pref.getInt(100, "mTextZoom");
        popNoti = pref.getBoolean("mPopNoti", true);
        useLocalResponse = pref.getBoolean("mUseLocalResponse", false);
        useTouchGesture = pref.getBoolean("mUseTouchGesture", true);
        videoIconType = pref.getInt(0, "mVideoIconType");
    }
}

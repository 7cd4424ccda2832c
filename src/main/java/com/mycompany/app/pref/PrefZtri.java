/*
 * Holds quick panel, reader and trigger settings, plus the four edge positions of the floating
 * download icons, as public static fields backed by one shared PrefZtri store. load fills every
 * field from the store, and save writes back only the four positions. Code that moves the icons
 * must update posLeft, posTop, posRight and posBottom before calling save, or the old values are
 * stored.
 */
package com.mycompany.app.pref;

import android.content.Context;

/**
 * Quick search panel, reader and trigger options, and the position of the floating download icons. Kept in static fields,
 * backed by a PrefCore store named "PrefZtri" and filled by load.
 */
public class PrefZtri extends PrefCore {

    /**
     * Shared store, created lazily under the class lock.
     */
    public static PrefZtri instance;

    public static boolean mGuideDark;
    public static boolean mImageFloat;
    public static int mQuickCol;
    public static int mQuickColLand;
    public static boolean mQuickEmpty;
    public static boolean mQuickShow;
    public static boolean quickFixed;
    public static boolean quickAddMenu;
    public static boolean mReadAccent;
    public static boolean mTtsHighlight;
    public static boolean mUseTrigger;
    public static int posLeft;
    public static int posTop;
    public static int posRight;
    public static int posBottom;

    public PrefZtri(Context context) {
        super(context, "PrefZtri");
    }

    /**
     * A newly created instance is not reloaded in the same call, even when isLoad is true.
     */
    public static PrefZtri getInstance(Context context, boolean isLoad) {
        if (instance == null) {
            synchronized (PrefZtri.class) {
                if (instance == null) {
                    instance = new PrefZtri(context);
                    isLoad = false;
                }
            }
        } else if (instance.hasNoPath()) {
            // Missing paths are rebuilt under the same name and a reload is forced.
            synchronized (PrefZtri.class) {
                instance.initPaths(context, "PrefZtri");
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
        PrefZtri pref = getInstance(context, isLoad);
        mGuideDark = pref.getBoolean("mGuideDark", true);
        mImageFloat = pref.getBoolean("mImageFloat", false);
        // Portrait and landscape column counts are stored separately, and each falls back to 5.
        mQuickCol = pref.getInt(5, "mQuickCol");
        mQuickColLand = pref.getInt(5, "mQuickColLand");
        mQuickEmpty = pref.getBoolean("mQuickEmpty", false);
        mQuickShow = pref.getBoolean("mQuickShow", true);
        quickFixed = pref.getBoolean("mQuickFixed", false);
        quickAddMenu = pref.getBoolean("mQuickAddMenu", false);
        mReadAccent = pref.getBoolean("mReadAccent", false);
        mTtsHighlight = pref.getBoolean("mTtsHighlight", true);
        mUseTrigger = pref.getBoolean("mUseTrigger", false);
        // All four positions fall back to -1 when nothing is stored, unlike the other int fields
        // here.
        posLeft = pref.getInt(-1, "mPosLeft");
        posTop = pref.getInt(-1, "mPosTop");
        posRight = pref.getInt(-1, "mPosRight");
        posBottom = pref.getInt(-1, "mPosBottom");
    }

    /**
     * Writes the four edges of the floating download icons.
     */
    public static void save(Context context) {
        // A null context writes nothing.
        if (context == null) {
            return;
        }
        // Passing false avoids reloading the store before the write, unless its paths had to be
        // rebuilt.
        PrefZtri pref = getInstance(context, false);
        pref.putInt(posLeft, "mPosLeft");
        pref.putInt(posTop, "mPosTop");
        pref.putInt(posRight, "mPosRight");
        pref.putInt(posBottom, "mPosBottom");
        // The four puts are followed by one requestSave; a put made without it is not requested
        // for saving here.
        pref.requestSave();
    }
}

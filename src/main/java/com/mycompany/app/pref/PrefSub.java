/*
 * Keeps one lazily created preference store named "PrefSub" and copies its values into public
 * static fields. getInstance creates the singleton, or restores its paths if they are missing.
 * loadSettings then reads each key with a default into the static fields and derives
 * lineColorWithAlpha. Code that reads these fields sees current values only after loadSettings has
 * run.
 */
package com.mycompany.app.pref;

import android.content.Context;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainConst;

public class PrefSub extends PrefCore {
    public static PrefSub instance;

    public PrefSub(Context context) {
        super(context, "PrefSub");
    }

    /**
     * A new instance forces toggle to false, so it is not loaded here even if the caller passed
     * true. An existing instance whose paths are missing is re-initialised, and toggle is forced
     * to true so it reloads. Otherwise the caller's toggle alone decides whether load() runs.
     */
    public static PrefSub getInstance(Context context, boolean toggle) {
        if (instance != null) {
            if (instance.hasNoPath()) {
                synchronized (PrefSub.class) {
                    instance.initPaths(context, "PrefSub");
                    toggle = true;
                }
            }
        } else {
            synchronized (PrefSub.class) {
                // Checked again inside the lock so that two threads racing past the outer null
                // check create only one instance.
                if (instance == null) {
                    instance = new PrefSub(context);
                    toggle = false;
                }
            }
        }
        if (toggle) {
            instance.load();
        }
        return instance;
    }

    public static boolean guideSub;
    public static boolean showSub;
    public static int posPort;
    public static int posLand;
    public static int textSize;

    public static int lineSize;
    public static int lineAlpha;
    public static int lineColor;
    public static float linePos;
    public static int lineColorWithAlpha;

    public static boolean backShow;
    public static int backAlpha;
    public static int backColor;
    public static float backPos;

    public static boolean useAudio;

    /**
     * A null context returns early, which leaves every static field at its previous value, or at
     * false or 0 if nothing was loaded before.
     */
    public static void loadSettings(Context context, boolean toggle) {
        if (context == null) {
            return;
        }
        PrefCore prefCore = PrefSub.getInstance(context, toggle);

        // Line and background colours share entry 7 of warmColors as their default. Line and
        // background positions likewise share entry 7 of paletteStops.
        final int textColor = MainConst.warmColors[7];
        final float linePosDef = MainConst.paletteStops[7];
        guideSub = prefCore.getBoolean("mGuideSub", true);
        showSub = prefCore.getBoolean("mShowSub", true);
        // -1 marks "no stored portrait position" and is replaced further down. posLand has no such
        // sentinel and defaults straight to 0.
        posPort = prefCore.getInt(-1, "mPosPort");
        posLand = prefCore.getInt(0, "mPosLand");
        textSize = prefCore.getInt(20, "mTextSize");

        lineSize = prefCore.getInt(2, "mLineSize");
        lineAlpha = prefCore.getInt(0, "mLineAlpha");
        lineColor = prefCore.getInt(textColor, "mLineColor");
        linePos = prefCore.getFloat(linePosDef, "mLinePos");

        backShow = prefCore.getBoolean("mBackShow", false);
        backAlpha = prefCore.getInt(0, "mBackAlpha");
        backColor = prefCore.getInt(textColor, "mBackColor");
        backPos = prefCore.getFloat(linePosDef, "mBackPos");

        useAudio = prefCore.getBoolean("mUseAudio", true);

        // No stored portrait position yet: derive a default from the app's base unit
        if (posPort == -1) {
            // For example, a baseUnit of 24 gives a default of 240.
            posPort = MainApp.baseUnit * 10;
        }
        // Recomputed on every load, so changing lineColor or lineAlpha directly leaves this value
        // stale until loadSettings runs again.
        lineColorWithAlpha = PrefEditor.colorWithAlpha(lineColor, lineAlpha);
    }
}

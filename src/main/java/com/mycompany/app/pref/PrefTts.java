/*
 * Holds the text to speech and VPN settings in static fields read by other code. getInstance keeps
 * a single PrefTts store, and load copies each key, or its default, into the matching field.
 * Nothing here saves the fields. Read them only after load has run with a non-null Context,
 * because until then strings are null and numbers are 0.
 */
package com.mycompany.app.pref;

import android.content.Context;

/**
 * Text to speech and VPN settings. Kept in static fields,
 * backed by a PrefCore store named "PrefTts" and filled by load.
 */
public class PrefTts extends PrefCore {

    /**
     * The single shared store, set by getInstance.
     */
    public static PrefTts instance;

    public static boolean mTtsMode;
    public static boolean ttsShow;
    public static boolean ttsTab;
    public static boolean mTapSpeak;
    public static boolean mHandNoti;
    public static int mHandPos;
    public static int mBarMode;
    public static int mBarType;
    public static int offsetLeft;
    public static int offsetRight;
    public static String voice;
    public static float rate;
    public static float pitch;
    public static boolean vpnActive;
    public static int vpnServer;
    public static String customServer;
    public static String customWebsite;

    public PrefTts(Context context) {
        super(context, "PrefTts");
    }

    /**
     * A newly created instance is not reloaded in the same call, even when isLoad is true.
     */
    public static PrefTts getInstance(Context context, boolean isLoad) {
        // Constructing the instance clears isLoad. An instance without paths is re-initialised and
        // reloaded no matter what was passed. Otherwise the argument decides.
        if (instance == null) {
            synchronized (PrefTts.class) {
                if (instance == null) {
                    instance = new PrefTts(context);
                    isLoad = false;
                }
            }
        } else if (instance.hasNoPath()) {
            synchronized (PrefTts.class) {
                instance.initPaths(context, "PrefTts");
                isLoad = true;
            }
        }
        if (isLoad) {
            instance.load();
        }
        return instance;
    }

    public static void load(Context context, boolean isLoad) {
        // A null Context leaves every field as it stood.
        if (context == null) {
            return;
        }
        PrefTts pref = getInstance(context, isLoad);
        mTtsMode = pref.getBoolean("mTtsMode", false);
        ttsShow = pref.getBoolean("mTtsShow", false);
        ttsTab = pref.getBoolean("mTtsTab", false);
        mTapSpeak = pref.getBoolean("mTapSpeak", false);
        mHandNoti = pref.getBoolean("mHandNoti", true);
        // mHandPos, rate, pitch and mHandNoti have defaults other than 0 or false, so a store with
        // nothing saved still gives 70, 1.0f, 1.0f and true.
        mHandPos = pref.getInt(70, "mHandPos");
        mBarMode = pref.getInt(0, "mBarMode");
        mBarType = pref.getInt(0, "mBarType");
        offsetLeft = pref.getInt(0, "mOffsetLeft");
        offsetRight = pref.getInt(0, "mOffsetRight");
        // The string settings default to "" rather than null, so after load they are never null.
        voice = pref.getString("mVoice", "");
        rate = pref.getFloat(1.0f, "mRate");
        pitch = pref.getFloat(1.0f, "mPitch");
        // vpnActive is read from the key "mVpnMode". Writers must use that key, not one matching
        // the field name.
        vpnActive = pref.getBoolean("mVpnMode", false);
        vpnServer = pref.getInt(0, "mVpnServer");
        customServer = pref.getString("mCustomServer", "");
        customWebsite = pref.getString("mCustomWebsite", "");
    }
}

/*
 * Looks up one of eighteen preference stores by a numeric index and writes a single typed value
 * into it. getPrefCore is the only place that maps an index to a store class, and every helper
 * below goes through it. The save helpers finish with requestSave() and the commit helpers finish
 * with save(), so callers pick the persistence call by choosing a helper family. An index the
 * switch does not match makes every helper return without writing anything.
 */
package com.mycompany.app.pref;

import android.content.Context;

public class PrefSet {
    /**
     * Each case passes false as the toggle, so whether a store is reloaded depends on that class's
     * getInstance. In PrefSub, for example, this means a load happens only when an existing
     * instance had no path and was re-initialised. Indexes 0 to 17 are matched; anything else
     * falls through.
     */
    public static PrefCore getPrefCore(Context context, int index) {
        switch(index) {
            case 0: return PrefAlbum.getInstance(context,   false);
            case 1: return PrefEditor.getInstance(context,  false);
            case 2: return PrefFloat.getInstance(context,   false);
            case 3: return PrefImage.getInstance(context,   false);
            case 4: return PrefList.getInstance(context,    false);
            case 5: return PrefMain.getInstance(context,    false);
            case 6: return PrefPath.getInstance(context,    false);
            case 7: return PrefPdf.getInstance(context,     false);
            case 8: return PrefRead.getInstance(context,    false);
            case 9: return PrefSecret.getInstance(context,  false);
            case 10: return PrefSub.getInstance(context,    false);
            case 11: return PrefSync.getInstance(context,   false);
            case 12: return PrefTts.getInstance(context,    false);
            case 13: return PrefVideo.getInstance(context,  false);
            case 14: return PrefWeb.getInstance(context,    false);
            case 15: return PrefZone.getInstance(context,   false);
            case 16: return PrefZtwo.getInstance(context,   false);
            case 17: return PrefZtri.getInstance(context,   false);
        }
        // Reached for negative or out-of-range indexes, such as 18 or -1. Callers treat null as
        // "do nothing" rather than an error.
        return null;
    }

    /**
     * The argument order differs between helpers: saveLong takes (index, value, context, path),
     * while saveInt and commitInt take (context, index, value, path).
     */
    public static void saveLong(int index, long val, Context context, String path) {
        PrefCore prefCore = getPrefCore(context, index);
        if (prefCore == null) {
            return;
        }
        prefCore.putLong(val, path);
        prefCore.requestSave();
    }

    public static void saveString(int index, Context context, String path, String val) {
        PrefCore prefCore = getPrefCore(context, index);
        if (prefCore == null) {
            return;
        }
        prefCore.putString(path, val);
        prefCore.requestSave();
    }

    public static void saveBoolean(int index, Context context, String path, boolean val) {
        PrefCore prefCore = getPrefCore(context, index);
        if (prefCore == null) {
            return;
        }
        prefCore.putBoolean(path, val);
        prefCore.requestSave();
    }

    /**
     * Index and key are fixed, so this always writes to the store at index 16 (PrefZtwo) under
     * "mYouSpdRate". The caller supplies only the float.
     */
    public static void saveYouSpeedRate(Context context, float val) {
        PrefCore prefCore = getPrefCore(context, 16);
        if (prefCore == null) {
            return;
        }
        prefCore.putFloat(val, "mYouSpdRate");
        prefCore.requestSave();
    }

    public static void saveInt(Context context, int index, int val, String path) {
        PrefCore prefCore = getPrefCore(context, index);
        if (prefCore == null) {
            return;
        }
        prefCore.putInt(val, path);
        prefCore.requestSave();
    }

    /**
     * Matches saveString step for step, but ends with save() instead of requestSave().
     */
    public static void commitString(int index, Context context, String path, String val) {
        PrefCore prefCore = getPrefCore(context, index);
        if (prefCore == null) {
            return;
        }
        prefCore.putString(path, val);
        prefCore.save();
    }

    public static void commitBoolean(int index, Context context, String path, boolean val) {
        PrefCore prefCore = getPrefCore(context, index);
        if (prefCore == null) {
            return;
        }
        prefCore.putBoolean(path, val);
        prefCore.save();
    }

    public static void commitInt(Context context, int index, int val, String path) {
        PrefCore prefCore = getPrefCore(context, index);
        if (prefCore == null) {
            return;
        }
        prefCore.putInt(val, path);
        prefCore.save();
    }
}

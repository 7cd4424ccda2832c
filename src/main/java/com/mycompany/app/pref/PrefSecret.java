/*
 * Holds the lock settings in static fields: four locks, each with a type int and a code string,
 * plus lock and quick mode flags. load fills all of them from the shared store. Each save method
 * writes back only one lock's type and code and then calls requestSave, so other keys keep their
 * stored values. secretTime is never loaded or saved here and starts at 0 in each process.
 */
package com.mycompany.app.pref;

import android.content.Context;

/**
 * Lock settings: for each lock (password, clean, second password, secure) its type and code, and the quick
 * mode flags. Kept in static fields,
 * backed by a PrefCore store named "PrefSecret" and filled by load.
 */
public class PrefSecret extends PrefCore {

    /**
     * The shared store used by load and by every save method.
     */
    public static PrefSecret instance;

    public static int typePassword;
    public static String codePassword;
    public static int typeClean;
    public static String codeClean;
    public static int typePassword2;
    public static String codePassword2;
    public static int typeSecure;
    public static String codeSecure;
    public static boolean lockEnabled;
    public static boolean lockSecretOnly;
    public static boolean normalStart;
    public static boolean isLocked;
    public static boolean mLastQuick;
    public static boolean mInitQuick;
    // Not stored: set while the app runs.
    public static long secretTime;

    public PrefSecret(Context context) {
        super(context, "PrefSecret");
    }

    /**
     * A newly created instance is not reloaded in the same call, even when isLoad is true.
     */
    public static PrefSecret getInstance(Context context, boolean isLoad) {
        // The first call builds the store without reloading. A pathless instance is re-initialised
        // and reloaded. In every other case isLoad decides whether load() runs.
        if (instance == null) {
            synchronized (PrefSecret.class) {
                if (instance == null) {
                    instance = new PrefSecret(context);
                    isLoad = false;
                }
            }
        } else if (instance.hasNoPath()) {
            synchronized (PrefSecret.class) {
                instance.initPaths(context, "PrefSecret");
                isLoad = true;
            }
        }
        if (isLoad) {
            instance.load();
        }
        return instance;
    }

    public static void load(Context context, boolean isLoad) {
        // A null Context returns before any field is touched.
        if (context == null) {
            return;
        }
        PrefSecret pref = getInstance(context, isLoad);
        typePassword = pref.getInt(0, "mTypePassword");
        // Codes default to null rather than "", so a lock that was never saved has type 0 and a
        // null code.
        codePassword = pref.getString("mCodePassword", null);
        typeClean = pref.getInt(0, "mTypeClean");
        codeClean = pref.getString("mCodeClean", null);
        typePassword2 = pref.getInt(0, "mTypePassword2");
        codePassword2 = pref.getString("mCodePassword2", null);
        typeSecure = pref.getInt(0, "mTypeSecure");
        codeSecure = pref.getString("mCodeSecure", null);
        // lockEnabled, normalStart and mInitQuick default to true, and the other flags default to
        // false.
        lockEnabled = pref.getBoolean("mLockEnabled", true);
        lockSecretOnly = pref.getBoolean("mLockSecretOnly", false);
        normalStart = pref.getBoolean("mNormalStart", true);
        isLocked = pref.getBoolean("mIsLocked", false);
        mLastQuick = pref.getBoolean("mLastQuick", false);
        mInitQuick = pref.getBoolean("mInitQuick", true);
    }

    /**
     * Callers must set typePassword and codePassword first. The method writes that pair under its
     * keys and does not check that the two values agree.
     */
    public static void savePassword(Context context) {
        if (context == null) {
            return;
        }
        // Passing false skips a reload before the puts, except when hasNoPath forces one.
        PrefSecret pref = getInstance(context, false);
        pref.putInt(typePassword, "mTypePassword");
        pref.putString("mCodePassword", codePassword);
        // requestSave is the non-commit path used by PrefSync.save, so the write may finish after
        // this returns.
        pref.requestSave();
    }

    /**
     * Writes the clean lock pair from typeClean and codeClean in the same way as savePassword.
     */
    public static void saveClean(Context context) {
        if (context == null) {
            return;
        }
        PrefSecret pref = getInstance(context, false);
        pref.putInt(typeClean, "mTypeClean");
        pref.putString("mCodeClean", codeClean);
        pref.requestSave();
    }

    /**
     * Writes the second password pair from typePassword2 and codePassword2, and nothing else.
     */
    public static void savePassword2(Context context) {
        if (context == null) {
            return;
        }
        PrefSecret pref = getInstance(context, false);
        pref.putInt(typePassword2, "mTypePassword2");
        pref.putString("mCodePassword2", codePassword2);
        pref.requestSave();
    }

    /**
     * Writes typeSecure and codeSecure, and leaves the other locks and flags as stored.
     */
    public static void saveSecure(Context context) {
        if (context == null) {
            return;
        }
        PrefSecret pref = getInstance(context, false);
        pref.putInt(typeSecure, "mTypeSecure");
        pref.putString("mCodeSecure", codeSecure);
        pref.requestSave();
    }
}

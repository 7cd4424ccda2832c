/*
 * Keeps the secret mode state in static fields. getInstance shares one PrefSync store, load reads
 * the four values into the fields, and save writes all four back. A caller that changes a field
 * must call save, or the change is lost at the next load. Through save's commit flag the caller
 * picks between an immediate write and one on the save thread.
 */
package com.mycompany.app.pref;

import android.content.Context;

/**
 * Secret mode state: whether the current mode is secret, whether secret mode keeps its own web data, and the
 * selected tab index of each mode. Kept in static fields,
 * backed by a PrefCore store named "PrefSync" and filled by load.
 */
public class PrefSync extends PrefCore {

    /**
     * The shared store that both load and save go through.
     */
    public static PrefSync instance;

    public static boolean secretMode;
    public static boolean useSecretPrefs;
    public static int normalIndex;
    public static int secretIndex;

    public PrefSync(Context context) {
        super(context, "PrefSync");
    }

    /**
     * A newly created instance is not reloaded in the same call, even when isLoad is true.
     */
    public static PrefSync getInstance(Context context, boolean isLoad) {
        // A first call constructs the store and ignores isLoad. A pathless instance gets new paths
        // and a forced load. Otherwise load runs only when asked.
        if (instance == null) {
            synchronized (PrefSync.class) {
                if (instance == null) {
                    instance = new PrefSync(context);
                    isLoad = false;
                }
            }
        } else if (instance.hasNoPath()) {
            synchronized (PrefSync.class) {
                instance.initPaths(context, "PrefSync");
                isLoad = true;
            }
        }
        if (isLoad) {
            instance.load();
        }
        return instance;
    }

    public static void load(Context context, boolean isLoad) {
        // With a null Context nothing is read and the fields are unchanged.
        if (context == null) {
            return;
        }
        PrefSync pref = getInstance(context, isLoad);
        secretMode = pref.getBoolean("mSecretMode", false);
        // useSecretPrefs defaults to true while secretMode defaults to false.
        useSecretPrefs = pref.getBoolean("mUseSecretPrefs", true);
        normalIndex = pref.getInt(0, "mNormalIndex");
        secretIndex = pref.getInt(0, "mSecretIndex");
    }

    /**
     * Writes the mode and both tab indexes. With commit the file is written before this returns,
     * otherwise the save runs on PrefCore's save thread.
     */
    public static void save(Context context, boolean commit) {
        if (context == null) {
            return;
        }
        // isLoad is false so the store is not reloaded before the puts, except when hasNoPath
        // forces it. The values written always come from the static fields.
        PrefSync pref = getInstance(context, false);
        pref.putBoolean("mSecretMode", secretMode);
        pref.putBoolean("mUseSecretPrefs", useSecretPrefs);
        pref.putInt(normalIndex, "mNormalIndex");
        pref.putInt(secretIndex, "mSecretIndex");
        if (commit) {
            pref.save();
        } else {
            pref.requestSave();
        }
    }
}

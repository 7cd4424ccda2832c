/*
 * Holds the storage folders the user picked and the last used paths in static fields. load fills
 * them through the shared store from getInstance, and every key defaults to an empty string.
 * getDownPath gives the picked download folder while one is set, and otherwise the public Download
 * folder. No method here saves the fields.
 */
package com.mycompany.app.pref;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

/**
 * Storage locations: the download, album and zip folders the user picked, and the last opened paths. Kept in static fields,
 * backed by a PrefCore store named "PrefPath" and filled by load.
 */
public class PrefPath extends PrefCore {

    /**
     * The shared store, created by the first getInstance call and reused afterwards.
     */
    public static PrefPath instance;

    public static String mUriDown;
    public static String mUriAlbum;
    public static String mUriZip;
    public static String albumPath;
    public static String pdfPath;
    public static String cmpPath;
    public static String imagePath;
    public static String videoPath;
    public static String audioPath;

    public PrefPath(Context context) {
        super(context, "PrefPath");
    }

    /**
     * A newly created instance is not reloaded in the same call, even when isLoad is true.
     */
    public static PrefPath getInstance(Context context, boolean isLoad) {
        // On the first call only the constructor runs, so the caller's isLoad is dropped. A later
        // call on an instance whose hasNoPath is true sets its paths again under the class lock
        // and reloads, even when isLoad was false.
        if (instance == null) {
            synchronized (PrefPath.class) {
                if (instance == null) {
                    instance = new PrefPath(context);
                    isLoad = false;
                }
            }
        } else if (instance.hasNoPath()) {
            synchronized (PrefPath.class) {
                instance.initPaths(context, "PrefPath");
                isLoad = true;
            }
        }
        if (isLoad) {
            instance.load();
        }
        return instance;
    }

    public static void load(Context context, boolean isLoad) {
        // With a null Context the static fields keep their earlier values.
        if (context == null) {
            return;
        }
        PrefPath pref = getInstance(context, isLoad);
        mUriDown = pref.getString("mUriDown", "");
        mUriAlbum = pref.getString("mUriAlbum", "");
        mUriZip = pref.getString("mUriZip", "");
        albumPath = pref.getString("mAlbumPath", "");
        pdfPath = pref.getString("mPdfPath", "");
        cmpPath = pref.getString("mCmpPath", "");
        imagePath = pref.getString("mImagePath", "");
        videoPath = pref.getString("mVideoPath", "");
        audioPath = pref.getString("mAudioPath", "");
    }

    /**
     * The download folder the user picked, or the public Download folder when none is set.
     */
    public static String getDownPath(Context context) {
        // TextUtils.isEmpty is true for null as well as "", so this fallback also covers the case
        // where load has never run and mUriDown is still null.
        if (!TextUtils.isEmpty(mUriDown)) {
            return mUriDown;
        }
        // The fallback is looked up on each call and is never stored into mUriDown.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
    }
}

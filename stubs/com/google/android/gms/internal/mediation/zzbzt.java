package com.google.android.gms.internal.mediation;

import android.util.Log;

/**
 * Stand-in for the ads SDK's logger (not served).
 */
public class zzbzt {
    private static final String TAG = "Ads";

    public static void zzg(String msg) {
        Log.e(TAG, msg);
    }

    public static void zzh(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }

    public static void zzi(String msg) {
        Log.d(TAG, msg);
    }

    public static void zzj(String msg) {
        Log.w(TAG, msg);
    }

    public static void zzk(String msg, Throwable e) {
        Log.w(TAG, msg, e);
    }
}

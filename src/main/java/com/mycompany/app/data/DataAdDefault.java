package com.mycompany.app.data;

import android.content.Context;

import com.mycompany.app.view.MyAdNative;

/**
 * The native ad the dialogs share, made and requested on first use.
 */
public class DataAdDefault {

    public static DataAdDefault _instance;

    public MyAdNative adNative;

    public static DataAdDefault getInstance() {
        if (_instance == null) {
            synchronized (DataAdDefault.class) {
                if (_instance == null) {
                    _instance = new DataAdDefault();
                }
            }
        }
        return _instance;
    }

    public final MyAdNative getAdNative(Context context) {
        // A null context before the ad exists returns null; once made, the same ad comes back for
        // any context, including null, and loadAd is not called again.
        if (adNative == null && context != null) {
            adNative = new MyAdNative(context);
            adNative.loadAd();
        }
        return adNative;
    }
}

/*
 * Guards and wraps framework calls that need newer API levels.
 */
package com.google.android.gms.internal.mediation;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.widget.PopupMenu;

public class NewApiCalls {
    public static void forceShowIcons(PopupMenu popupMenu) {
        // setForceShowIcon exists from Android 10 (API 29); older devices skip it and the menu
        // shows no icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            popupMenu.setForceShowIcon(true);
        }
    }

    public static Object getConnectivityManager(Context context) {
        return context.getSystemService(ConnectivityManager.class);
    }
}

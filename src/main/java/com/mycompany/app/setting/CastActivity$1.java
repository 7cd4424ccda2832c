/*
 * Posted runnable that tints the route button; mode 0 picks a tint by the dark flag, and any other
 * mode uses white.
 */
package com.mycompany.app.setting;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;

class CastActivity$1 implements Runnable {
    public final CastActivity activity;

    @Override
    public final void run() {
        // These are the same colors as updateButtonColors, written as signed ints.
        int tintColor = activity.mode == 0 ? (MainApp.isDark ? -328966 : -16777216) : -1;
        MainUtil.setRouteButtonColor(tintColor, activity.appContext, activity.routeButton);
    }

    public CastActivity$1(CastActivity activity) {
        this.activity = activity;
    }
}

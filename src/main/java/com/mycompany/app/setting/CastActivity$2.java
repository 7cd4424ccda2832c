/*
 * Runnable, posted on the route button, that clicks that button if the activity still holds it.
 */
package com.mycompany.app.setting;

import androidx.mediarouter.app.MediaRouteButton;

class CastActivity$2 implements Runnable {
    public final CastActivity activity;

    @Override
    public final void run() {
        // The field is re-read because hideCastViews can null it before this runs.
        MediaRouteButton button = activity.routeButton;
        if(button != null) {
            button.performClick();
        }
    }

    public CastActivity$2(CastActivity activity) {
        this.activity = activity;
    }
}

/*
 * Applies a playback speed chosen from the speed popup. It compares the choice with the rate
 * captured when this listener was built, and posts the change to the view's queue instead of
 * applying it inside the menu callback.
 */
package com.mycompany.app.web;

import android.view.MenuItem;
import android.widget.PopupMenu;

class WebVideoFull$46 implements PopupMenu.OnMenuItemClickListener {
    public final WebVideoFull mFull;
    public final float mRate;

    public WebVideoFull$46(WebVideoFull full, float f) {
        this.mFull = full;
        this.mRate = f;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // The rate menu holds eight items
        float rate = WebVideoFull.speedValues[menuItem.getItemId() % 8];
        // A rate equal to the captured one needs no change. Float.compare matches the values
        // exactly.
        if (Float.compare(rate, this.mRate) == 0) {
            return true;
        }
        this.mFull.post(new Runnable() {
            @Override
            public final void run() {
                WebVideoFull.setVideoRate(WebVideoFull$46.this.mFull, rate);
            }
        });
        return true;
    }
}

/*
 * Looks up the three alignment views on the first run while the main view exists. It lets
 * setAlignView configure them, then makes the left one visible (0 is View.VISIBLE).
 */
package com.mycompany.app.web;

import com.mycompany.app.soulbrowser.R;

class WebVideoFull$36 implements Runnable {
    public final WebVideoFull mFull;

    public WebVideoFull$36(WebVideoFull full) {
        this.mFull = full;
    }

    @Override
    public final void run() {
        // A null mAlignPort means the lookup has not been done yet, so later runs do nothing.
        if (this.mFull.mAlignPort == null && this.mFull.mMainView != null) {
            this.mFull.mAlignPort = this.mFull.mMainView.findViewById(R.id.align_port);
            this.mFull.mAlignLand = this.mFull.mMainView.findViewById(R.id.align_land);
            this.mFull.mAlignLeft = this.mFull.mMainView.findViewById(R.id.align_left);
            this.mFull.setAlignView();
            this.mFull.mAlignLeft.setVisibility(0);
        }
    }
}

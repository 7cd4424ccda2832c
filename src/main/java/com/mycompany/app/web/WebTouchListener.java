/*
 * Filters touches on the web coordinator before handing them to mTouchHelper. A touch is refused
 * while touch is locked, while there is no helper, while the app bar has an offset, while a dialog
 * shows, or while the page scrolls. The last three cases also cancel any touch in progress.
 */
package com.mycompany.app.web;

import com.mycompany.app.view.MyWebCoord;

class WebTouchListener implements MyWebCoord.MyTouchListener {

    private final WebViewActivity activity;

    WebTouchListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(float x, float y, int action) {
        if (this.activity.mTouchLocked) {
            return false;
        }
        if (this.activity.mTouchHelper == null) {
            return false;
        }
        // mBarOffset comes from AppBarOffsetListener, and any nonzero offset counts.
        if (this.activity.mBarOffset != 0 || this.activity.isDialogShown()) {
            this.activity.mTouchHelper.cancelTouch();
            return false;
        }
        if (this.activity.webView != null && this.activity.webView.isScrolling()) {
            this.activity.mTouchHelper.cancelTouch();
            return false;
        }
        return this.activity.mTouchHelper.handleTouch(x, y, action);
    }
}

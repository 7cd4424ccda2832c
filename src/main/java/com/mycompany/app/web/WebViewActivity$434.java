/*
 * Invalidates the current action mode so its menu is prepared again. It runs as a posted task, and
 * a null action mode is ignored.
 */
package com.mycompany.app.web;

import android.view.ActionMode;

/* default */ class WebViewActivity$434 implements Runnable
{
    public final WebViewActivity activity;

    public WebViewActivity$434(final WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        final ActionMode actionMode = this.activity.actionMode;
        if (actionMode != null) {
            actionMode.invalidate();
        }
    }
}

/*
 * Runs from the URL field's queue and loads the field's current auto-completed text through the
 * activity. It does nothing if the field has been released.
 */
package com.mycompany.app.web;

import com.mycompany.app.view.MyEditAuto;

/* default */ class WebViewActivity$43$1 implements Runnable
{
    public final WebViewActivity$43 listener;

    public WebViewActivity$43$1(final WebViewActivity$43 listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void run() {
        final WebViewActivity activity = this.listener.activity;
        final MyEditAuto editAuto = activity.editUrl;
        if (editAuto == null) {
            return;
        }
        activity.loadEditText(editAuto.getAutoText());
    }
}

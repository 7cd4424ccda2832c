/*
 * Editor-action listener for the URL field. On any action it posts a runnable to the field that
 * loads the entered text, and it always reports the action as handled.
 */
package com.mycompany.app.web;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

/* default */ class WebViewActivity$43 implements TextView.OnEditorActionListener
{
    public final WebViewActivity activity;

    public WebViewActivity$43(final WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(final TextView textView, final int n, final KeyEvent keyEvent) {
        final View editAuto = this.activity.editUrl;
        if (editAuto == null) {
            return true;
        }
        editAuto.post(new WebViewActivity$43$1(this));
        return true;
    }
}

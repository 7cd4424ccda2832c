/*
 * Receives the page selection from JavaScript and shows it in a translation dialog, together with
 * the page language from the previous step. This happens only while the web view exists, the
 * activity is not stopped and no other dialog is showing. Any existing translation dialog is
 * dismissed first. An empty result, or the JSON empty string "", shows an empty toast instead. The
 * action mode is finished in every case, so the selection menu closes even when nothing is shown.
 */
package com.mycompany.app.web;

import android.text.TextUtils;
import android.view.ActionMode;
import android.webkit.ValueCallback;

import com.mycompany.app.dialog.DialogViewTrans;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

/* default */ class WebViewActivity$433$1$1 implements ValueCallback
{
    public final WebViewActivity$433$1 callback;
    public final String title;

    public WebViewActivity$433$1$1(final WebViewActivity$433$1 callback, final String title) {
        super();
        this.callback = callback;
        this.title = title;
    }

    @Override
    public final void onReceiveValue(final Object o) {
        final String s = (String)o;
        final WebViewActivity$433$1 callback = this.callback;
        final WebViewActivity activity = callback.listener.activity;
        if (activity.webView != null && !activity.isStopped && !activity.isDialogShown()) {
            final DialogViewTrans dialogViewTrans = activity.dialogViewTrans;
            if (dialogViewTrans != null) {
                dialogViewTrans.dismiss();
                activity.dialogViewTrans = null;
            }
            if (!TextUtils.isEmpty(s) && !s.equals("\"\"")) {
                activity.prepareDialog();
                activity.dialogViewTrans = new DialogViewTrans(activity, s, this.title, activity.transLang);
                activity.dialogViewTrans.setOnDismissListener(new WebViewActivity$239(activity));
            }
            else {
                MainUtil.showToast(activity, R.string.empty);
            }
        }
        final WebViewActivity modeActivity = callback.listener.activity;
        final ActionMode actionMode = modeActivity.actionMode;
        if (actionMode != null) {
            actionMode.finish();
            modeActivity.actionMode = null;
        }
    }
}

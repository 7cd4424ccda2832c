/*
 * Click handler for the apply button of the quick-item delete sheet. It shows progress, makes the
 * button unclickable, asks one quick list to start deleting, and closes the sheet when no delete
 * was started.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.quick.QuickSchEdit;
import com.mycompany.app.quick.QuickSubView;
import com.mycompany.app.quick.QuickView;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;

class WebViewActivity$287$1 implements View.OnClickListener {
    public final WebViewActivity$287 owner;
    public final MyDialogLinear linear;
    public final MyLineText text;

    public WebViewActivity$287$1(WebViewActivity$287 owner, MyDialogLinear linear, MyLineText text) {
        this.owner = owner;
        this.linear = linear;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        // Progress and the unclickable state are set before the delete is started. Both stay in
        // place while startDelete reports work in progress.
        this.linear.setProgressVisible(true);
        this.text.setClickable(false);
        boolean showing = false;
        WebViewActivity activity = this.owner.activity;
        QuickSubView subView = activity.quickSubView;
        // Only one list is asked, in this order: quickSubView, then quickSchEdit's quick view,
        // then the web view's quick view. A quickSchEdit whose quickView is null leaves showing
        // false, and the web view is never tried in that case.
        if (subView != null) {
            showing = subView.startDelete();
        } else {
            QuickSchEdit schView = activity.quickSchEdit;
            if (schView != null) {
                QuickView view2 = schView.quickView;
                if (view2 != null) {
                    showing = view2.startDelete();
                }
            } else {
                WebNestView nestView = activity.webView;
                if (nestView != null) {
                    QuickView view3 = nestView.quickView;
                    if (view3 != null) {
                        showing = view3.startDelete();
                    }
                }
            }
        }
        // the dialog stays open while a delete is running
        if (!showing) {
            activity.dismissQuickDelete();
        }
    }
}

/*
 * Receives results from the SNS page loader. On success it stores the item list and posts
 * DialogDownUrl$16 with the result type to the load view's queue. On error it halts the loader and
 * switches the dialog to an error state with retry controls. Both callbacks do nothing once the
 * dialog's snsLoad is null.
 */
package com.mycompany.app.dialog;

import android.view.View;
import android.webkit.WebView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonText;
import com.mycompany.app.web.WebSnsLoad;

import java.util.List;

class DialogDownUrl$15 implements WebSnsLoad.SnsLoadListener {
    public final DialogDownUrl dialog;

    public DialogDownUrl$15(DialogDownUrl dialogDownUrl) {
        this.dialog = dialogDownUrl;
    }

    @Override
    public final void onLoaded(int type, List list) {
        DialogDownUrl dialogDownUrl = this.dialog;
        // A null snsLoad means the dialog no longer has a load running, so late results are
        // dropped.
        if (dialogDownUrl.snsLoad == null) {
            return;
        }
        // The list is stored before the post, so itemList is set even when loadView is null and
        // nothing is posted.
        dialogDownUrl.itemList = list;
        View view = dialogDownUrl.loadView;
        if (view == null) {
            return;
        }
        view.post(new DialogDownUrl$16(dialogDownUrl, type));
    }

    @Override
    public final void onError(int type) {
        DialogDownUrl dialogDownUrl = this.dialog;
        WebSnsLoad webSnsLoad = dialogDownUrl.snsLoad;
        if (webSnsLoad == null) {
            return;
        }
        // stop the page load before showing the retry controls
        WebView webView = webSnsLoad.webView;
        // The loader's flags and count are reset together with stopLoading, and only when it still
        // has a WebView.
        if (webView != null) {
            webSnsLoad.loading = false;
            webSnsLoad.parsing = false;
            webSnsLoad.loadCount = 0;
            webView.stopLoading();
        }
        dialogDownUrl.loadView.setVisibility(8);
        dialogDownUrl.showLoading(false);
        dialogDownUrl.errorText.setText("Error code : 1");
        dialogDownUrl.errorText.setVisibility(0);
        dialogDownUrl.buttonView.setVisibility(0);
        // With faces, boost becomes Retry and apply becomes List, matching $12$1 (retryLoad) and
        // $11$1 (show list). Without faces, boost is hidden and apply becomes Retry, which $11$1
        // turns into retryLoad.
        List faceList = dialogDownUrl.faceList;
        if (faceList != null && !faceList.isEmpty()) {
            dialogDownUrl.boostView.setVisibility(0);
            dialogDownUrl.boostView.setText(R.string.retry);
            dialogDownUrl.applyView.setText(R.string.list);
        } else {
            dialogDownUrl.boostView.setVisibility(8);
            dialogDownUrl.applyView.setText(R.string.retry);
        }
        // The error button is bound, styled and given its listener only on the first error, so the
        // listener keeps the type from that first call; later errors just make it visible again.
        if (dialogDownUrl.errorView == null) {
            dialogDownUrl.errorView = (MyButtonText) dialogDownUrl.rootView.findViewById(R.id.error_view);
            if (MainApp.isDark) {
                dialogDownUrl.errorView.setTextColor(-328966);
                dialogDownUrl.errorView.setBgColor(-15198184, -12632257);
            } else {
                dialogDownUrl.errorView.setTextColor(-16777216);
                dialogDownUrl.errorView.setBgColor(-460552, 553648128);
            }
            dialogDownUrl.errorView.setOnClickListener(new DialogDownUrl$19(dialogDownUrl, type));
        }
        dialogDownUrl.errorView.setVisibility(0);
    }
}

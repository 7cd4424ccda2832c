/*
 * Receives results from WebReadTask for the reading dialog. onResult stores the title and data
 * list, hides the loading cover, and then either shows the empty view or loads the extracted HTML
 * into the web view. onFinish marks the read as finished and defers checkFinish. onImageUrl stores
 * the image url and, for news, updates the matching news item and notifies the listener. onCancel
 * only hides the cover.
 */
package com.mycompany.app.dialog;

import android.text.TextUtils;
import android.view.View;

import com.mycompany.app.data.DataNews;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.quick.QuickAdapter;
import com.mycompany.app.view.MyCoverView;
import com.mycompany.app.web.WebReadTask;

import java.util.ArrayList;

class DialogViewRead$16 implements WebReadTask.WebReadListener {
    public final DialogViewRead read;

    public DialogViewRead$16(DialogViewRead dialogViewRead) {
        this.read = dialogViewRead;
    }

    @Override
    public final void onCancel() {
        MyCoverView myCoverView = this.read.coverView;
        if (myCoverView != null) {
            myCoverView.hide(false);
        }
    }

    @Override
    public final void onResult(String str, String str2, String str3, ArrayList arrayList) {
        DialogViewRead dialogViewRead = this.read;
        dialogViewRead.mTitle = str2;
        dialogViewRead.mDataList = arrayList;
        MyCoverView myCoverView = dialogViewRead.coverView;
        if (myCoverView != null) {
            myCoverView.hide(false);
        }
        if (dialogViewRead.mEmptyView != null) {
            // Null or empty HTML shows the empty view and leaves the web view hidden.
            if (TextUtils.isEmpty(str3)) {
                dialogViewRead.mEmptyView.showView();
            } else {
                dialogViewRead.mEmptyView.hideView();
                if (dialogViewRead.mWebView != null) {
                    dialogViewRead.mBaseUrl = "https://" + MainUtil.getHostName(dialogViewRead.mUrl, true) + "/" + MainUtil.getPathName();
                    MainUtil.loadHtml(dialogViewRead.mWebView, dialogViewRead.mBaseUrl, str3);
                    dialogViewRead.mWebView.setVisibility(0);
                    new DialogViewRead$26(dialogViewRead).start();
                    dialogViewRead.onContentLoaded();
                    // In auto-start mode, $27 is posted to the layout so that it runs after the
                    // new content is laid out.
                    if (dialogViewRead.mAutoStart) {
                        View view = dialogViewRead.mMainLayout;
                        if (view != null) {
                            view.post(new DialogViewRead$27(dialogViewRead));
                        }
                    }
                }
            }
        }
        // startAuto runs whenever mAutoStart is set, including when the HTML was empty or the
        // empty view was null.
        if (dialogViewRead.mAutoStart) {
            DialogViewRead.startAuto(dialogViewRead);
        }
    }

    @Override
    public final void onFinish() {
        DialogViewRead dialogViewRead = this.read;
        // mFinished is set before the post. If there is no ad frame, checkFinish is never
        // scheduled from here.
        dialogViewRead.mFinished = true;
        View view = dialogViewRead.mAdFrame;
        if (view != null) {
            view.post(new DialogViewRead$16$2(this));
        }
    }

    @Override
    public final void onImageUrl(String str) {
        DialogViewRead dialogViewRead = this.read;
        dialogViewRead.mImageUrl = str;
        // For pages that are not news, only the url is stored.
        if (!dialogViewRead.mIsNews) {
            return;
        }
        if (!TextUtils.isEmpty(str)) {
            DataNews dataNews = DataNews.getInstance();
            QuickAdapter.QuickItem quickItem = dataNews.getItem(dialogViewRead.mNewsId);
            if (quickItem != null) {
                quickItem.mImageUrl = str;
                // Updating mUpdateTime marks the news data as changed after the image url is
                // replaced.
                dataNews.mUpdateTime = System.currentTimeMillis();
            }
        }
        // The listener is notified even when the url was empty and no item was updated.
        View view = dialogViewRead.mMainLayout;
        if (view != null) {
            view.post(new DialogViewRead$16$1(this));
        }
    }
}

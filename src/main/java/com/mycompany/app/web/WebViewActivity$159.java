/*
 * Resolves the files returned by a chooser intent on a background thread, then posts the result to
 * the main layout as WebViewActivity$159$1. Each candidate URI must pass checkFileUri. The
 * ClipData items are tried first, then the intent's single data URI, then the activity's
 * captureUri, which is used as is. The posted array is null only when every source yields nothing.
 */
package com.mycompany.app.web;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

class WebViewActivity$159 extends Thread {
    public final WebViewActivity activity;
    public final Intent intent;

    public WebViewActivity$159(WebViewActivity webViewActivity, Intent intent) {
        this.activity = webViewActivity;
        this.intent = intent;
    }

    @Override
    public final void run() {
        Uri[] uriArr;
        Uri fileUri;
        WebViewActivity webViewActivity = this.activity;
        Intent intent = this.intent;
        if (intent != null) {
            int i = WebViewActivity.instanceId;
            ClipData clipData = intent.getClipData();
            // Every ClipData item is checked and only the ones checkFileUri accepts are kept. The
            // list is created lazily, so a clip whose items are all rejected leaves it null.
            if (clipData != null) {
                int itemCount = clipData.getItemCount();
                if (itemCount != 0) {
                    List list = null;
                    for (int i2 = 0; i2 < itemCount; i2++) {
                        ClipData.Item itemAt = clipData.getItemAt(i2);
                        if (itemAt != null && (fileUri = webViewActivity.checkFileUri(itemAt.getUri())) != null) {
                            if (list == null) {
                                list = new ArrayList();
                            }
                            list.add(fileUri);
                        }
                    }
                    // Example: with three clip items where one is rejected, the result is a
                    // two-element array. With none accepted, the code falls through to the data
                    // URI.
                    if (list != null && !list.isEmpty()) {
                        uriArr = (Uri[]) list.toArray(new Uri[0]);
                    } else {
                        uriArr = null;
                    }
                } else {
                    uriArr = null;
                }
            } else {
                uriArr = null;
            }
            // This fallback runs only when the clip gave no accepted URI.
            if (uriArr == null) {
                Uri dataUri = webViewActivity.checkFileUri(intent.getData());
                if (dataUri != null) {
                    uriArr = new Uri[]{dataUri};
                } else {
                    // Fall back to the capture target when nothing was picked
                    Uri uri2 = webViewActivity.captureUri;
                    uriArr = uri2 != null ? new Uri[]{uri2} : null;
                }
            }
        } else {
            // With no intent at all, only the stored capture target can supply a result.
            Uri uri3 = webViewActivity.captureUri;
            uriArr = uri3 != null ? new Uri[]{uri3} : null;
        }
        View view = webViewActivity.mainLayout;
        // Without the main layout the result is never posted, so onFileChooserResult does not run.
        if (view == null) {
            return;
        }
        view.post(new WebViewActivity$159$1(this, uriArr));
    }
}

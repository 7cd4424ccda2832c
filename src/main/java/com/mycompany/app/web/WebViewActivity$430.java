/*
 * Opens the drag dialog for the link, image or media collected from a drag. A drag image takes
 * precedence over parsed media, and choosing a parsed video clears dragVideoUrl. All drag fields
 * are reset before the isDragShown check, so a later run with nothing left returns early. On API
 * 24 and later the web view's drag and drop is cancelled before the dialog appears, and a failure
 * there is only logged.
 */
package com.mycompany.app.web;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

/* default */ class WebViewActivity$430 implements Runnable
{
    public final WebViewActivity activity;

    public WebViewActivity$430(final WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        final WebViewActivity activity = this.activity;
        // Nothing happens while a popup web view exists, and the drag fields are kept for a later
        // run.
        if (activity.popupWeb != null) {
            return;
        }
        final String dragLink = activity.dragLink;
        String media;
        boolean isVideo;
        if (!TextUtils.isEmpty(activity.dragImage)) {
            media = activity.dragImage;
            isVideo = false;
        }
        else {
            media = activity.dragMedia;
            isVideo = activity.isDragVideo;
            if (isVideo) {
                activity.dragVideoUrl = null;
            }
        }
        if (TextUtils.isEmpty(dragLink) && TextUtils.isEmpty(media)) {
            return;
        }
        final String dragText = activity.dragText;
        activity.dragLink = null;
        activity.dragImage = null;
        activity.dragText = null;
        activity.isDragSet = false;
        activity.dragHtml = null;
        activity.dragMedia = null;
        activity.isDragParsed = false;
        activity.isDragVideo = false;
        if (activity.isDragShown) {
            return;
        }
        activity.isDragShown = true;
        final WebView webView = activity.webView;
        if (Build.VERSION.SDK_INT >= 24 && webView != null) {
            try {
                webView.cancelDragAndDrop();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        WebViewActivity.showDragDialog(this.activity, dragLink, media, isVideo, dragText, true);
    }
}

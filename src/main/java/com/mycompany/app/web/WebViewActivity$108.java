/*
 * Builds fullIcon and downIcon once for the ordinary icon layer, routes their clicks to
 * WebViewActivity$108$1 and WebViewActivity$108$2, positions them from the activity scroll and
 * appends them to iconLayer. A non-null downIcon is the build-once guard, and the run also stops
 * while the icon layer or web view is missing.
 */
package com.mycompany.app.web;

import android.widget.ImageView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.view.MyIconView;

class WebViewActivity$108 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$108(WebViewActivity webviewactivity) {
        activity = webviewactivity;
    }

    @Override
    public final void run() {
        if (activity.downIcon != null) {
            return;
        }
        if (activity.iconLayer == null) {
            return;
        }
        if (activity.webView == null) {
            return;
        }
        // Marks the icons as built for WebViewActivity$116, which repositions icons only when
        // iconFlag equals 1234.
        activity.iconFlag = 1234;
        try {
            WebViewActivity webviewactivity = activity;
            webviewactivity.fullIcon = new MyIconView(webviewactivity);
            activity.fullIcon.setFullIcon(true);
            activity.fullIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            activity.fullIcon.setOnClickListener(new WebViewActivity$108$1(this));
            webviewactivity = activity;
            webviewactivity.downIcon = new MyIconView(webviewactivity);
            activity.downIcon.setDownIcon(true);
            activity.downIcon.setIconState(true, false);
            activity.downIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            activity.downIcon.setOnClickListener(new WebViewActivity$108$2(this));
            activity.updateIconPosition(activity.getScrollX(), activity.getScrollY());
            activity.setIconsVisible(true);
            // Unlike the cast layer there is no view that must stay on top, so both icons are
            // simply appended at width MainApp.iconSize and full height.
            activity.iconLayer.addView(activity.fullIcon, MainApp.iconSize, -1);
            activity.iconLayer.addView(activity.downIcon, MainApp.iconSize, -1);
        } catch (Exception exception) {
            // Failures are only logged; whether a later post retries depends on whether downIcon
            // was assigned before the exception.
            exception.printStackTrace();
        }
    }
}

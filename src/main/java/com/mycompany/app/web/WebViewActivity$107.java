/*
 * Lazily builds a full icon and a down icon for the cast layer and inserts them under the
 * activity's cast view. The run does nothing once castDownIcon exists, so posting it again never
 * builds a second set. It also returns early while the cast layer or web view is absent. Clicks on
 * the two icons go to the listener classes WebViewActivity$107$1 and WebViewActivity$107$2.
 */
package com.mycompany.app.web;

import android.widget.ImageView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.view.MyIconView;
import com.mycompany.app.wview.WebCastView;

class WebViewActivity$107 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$107(WebViewActivity webviewactivity) {
        activity = webviewactivity;
    }

    @Override
    public final void run() {
        if (activity.castDownIcon != null) {
            return;
        }
        if (activity.castLayer == null) {
            return;
        }
        if (activity.webView == null) {
            return;
        }
        // iconFlag is set before any view is built, so it stays 1234 even if construction throws;
        // the frame listener in WebViewActivity$116 repositions icons only when iconFlag equals
        // this value.
        activity.iconFlag = 1234;
        try {
            WebViewActivity webviewactivity = activity;
            webviewactivity.castFullIcon = new MyIconView(webviewactivity);
            activity.castFullIcon.setFullIcon(true);
            activity.castFullIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            activity.castFullIcon.setOnClickListener(new WebViewActivity$107$1(this));
            webviewactivity = activity;
            webviewactivity.castDownIcon = new MyIconView(webviewactivity);
            activity.castDownIcon.setDownIcon(true);
            activity.castDownIcon.setIconState(true, false);
            activity.castDownIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            activity.castDownIcon.setOnClickListener(new WebViewActivity$107$2(this));
            // The position comes from the activity's current scroll offsets before the icons are
            // attached, so their first layout already uses it.
            activity.updateIconPosition(activity.getScrollX(), activity.getScrollY());
            activity.setIconsVisible(true);
            // The cast view is re-added last so it stays above the icons.
            WebCastView castView = activity.castLayer.getCastView();
            if (castView != null) {
                activity.castLayer.removeView(castView);
            }
            // Width is MainApp.iconSize and height is -1, which Android layout params read as
            // MATCH_PARENT.
            activity.castLayer.addView(activity.castFullIcon, MainApp.iconSize, -1);
            activity.castLayer.addView(activity.castDownIcon, MainApp.iconSize, -1);
            if (castView != null) {
                activity.castLayer.addView(castView, MainApp.iconSize, -1);
            }
        } catch (Exception exception) {
            // Failures are only logged. Fields assigned before the failure stay set, so once
            // castDownIcon is non-null the guard at the top stops any retry.
            exception.printStackTrace();
        }
    }
}

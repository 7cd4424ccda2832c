/*
 * Receives close, scroll, touch, notification, layer, URL-load and settings events from the web
 * view and turns each into an activity call. Most methods delegate directly. onTouchMove decides
 * whether a drag goes to the swipe layout or is cancelled so the page keeps it.
 */
package com.mycompany.app.web;

import android.content.Intent;
import android.text.TextUtils;

import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.setting.SettingAdvanced;
import com.mycompany.app.setting.SettingMain;

class WebViewActivity$114 implements WebNestView.WebViewListener {
    public final WebViewActivity activity;

    public WebViewActivity$114(WebViewActivity webviewactivity) {
        activity = webviewactivity;
    }

    @Override
    public final void onCloseRequest() {
        activity.closeQuick();
    }

    @Override
    public final void onScrollChanged(int position) {
        if (activity.webView == null) {
            return;
        }
        // The scroll bar is refreshed only when PrefZone.mScrollPos is non-zero, while content and
        // bar hiding run on every scroll.
        if (PrefZone.mScrollPos != 0) {
            if (activity.scrollBar != null) {
                activity.scrollBar.refresh();
            }
        }
        activity.setContentHidden(true);
        activity.setBarHidden(true);
    }

    @Override
    public final boolean onTouchMove(float x, float y, int action) {
        if (activity.swipeLayout == null) {
            return false;
        }
        // A non-zero swipeState or a touch block cancels the swipe layout's gesture and returns
        // false, leaving the event to the web view.
        if (activity.swipeState != 0) {
            activity.swipeLayout.cancelTouch();
            return false;
        } else if (activity.isTouchBlocked()) {
            activity.swipeLayout.cancelTouch();
            return false;
        } else {
            String s = activity.currentUrl;
            String s1 = activity.pageHost;
            boolean flag;
            // Short-video pages handle vertical swipes themselves.
            if (!TextUtils.isEmpty(s1)) {
                if (s1.endsWith("tiktok.com")) {
                    flag = true;
                } else if (s1.endsWith("youtube.com") && s != null && s.length() >= 22) {
                    flag = s.startsWith("/shorts/", 21);
                } else {
                    flag = false;
                }
            } else {
                flag = false;
            }
            if (flag) {
                activity.swipeLayout.cancelTouch();
                return false;
            } else {
                return activity.swipeLayout.onWebTouch(x, y, action);
            }
        }
    }

    @Override
    public final void onNotiClick(int index) {
        // Opens SettingMain with request code 1 and passes the notification flag, the clicked
        // index and the current page URL.
        Intent intent = new Intent(activity.context, SettingMain.class);
        intent.putExtra("EXTRA_NOTI", true);
        intent.putExtra("EXTRA_INDEX", index);
        intent.putExtra("EXTRA_PATH", activity.getPageUrl(false));
        activity.startRequest(1, intent);
    }

    @Override
    public final void onLayerHide() {
        activity.setLayerHidden(false);
    }

    @Override
    public final void onLoadUrl(String url) {
        // The quick panel closes before the empty check, so even an empty URL closes it without
        // loading anything.
        activity.closeQuick();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (activity.webView != null) {
            activity.webView.loadUrl(url);
        }
    }

    @Override
    public final void onSettingOpen() {
        // Opens advanced settings directly at index 15 with the notification flag; no result is
        // requested.
        activity.startActivity(new Intent(activity.context, SettingAdvanced.class).putExtra("EXTRA_NOTI", true).putExtra("EXTRA_INDEX", 15));
    }
}

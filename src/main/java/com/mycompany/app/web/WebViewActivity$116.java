/*
 * Handles the nest frame's callbacks. onFrameAction with type 1 resets the frame and refreshes
 * icons, title and layout; other types go to setFrameState. onViewReplaced rebuilds the active
 * WebNestView when the frame swaps it out. It carries over desk mode and scroll, reapplies pending
 * frame and index states, and posts WebViewActivity$118 to the main frame.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.pref.PrefWeb;

class WebViewActivity$116 implements WebNestFrame.WebFrameListener {
    public final WebViewActivity activity;

    public WebViewActivity$116(WebViewActivity webviewactivity) {
        activity = webviewactivity;
    }

    @Override
    public final void onFrameAction(int type, boolean flag) {
        if (type == 1) {
            WebViewActivity.resetFrame(activity);
            activity.clearFocus();
            // Icons are repositioned only after a builder has set iconFlag to 1234. The index is
            // saved only when the night index preference is on and lastNight differs from
            // quickMode.
            if (activity.iconFlag == 1234) {
                int scrollX = activity.getScrollX();
                activity.updateIconPosition(scrollX, activity.getScrollY());
                if (PrefWeb.nightIndex) {
                    if (activity.lastNight != activity.quickMode) {
                        activity.saveIndex(scrollX, activity.getIndexHash());
                    }
                }
            }
            activity.updateTitle();
            if (activity.webView != null) {
                activity.webView.refreshLayout();
            }
            if (activity.webFrame != null) {
                activity.webFrame.refreshFrame();
            }
            return;
        } else {
            activity.setFrameState(type, flag, true);
            return;
        }
    }

    @Override
    public final void onViewReplaced(WebNestView webnestview, int index) {
        if (activity.webFrame == null) {
            return;
        }
        if (webnestview == null) {
            return;
        }
        // Only a replacement of the current web view is handled; events for any other view are
        // ignored.
        if (!webnestview.equals(activity.webView)) {
            return;
        }
        String s = null;
        // The first replacement at a URL records it in lastUrl. A second replacement at the same
        // URL moves it through s into pendingUrl, sets currentUrl to about:blank and clears
        // lastUrl. For example, two swaps at page A leave currentUrl as about:blank and pendingUrl
        // as A.
        if (!TextUtils.isEmpty(activity.lastUrl)) {
            if (activity.lastUrl.equals(activity.currentUrl)) {
                s = activity.currentUrl;
                activity.currentUrl = "about:blank";
                activity.lastUrl = null;
            } else {
                activity.lastUrl = activity.currentUrl;
            }
        } else {
            activity.lastUrl = activity.currentUrl;
        }
        if (activity.videoFrame != null) {
            activity.exitVideoFrame(false);
        }
        // Pending frame and index states are reapplied after the clear and reset, and a value of 0
        // in pendingPage or pendingIndex means nothing is pending.
        activity.clearPageState();
        activity.resetPageState();
        if (activity.pendingPage != 0) {
            activity.setFrameState(activity.pendingPage, activity.pendingPageSave, false);
        }
        if (activity.pendingIndex != 0) {
            activity.setIndexState(activity.pendingIndex, activity.pendingIndexState);
        }
        int pageIndex = activity.webFrame.getPageIndex();
        boolean flag;
        int scrollX;
        int scrollY;
        // Desk mode and scroll are read from the old view before it is replaced; with no old view
        // they default to false and 0.
        if (activity.webView != null) {
            flag = activity.webView.deskMode;
            scrollX = activity.getScrollX();
            scrollY = activity.getScrollY();
        } else {
            flag = false;
            scrollX = 0;
            scrollY = 0;
        }
        activity.webView = new WebNestView(activity);
        activity.webView.setDeskMode(flag);
        activity.webView.scrollTo(scrollX, scrollY);
        activity.attachNestView(activity.webFrame, activity.webView, pageIndex, index);
        activity.resetScroll();
        activity.setupWebFrame(activity.currentUrl, activity.webFrame, activity.webView, 0);
        activity.pendingUrl = s;
        // The old scroll offsets are also kept in mTabFrom and mTabTo, next to pendingUrl, before
        // WebViewActivity$118 is posted.
        activity.mTabFrom = scrollX;
        activity.mTabTo = scrollY;
        if (activity.mainFrame != null) {
            activity.mainFrame.post(new WebViewActivity$118(activity));
        }
    }
}

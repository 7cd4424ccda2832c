/*
 * Shows the web view's find results in the find bar: a final count sets the "current / total" text
 * and turns the up and down arrows on or off.
 */
package com.mycompany.app.web;

import android.webkit.WebView;

// 페이지 내 검색 결과
class FindResultListener implements WebView.FindListener {
    private final WebViewActivity activity;

    /**
     * 페이지 내 검색 결과
     * <p>
     * onFindResultReceived
     */
    FindResultListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
        // Callbacks that arrive while counting is still in progress are ignored, so the counter
        // changes only once for each search.
        if (!isDoneCounting) {
            return;
        }
        final WebViewActivity activity = this.activity;
        if (activity.findCount == null) {
            return;
        }
        // Zero matches gives the same dimmed "0 / 0" and disabled arrows as a freshly opened bar.
        if (numberOfMatches == 0) {
            activity.findCount.setText("0 / 0");
            activity.findCount.setAlpha(0.4f);
            activity.findUpIcon.setEnabled(false);
            activity.findDownIcon.setEnabled(false);
        } else {
            // activeMatchOrdinal is zero-based, so the first of 7 matches shows as "1 / 7" at full
            // opacity.
            activity.findCount.setText((activeMatchOrdinal + 1) + " / " + numberOfMatches);
            activity.findCount.setAlpha(1.0f);
            activity.findUpIcon.setEnabled(true);
            activity.findDownIcon.setEnabled(true);
        }
    }
}

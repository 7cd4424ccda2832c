/*
 * Watches the find field and runs a page search after every edit; results come back through
 * FindResultListener. Only afterTextChanged acts; the other two callbacks are empty.
 */
package com.mycompany.app.web;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

// 페이지 내 검색어 변경 감지
class FindTextWatcher implements TextWatcher {
    private final WebViewActivity activity;

    /**
     * 페이지 내 검색어 변경 감지
     * <p>
     * beforeTextChanged
     * <p>
     * onTextChanged
     * <p>
     * afterTextChanged
     */
    FindTextWatcher(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        final WebViewActivity activity = this.activity;
        // findClearIcon is assigned together with the other find views, so this one check covers
        // them all.
        if (activity.findClearIcon == null) {
            return;
        }
        // An empty query, such as after the clear icon is used, hides the clear icon, resets the
        // counter and arrows and removes highlighting instead of searching.
        if (TextUtils.isEmpty(text)) {
            activity.findClearIcon.setVisibility(View.GONE);
            activity.findCount.setText("0 / 0");
            activity.findCount.setAlpha(0.4f);
            activity.findUpIcon.setEnabled(false);
            activity.findDownIcon.setEnabled(false);
            if (activity.webView != null) {
                activity.webView.clearMatches();
            }
        } else {
            activity.findClearIcon.setVisibility(View.VISIBLE);
            if (activity.webView != null) {
                // findAllAsync reports its results later through FindResultListener, so the
                // counter is not updated here.
                activity.webView.findAllAsync(text.toString());
            }
        }
    }
}

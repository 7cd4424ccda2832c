/*
 * Handles taps in the search suggestion list, choosing an action by item type. A missing item or
 * type 3 closes the list, and type 1 does nothing. Type 2 opens the in-page find bar. Any other
 * type either opens the item's URL, in a new tab or the current one, or runs a search for its
 * title.
 */
package com.mycompany.app.web;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

// 검색 목록: 클릭 이벤트
class SearchItemClickListener implements AdapterView.OnItemClickListener {
    private final WebViewActivity activity;

    /**
     * 검색 목록: 클릭 이벤트
     * <p>
     * onItemClick
     */
    SearchItemClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final WebViewActivity activity = this.activity;
        if (activity.webView == null) {
            return;
        }
        WebSearchAdapter searchAdapter = activity.searchAdapter;
        if (searchAdapter == null) {
            return;
        }
        WebSearchAdapter.SearchItem item = searchAdapter.getItem(position);
        // A missing item is handled like type 3, so a stale position from the adapter closes the
        // list instead of failing.
        if (item == null || item.viewType == 3) {
            activity.setSearchShown(false);
            return;
        }

        if (item.viewType == 1) {
            return;
        }
        // 페이지 내 검색
        else if (item.viewType == 2) {
            // searchShown is cleared before setSearchShown(false) is called, the same order used
            // when a URL is opened below.
            activity.searchShown = false;
            activity.setSearchShown(false);
            // Inflation is asynchronous, so on first use findView is still null at the next check,
            // and the item's title is not copied into the query; it is copied only when the bar
            // already existed.
            if (activity.findView == null) {
                new AsyncLayoutInflater(activity).inflate(R.layout.web_view_find, null, new FindInflateListener(activity));
            }
            if (activity.findView != null && !TextUtils.isEmpty(item.title)) {
                activity.findEdit.setText(item.title);
                // The cursor is placed at the end of the copied title, e.g. after the fifth
                // character for "hello".
                activity.findEdit.setSelection(item.title.length());
            }
            return;
        }

        // An item with no usable URL falls back to a search for its title, and in that case the
        // list is not closed here.
        String addr = WebSearchAdapter.getCleanUrl(item.path);
        if (TextUtils.isEmpty(addr)) {
            activity.searchText(item.title, null);
        } else {
            // shouldOpenNewTab decides from the current and target URLs, with 4 as its first
            // argument, whether the address opens in a new tab.
            if (MainUtil.shouldOpenNewTab(4, activity.currentUrl, addr)) {
                activity.openNewTab(null, addr, true, null);
            } else {
                activity.loadUrl(addr, null);
            }
            activity.searchShown = false;
            activity.setSearchShown(false);
        }
    }
}

/*
 * Receives the results of the quick-item edit dialog and pushes them into the open quick lists.
 * Each callback first closes the edit dialog and shows a toast, then updates only the views that
 * exist. Adding reaches the web view's quick list and the quick search list. Changing reaches the
 * sub view alone when it is open; otherwise it reaches the quickSchEdit list, the web view list
 * and the search list together.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogQuickEdit;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.quick.QuickAdapter;
import com.mycompany.app.quick.QuickSchEdit;
import com.mycompany.app.quick.QuickSearch;
import com.mycompany.app.quick.QuickSubView;
import com.mycompany.app.quick.QuickView;
import com.mycompany.app.soulbrowser.R;

import java.util.List;

class WebViewActivity$289 implements DialogQuickEdit.QuickEditListener {
    public final WebViewActivity activity;

    public WebViewActivity$289(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override // com.mycompany.app.dialog.DialogQuickEdit$QuickEditListener
    public void onAdded(String title, int orderVal, int iconType, String iconResource) {
        this.activity.dismissQuickEdit();
        MainUtil.showToast(this.activity, R.string.added);
        // When a sub view is open, an add updates no list at all; only the toast reports it.
        if (this.activity.quickSubView != null) {
            return;
        }
        WebNestView nestView = this.activity.webView;
        if (nestView != null) {
            QuickView view = nestView.quickView;
            if (view != null) {
                view.addItem(title, orderVal, iconType, iconResource);
            }
        }
        QuickSearch searchView = this.activity.quickSearch;
        if (searchView != null) {
            QuickAdapter adapter = searchView.mAdapter;
            if (adapter != null) {
                adapter.addItem(title, orderVal, iconType, iconResource);
            }
        }
    }

    @Override // com.mycompany.app.dialog.DialogQuickEdit$QuickEditListener
    public void onChanged(String title, String url, String keyword, int orderVal, List list) {
        this.activity.dismissQuickEdit();
        MainUtil.showToast(this.activity, R.string.changed);
        QuickSubView subView = this.activity.quickSubView;
        if (subView != null) {
            QuickAdapter adapter = subView.adapter;
            if (adapter != null) {
                // The sub view gets null in place of list, and is marked changed before it
                // refreshes.
                adapter.changeItem(title, url, keyword, orderVal, null);
                subView.isChanged = true;
                subView.updateList();
            }
        } else {
            QuickSchEdit schView = this.activity.quickSchEdit;
            if (schView != null) {
                QuickView view = schView.quickView;
                if (view != null) {
                    QuickAdapter adapter2 = view.adapter;
                    if (adapter2 != null) {
                        adapter2.changeItem(title, url, keyword, orderVal, list);
                        view.updateList();
                    }
                }
            }
            WebNestView nestView = this.activity.webView;
            if (nestView != null) {
                QuickView view2 = nestView.quickView;
                if (view2 != null) {
                    QuickAdapter adapter3 = view2.adapter;
                    if (adapter3 != null) {
                        adapter3.changeItem(title, url, keyword, orderVal, list);
                        view2.updateList();
                    }
                }
            }
            // The search adapter gets changeItem but no refresh call, unlike the two QuickView
            // lists above, which call updateList.
            QuickSearch searchView = this.activity.quickSearch;
            if (searchView != null) {
                QuickAdapter adapter = searchView.mAdapter;
                if (adapter != null) {
                    adapter.changeItem(title, url, keyword, orderVal, list);
                }
            }
        }
    }
}

/*
 * Tab bar listener that applies tab bar events to WebViewActivity's fields. A list change replaces
 * tabList and tabIndex and redraws the bar, or removes the bar when the list is empty. A long
 * press opens a delete/edit popup handled by WebViewActivity$172 and $173. A short tap selects a
 * tab or runs a menu action on the current one. A drag start records the source position for the
 * activity's ItemTouchHelper, and a toggle opens a full-size WebTabBarSubView over the main layout
 * or scrolls the bar.
 */
package com.mycompany.app.web;

import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;

class WebViewActivity$99 implements WebTabBarAdapter.TabBarListener {
    public final WebViewActivity activity;

    public WebViewActivity$99(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override // com.mycompany.app.web.WebTabBarAdapter.TabBarListener
    public final void onTabListChanged(int i, ArrayList arrayList) {
        // A null or empty list removes the tab bar and leaves tabList and tabIndex as they were.
        if (arrayList == null || arrayList.isEmpty()) {
            int i2 = WebViewActivity.instanceId;
            this.activity.removeTabBar(false);
            return;
        }
        // The list is kept by reference, not copied, so later changes to it are visible through
        // tabList.
        this.activity.tabList = arrayList;
        this.activity.tabIndex = i;
        this.activity.refreshTabBar();
        this.activity.updateTabBar(true);
    }

    @Override // com.mycompany.app.web.WebTabBarAdapter.TabBarListener
    public final void onTabMenuRequested(int i, View view, boolean longClick) {
        if (longClick) {
            // A long press while tabPopup is set opens no new popup.
            if (this.activity.tabPopup == null) {
                if (this.activity.tabPopup != null) {
                    this.activity.tabPopup.dismiss();
                    this.activity.tabPopup = null;
                }
                if (view != null) {
                    // In dark theme the activity is wrapped in MenuThemeDark, so the popup uses
                    // that style.
                    if (MainUtil.isDarkTheme(this.activity.quickMode)) {
                        this.activity.tabPopup = new PopupMenu(new ContextThemeWrapper(this.activity, R.style.MenuThemeDark), view);
                    } else {
                        this.activity.tabPopup = new PopupMenu(this.activity, view);
                    }
                    Menu menu = this.activity.tabPopup.getMenu();
                    // Item ids 0 (delete) and 1 (edit) reach the click handler, together with the
                    // tab index i captured when the handler is built.
                    menu.add(0, 0, 0, R.string.delete);
                    menu.add(0, 1, 0, R.string.edit);
                    this.activity.tabPopup.setOnMenuItemClickListener(new WebViewActivity$172(this.activity, i));
                    this.activity.tabPopup.setOnDismissListener(new WebViewActivity$173(this.activity));
                    View webCoord = this.activity.contentView;
                    if (webCoord != null) {
                        webCoord.post(new WebViewActivity$174(this.activity));
                    }
                }
            }
        } else if (this.activity.webLayout == null) {
        } else {
            // Short taps are dropped while webLayout is null, while the action lock is held, or
            // while tabBarBusy is set.
            if (this.activity.isActionLocked()) {
                return;
            }
            if (!this.activity.tabBarBusy) {
                // Tapping the tab that is already current runs menu action 38; any other index
                // switches to that tab.
                if (i == this.activity.tabIndex) {
                    this.activity.runMenuAction(null, 38);
                } else {
                    this.activity.selectTab(i);
                }
            }
        }
    }

    @Override // com.mycompany.app.web.WebTabBarAdapter.TabBarListener
    public final void onTabDragStart(WebTabBarAdapter.WebTabBarHolder webTabBarHolder, View view, int i, int position, boolean longClick) {
        // setTabTouchView is called even when no touch helper exists, with -1 as its third
        // argument.
        WebViewActivity.setTabTouchView(this.activity, view, -1, i, longClick);
        ItemTouchHelper touchHelper = this.activity.tabTouchHelper;
        if (touchHelper != null) {
            // dragFrom and dragTo start equal, so a drop with no movement reports the same
            // position twice.
            this.activity.dragFrom = position;
            this.activity.dragTo = position;
            touchHelper.startDrag(webTabBarHolder);
            MainUtil.performHaptic(webTabBarHolder.itemView);
        }
    }

    @Override // com.mycompany.app.web.WebTabBarAdapter.TabBarListener
    public final void onTabBarToggled(int i, int i2, int i3, boolean open) {
        if (open) {
            // The sub view opens only when the activity is not closing, no dialog is shown and
            // tabBarView exists; open popups are closed first.
            if (!this.activity.isClosing && !this.activity.isDialogShown()) {
                this.activity.closePopups();
                if (this.activity.tabBarView != null) {
                    int topHeight = this.activity.getTopHeight();
                    int bottomHeight = this.activity.getBottomHeight();
                    this.activity.tabBarSubView = new WebTabBarSubView(this.activity);
                    // The sub view gets the current list, index and bar heights, with
                    // WebViewActivity$105 as its listener. WebViewActivity$88 anchors its snackbar
                    // on this view while the view's tab frame is open.
                    this.activity.tabBarSubView.setup(this.activity.mainLayout, i, this.activity.tabList, this.activity.tabIndex, i2, i3, this.activity.quickMode, topHeight, bottomHeight, new WebViewActivity$105(this.activity));
                    // The values -1, -1 are MATCH_PARENT for width and height, so the sub view
                    // covers the whole main layout.
                    this.activity.mainLayout.addView(this.activity.tabBarSubView, -1, -1);
                    WebTabBarSubView tabBarSubView = this.activity.tabBarSubView;
                    if (tabBarSubView.tabFrame != null) {
                        // The post runs after the view is attached and only when setup created a
                        // tab frame.
                        tabBarSubView.post(new WebTabBarSubView$5(tabBarSubView));
                    }
                }
            }
        } else {
            int i4 = WebViewActivity.instanceId;
            // The close path only scrolls the bar to position i2, with both flags true.
            this.activity.scrollTabBar(i2, true, true);
        }
    }
}

/*
 * Handles a tap on the floating saved-login bar by building a popup menu of the saved logins. The
 * menu is themed for dark mode when needed. Its item ids encode list positions for
 * CopyMenuItemClickListener, and PopupMenuDismissListener clears mPassPopup when the menu closes.
 * Showing is posted to the content view instead of done inline.
 */
package com.mycompany.app.web;

import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyBarView;

class PopupBarListener implements MyBarView.BarListener {

    private final ShowFltViewRunnable outer;

    PopupBarListener(ShowFltViewRunnable outer) {
        this.outer = outer;
    }

    @Override
    public void onBarClick(int delay, View view, boolean isLong) {
        final WebViewActivity activity = this.outer.activity;
        // While a popup exists, further taps do nothing; the dismiss listener clears mPassPopup.
        if (activity.mPassPopup != null) {
            return;
        }
        if (activity.mPassPopup != null) {
            activity.mPassPopup.dismiss();
            activity.mPassPopup = null;
        }
        if (view == null) {
            return;
        }
        // An empty list shows a toast instead of an empty menu.
        if (activity.mPassList == null || activity.mPassList.isEmpty()) {
            MainUtil.showToast(activity, R.string.empty);
            return;
        }
        if (MainApp.isDark) {
            activity.mPassPopup = new PopupMenu(new ContextThemeWrapper(
                    activity, R.style.MenuThemeDark), view);
        } else {
            activity.mPassPopup = new PopupMenu(activity, view);
        }
        Menu menu = activity.mPassPopup.getMenu();
        int size = activity.mPassList.size();
        int i = 0;
        // Each listed entry adds two ids from its place in the list, user name then password:
        // entry i gets 2i and 2i+1, which CopyMenuItemClickListener reads back.
        MainItem.ChildItem childItem;
        while (i < size) {
            childItem = (MainItem.ChildItem) activity.mPassList.get(i);
            // Entries without a password are skipped but i still advances, so ids keep matching
            // list positions. If entry 1 is skipped, ids 2 and 3 stay unused and entry 2 still
            // gets 4 and 5.
            if (childItem == null || childItem.password == null) {
                i += 1;
                continue;
            }
            menu.add(Menu.NONE, 2 * i, Menu.NONE, activity.getPassText(childItem.userName, false));
            menu.add(Menu.NONE, 2 * i + 1, Menu.NONE, activity.getPassText(childItem.password, true));
            i += 1;
        }
        activity.mPassPopup.setOnMenuItemClickListener(new CopyMenuItemClickListener(activity));
        activity.mPassPopup.setOnDismissListener(new PopupMenuDismissListener(activity));
        if (activity.contentView != null) {
            activity.contentView.post(new PopupMenuShowRunnable(activity));
        }
    }
}

/*
 * Click handler for the group options button. It builds a themed popup menu whose items depend on
 * the list type. Types 1 to 3 count as file lists and get extra checkable items, type 13 gets a
 * settings item, and types 18 and 23 each get their own entry. Item clicks and dismissal go to
 * separate listener classes, and showing the popup is posted to the root layout. While a popup is
 * stored on the view, clicks build nothing, so only one popup is open at a time.
 */
package com.mycompany.app.main;

import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.mycompany.app.pref.PrefList;
import com.mycompany.app.pref.PrefUtil;
import com.mycompany.app.soulbrowser.R;

class MainListView$11 implements View.OnClickListener {
    public final MainListView listView;

    public MainListView$11(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onClick(View view) {
        if (this.listView.groupPopup == null) {
            MainListView listView = this.listView;
            PopupMenu popup = listView.groupPopup;
            if (popup != null) {
                popup.dismiss();
                this.listView.groupPopup = null;
            }

            if (view != null) {
                // The theme follows MainApp.isDark, and the popup is anchored to the clicked view.
                if (MainApp.isDark) {
                    listView = this.listView;
                    listView.groupPopup = new PopupMenu(new ContextThemeWrapper(listView.activity, R.style.CheckMenuThemeDark), view);
                } else {
                    listView = this.listView;
                    listView.groupPopup = new PopupMenu(new ContextThemeWrapper(listView.activity, R.style.CheckMenuTheme), view);
                }

                Menu menu = this.listView.groupPopup.getMenu();
                int listType = this.listView.listType;
                boolean fileList;
                switch (listType) {
                    case 1:
                    case 2:
                    case 3:
                        fileList = true;
                        break;
                    default:
                        fileList = false;
                }

                // Item ids 0 to 7 and 11 tell MainListOptionMenuListener which entry was picked.
                // Each id is fixed to its meaning, so omitted items leave gaps.
                if (listType == 13) {
                    menu.add(0, 0, 0, R.string.setting);
                }

                menu.add(0, 1, 0, R.string.sort);
                if (fileList) {
                    // The checked states reflect the current preferences for this list type.
                    menu.add(0, 2, 0, R.string.show_recent).setCheckable(true).setChecked(PrefUtil.isFixedMode(listType));
                }

                menu.add(0, 3, 0, R.string.show_detail).setCheckable(true).setChecked(PrefUtil.getDetail(listType));
                menu.add(0, 4, 0, R.string.show_single).setCheckable(true).setChecked(PrefUtil.getSingle(listType));
                if (fileList) {
                    boolean openContinue;
                    // All three file list types read the same PrefList.albumContinue flag.
                    if (listType == 1) {
                        openContinue = PrefList.albumContinue;
                    } else if (listType == 2) {
                        openContinue = PrefList.albumContinue;
                    } else if (listType == 3) {
                        openContinue = PrefList.albumContinue;
                    } else {
                        openContinue = false;
                    }

                    menu.add(0, 5, 0, R.string.open_continue).setCheckable(true).setChecked(openContinue);
                }

                listView = this.listView;
                // Item 6 is offered only outside grid mode. It is labelled scan_dir for file lists
                // and select_dir for type 13.
                if (!listView.isGridMode) {
                    if (fileList) {
                        menu.add(0, 6, 0, R.string.scan_dir);
                    } else if (listView.listType == 13) {
                        menu.add(0, 6, 0, R.string.select_dir);
                    }
                }

                if (this.listView.listType == 18) {
                    menu.add(0, 7, 0, R.string.history_time);
                } else if (this.listView.listType == 23) {
                    menu.add(0, 11, 0, R.string.auto_update);
                }

                this.listView.groupPopup.setOnMenuItemClickListener(new MainListOptionMenuListener(this.listView));
                this.listView.groupPopup.setOnDismissListener(new MainListPopupDismissListener(this.listView));
                listView = this.listView;
                // Showing is posted rather than done inline. When rootLayout is null the popup is
                // built and stored but never shown.
                if (listView.rootLayout != null) {
                    listView.rootLayout.post(new MainListPopupShowRunnable(this.listView));
                }

            }
        }
    }
}

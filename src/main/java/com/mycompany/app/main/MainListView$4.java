/*
 * Shows a PopupMenu anchored to the tapped title view and keeps it in listPopup, so a tap does
 * nothing while a popup is stored there. The popup uses the dark menu theme when MainApp.isDark is
 * set. Each menu item's id is its index in a pair of MainConst arrays, one of titles and one of
 * values, and the item whose value equals the current preference is checked.
 */
package com.mycompany.app.main;

import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.mycompany.app.pref.PrefList;
import com.mycompany.app.soulbrowser.R;

/**
 * Title button. It builds a popup of media types for type 13, of download modes for type 29, or
 * else of book kinds (album, PDF, archive), with the current one checked.
 */
class MainListView$4 implements View.OnClickListener {
    public final MainListView listView;

    public MainListView$4(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onClick(View v) {
        if (this.listView.listPopup == null) {
            if (this.listView.listPopup != null) {
                this.listView.listPopup.dismiss();
                this.listView.listPopup = null;
            }
            // A null anchor leaves listPopup null, so the next tap can try again.
            if (v != null) {
                if (MainApp.isDark) {
                    this.listView.listPopup = new PopupMenu(new ContextThemeWrapper(this.listView.activity, R.style.MenuThemeDark), v);
                } else {
                    this.listView.listPopup = new PopupMenu(this.listView.activity, v);
                }
                Menu menu = this.listView.listPopup.getMenu();
                int i;
                // Type 13 compares against PrefList.mCastType and type 29 against mBookDownType;
                // every other type compares against PrefList.mViewType.
                if (this.listView.listType == 13) {
                    i = 0;
                    while (i < MainConst.fileMediaValues.length) {
                        // Each title array must be at least as long as its value array, or the
                        // lookup throws. If fileMediaValues[2] equals mCastType, item 2 is checked
                        // and the others are not.
                        MenuItem menuItem = menu.add(0, i, 0, MainConst.fileMediaTitleIds[i]);
                        menuItem.setCheckable(true);
                        boolean isChecked = MainConst.fileMediaValues[i] == PrefList.mCastType;
                        menuItem.setChecked(isChecked);
                        i++;
                    }
                } else if (this.listView.listType == 29) {
                    i = 0;
                    while (i < MainConst.fileTypeValues.length) {
                        MenuItem menuItem = menu.add(0, i, 0, MainConst.fileTypeTitleIds[i]);
                        menuItem.setCheckable(true);
                        boolean isChecked = MainConst.fileTypeValues[i] == PrefList.mBookDownType;
                        menuItem.setChecked(isChecked);
                        i++;
                    }
                } else {
                    i = 0;
                    while (i < MainConst.exportTypeValues.length) {
                        MenuItem menuItem = menu.add(0, i, 0, MainConst.exportTypeTitleIds[i]);
                        menuItem.setCheckable(true);
                        boolean isChecked = MainConst.exportTypeValues[i] == PrefList.mViewType;
                        menuItem.setChecked(isChecked);
                        i++;
                    }
                }
                // The click and dismiss listeners get the owning view, and a runnable posted on
                // rootLayout takes over from here; with no rootLayout the popup is built but
                // nothing is posted.
                this.listView.listPopup.setOnMenuItemClickListener(new MainListView$66(this.listView));
                this.listView.listPopup.setOnDismissListener(new MainListView$67(this.listView));
                if (this.listView.rootLayout != null) {
                    this.listView.rootLayout.post(new MainListView$68(this.listView));
                }
            }
        }
    }
}

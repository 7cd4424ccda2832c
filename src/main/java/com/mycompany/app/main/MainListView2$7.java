/*
 * Handles the more button: it first clears the bookmark notification, then builds a themed popup
 * menu for the current list type. Item ids run 0 to 5: sort, detail, single, HTML import, HTML
 * export and normal import. Click and dismiss handlers are attached, and the final step is posted
 * to rootView.
 */
package com.mycompany.app.main;

import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefUtil;
import com.mycompany.app.soulbrowser.R;

class MainListView2$7 implements View.OnClickListener {
    public final MainListView2 outer;

    public MainListView2$7(MainListView2 outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        int listType = this.outer.listType;
        boolean limited = this.outer.isLimited;
        // The notification is cleared only when the type is not 34, the list is not limited and
        // PrefAlbum.notiBook is still true.
        if (!(listType == 34 || limited || !PrefAlbum.notiBook)) {
            PrefAlbum.notiBook = false;
            // Persisting under "mNotiBook" keeps the cleared state after restart, so this happens
            // at most once until the flag is set again.
            PrefSet.saveBoolean(0, this.outer.context, "mNotiBook", false);
            if (this.outer.moreButton != null) {
                this.outer.moreButton.setNoti(false);
            }
        }
        // While a popup menu is still held, the click only does the notification step above.
        if (this.outer.popupMenu == null) {
            if (this.outer.popupMenu != null) {
                this.outer.popupMenu.dismiss();
                this.outer.popupMenu = null;
            }
            // A null anchor view means no menu is created.
            if (view != null) {
                // The menu theme follows MainApp.isDark.
                if (MainApp.isDark) {
                    this.outer.popupMenu = new PopupMenu(new ContextThemeWrapper(this.outer.activity, R.style.CheckMenuThemeDark), view);
                } else {
                    this.outer.popupMenu = new PopupMenu(new ContextThemeWrapper(this.outer.activity, R.style.CheckMenuTheme), view);
                }
                Menu menu = this.outer.popupMenu.getMenu();
                int curType = this.outer.listType;
                // The sort item exists only for type 17.
                if (curType == 17) {
                    menu.add(0, 0, 0, R.string.sort);
                }
                // The detail and single checkmarks reflect the stored preference for this list
                // type.
                menu.add(0, 1, 0, R.string.show_detail).setCheckable(true).setChecked(PrefUtil.getDetail(curType));
                menu.add(0, 2, 0, R.string.show_single).setCheckable(true).setChecked(PrefUtil.getSingle(curType));
                // Type 34 and limited lists get no HTML import or export, and normal import also
                // needs PrefSync.secretMode.
                if (!(curType == 34 || limited)) {
                    menu.add(0, 3, 0, R.string.import_html);
                    menu.add(0, 4, 0, R.string.export_html);
                    if (PrefSync.secretMode) {
                        menu.add(0, 5, 0, R.string.import_normal);
                    }
                }
                // Item clicks go to MainListView2$36 and dismissal to MainListView2$37.
                this.outer.popupMenu.setOnMenuItemClickListener(new MainListView2$36(this.outer));
                this.outer.popupMenu.setOnDismissListener(new MainListView2$37(this.outer));
                if (this.outer.rootView != null) {
                    // Without a root view nothing is posted.
                    this.outer.rootView.post(new MainListView2$38(this.outer));
                }
            }
        }
    }
}

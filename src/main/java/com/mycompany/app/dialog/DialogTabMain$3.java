/*
 * Click handler for the more button. It clears the button's notification mark and, when the
 * current adapter exists, is not in edit mode and no menu is open, builds a themed popup menu of
 * tab-list options. The checkable entries start from the current preference values. Item clicks go
 * to DialogTabMain$16, dismissal goes to DialogTabMain$17, and DialogTabMain$18 is posted to the
 * anchor view.
 */
package com.mycompany.app.dialog;

import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.WebTabAdapter;

class DialogTabMain$3 implements View.OnClickListener {
    public final DialogTabMain main;

    public DialogTabMain$3(DialogTabMain main) {
        this.main = main;
    }

    @Override
    public final void onClick(View view) {
        // All of the work needs the more button; without it, even the notification mark is left as
        // it is.
        if (this.main.moreButton != null) {
            this.main.moreButton.setNoti(false);
            // The adapter follows the current secretMode, so editMode is checked on the secret or
            // normal list that is active.
            WebTabAdapter adapter = this.main.getAdapter(this.main.secretMode);
            // The menu is only built when none is showing yet
            if (adapter != null && !adapter.editMode && this.main.normalMenu == null) {
                if (this.main.normalMenu != null) {
                    this.main.normalMenu.dismiss();
                    this.main.normalMenu = null;
                }
                if (view != null) {
                    // The theme wrapper picks the dark or light check-menu style before the
                    // PopupMenu is anchored to the clicked view.
                    if (MainApp.isDark) {
                        this.main.normalMenu = new PopupMenu(new ContextThemeWrapper(this.main.activity, R.style.CheckMenuThemeDark), view);
                    } else {
                        this.main.normalMenu = new PopupMenu(new ContextThemeWrapper(this.main.activity, R.style.CheckMenuTheme), view);
                    }
                    Menu menu = this.main.normalMenu.getMenu();
                    // Item ids 0 to 5 identify the entries for the click listener; ids 1 to 4 are
                    // checkable and are seeded from PrefZone and PrefZtwo flags.
                    menu.add(0, 0, 0, R.string.type);
                    menu.add(0, 1, 0, R.string.mini_mode).setCheckable(true).setChecked(PrefZone.tabMiniMode);
                    menu.add(0, 2, 0, R.string.at_bottom).setCheckable(true).setChecked(PrefZtwo.tabAtBottom);
                    menu.add(0, 3, 0, R.string.swipe_delete).setCheckable(true).setChecked(PrefZone.tabSwipeDelete);
                    menu.add(0, 4, 0, R.string.undelete).setCheckable(true).setChecked(PrefZone.tabUndelete);
                    menu.add(0, 5, 0, R.string.search_url);
                    this.main.normalMenu.setOnMenuItemClickListener(new DialogTabMain$16(this.main));
                    this.main.normalMenu.setOnDismissListener(new DialogTabMain$17(this.main));
                    // Without an anchor view, DialogTabMain$18 is never posted.
                    if (this.main.anchorView != null) {
                        this.main.anchorView.post(new DialogTabMain$18(this.main));
                    }
                }
            }
        }
    }
}

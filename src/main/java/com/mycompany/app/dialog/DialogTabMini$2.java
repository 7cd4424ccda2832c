/*
 * Click handler for the more icon. It clears the icon's badge, then builds a popup with six items
 * whose ids 0 to 5 are handled by DialogTabMini$17 and posts its display on mDialogView.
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

class DialogTabMini$2 implements View.OnClickListener {
    public final DialogTabMini dialog;

    public DialogTabMini$2(DialogTabMini mini) {
        this.dialog = mini;
    }

    @Override
    public final void onClick(View view) {
        if (this.dialog.mIconMore != null) {
            // The badge is cleared on every click, even when no menu follows.
            this.dialog.mIconMore.setNoti(false);

            WebTabAdapter adapter = this.dialog.getAdapter(this.dialog.mIsSecret);
            if (adapter == null) {
                return;
            }

            // No menu is offered while the adapter is in check mode.
            if (adapter.mCheckMode) {
                return;
            }

            // Only one more menu exists at a time; DialogTabMini$18 clears the field when it
            // closes.
            if (this.dialog.mPopupMore == null) {
                if (this.dialog.mPopupMore != null) {
                    this.dialog.mPopupMore.dismiss();
                    this.dialog.mPopupMore = null;
                }

                if (view != null) {
                    if (MainApp.isDark) {
                        this.dialog.mPopupMore = new PopupMenu(new ContextThemeWrapper(this.dialog.mActivity, R.style.CheckMenuThemeDark), view);
                    } else {
                        this.dialog.mPopupMore = new PopupMenu(new ContextThemeWrapper(this.dialog.mActivity, R.style.CheckMenuTheme), view);
                    }

                    Menu menu = this.dialog.mPopupMore.getMenu();
                    menu.add(0, 0, 0, R.string.type);
                    // Checked states are copied from the preferences when the menu is built;
                    // DialogTabMini$17 flips the preferences, not these items.
                    menu.add(0, 1, 0, R.string.mini_mode).setCheckable(true).setChecked(PrefZone.mTabMiniMode);
                    menu.add(0, 2, 0, R.string.at_bottom).setCheckable(true).setChecked(PrefZtwo.mTabDown2);
                    menu.add(0, 3, 0, R.string.swipe_delete).setCheckable(true).setChecked(PrefZone.mSwipeDelete);
                    menu.add(0, 4, 0, R.string.undelete).setCheckable(true).setChecked(PrefZone.mTabUndelete);
                    menu.add(0, 5, 0, R.string.search_url);
                    this.dialog.mPopupMore.setOnMenuItemClickListener(new DialogTabMini$17(this.dialog));
                    this.dialog.mPopupMore.setOnDismissListener(new DialogTabMini$18(this.dialog));
                    // Without mDialogView the menu is built but not shown.
                    if (this.dialog.mDialogView != null) {
                        this.dialog.mDialogView.post(new DialogTabMini$19(this.dialog));
                    }
                }

            }
        }
    }
}

/*
 * Handles the items of the more menu built in DialogTabMini$2, keyed by the ids 0 to 5 given
 * there. Id 0 opens a second popup for choosing the list type, ids 1 to 4 each flip one preference
 * flag, save it through PrefSet and apply it, and id 5 opens the URL search dialog. Every branch,
 * including unknown ids, returns true, so the click is always reported as handled.
 */
package com.mycompany.app.dialog;

import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.soulbrowser.R;

class DialogTabMini$17 implements PopupMenu.OnMenuItemClickListener {
    public final DialogTabMini dialog;

    public DialogTabMini$17(DialogTabMini mini) {
        this.dialog = mini;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch(item.getItemId()) {
        case 0:
            if (this.dialog.mIconMore == null) {
                return true;
            } else {
                // A type popup is only built when none is set; DialogTabMini$21 clears the field
                // when it closes, so the menu can be opened again.
                if (this.dialog.mPopupType == null) {
                    if (this.dialog.mPopupType != null) {
                        this.dialog.mPopupType.dismiss();
                        this.dialog.mPopupType = null;
                    }

                    if (this.dialog.mIconMore != null) {
                        if (MainApp.isDark) {
                            this.dialog.mPopupType = new PopupMenu(new ContextThemeWrapper(this.dialog.mActivity, R.style.MenuThemeDark), this.dialog.mIconMore);
                        } else {
                            this.dialog.mPopupType = new PopupMenu(this.dialog.mActivity, this.dialog.mIconMore);
                        }

                        Menu menu = this.dialog.mPopupType.getMenu();
                        // Each of the first three DEFAULT_TAB_VALUES becomes a checkable entry
                        // with id 0 to 2 and the label TAB_MODE_LABELS at that value; the one
                        // equal to PrefZone.mTabListType is checked, and DialogTabMini$20 maps the
                        // id back through the same array.
                        int[] values = DialogTabMain.DEFAULT_TAB_VALUES;

                        for(int i = 0; i < 3; ++i) {
                            int type = values[i];
                            menu.add(0, i, 0, DialogTabMain.TAB_MODE_LABELS[type]).setCheckable(true).setChecked(PrefZone.mTabListType == type);
                        }

                        this.dialog.mPopupType.setOnMenuItemClickListener(new DialogTabMini$20(this.dialog));
                        this.dialog.mPopupType.setOnDismissListener(new DialogTabMini$21(this.dialog));
                        // Showing is posted on mDialogView so it runs after this click callback
                        // returns; without mDialogView the popup is built but not shown.
                        if (this.dialog.mDialogView != null) {
                            this.dialog.mDialogView.post(new DialogTabMini$22(this.dialog));
                        }
                    }
                }

                return true;
            }
        case 1:
            // Mini mode is flipped, saved and then the dialog is dismissed; nothing here reopens
            // it.
            PrefZone.mTabMiniMode = !PrefZone.mTabMiniMode;
            PrefSet.saveBoolean(15, this.dialog.mContext, "mTabMiniMode", PrefZone.mTabMiniMode);
            this.dialog.dismiss();
            return true;
        case 2:
            // This flag is applied without closing: each grid that exists is refreshed.
            PrefZtwo.mTabDown2 = !PrefZtwo.mTabDown2;
            PrefSet.saveBoolean(16, this.dialog.mContext, "mTabDown2", PrefZtwo.mTabDown2);
            if (this.dialog.mGridNormal != null) {
                this.dialog.mGridNormal.refresh();
            }

            if (this.dialog.mGridSecret != null) {
                this.dialog.mGridSecret.refresh();
            }

            return true;
        case 3:
            // Swipe delete and undelete are only flipped and saved; nothing in the dialog is
            // refreshed for them.
            PrefZone.mSwipeDelete = !PrefZone.mSwipeDelete;
            PrefSet.saveBoolean(15, this.dialog.mContext, "mSwipeDelete", PrefZone.mSwipeDelete);
            return true;
        case 4:
            PrefZone.mTabUndelete = !PrefZone.mTabUndelete;
            PrefSet.saveBoolean(15, this.dialog.mContext, "mTabUndelete", PrefZone.mTabUndelete);
            return true;
        case 5:
            // The find dialog is created once; while mDialogFind is set further clicks do nothing,
            // and with no coordinator layout none is created.
            if (this.dialog.mDialogFind == null) {
                if (this.dialog.mCoordinatorLayout == null) {
                    return true;
                }

                // It searches in the dialog's current mode and gets DialogTabMini$39 as its
                // callback.
                this.dialog.mDialogFind = new DialogTabFind(this.dialog.mActivity, this.dialog.mContext, this.dialog.mCoordinatorLayout, this.dialog.mIsSecret, true, new DialogTabMini$39(this.dialog));
            }

            return true;
        default:
            return true;
        }
    }
}

/*
 * Builds a PopupMenu anchored to the clicked view, with the items "PDF" (id 0) and "TXT" (id 1).
 * It attaches DialogViewRead$36 as the item-click listener and $37 as the dismiss listener, then
 * posts $38 onto mMainLayout. In dark theme the menu is built on a ContextThemeWrapper with
 * MenuThemeDark.
 */
package com.mycompany.app.dialog;

import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;

class DialogViewRead$6 implements View.OnClickListener {
    public final DialogViewRead dialog;

    public DialogViewRead$6(DialogViewRead dialogViewRead) {
        this.dialog = dialogViewRead;
    }

    @Override
    public final void onClick(View view) {
        DialogViewRead dialogViewRead = this.dialog;
        PopupMenu popupMenu = dialogViewRead.popupMenu;
        // Nothing happens while popupMenu is already set, so repeated clicks do not stack menus.
        if (popupMenu == null) {
            if (popupMenu != null) {
                popupMenu.dismiss();
                dialogViewRead.popupMenu = null;
            }
            if (view != null) {
                if (MainApp.isDark) {
                    dialogViewRead.popupMenu = new PopupMenu(new ContextThemeWrapper(this.dialog.activity, R.style.MenuThemeDark), view);
                } else {
                    dialogViewRead.popupMenu = new PopupMenu(dialogViewRead.activity, view);
                }
                Menu menu = this.dialog.popupMenu.getMenu();
                menu.add(0, 0, 0, "PDF");
                menu.add(0, 1, 0, "TXT");
                this.dialog.popupMenu.setOnMenuItemClickListener(new DialogViewRead$36(this.dialog));
                this.dialog.popupMenu.setOnDismissListener(new DialogViewRead$37(this.dialog));
                // The menu is not shown in this method. If mMainLayout is null, nothing is posted,
                // and the menu stays stored in popupMenu.
                View anchorView = this.dialog.mMainLayout;
                if (anchorView != null) {
                    anchorView.post(new DialogViewRead$38(this.dialog));
                }
            }
        }
    }
}

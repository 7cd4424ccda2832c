/*
 * Click handler that builds a popup menu of toolbar positions, anchored at the dialog's menu
 * anchor view. It runs only when a context exists and no popup is already held. Item clicks,
 * dismissal and the posted follow-up are handed to other numbered listeners of the dialog.
 */
package com.mycompany.app.dialog;

import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.soulbrowser.R;

class DialogEditIcon$8 implements View.OnClickListener {
    public final DialogEditIcon dialog;

    public DialogEditIcon$8(DialogEditIcon dialogEditIcon) {
        dialog = dialogEditIcon;
    }

    @Override
    public final void onClick(View view) {
		View btnView = this.dialog.menuAnchorView;
		if (this.dialog.context != null) {
			if (this.dialog.popupMenu == null) {
				if (this.dialog.popupMenu != null) {
					this.dialog.popupMenu.dismiss();
					this.dialog.popupMenu = null;
				}
				if (btnView != null) {
					if (MainApp.isDark) {
						this.dialog.popupMenu = new PopupMenu(new ContextThemeWrapper(this.dialog.context, R.style.MenuThemeDark), btnView);
					} else {
						this.dialog.popupMenu = new PopupMenu(this.dialog.context, btnView);
					}
					Menu menu = this.dialog.popupMenu.getMenu();
					// Each item's id is its index i, while its title is looked up by the position
					// value; e.g. if toolbarPositionValues[1] equals the dialog's toolbarPosition,
					// item 1 is the checked one.
					int valueLen = MainConst.toolbarPositionValues.length;
					for (int i = 0; i < valueLen; i++) {
						int value = MainConst.toolbarPositionValues[i];
						menu.add(0, i, 0, MainConst.toolbarPositionTitleIds[value]).setCheckable(true).setChecked(this.dialog.toolbarPosition == value);
					}
					this.dialog.popupMenu.setOnMenuItemClickListener(new DialogEditIcon$15(this.dialog, valueLen));
					this.dialog.popupMenu.setOnDismissListener(new DialogEditIcon$16(this.dialog));
					if (this.dialog.contentView != null) {
						// Posting to contentView defers the runnable until after this click
						// handler returns.
						this.dialog.contentView.post(new DialogEditIcon$17(this.dialog));
					}
				}
			}
		}
	}
}

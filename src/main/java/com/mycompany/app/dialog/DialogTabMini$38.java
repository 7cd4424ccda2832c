/*
 * Shows popupWindow over mainLayout at offset 0,0 and then shows the tab sub view, doing nothing
 * if the popup has already been cleared.
 */
package com.mycompany.app.dialog;

import android.widget.PopupWindow;

class DialogTabMini$38 implements Runnable {
    public final DialogTabMini tabMini;

    public DialogTabMini$38(DialogTabMini dialogTabMini) {
        this.tabMini = dialogTabMini;
    }

    @Override
    public final void run() {
        DialogTabMini dialogTabMini = this.tabMini;

        PopupWindow popupWindow = dialogTabMini.popupWindow;
        if (popupWindow != null) {
            // The popup is shown before showView is called on the sub view.
            popupWindow.showAtLocation(dialogTabMini.mainLayout, 0, 0, 0);
            dialogTabMini.tabSubView.showView();
        }
    }
}

/*
 * Thread that deletes one tab from the adapter for the dialog's current mode (normal or secret).
 * It does not touch views itself. It posts the boolean result to mainLayout, and
 * DialogTabMini$37$1$1 updates the views on that layout's thread.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.web.WebTabAdapter;

class DialogTabMini$37$1 extends Thread {
    public final DialogTabMini$37 owner;
    public final int index;

    public DialogTabMini$37$1(DialogTabMini$37 o, int i) {
        super();
        this.owner = o;

        this.index = i;
    }

    @Override
    public final void run() {
        boolean z;
        DialogTabMini$37 owner = this.owner;
        DialogTabMini tabMini = owner.tabMini;

        WebTabAdapter webTabAdapter = tabMini.getAdapter(tabMini.isSecret);
        if (webTabAdapter != null) {
            // deleteTab runs here, off the main thread.
            z = webTabAdapter.deleteTab(this.index);
            View mainLayout = owner.tabMini.mainLayout;
            // If the dialog's layout is already gone, nothing is posted and the result is not
            // reported.
            if (mainLayout != null) {
                mainLayout.post(new DialogTabMini$37$1$1(this, z));
                return;
            }
            return;
        }
    }

}

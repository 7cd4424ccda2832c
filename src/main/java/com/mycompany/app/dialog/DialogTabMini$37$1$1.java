/*
 * Runs on the main layout's thread after a background tab delete and reports the result. It
 * updates the tab sub view's delete state with the result. On success it refreshes the tab at the
 * deleted index and shows a "deleted" toast. On failure it shows a "fail" toast.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.quick.TabSubView;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.WebTabAdapter;

class DialogTabMini$37$1$1 implements Runnable {
    /**
     * The delete thread that posted this runnable; the tab index and the dialog are reached
     * through it.
     */
    public final DialogTabMini$37$1 owner;
    /**
     * Result of WebTabAdapter.deleteTab, computed off the main thread.
     */
    public final boolean deleted;

    public DialogTabMini$37$1$1(DialogTabMini$37$1 o, boolean z) {
        this.owner = o;
        this.deleted = z;
    }

    @Override
    public final void run() {
        DialogTabMini$37$1 owner = this.owner;
        TabSubView tabSubView = owner.owner.tabMini.tabSubView;
        // If the sub view has already been released, the result is dropped with no toast.
        if (tabSubView != null) {
            boolean bool = this.deleted;
            tabSubView.setDeleted(bool);
            DialogTabMini$37 owner1 = owner.owner;
            if (bool) {
                DialogTabMini dialogTabMini = owner1.tabMini;

                // The adapter is looked up again at run time because the dialog may have switched
                // between normal and secret mode while the delete ran.
                WebTabAdapter webTabAdapter = dialogTabMini.getAdapter(dialogTabMini.isSecret);
                if (webTabAdapter != null) {
                    DialogTabMini.onTabChanged(owner1.tabMini, owner.index);
                    MainUtil.showToast(owner1.tabMini.context, R.string.deleted);
                    return;
                }
                return;
            }
            MainUtil.showToast(owner1.tabMini.context, R.string.fail);
        }
    }

}

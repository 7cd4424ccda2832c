/*
 * Worker thread started by the delete dialog's apply button, so the deletion runs off the main
 * thread. It takes one of two paths. A pending grid delete (mGridDelete) removes items from the
 * secret grid or the normal grid and posts $30$1$1$1. Otherwise the current adapter deletes its
 * checked tabs and the result is posted as $30$1$1$2.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.web.WebTabAdapter;

class DialogTabMini$30$1$1 extends Thread {
    public final DialogTabMini$30$1 parentClick;

    public DialogTabMini$30$1$1(DialogTabMini$30$1 o) {
        parentClick = o;
    }

    @Override
    public final void run() {
        if (parentClick.outerListener.tabMini.mGridDelete) {
            // The flag is cleared before the items are removed, so the dismiss listener in $31
            // will not restore them.
            parentClick.outerListener.tabMini.mGridDelete = false;
            if (parentClick.outerListener.tabMini.mIsSecret) {
                if (parentClick.outerListener.tabMini.mSecretGrid != null) {
                    parentClick.outerListener.tabMini.mSecretGrid.removeItems();
                }
            } else {
                if (parentClick.outerListener.tabMini.mTabGrid != null) {
                    parentClick.outerListener.tabMini.mTabGrid.removeItems();
                }
            }
            if (parentClick.outerListener.tabMini.mMainLayout == null) {
                return;
            }
            parentClick.outerListener.tabMini.mMainLayout.post(new DialogTabMini$30$1$1$1(this));
            return;
        }
        final WebTabAdapter adapter = parentClick.outerListener.tabMini.getAdapter(parentClick.outerListener.tabMini.mIsSecret);
        if (adapter == null) {
            return;
        }
        // mDeleteAll is passed straight to deleteChecked, and the boolean it returns picks the
        // branch that $30$1$1$2 takes.
        final boolean success = adapter.deleteChecked(parentClick.outerListener.tabMini.mDeleteAll);
        if (parentClick.outerListener.tabMini.mMainLayout == null) {
            return;
        }
        parentClick.outerListener.tabMini.mMainLayout.post(new DialogTabMini$30$1$1$2(this, success));
    }
}

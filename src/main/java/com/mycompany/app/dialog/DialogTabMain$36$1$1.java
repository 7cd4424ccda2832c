/*
 * Runs on the UI thread with the outcome of deleting an item from the sub view. It passes the
 * outcome to setDeleted, then either shows a fail toast or, while an adapter exists, rebuilds the
 * sub view for the index and shows the deleted toast.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class DialogTabMain$36$1$1 implements Runnable {
    public final DialogTabMain$36$1 outer;
    public final boolean result;

    public DialogTabMain$36$1$1(final DialogTabMain$36$1 outer, final boolean result) {
        this.outer = outer;
        this.result = result;
    }

    @Override
    public final void run() {
        // If the sub view has been removed in the meantime, the result is ignored.
        if (this.outer.outer.main.subView == null) {
            return;
        }
        this.outer.outer.main.subView.setDeleted(this.result);
        if (!this.result) {
            MainUtil.showToast(this.outer.outer.main.context, R.string.fail);
            return;
        }
        // No adapter for the current mode means there is nothing to rebuild the sub view from, so
        // the deleted toast is skipped too.
        if (this.outer.outer.main.getAdapter(this.outer.outer.main.secretMode) == null) {
            return;
        }
        DialogTabMain.showSubViewForItem(this.outer.outer.main, this.outer.index);
        MainUtil.showToast(this.outer.outer.main.context, R.string.deleted);
    }
}

/*
 * Runs on the UI thread with the outcome of deleting a tab group from the edit dialog. A failure
 * hides progress, re-enables the apply text and shows a fail toast. Success calls e() on the
 * current adapter, closes the edit dialog, updates the delete button, marks the change and shows
 * the deleted toast.
 */
package com.mycompany.app.dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class DialogTabMain$31$1$1$1 implements Runnable {
    public final DialogTabMain$31$1$1 outer;
    public final boolean result;

    public DialogTabMain$31$1$1$1(final DialogTabMain$31$1$1 outer, final boolean result) {
        this.outer = outer;
        this.result = result;
    }

    @Override
    public final void run() {
        // A null listener ends the step before any view or adapter is touched.
        if (this.outer.outer.outer.main.listener == null) {
            return;
        }
        if (!this.result) {
            this.outer.outer.linear.setProgressVisible(false);
            this.outer.outer.text.setClickable(true);
            MainUtil.showToast(this.outer.outer.outer.main.context, R.string.fail);
            return;
        }
        final RecyclerView.Adapter adapter = this.outer.outer.outer.main.getAdapter(this.outer.outer.outer.main.secretMode);
        if (adapter == null) {
            return;
        }
        // Unlike the delete dialog path, the dialog is closed and the toast shown here directly,
        // without a second post.
        adapter.e();
        this.outer.outer.outer.main.dismissEditDialog();
        this.outer.outer.outer.main.updateDeleteButton();
        this.outer.outer.outer.main.markChanged();
        MainUtil.showToast(this.outer.outer.outer.main.context, R.string.deleted);
    }
}

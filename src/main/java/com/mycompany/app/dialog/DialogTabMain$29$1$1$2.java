/*
 * Runs on the UI thread with the outcome of the background adapter deletion. On failure it hides
 * progress, re-enables the apply text and shows a fail toast. On success it calls e() on the
 * current adapter, leaves edit mode, updates the delete button and marks the change, then posts
 * one more step to close the dialog.
 */
package com.mycompany.app.dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class DialogTabMain$29$1$1$2 implements Runnable {
    public final DialogTabMain$29$1$1 outer;
    public final boolean result;

    public DialogTabMain$29$1$1$2(final DialogTabMain$29$1$1 outer, final boolean result) {
        this.outer = outer;
        this.result = result;
    }

    @Override
    public final void run() {
        // A null listener ends the step before either the failure or the success path touches any
        // view.
        if (this.outer.outer.outer.main.listener == null) {
            return;
        }
        // Hiding progress and making the apply text clickable again lets the user retry after a
        // failed delete.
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
        adapter.e();
        this.outer.outer.outer.main.setEditMode(-1, false, this.outer.outer.outer.main.secretMode);
        this.outer.outer.outer.main.updateDeleteButton();
        this.outer.outer.outer.main.markChanged();
        if (this.outer.outer.outer.main.statusBar == null) {
            return;
        }
        // Closing the dialog and the toast run in a further post, so they come after the list
        // updates above.
        this.outer.outer.outer.main.statusBar.post((Runnable) new DialogTabMain$29$1$1$2$1(this));
    }
}

/*
 * Runnable posted to the status bar's UI thread after a grid deletion finishes. It closes the
 * delete dialog and shows the deleted toast, reaching DialogTabMain through three outer links.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class DialogTabMain$29$1$1$1 implements Runnable {
    public final DialogTabMain$29$1$1 outer;

    public DialogTabMain$29$1$1$1(DialogTabMain$29$1$1 outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        this.outer.outer.outer.main.dismissDeleteDialog();
        MainUtil.showToast(this.outer.outer.outer.main.context, R.string.deleted);
    }
}

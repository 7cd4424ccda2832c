/*
 * Final UI step after a successful adapter deletion. Posted by DialogTabMain$29$1$1$2, it closes
 * the delete dialog and shows the deleted toast, reaching DialogTabMain through four outer links.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class DialogTabMain$29$1$1$2$1 implements Runnable {
    public final DialogTabMain$29$1$1$2 outer;

    public DialogTabMain$29$1$1$2$1(DialogTabMain$29$1$1$2 outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        this.outer.outer.outer.outer.main.dismissDeleteDialog();
        MainUtil.showToast(this.outer.outer.outer.outer.main.context, R.string.deleted);
    }
}

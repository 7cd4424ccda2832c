/*
 * Runnable posted once a successful list delete has been applied. It closes the delete dialog and
 * shows the deleted toast, one main-thread pass after the list refresh done by its outer runnable.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class DialogTabMini$30$1$1$2$1 implements Runnable {
    public final DialogTabMini$30$1$1$2 parentRunnable;

    public DialogTabMini$30$1$1$2$1(DialogTabMini$30$1$1$2 o) {
        parentRunnable = o;
    }

    @Override
    public final void run() {
        parentRunnable.parentThread.parentClick.outerListener.tabMini.dismissDelete();
        MainUtil.showToast(parentRunnable.parentThread.parentClick.outerListener.tabMini.mContext,
                R.string.deleted);
    }
}

/*
 * Runnable posted to the main layout after the worker thread has removed grid items. It closes the
 * delete dialog through dismissDelete and shows the deleted toast.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class DialogTabMini$30$1$1$1 implements Runnable {
    public final DialogTabMini$30$1$1 parentThread;

    public DialogTabMini$30$1$1$1(DialogTabMini$30$1$1 o) {
        parentThread = o;
    }

    @Override
    public final void run() {
        parentThread.parentClick.outerListener.tabMini.dismissDelete();
        MainUtil.showToast(parentThread.parentClick.outerListener.tabMini.mContext,
                R.string.deleted);
    }
}

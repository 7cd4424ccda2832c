/*
 * Runs on the main thread with the deleteChecked result produced by the worker thread in $30$1$1.
 * On failure it hides the dialog's progress, makes the apply button clickable again so the user
 * can retry, and shows a fail toast. On success it calls the adapter's e, updates the tab list,
 * the selection and the empty state, and then posts $30$1$1$2$1 to close the dialog.
 */
package com.mycompany.app.dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class DialogTabMini$30$1$1$2 implements Runnable {
    public final DialogTabMini$30$1$1 parentThread;
    public final boolean success;

    public DialogTabMini$30$1$1$2(DialogTabMini$30$1$1 o, boolean z) {
        parentThread = o;
        success = z;
    }

    @Override
    public final void run() {
        // With no listener nothing here runs, and that includes hiding the progress indicator.
        if (parentThread.parentClick.outerListener.tabMini.mListener == null) {
            return;
        }
        if (!success) {
            parentThread.parentClick.linearLayout.setProgressVisible(false);
            parentThread.parentClick.lineText.setClickable(true);
            MainUtil.showToast(parentThread.parentClick.outerListener.tabMini.mContext,
                    R.string.fail);
            return;
        }
        RecyclerView.Adapter adapter = parentThread.parentClick.outerListener.tabMini.getAdapter(parentThread.parentClick.outerListener.tabMini.mIsSecret);
        if (adapter == null) {
            return;
        }
        adapter.e();
        parentThread.parentClick.outerListener.tabMini.updateList(-1, false, parentThread.parentClick.outerListener.tabMini.mIsSecret);
        parentThread.parentClick.outerListener.tabMini.updateSelect();
        parentThread.parentClick.outerListener.tabMini.updateEmpty();
        if (parentThread.parentClick.outerListener.tabMini.mMainLayout == null) {
            return;
        }
        // Dismissal is posted rather than called, so it runs in a later main-thread pass after the
        // list updates above.
        parentThread.parentClick.outerListener.tabMini.mMainLayout.post(new DialogTabMini$30$1$1$2$1(this));
    }
}

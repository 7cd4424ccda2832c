/*
 * Main-thread handler for the result of deleting a whole tab group on the $32$1$1 worker thread.
 * On failure it hides the dialog's progress, makes the apply button clickable again for a retry
 * and shows a fail toast. On success it calls the adapter's e, closes the group dialog through
 * dismissGroup, updates the selection and empty views and shows the deleted toast.
 */
package com.mycompany.app.dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class DialogTabMini$32$1$1$1 implements Runnable {
    public final DialogTabMini$32$1$1 parentThread;
    public final boolean success;

    public DialogTabMini$32$1$1$1(DialogTabMini$32$1$1 o, boolean z) {
        parentThread = o;
        success = z;
    }

    @Override
    public final void run() {
        // With no listener nothing is updated, including the progress shown on the dialog.
        if (parentThread.parentClick.outerListener.tabMini.mListener == null) {
            return;
        }
        if (!success) {
            parentThread.parentClick.linearLayout.setProgressVisible(false);
            parentThread.parentClick.lineText.setClickable(true);
            MainUtil.showToast(parentThread.parentClick.outerListener.tabMini.mContext,
                    R.string.fail);
        } else {
            RecyclerView.Adapter adapter = parentThread.parentClick.outerListener.tabMini.getAdapter(parentThread.parentClick.outerListener.tabMini.mIsSecret);
            if (adapter == null) {
                return;
            }
            adapter.e();
            parentThread.parentClick.outerListener.tabMini.dismissGroup();
            parentThread.parentClick.outerListener.tabMini.updateSelect();
            parentThread.parentClick.outerListener.tabMini.updateEmpty();
            MainUtil.showToast(parentThread.parentClick.outerListener.tabMini.mContext,
                    R.string.deleted);
        }
    }
}

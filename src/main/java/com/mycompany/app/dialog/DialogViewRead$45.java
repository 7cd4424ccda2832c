/*
 * Listens for a finished download and shows the down_complete toast, ignoring both string
 * arguments. Posting to mMainLayout moves the toast onto the UI thread, and no toast appears once
 * the layout is null.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class DialogViewRead$45 implements DialogDownPage.DownPageListener {
    public final DialogViewRead dialog;

    public DialogViewRead$45(DialogViewRead dialogViewRead) {
        this.dialog = dialogViewRead;
    }

    @Override
    public final void onDownload(String str, String str2) {
        DialogViewRead dialogViewRead = this.dialog;
        View view = dialogViewRead.mMainLayout;
        if (view != null) {
            view.post(() -> MainUtil.showToast(dialogViewRead.context, R.string.down_complete));
        }
    }
}

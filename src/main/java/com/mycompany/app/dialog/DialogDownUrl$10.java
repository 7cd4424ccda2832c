/*
 * Click handler for the play button. It clears the dialog's selected item, sub and extra fields,
 * then passes the URL to the download listener with the direct flag.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.main.MainUtil;

class DialogDownUrl$10 implements View.OnClickListener {
    public final DialogDownUrl dialog;

    public DialogDownUrl$10(DialogDownUrl dialogDownUrl) {
        this.dialog = dialogDownUrl;
    }

    @Override
    public final void onClick(View view) {
        DialogDownUrl dialogDownUrl = this.dialog;
        DialogDownUrl.DownUrlListener downUrlListener = dialogDownUrl.listener;
        if (downUrlListener == null) {
            return;
        }
        dialogDownUrl.downItem = null;
        dialogDownUrl.downSub = null;
        dialogDownUrl.downExtra = null;
        // A direct URL goes unchanged with a null name and the flag true; otherwise the plain form
        // of the URL and the edited name go with the flag false.
        if (dialogDownUrl.isDirect) {
            downUrlListener.onDownClick(dialogDownUrl.downUrl, null, dialogDownUrl.referer, true);
        } else {
            dialogDownUrl.listener.onDownClick(MainUtil.getPlainUrl(dialogDownUrl.downUrl), MainUtil.getEditText(dialogDownUrl.editText, true), dialogDownUrl.referer, false);
        }
    }
}

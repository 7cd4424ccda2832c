/*
 * Shares the download by handing the plain form of the URL and the name field text to the
 * listener's onDownShare; a click with no listener does nothing.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.main.MainUtil;

class DialogDownUrl$8
        implements View.OnClickListener {
    public final DialogDownUrl dialog;

    public DialogDownUrl$8(DialogDownUrl dialog) { this.dialog = dialog; }

    @Override
    public void onClick(View view) {
        if (this.dialog.listener == null) {
            return;
        }
        String url = MainUtil.getPlainUrl(this.dialog.downUrl);
        String name = MainUtil.getEditText(this.dialog.editText, true);
        this.dialog.listener.onDownShare(url, name);
    }
}

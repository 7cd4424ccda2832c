/*
 * The keyboard action on the sub-folder input starts the download in the same way as the apply
 * button.
 */
package com.mycompany.app.dialog;

import android.view.KeyEvent;
import android.widget.TextView;

import java.util.List;

class DialogDownList$4 implements TextView.OnEditorActionListener {
    public final DialogDownList dialog;

    public final List urls;

    public DialogDownList$4(DialogDownList dialog, List urls) {
        this.dialog = dialog;
        this.urls = urls;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (dialog.editText == null) {
            return true;
        }
        if (dialog.applying) {
            return true;
        }
        dialog.applying = true;
        dialog.editText.post(new DialogDownList$4$1(this));
        return true;
    }
}

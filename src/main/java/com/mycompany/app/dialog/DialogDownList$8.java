/*
 * The keyboard action on the file-name input starts the download in the same way as the apply
 * button.
 */
package com.mycompany.app.dialog;

import android.view.KeyEvent;
import android.widget.TextView;

import java.util.List;

class DialogDownList$8 implements TextView.OnEditorActionListener {
    public final DialogDownList dialog;

    public final List urls;

    public DialogDownList$8(DialogDownList dialog, List urls) {
        this.dialog = dialog;
        this.urls = urls;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (dialog.fileEditText == null) {
            return true;
        }
        if (dialog.applying) {
            return true;
        }
        dialog.applying = true;
        dialog.fileEditText.post(new DialogDownList$8$1(this));
        return true;
    }
}

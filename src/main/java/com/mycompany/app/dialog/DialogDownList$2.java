/*
 * When the sub-folder input gains focus, its underline is highlighted and the file-name input's is
 * dimmed; losing focus changes nothing, and $6 does the reverse.
 */
package com.mycompany.app.dialog;

import android.view.View;

class DialogDownList$2 implements View.OnFocusChangeListener {
    public final DialogDownList dialog;

    public DialogDownList$2(DialogDownList dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onFocusChange(View v, boolean has) {
        if (!has || dialog.editText == null) {
            return;
        }
        dialog.editText.setElineColor(-14784824);
        dialog.fileEditText.setElineColor(-2434342);
    }
}

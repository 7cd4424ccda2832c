/*
 * When the file-name input gains focus, its underline is highlighted and the sub-folder input's is
 * dimmed, the reverse of $2.
 */
package com.mycompany.app.dialog;

import android.view.View;

class DialogDownList$6 implements View.OnFocusChangeListener {
    public final DialogDownList dialog;

    public DialogDownList$6(DialogDownList dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onFocusChange(View v, boolean has) {
        if (!has || dialog.editText == null) {
            return;
        }
        dialog.editText.setElineColor(-2434342);
        dialog.fileEditText.setElineColor(-14784824);
    }
}

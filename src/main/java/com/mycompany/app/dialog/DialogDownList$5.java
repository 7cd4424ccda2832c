/*
 * Page button for the sub-folder input. It fills the input with imageName, marks it as the active
 * input and focuses it; when the name is non-empty, $3 then hides the button.
 */
package com.mycompany.app.dialog;

import android.view.View;

class DialogDownList$5 implements View.OnClickListener {
    public final DialogDownList dialog;

    public DialogDownList$5(DialogDownList dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.editText == null) {
            return;
        }
        dialog.editText.setText(dialog.imageName);
        dialog.editText.setElineColor(-14784824);
        dialog.fileEditText.setElineColor(-2434342);
        dialog.editText.requestFocus();
    }
}

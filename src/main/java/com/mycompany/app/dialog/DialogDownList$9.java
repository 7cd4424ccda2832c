/*
 * Page button for the file-name input. It fills the input with the first word of imageName, sets
 * the button's visibility to match, then marks the input as active and focuses it.
 */
package com.mycompany.app.dialog;

import android.text.TextUtils;
import android.view.View;

class DialogDownList$9 implements View.OnClickListener {
    public final DialogDownList dialog;

    public DialogDownList$9(DialogDownList dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.editText == null) {
            return;
        }
        if (dialog.pageView2 != null && !TextUtils.isEmpty(dialog.imageName)) {
            String fileName = dialog.imageName;
            // Only the text before the first space is kept, e.g. "Cat photo 2" gives "Cat"; a name
            // with no space, or one starting with a space, is used whole.
            int index = fileName.indexOf(" ");
            if (index > 0 && index < fileName.length()) {
                fileName = fileName.substring(0, index);
                if (!TextUtils.isEmpty(fileName)) {
                    fileName = fileName.trim();
                }
            }
            dialog.fileEditText.setText(fileName);
            if (TextUtils.isEmpty(fileName)) {
                dialog.pageView2.setVisibility(View.VISIBLE);
            } else {
                dialog.pageView2.setVisibility(View.GONE);
            }
        }
        dialog.editText.setElineColor(-2434342);
        dialog.fileEditText.setElineColor(-14784824);
        dialog.fileEditText.requestFocus();
    }
}

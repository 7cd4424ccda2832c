/*
 * Text watcher for the sub-folder input that keeps its page button visible only while the input is
 * empty.
 */
package com.mycompany.app.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class DialogDownList$3 implements TextWatcher {
    public final DialogDownList dialog;

    public DialogDownList$3(DialogDownList dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (dialog.pageView1 == null) {
            return;
        }
        // Clearing the text brings the button back so imageName can be filled in again, and any
        // text hides it.
        if (TextUtils.isEmpty(s)) {
            dialog.pageView1.setVisibility(View.VISIBLE);
        } else {
            dialog.pageView1.setVisibility(View.GONE);
        }
    }
}

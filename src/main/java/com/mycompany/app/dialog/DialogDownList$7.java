/*
 * Text watcher for the file-name input that keeps its page button visible only while that input is
 * empty, matching $3 for the sub-folder input.
 */
package com.mycompany.app.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class DialogDownList$7 implements TextWatcher {
    public final DialogDownList dialog;

    public DialogDownList$7(DialogDownList dialog) {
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
        if (dialog.pageView2 == null) {
            return;
        }
        // An empty input shows the button again so the first word of imageName can be filled in;
        // any text hides it.
        if (TextUtils.isEmpty(s)) {
            dialog.pageView2.setVisibility(View.VISIBLE);
        } else {
            dialog.pageView2.setVisibility(View.GONE);
        }
    }
}

/*
 * Toggles whether the password is shown by flipping the passShow check state and switching
 * passEdit between masked input with a password transformation and plain display. Afterwards the
 * cursor is moved to the end of any text.
 */
package com.mycompany.app.dialog;

import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.mycompany.app.main.MainUtil;

class DialogEditAuth$6
        implements View.OnClickListener {
    public final DialogEditAuth auth;

    public DialogEditAuth$6(DialogEditAuth auth) { this.auth = auth; }

    @Override
    public void onClick(View view) {
        if (this.auth.passShow == null) {
            return;
        }

        if (this.auth.passShow.checked) {
            // mask the password again
            this.auth.passShow.setChecked(false, true);
            this.auth.passEdit.setInputType(129);
            this.auth.passEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            // show the password as plain text
            this.auth.passShow.setChecked(true, true);
            this.auth.passEdit.setInputType(161);
            this.auth.passEdit.setTransformationMethod(null);
        }

        // Puts the cursor after the last character, at index 5 for a five-character password;
        // empty text is skipped.
        String pass = MainUtil.getEditText(this.auth.passEdit, false);
        if (TextUtils.isEmpty(pass)) {
            return;
        }
        this.auth.passEdit.setSelection(pass.length());
    }
}

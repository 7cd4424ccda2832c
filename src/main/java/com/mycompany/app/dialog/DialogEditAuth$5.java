/*
 * On an editor action in the password field, posts one submit. It shares the submitting flag with
 * DialogEditAuth$3 and $7, so at most one submit is pending at a time.
 */
package com.mycompany.app.dialog;

import android.view.KeyEvent;
import android.widget.TextView;

class DialogEditAuth$5
        implements TextView.OnEditorActionListener {
    public final DialogEditAuth auth;

    public DialogEditAuth$5(DialogEditAuth auth) { this.auth = auth; }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (this.auth.passEdit == null) {
            return true;
        }

        if (this.auth.submitting) {
            return true;
        }

        this.auth.submitting = true;
        this.auth.passEdit.post(new DialogEditAuth$5$1(this));
        return true;
    }
}

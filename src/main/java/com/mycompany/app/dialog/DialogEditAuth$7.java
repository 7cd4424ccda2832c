/*
 * On an apply click, posts one submit through applyView. Clicks are ignored while the shared
 * submitting flag shows a submit pending, or after dismiss has nulled applyView.
 */
package com.mycompany.app.dialog;

import android.view.View;

class DialogEditAuth$7
        implements View.OnClickListener {
    public final DialogEditAuth auth;

    public DialogEditAuth$7(DialogEditAuth auth) { this.auth = auth; }

    @Override
    public void onClick(View view) {
        if (this.auth.applyView == null) {
            return;
        }

        if (this.auth.submitting) {
            return;
        }

        this.auth.submitting = true;
        this.auth.applyView.post(new DialogEditAuth$7$1(this));
    }
}

/*
 * Click listener for the edit dialog's apply text. It shows progress and makes the text
 * unclickable so a second tap cannot start another thread, then deletes the group off the UI
 * thread.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;

class DialogTabMain$31$1 implements View.OnClickListener {
    public final DialogTabMain$31 outer;
    public final MyDialogLinear linear;
    public final MyLineText text;

    public DialogTabMain$31$1(final DialogTabMain$31 outer, final MyDialogLinear linear, final MyLineText text) {
        this.outer = outer;
        this.linear = linear;
        this.text = text;
    }

    @Override
    public final void onClick(View v) {
        // Without a status bar the result could not be posted, so the deletion is not started.
        if (this.outer.main.statusBar == null) {
            return;
        }
        this.linear.setProgressVisible(true);
        this.text.setClickable(false);
        new DialogTabMain$31$1$1(this).start();
    }
}

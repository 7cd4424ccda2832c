/*
 * Click listener for the delete dialog's apply text. It shows progress and makes the text
 * unclickable so a repeated tap cannot start a second thread, then runs the deletion off the UI
 * thread.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;

class DialogTabMain$29$1 implements View.OnClickListener {
    public final DialogTabMain$29 outer;
    public final MyDialogLinear linear;
    public final MyLineText text;

    public DialogTabMain$29$1(final DialogTabMain$29 outer, final MyDialogLinear linear, final MyLineText text) {
        this.outer = outer;
        this.linear = linear;
        this.text = text;
    }

    @Override
    public final void onClick(View v) {
        // Without a status bar the later posts would have nowhere to run, so nothing is started.
        if (this.outer.main.statusBar == null) {
            return;
        }
        this.linear.setProgressVisible(true);
        this.text.setClickable(false);
        new DialogTabMain$29$1$1(this).start();
    }
}

/*
 * Reports a long press as consumed only while ttsPlaying is true, and leaves every other long
 * press to the default handling.
 */
package com.mycompany.app.dialog;

import android.view.View;

class DialogViewRead$58 implements View.OnLongClickListener {
    public final DialogViewRead dialog;

    public DialogViewRead$58(DialogViewRead dialogViewRead) {
        this.dialog = dialogViewRead;
    }

    @Override
    public final boolean onLongClick(View view) {
        return this.dialog.ttsPlaying;
    }
}

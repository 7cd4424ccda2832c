/*
 * Handles the editor action of the name field by posting one deferred download start. The shared
 * editRunning flag makes any repeated action before the posted task runs do nothing.
 */
package com.mycompany.app.dialog;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

class DialogDownUrl$3
        implements TextView.OnEditorActionListener {
    public final DialogDownUrl dialog;

    public DialogDownUrl$3(DialogDownUrl dialog) { this.dialog = dialog; }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        View nameEdit = this.dialog.editText;
        if (nameEdit == null) {
            return true;
        }
        if (this.dialog.editRunning) {
            return true;
        }
        // Set before posting; DialogDownUrl$3$1 resets it after startDown returns, and every path
        // returns true so the action is consumed.
        this.dialog.editRunning = true;
        nameEdit.post(new DialogDownUrl$3$1(this));
        return true;
    }
}

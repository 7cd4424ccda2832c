/*
 * Click handler that opens a bottom dialog with the dialog_message layout on the owning
 * DialogSetBar, storing it in dialogBottom.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;

class DialogSetBar$9 implements View.OnClickListener {
    public final DialogSetBar dialogSetBar;

    public DialogSetBar$9(DialogSetBar bar) {
        dialogSetBar = bar;
    }

    @Override
    public final void onClick(View view) {
        DialogSetBar dialogSetBar = this.dialogSetBar;
        // Ignores the click when there is no context or dialogBottom is already set, so repeated
        // taps cannot stack a second bottom dialog.
        if (dialogSetBar.context != null && dialogSetBar.dialogBottom == null) {
            dialogSetBar.closeDialog();
            (dialogSetBar.dialogBottom = new MyDialogBottom(dialogSetBar.context)).setBotView(R.layout.dialog_message, new DialogSetBar$13(dialogSetBar));
            dialogSetBar.dialogBottom.setOnDismissListener(new DialogSetBar$14(dialogSetBar));
        }
    }
}

/*
 * Deferred body of the info button click. It closes any other sub-dialog, then opens the info
 * bottom dialog with setup and dismiss handlers from DialogNewsLocale$19 and DialogNewsLocale$20.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;

class DialogNewsLocale$4$1 implements Runnable
{
    public final DialogNewsLocale$4 clickListener;

    public DialogNewsLocale$4$1(DialogNewsLocale$4 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void run() {
        final DialogNewsLocale dialog = this.clickListener.dialog;
        // Skipped while an info dialog already exists, so repeated clicks do not stack dialogs.
        if (dialog.activity != null && dialog.infoDialog == null) {
            dialog.dismissSubDialog();
            dialog.infoChecked = false;
            (dialog.infoDialog = new MyDialogBottom(dialog.activity)).setupView(R.layout.dialog_message2, new DialogNewsLocale$19(dialog));
            dialog.infoDialog.setOnDismissListener(new DialogNewsLocale$20(dialog));
        }
    }
}

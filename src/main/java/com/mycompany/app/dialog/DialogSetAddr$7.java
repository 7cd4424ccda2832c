/*
 * Reset button handler that opens a second bottom dialog to confirm the reset. It opens nothing if
 * one is already showing or if dismiss has cleared activity. DialogSetAddr$8 fills in its layout,
 * and DialogSetAddr$9 clears the field when it closes.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;

    class DialogSetAddr$7 implements View.OnClickListener {
        public final DialogSetAddr owner;

        public DialogSetAddr$7(DialogSetAddr owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View v) {
            DialogSetAddr s = owner;
            if (s.activity == null || s.resetDialog != null) {
                return;
            }
            s.dismissResetDialog();
            s.resetDialog = new MyDialogBottom(s.activity);
            s.resetDialog.setBotView(R.layout.dialog_message, new DialogSetAddr$8(s));
            s.resetDialog.setOnDismissListener(new DialogSetAddr$9(s));
        }
    }

/*
 * Sets up the reset confirmation once its layout is inflated. It shows the reset message, turns
 * the apply view into a visible Reset button wired to DialogSetAddr$8$1, and then shows the
 * dialog.
 */
package com.mycompany.app.dialog;

import android.view.View;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyLineText;

    class DialogSetAddr$8 implements MyDialogBottom.BotViewListener {
        public final DialogSetAddr owner;

        public DialogSetAddr$8(DialogSetAddr owner) {
            this.owner = owner;
        }

        @Override
        public void onViewCreated(View view) {
            DialogSetAddr s = owner;
            // If the confirmation was dismissed before its layout arrived, resetDialog is null and
            // nothing is shown.
            if (s.resetDialog == null) {
                return;
            }
            if (view == null) {
                return;
            }
            TextView viewMessage = view.findViewById(R.id.message_view);
            MyLineText viewApply = view.findViewById(R.id.apply_view);
            viewMessage.setText(R.string.reset_setting);
            // Only the dark scheme changes colors here; otherwise the layout's own colors stay.
            if (MainApp.isDark) {
                viewMessage.setTextColor(-328966);
                viewApply.setBackgroundResource(R.drawable.selector_normal_dark);
                viewApply.setTextColor(-328966);
            }
            viewApply.setText(R.string.reset);
            viewApply.setVisibility(View.VISIBLE);
            viewApply.setOnClickListener(new DialogSetAddr$8$1(this));
            s.resetDialog.show();
        }
    }

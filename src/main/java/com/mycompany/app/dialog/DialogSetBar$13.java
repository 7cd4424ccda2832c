/*
 * Fills the confirmation shown before the bottom bar is reset: the message, and a reset button
 * that closes the confirmation and then clears the bar, followed by the show call. It does nothing
 * once the confirmation has been closed, because closeDialog sets dialogBottom to null.
 */
package com.mycompany.app.dialog;

import android.view.View;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyLineText;

/**
 * Binds the reset question; its button resets the bar and closes the question.
 */
class DialogSetBar$13 implements MyDialogBottom.BotViewListener {
    public final DialogSetBar dialogSetBar;

    public DialogSetBar$13(DialogSetBar bar) {
        dialogSetBar = bar;
    }

    @Override
    public void onViewCreated(View view) {
        if (view == null || dialogSetBar.dialogBottom == null) {
            return;
        }
        TextView messageView = view.findViewById(R.id.message_view);
        MyLineText applyView = view.findViewById(R.id.apply_view);
        if (MainApp.isDark) {
            messageView.setTextColor(-328966);
            applyView.setBackgroundResource(R.drawable.selector_normal_dark);
            applyView.setTextColor(-328966);
        }
        messageView.setText(R.string.reset_setting);
        applyView.setText(R.string.reset);
        applyView.setVisibility(View.VISIBLE);
        // The confirmation is closed before resetBar, so it is gone by the time the list is
        // refilled.
        applyView.setOnClickListener(v -> {
            dialogSetBar.closeDialog();
            dialogSetBar.resetBar();
        });
        dialogSetBar.dialogBottom.show();
    }
}

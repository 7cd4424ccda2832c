/*
 * Fills the auto-speak guide sheet once its view exists, then shows it. It sets the guide title
 * and text, the icon frame and the confirm row, takes colors from MainApp.isDark, and gives the
 * row and the check box toggle handlers that enable the apply button. The apply handler,
 * DialogViewRead$52$3, saves the choice and calls checkGuide.
 */
package com.mycompany.app.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonCheck;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyLineFrame;

class DialogViewRead$52 implements MyDialogBottom.BotViewListener {
    public final DialogViewRead dialog;

    public DialogViewRead$52(DialogViewRead dialogViewRead) {
        this.dialog = dialogViewRead;
    }

    @Override
    public final void onViewCreated(View view) {
        DialogViewRead dialogViewRead = this.dialog;
        // If confirmDialog is null, the method returns before anything is set up, because the
        // final step calls show on it directly.
        if (dialogViewRead.confirmDialog == null) {
            return;
        }
        if (view != null) {
            // Each lookup is used without a null check, so the layout must contain all of these
            // ids.
            FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.icon_frame);
            ImageView imageView = (ImageView) view.findViewById(R.id.icon_view);
            TextView textView = (TextView) view.findViewById(R.id.name_view);
            TextView textView2 = (TextView) view.findViewById(R.id.guide_1_title);
            TextView textView3 = (TextView) view.findViewById(R.id.guide_1_text);
            MyLineFrame myLineFrame = (MyLineFrame) view.findViewById(R.id.confirm_view);
            MyButtonCheck myButtonCheck = (MyButtonCheck) view.findViewById(R.id.confirm_check);
            TextView textView4 = (TextView) view.findViewById(R.id.confirm_text);
            TextView applyView = (TextView) view.findViewById(R.id.apply_view);
            textView2.setText(R.string.auto_speak);
            textView3.setText(R.string.auto_speak_guide);
            // i stays 0, which is View.VISIBLE, so the confirm row is always shown.
            int i = 0;
            frameLayout.setVisibility(0);
            if (MainApp.isDark) {
                imageView.setImageResource(R.drawable.outline_wb_incandescent_2_dark_24);
                textView.setTextColor(-328966);
                textView2.setTextColor(-328966);
                textView3.setTextColor(-328966);
                textView4.setTextColor(-328966);
                myLineFrame.setBackgroundResource(R.drawable.selector_list_back_dark);
                applyView.setBackgroundResource(R.drawable.selector_normal_dark);
            } else {
                imageView.setImageResource(R.drawable.outline_wb_incandescent_2_black_24);
                textView.setTextColor(-16777216);
                textView2.setTextColor(-16777216);
                textView3.setTextColor(-16777216);
                textView4.setTextColor(-16777216);
                myLineFrame.setBackgroundResource(R.drawable.selector_list_back);
                applyView.setBackgroundResource(R.drawable.selector_normal);
            }
            myLineFrame.setVisibility(i);
            // The row and the box each get their own toggle handler, so a tap on either one flips
            // the same check and updates the same apply button.
            myLineFrame.setOnClickListener(new DialogViewRead$52$1(myButtonCheck, applyView));
            myButtonCheck.setOnClickListener(new DialogViewRead$52$2(myButtonCheck, applyView));
            // Apply starts disabled, to match an unchecked box, and the toggle handlers enable it
            // once the box is checked.
            applyView.setEnabled(false);
            applyView.setTextColor(MainApp.isDark ? -8355712 : -2434342);
            applyView.setOnClickListener(new DialogViewRead$52$3(this, myButtonCheck));
            // show is called last, so the sheet appears with every handler and color already in
            // place.
            dialogViewRead.confirmDialog.show();
        }
    }
}

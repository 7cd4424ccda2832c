/*
 * Fills in and shows the right-guide bottom dialog once its layout exists, and does nothing if
 * rightGuideDialog was cleared or the view is null. The apply button starts disabled and greyed.
 * Tapping the confirm frame or its checkbox runs the same toggle ($206$1, $206$2), which flips the
 * check and enables or disables apply to match. Apply ($206$3) then acts on the check state and
 * dismisses the dialog.
 */
package com.mycompany.app.web;

import android.view.View;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonCheck;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyLineFrame;

class WebViewActivity$206 implements MyDialogBottom.BotViewListener {
    final WebViewActivity this$0;

    WebViewActivity$206(WebViewActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onViewCreated(View view) {
        if (this.this$0.rightGuideDialog != null) {
            if (view != null) {
                TextView guideText = (TextView) view.findViewById(R.id.guide_1_title);
                TextView guide1View = (TextView) view.findViewById(R.id.guide_1_text);
                TextView importantView = (TextView) view.findViewById(R.id.important_text);
                MyLineFrame confirmView = (MyLineFrame) view.findViewById(R.id.confirm_view);
                MyButtonCheck confirmCheck = (MyButtonCheck) view.findViewById(R.id.confirm_check);
                TextView confirmText = (TextView) view.findViewById(R.id.confirm_text);
                TextView applyView = (TextView) view.findViewById(R.id.apply_view);
                // The body text is three string resources joined with single spaces.
                String guide1 = this.this$0.getString(R.string.guide_right_1) + " " + this.this$0.getString(R.string.guide_right_2) + " " + this.this$0.getString(R.string.guide_right_3);
                guideText.setText(R.string.right_title);
                guide1View.setText(guide1);
                importantView.setText(R.string.important_copyright);
                importantView.setVisibility(0);
                if (MainApp.isDark) {
                    guideText.setTextColor(-328966);
                    guide1View.setTextColor(-328966);
                    importantView.setTextColor(-328966);
                    confirmText.setTextColor(-328966);
                    confirmView.setBackgroundResource(R.drawable.selector_normal_dark);
                    applyView.setBackgroundResource(R.drawable.selector_normal_dark);
                } else {
                    guideText.setTextColor(-16777216);
                    guide1View.setTextColor(-16777216);
                    importantView.setTextColor(-16777216);
                    confirmText.setTextColor(-16777216);
                    confirmView.setBackgroundResource(R.drawable.selector_normal);
                    applyView.setBackgroundResource(R.drawable.selector_normal);
                }
                confirmView.setVisibility(0);
                // The frame and the checkbox each get their own toggle, so a tap on either flips
                // the check once. Each toggle takes applyView as the text it enables or disables.
                confirmView.setOnClickListener(new WebViewActivity$206$1(confirmCheck, applyView));
                confirmCheck.setOnClickListener(new WebViewActivity$206$2(confirmCheck, applyView));
                // Apply starts disabled, with the same colors the toggle sets for the unchecked
                // state.
                applyView.setEnabled(false);
                applyView.setTextColor(MainApp.isDark ? -8355712 : -2434342);
                applyView.setOnClickListener(new WebViewActivity$206$3(this, confirmCheck));
                this.this$0.rightGuideDialog.show();
            }
        }
    }
}

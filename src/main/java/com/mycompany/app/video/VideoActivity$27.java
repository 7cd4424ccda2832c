package com.mycompany.app.video;

import android.view.View;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonCheck;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyLineFrame;

class VideoActivity$27 implements MyDialogBottom.BotViewListener {
    public final VideoActivity activity;

    public VideoActivity$27(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public void onViewCreated(View view) {
        // Both guards matter: the dialog may already be closed when this callback arrives, and
        // nothing is styled or shown without a layout.
        if (this.activity.rightDialog != null) {
            if (view != null) {
                TextView titleView = (TextView) view.findViewById(R.id.guide_1_title);
                TextView guideView = (TextView) view.findViewById(R.id.guide_1_text);
                TextView importantView = (TextView) view.findViewById(R.id.important_text);
                MyLineFrame confirmView = (MyLineFrame) view.findViewById(R.id.confirm_view);
                MyButtonCheck confirmCheck = (MyButtonCheck) view.findViewById(R.id.confirm_check);
                TextView confirmText = (TextView) view.findViewById(R.id.confirm_text);
                TextView applyView = (TextView) view.findViewById(R.id.apply_view);
                titleView.setText(R.string.right_title);
                // The three guide strings are joined with single spaces into one paragraph.
                guideView.setText(this.activity.getString(R.string.guide_right_1) + " " + this.activity.getString(R.string.guide_right_2) + " " + this.activity.getString(R.string.guide_right_3));
                importantView.setText(R.string.important_copyright);
                importantView.setVisibility(View.VISIBLE);
                if (MainApp.isDark) {
                    titleView.setTextColor(-328966);
                    guideView.setTextColor(-328966);
                    importantView.setTextColor(-328966);
                    confirmText.setTextColor(-328966);
                    confirmView.setBackgroundResource(R.drawable.selector_normal_dark);
                    applyView.setBackgroundResource(R.drawable.selector_normal_dark);
                } else {
                    titleView.setTextColor(-16777216);
                    guideView.setTextColor(-16777216);
                    importantView.setTextColor(-16777216);
                    confirmText.setTextColor(-16777216);
                    confirmView.setBackgroundResource(R.drawable.selector_normal);
                    applyView.setBackgroundResource(R.drawable.selector_normal);
                }
                confirmView.setVisibility(View.VISIBLE);
                confirmView.setOnClickListener(new VideoActivity$33$1(confirmCheck, applyView));
                confirmCheck.setOnClickListener(new VideoActivity$33$2(confirmCheck, applyView));
                // Apply starts disabled with the dimmed colour, matching the unchecked box; the
                // toggle listeners above enable and recolour it once the box is checked.
                applyView.setEnabled(false);
                applyView.setTextColor(MainApp.isDark ? -8355712 : -2434342);
                // The apply handler receives the check so it can read its state at click time.
                applyView.setOnClickListener(new VideoActivity$27$3(this, confirmCheck));
                // show() comes last, after every view is set up and wired.
                this.activity.rightDialog.show();
            }
        }
    }
}

package com.mycompany.app.video;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonCheck;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyLineFrame;

class VideoActivity$33 implements MyDialogBottom.BotViewListener {
    public final VideoActivity activity;

    public VideoActivity$33(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public void onViewCreated(View view) {
        // The dialog may already be closed when this callback runs, so nothing is touched without
        // both the dialog and a view.
        if (this.activity.subGuideDialog != null) {
            if (view != null) {
                FrameLayout iconFrame = (FrameLayout) view.findViewById(R.id.icon_frame);
                ImageView iconView = (ImageView) view.findViewById(R.id.icon_view);
                TextView nameView = (TextView) view.findViewById(R.id.name_view);
                TextView titleView = (TextView) view.findViewById(R.id.guide_1_title);
                TextView guideView = (TextView) view.findViewById(R.id.guide_1_text);
                MyLineFrame confirmView = (MyLineFrame) view.findViewById(R.id.confirm_view);
                MyButtonCheck confirmCheck = (MyButtonCheck) view.findViewById(R.id.confirm_check);
                TextView confirmText = (TextView) view.findViewById(R.id.confirm_text);
                TextView applyView = (TextView) view.findViewById(R.id.apply_view);
                titleView.setText(R.string.subtitle);
                guideView.setText(R.string.sub_guide);
                // The icon frame and, below, the confirm row are set visible here, so this dialog
                // always shows them.
                iconFrame.setVisibility(View.VISIBLE);
                if (MainApp.isDark) {
                    iconView.setImageResource(R.drawable.outline_wb_incandescent_2_dark_24);
                    nameView.setTextColor(-328966);
                    titleView.setTextColor(-328966);
                    guideView.setTextColor(-328966);
                    confirmText.setTextColor(-328966);
                    confirmView.setBackgroundResource(R.drawable.selector_list_back_dark);
                    applyView.setBackgroundResource(R.drawable.selector_normal_dark);
                } else {
                    iconView.setImageResource(R.drawable.outline_wb_incandescent_2_black_24);
                    nameView.setTextColor(-16777216);
                    titleView.setTextColor(-16777216);
                    guideView.setTextColor(-16777216);
                    confirmText.setTextColor(-16777216);
                    confirmView.setBackgroundResource(R.drawable.selector_list_back);
                    applyView.setBackgroundResource(R.drawable.selector_normal);
                }
                confirmView.setVisibility(View.VISIBLE);
                confirmView.setOnClickListener(new VideoActivity$33$1(confirmCheck, applyView));
                confirmCheck.setOnClickListener(new VideoActivity$33$2(confirmCheck, applyView));
                // Apply starts disabled and dimmed to match the unchecked box, so the guide can
                // only be turned off after an explicit confirm.
                applyView.setEnabled(false);
                applyView.setTextColor(MainApp.isDark ? -8355712 : -2434342);
                // This listener is passed in so the apply handler can reach the activity through
                // its activity field.
                applyView.setOnClickListener(new VideoActivity$33$3(this, confirmCheck));
                // show() comes last, so the dialog appears already themed and wired.
                this.activity.subGuideDialog.show();
            }
        }
    }
}

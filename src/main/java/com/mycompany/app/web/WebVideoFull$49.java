/*
 * Fills the body of the picture-in-picture guide bottom dialog once its view is created. It sets
 * the guide texts, applies dark or light colors, and wires a confirm row whose check enables or
 * disables the apply button. Pressing apply with the box checked turns the guide preference off
 * and saves it, and then closes the dialog through closePipDialog in either case. The dialog is
 * shown only after every view is set up, and only while mPipDialog still exists.
 */
package com.mycompany.app.web;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefVideo;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonCheck;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyLineFrame;

class WebVideoFull$49 implements MyDialogBottom.BotViewListener {
    public final WebVideoFull mFull;

    /**
     * Toggles the check when the whole confirm row is tapped. It keeps the apply button's enabled
     * state and text color in step with the check.
     */
    static class ConfirmViewClick implements View.OnClickListener {
        public final TextView mApplyView;
        public final MyButtonCheck mCheck;

        public ConfirmViewClick(TextView textView, MyButtonCheck myButtonCheck) {
            this.mApplyView = textView;
            this.mCheck = myButtonCheck;
        }

        @Override
        public final void onClick(View view) {
            // Unchecking disables apply and sets the same colors apply gets in its starting
            // disabled state.
            if (this.mCheck.checked) {
                this.mCheck.setChecked(false, true);
                this.mApplyView.setEnabled(false);
                this.mApplyView.setTextColor(MainApp.isDark ? -8355712 : -2434342);
                return;
            }
            this.mCheck.setChecked(true, true);
            this.mApplyView.setEnabled(true);
            this.mApplyView.setTextColor(MainApp.isDark ? -328966 : -14784824);
        }
    }

    /**
     * Same toggle as ConfirmViewClick, attached to the check box itself so a tap on either target
     * behaves the same way.
     */
    static class ConfirmCheckClick implements View.OnClickListener {
        public final TextView mApplyView;
        public final MyButtonCheck mCheck;

        public ConfirmCheckClick(TextView textView, MyButtonCheck myButtonCheck) {
            this.mApplyView = textView;
            this.mCheck = myButtonCheck;
        }

        @Override
        public final void onClick(View view) {
            if (this.mCheck.checked) {
                this.mCheck.setChecked(false, true);
                this.mApplyView.setEnabled(false);
                this.mApplyView.setTextColor(MainApp.isDark ? -8355712 : -2434342);
                return;
            }
            this.mCheck.setChecked(true, true);
            this.mApplyView.setEnabled(true);
            this.mApplyView.setTextColor(MainApp.isDark ? -328966 : -14784824);
        }
    }

    /**
     * Click handler for the apply button. It holds the dialog's owner so it can reach the
     * full-screen view's context and close call.
     */
    static class ApplyClick implements View.OnClickListener {
        public final WebVideoFull$49 mOwner;
        public final MyButtonCheck mCheck;

        public ApplyClick(WebVideoFull$49 owner, MyButtonCheck myButtonCheck) {
            this.mOwner = owner;
            this.mCheck = myButtonCheck;
        }

        @Override
        public final void onClick(View view) {
            // Saves the guide-off choice only when the check is set, then closes the dialog either
            // way.
            if (this.mCheck.checked) {
                PrefVideo.guidePip = false;
                PrefSet.saveBoolean(13, this.mOwner.mFull.mContext, "mGuidePip", false);
            }
            this.mOwner.mFull.closePipDialog();
        }
    }

    public WebVideoFull$49(WebVideoFull full) {
        this.mFull = full;
    }

    @Override
    public final void onViewCreated(View bodyView) {
        // Setup stops when the dialog has been cleared or no body view was supplied, so nothing is
        // shown in those cases.
        if (this.mFull.mPipDialog == null) {
            return;
        }
        if (bodyView == null) {
            return;
        }
        FrameLayout iconFrame = (FrameLayout) bodyView.findViewById(R.id.icon_frame);
        ImageView iconView = (ImageView) bodyView.findViewById(R.id.icon_view);
        TextView nameView = (TextView) bodyView.findViewById(R.id.name_view);
        TextView guideTitle = (TextView) bodyView.findViewById(R.id.guide_1_title);
        TextView guideText = (TextView) bodyView.findViewById(R.id.guide_1_text);
        MyLineFrame confirmView = (MyLineFrame) bodyView.findViewById(R.id.confirm_view);
        MyButtonCheck confirmCheck = (MyButtonCheck) bodyView.findViewById(R.id.confirm_check);
        TextView confirmText = (TextView) bodyView.findViewById(R.id.confirm_text);
        TextView applyView = (TextView) bodyView.findViewById(R.id.apply_view);
        // The guide title and text come from string resources, and the icon frame is made visible
        // (0 is View.VISIBLE).
        guideTitle.setText(R.string.pip_mode);
        guideText.setText(R.string.pip_guide);
        iconFrame.setVisibility(0);
        // The theme is read from MainApp.isDark once here for text, icon and backgrounds. The
        // click handlers read it again on each toggle.
        if (MainApp.isDark) {
            iconView.setImageResource(R.drawable.outline_wb_incandescent_2_dark_24);
            nameView.setTextColor(-328966);
            guideTitle.setTextColor(-328966);
            guideText.setTextColor(-328966);
            confirmText.setTextColor(-328966);
            confirmView.setBackgroundResource(R.drawable.selector_list_back_dark);
            applyView.setBackgroundResource(R.drawable.selector_normal_dark);
        } else {
            iconView.setImageResource(R.drawable.outline_wb_incandescent_2_black_24);
            nameView.setTextColor(-16777216);
            guideTitle.setTextColor(-16777216);
            guideText.setTextColor(-16777216);
            confirmText.setTextColor(-16777216);
            confirmView.setBackgroundResource(R.drawable.selector_list_back);
            applyView.setBackgroundResource(R.drawable.selector_normal);
        }
        // The confirm row is made visible and gets the same toggle logic as the check box.
        confirmView.setVisibility(0);
        confirmView.setOnClickListener(new ConfirmViewClick(applyView, confirmCheck));
        confirmCheck.setOnClickListener(new ConfirmCheckClick(applyView, confirmCheck));
        // Apply starts disabled with its disabled colors, so the user must tick the confirm check
        // before it can be pressed.
        applyView.setEnabled(false);
        applyView.setTextColor(MainApp.isDark ? -8355712 : -2434342);
        applyView.setOnClickListener(new ApplyClick(this, confirmCheck));
        // The dialog is shown last, after every listener is attached.
        this.mFull.mPipDialog.show();
    }
}

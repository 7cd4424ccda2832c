/*
 * Sets up the bottom guide sheet once its layout is inflated and then shows it. It fills in the
 * guide texts, shows the icon frame and hides the title. It colours the icon, texts and
 * backgrounds for the dark or light theme. Finally it wires three listeners: the confirm row and
 * the check box both toggle the apply text, and apply saves the choice and continues the download.
 * The apply text starts disabled to match the unchecked box, and the sheet is shown only after all
 * of this is in place.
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

class DialogDownUrl$28 implements MyDialogBottom.BotViewListener {
    public final DialogDownUrl dialog;

    public DialogDownUrl$28(DialogDownUrl downUrl) {
        this.dialog = downUrl;
    }

    @Override
    public final void onViewCreated(View mainView) {
        // Without the sheet or its inflated view there is nothing to set up or show.
        if (this.dialog.botDialog == null || mainView == null) {
            return;
        }
        FrameLayout iconFrame = mainView.findViewById(R.id.icon_frame);
        ImageView iconView = mainView.findViewById(R.id.icon_view);
        TextView nameView = mainView.findViewById(R.id.name_view);
        TextView guide1View = mainView.findViewById(R.id.guide_1_title);
        TextView guide2View = mainView.findViewById(R.id.guide_1_text);
        TextView guide3View = mainView.findViewById(R.id.guide_2_text);
        MyLineFrame confirmFrame = mainView.findViewById(R.id.confirm_view);
        MyButtonCheck confirmCheck = mainView.findViewById(R.id.confirm_check);
        TextView confirmText = mainView.findViewById(R.id.confirm_text);
        TextView applyView = mainView.findViewById(R.id.apply_view);
        // The guide layout is reused: its first text slot carries the guide_tsfile message and the
        // second carries dark_mode_info_2.
        guide2View.setText(R.string.guide_tsfile);
        guide3View.setText(R.string.dark_mode_info_2);
        // Visibility 0 is View.VISIBLE and 8 is View.GONE.
        iconFrame.setVisibility(0);
        guide1View.setVisibility(8);
        guide3View.setVisibility(0);
        // The dark and light branches set the same views, choosing only the icon, text colours and
        // background selectors for each theme.
        if (MainApp.isDark) {
            iconView.setImageResource(R.drawable.outline_wb_incandescent_2_dark_24);
            nameView.setTextColor(-328966);
            guide2View.setTextColor(-328966);
            guide3View.setTextColor(-328966);
            confirmText.setTextColor(-328966);
            confirmFrame.setBackgroundResource(R.drawable.selector_list_back_dark);
            applyView.setBackgroundResource(R.drawable.selector_normal_dark);
        } else {
            iconView.setImageResource(R.drawable.outline_wb_incandescent_2_black_24);
            nameView.setTextColor(-16777216);
            guide2View.setTextColor(-16777216);
            guide3View.setTextColor(-16777216);
            confirmText.setTextColor(-16777216);
            confirmFrame.setBackgroundResource(R.drawable.selector_list_back);
            applyView.setBackgroundResource(R.drawable.selector_normal);
        }
        confirmFrame.setVisibility(0);
        // The row and the box get separate listeners that do the same toggle, so a tap on either
        // keeps the box and the apply text in step.
        confirmFrame.setOnClickListener(new DialogDownUrl$28$1(confirmCheck, applyView));
        confirmCheck.setOnClickListener(new DialogDownUrl$28$2(confirmCheck, applyView));
        // Apply starts disabled with the dimmed colour, matching the box's unchecked state before
        // any tap.
        applyView.setEnabled(false);
        applyView.setTextColor(MainApp.isDark ? -8355712 : -2434342);
        applyView.setOnClickListener(new DialogDownUrl$28$3(this, confirmCheck));
        // The sheet is shown last, so it appears with its texts, theme and listeners already set.
        this.dialog.botDialog.show();
    }
}

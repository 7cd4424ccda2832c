/*
 * Fills in and shows the bottom guide dialog once its view exists. It looks up the dialog's
 * widgets, sets the title and button text, colours everything for the current dark or light theme,
 * and attaches click handlers before calling show. Nothing happens when the activity no longer
 * holds darkGuideDialog or the view is null. The apply view starts disabled. The confirm row and
 * its check box each receive the check and the apply view, and the apply handler receives the
 * check.
 */
package com.mycompany.app.web;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonCheck;
import com.mycompany.app.view.MyButtonText;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyLineFrame;

class WebViewActivity$370
implements MyDialogBottom.BotViewListener {
   public final WebViewActivity activity;

   public WebViewActivity$370(WebViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onViewCreated(View view) {
      WebViewActivity activity = this.activity;
      // Return early when the activity has dropped darkGuideDialog, because the final show call
      // goes through that field.
      if (activity.darkGuideDialog != null) {
         if (view != null) {
            FrameLayout iconFrame = (FrameLayout)view.findViewById(R.id.icon_frame);
            ImageView iconView = (ImageView)view.findViewById(R.id.icon_view);
            TextView nameView = (TextView)view.findViewById(R.id.name_view);
            TextView guideTitle = (TextView)view.findViewById(R.id.guide_1_title);
            TextView guideText = (TextView)view.findViewById(R.id.guide_1_text);
            MyButtonText guideButton = (MyButtonText)view.findViewById(R.id.guide_button);
            MyLineFrame confirmView = (MyLineFrame)view.findViewById(R.id.confirm_view);
            MyButtonCheck confirmCheck = (MyButtonCheck)view.findViewById(R.id.confirm_check);
            TextView confirmText = (TextView)view.findViewById(R.id.confirm_text);
            TextView applyView = (TextView)view.findViewById(R.id.apply_view);
            // Unit code 1 is TypedValue.COMPLEX_UNIT_DIP, so the 14 size scales with screen
            // density. The line spacing adds MainApp.lineSpacing with a multiplier of 1.
            guideTitle.setTextSize(1, 14.0F);
            guideTitle.setLineSpacing(MainApp.lineSpacing, 1.0F);
            guideTitle.setText(R.string.dark_guide_1);
            guideButton.setText(R.string.check_ver);
            // Visibility code 0 is View.VISIBLE and 8 is View.GONE. The icon frame and guide
            // button appear, and the second guide text is taken out of the layout.
            iconFrame.setVisibility(0);
            guideText.setVisibility(8);
            guideButton.setVisibility(0);
            // Both branches style the same widgets. A widget restyled in only one theme keeps its
            // layout default in the other.
            if (MainApp.isDark) {
               guideButton.setTextColor(-328966);
               guideButton.setBgColor(-15198184, -12632257);
               iconView.setImageResource(R.drawable.outline_wb_incandescent_2_dark_24);
               nameView.setTextColor(-328966);
               guideTitle.setTextColor(-328966);
               confirmText.setTextColor(-328966);
               confirmView.setBackgroundResource(R.drawable.selector_list_back_dark);
               applyView.setBackgroundResource(R.drawable.selector_list_back_dark);
            } else {
               guideButton.setTextColor(-16777216);
               guideButton.setBgColor(-460552, 553648128);
               iconView.setImageResource(R.drawable.outline_wb_incandescent_2_black_24);
               nameView.setTextColor(-16777216);
               guideTitle.setTextColor(-16777216);
               confirmText.setTextColor(-16777216);
               confirmView.setBackgroundResource(R.drawable.selector_list_back);
               applyView.setBackgroundResource(R.drawable.selector_list_back);
            }

            guideButton.setOnClickListener(new WebViewActivity$370$1(this));
            confirmView.setVisibility(0);
            confirmView.setOnClickListener(new WebViewActivity$370$2(confirmCheck, applyView));
            confirmCheck.setOnClickListener(new WebViewActivity$370$3(confirmCheck, applyView));
            // The disabled apply text gets a muted colour chosen per theme. setEnabled(false) is
            // what blocks taps; the colour only shows that state.
            int applyColor;
            if (MainApp.isDark) {
               applyColor = -8355712;
            } else {
               applyColor = -2434342;
            }

            applyView.setEnabled(false);
            applyView.setTextColor(applyColor);
            applyView.setOnClickListener(new WebViewActivity$370$4(this, confirmCheck));
            // show runs last, so the dialog first appears fully styled and wired.
            activity.darkGuideDialog.show();
         }
      }
   }
}

/*
 * Fills in the license guide once its confirm layout is inflated. It joins five link strings into
 * the guide title, hides the second text and shows the icon frame. It then colors the views for
 * the current theme and wires the confirm row, the check box and the apply button to $7$1, $7$2
 * and $7$3. The dialog is shown only at the end, once everything is set.
 */
package com.mycompany.app.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.internal.mediation.UiHelpers;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonCheck;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyLineFrame;

class DialogSetFilter$7 implements MyDialogBottom.BotViewListener {
   public final DialogSetFilter filter;

   public DialogSetFilter$7(DialogSetFilter filter) {
      this.filter = filter;
   }

   @Override
   public final void onViewCreated(View view) {
      DialogSetFilter filter = this.filter;
      // If the guide was already dismissed and cleared before the layout arrived, nothing is set
      // up or shown.
      if (filter.guideDialog == null) {
         return;
      }
      if (view == null) {
         return;
      }

      FrameLayout iconFrame = (FrameLayout) view.findViewById(R.id.icon_frame);
      ImageView iconView = (ImageView) view.findViewById(R.id.icon_view);
      TextView nameView = (TextView) view.findViewById(R.id.name_view);
      TextView guideTitle = (TextView) view.findViewById(R.id.guide_1_title);
      TextView guideText = (TextView) view.findViewById(R.id.guide_1_text);
      MyLineFrame confirmView = (MyLineFrame) view.findViewById(R.id.confirm_view);
      MyButtonCheck confirmCheck = (MyButtonCheck) view.findViewById(R.id.confirm_check);
      TextView confirmText = (TextView) view.findViewById(R.id.confirm_text);
      TextView applyView = (TextView) view.findViewById(R.id.apply_view);

      StringBuilder builder = new StringBuilder();
      // Each call passes the separator that goes with that string: a single newline for links 1, 2
      // and 4 and a blank line for link 3. Link 5 is added plainly with getString.
      UiHelpers.appendWithSeparator(filter.context, R.string.filter_link_1, builder, "\n");
      UiHelpers.appendWithSeparator(filter.context, R.string.filter_link_2, builder, "\n");
      UiHelpers.appendWithSeparator(filter.context, R.string.filter_link_3, builder, "\n\n");
      UiHelpers.appendWithSeparator(filter.context, R.string.filter_link_4, builder, "\n");
      builder.append(filter.context.getString(R.string.filter_link_5));
      // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the title is 14dp. Line spacing adds the
      // app-wide extra spacing with a multiplier of 1.
      guideTitle.setTextSize(1, 14.0F);
      guideTitle.setLineSpacing(MainApp.lineSpacing, 1.0F);
      guideTitle.setText(builder.toString());
      iconFrame.setVisibility(View.VISIBLE);
      guideText.setVisibility(View.GONE);
      if (MainApp.isDark) {
         iconView.setImageResource(R.drawable.outline_wb_incandescent_2_dark_24);
         nameView.setTextColor(-328966);
         guideTitle.setTextColor(-328966);
         confirmText.setTextColor(-328966);
         confirmView.setBackgroundResource(R.drawable.selector_list_back_dark);
         applyView.setBackgroundResource(R.drawable.selector_normal_dark);
      } else {
         iconView.setImageResource(R.drawable.outline_wb_incandescent_2_black_24);
         nameView.setTextColor(-16777216);
         guideTitle.setTextColor(-16777216);
         confirmText.setTextColor(-16777216);
         confirmView.setBackgroundResource(R.drawable.selector_list_back);
         applyView.setBackgroundResource(R.drawable.selector_normal);
      }

      confirmView.setVisibility(View.VISIBLE);
      // The row and the check box get separate listeners with the same toggle logic, so tapping
      // either one flips the box and the apply button together.
      confirmView.setOnClickListener(new DialogSetFilter$7$1(confirmCheck, applyView));
      confirmCheck.setOnClickListener(new DialogSetFilter$7$2(confirmCheck, applyView));
      // the apply button stays disabled until the confirm box is checked
      applyView.setEnabled(false);
      applyView.setTextColor(MainApp.isDark ? -8355712 : -2434342);
      // $7$3 keeps the check box so it can read its state at click time.
      applyView.setOnClickListener(new DialogSetFilter$7$3(this, confirmCheck));
      filter.guideDialog.show();
   }
}

/*
 * Binds the inflated tab-dialog layout to fields of the owning DialogTabMain, colors it for dark
 * or light mode and attaches the click, scroll and gesture listeners from the numbered sibling
 * classes. It then shows the dialog and posts DialogTabMain$11, which starts inflating the two tab
 * grids in the background, so the dialog appears before any grid exists. A null view leaves every
 * field unset and the dialog unshown.
 */
package com.mycompany.app.dialog;

import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonCheck;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyButtonRelative;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyScrollBar;
import com.mycompany.app.view.MyStatusRelative;
import com.mycompany.app.view.MyViewPager;

class DialogTabMain$1 implements MyDialogBottom.BotViewListener {
   public final DialogTabMain main;

   public DialogTabMain$1(DialogTabMain main) {
      this.main = main;
   }

   @Override
   public final void onViewInflated(View view) {
      int[] values = DialogTabMain.DEFAULT_TAB_VALUES;
      DialogTabMain main = this.main;
      // The root view is cast to MyStatusRelative and stored as both statusBar and rootView. Every
      // id looked up below must exist in the layout, because the views are used straight away
      // without null checks.
      if (view != null) {
         MyStatusRelative relative = (MyStatusRelative)view;
         main.statusBar = relative;
         main.rootView = relative;
         main.backButton = (MyButtonImage)main.statusBar.findViewById(R.id.title_icon);
         main.moreButton = (MyButtonImage)main.statusBar.findViewById(R.id.icon_more);
         main.titleText = (TextView)main.statusBar.findViewById(R.id.count_view);
         main.selectAllCheck = (MyButtonCheck)main.statusBar.findViewById(R.id.icon_check);
         main.editLayout = (LinearLayout)main.statusBar.findViewById(R.id.icon_frame);
         main.newTabButton = (MyButtonRelative)main.statusBar.findViewById(R.id.frame_normal);
         main.normalIcon = (ImageView)main.statusBar.findViewById(R.id.icon_normal);
         main.secretTabButton = (MyButtonRelative)main.statusBar.findViewById(R.id.frame_secret);
         main.secretIcon = (ImageView)main.statusBar.findViewById(R.id.icon_secret);
         main.tabLayout = (TabLayout)main.statusBar.findViewById(R.id.tab_view);
         main.viewPager = (MyViewPager)main.statusBar.findViewById(R.id.page_view);
         main.scrollBar = (MyScrollBar)main.statusBar.findViewById(R.id.scroll_bar);
         main.divider = main.statusBar.findViewById(R.id.bottom_view);
         main.newUrlText = (MyLineText)main.statusBar.findViewById(R.id.add_view);
         main.deleteText = (TextView)main.statusBar.findViewById(R.id.delete_view);
         // Hands the dialog window to the status bar and registers the status bar with the
         // activity before any theming happens.
         main.statusBar.setWindow(main.getWindow());
         main.activity.setStatusView(main.statusBar, true);
         // MainApp.isDark selects one of two fixed sets of drawables and color ints. Both branches
         // style the same views, so a new styled view needs an entry in each branch.
         if (MainApp.isDark) {
            main.backButton.setImageResource(R.drawable.outline_chevron_left_dark_24);
            main.titleText.setTextColor(-328966);
            main.moreButton.setImageResource(R.drawable.outline_more_vert_dark_5_20);
            main.normalIcon.setImageResource(R.drawable.outline_mood_dark_4_20);
            main.secretIcon.setImageResource(R.drawable.outline_secret_mode_dark_4_20);
            main.tabLayout.setSelectedTabIndicatorColor(-5197648);
            main.divider.setBackgroundColor(-16777216);
            main.newUrlText.setBackgroundResource(R.drawable.selector_normal_dark);
            main.deleteText.setBackgroundResource(R.drawable.selector_normal_dark);
            main.newUrlText.setTextColor(-328966);
         } else {
            main.backButton.setImageResource(R.drawable.outline_chevron_left_black_24);
            main.titleText.setTextColor(-16777216);
            main.moreButton.setImageResource(R.drawable.outline_more_vert_black_5_20);
            main.normalIcon.setImageResource(R.drawable.outline_mood_black_4_20);
            main.secretIcon.setImageResource(R.drawable.outline_secret_mode_black_4_20);
            main.tabLayout.setSelectedTabIndicatorColor(-5854742);
            main.divider.setBackgroundColor(-460552);
            main.newUrlText.setBackgroundResource(R.drawable.selector_normal_gray);
            main.deleteText.setBackgroundResource(R.drawable.selector_normal_gray);
            main.newUrlText.setTextColor(-14784824);
         }

         // Only the back button is null-checked before its listener is set, and its listener
         // simply dismisses the dialog.
         MyButtonImage image = main.backButton;
         if (image != null) {
            image.setOnClickListener(new DialogTabMain$2(main));
         }

         // The same guide flag also decides, in DialogTabMain$12$1, whether the guide overlay gets
         // inflated.
         if (PrefAlbum.mGuideNoti) {
            main.moreButton.setNoti(true);
         }

         main.moreButton.setOnClickListener(new DialogTabMain$3(main));
         main.selectAllCheck.setOnClickListener(new DialogTabMain$4(main));
         main.scrollBar.setListener(new DialogTabMain$5(main));
         main.newUrlText.setOnClickListener(new DialogTabMain$6(main));
         // The delete text starts disabled, and its text color is set to a per-theme muted value.
         main.deleteText.setEnabled(false);
         TextView textView = main.deleteText;
         int color;
         if (MainApp.isDark) {
            color = -8355712;
         } else {
            color = -2434342;
         }

         textView.setTextColor(color);
         main.deleteText.setOnClickListener(new DialogTabMain$7(main));
         // The detector is stored on the dialog so that code outside this file can feed touch
         // events to DialogTabMain$8.
         main.gestureDetector = new GestureDetector(main.context, new DialogTabMain$8(main));
         main.newTabButton.setOnClickListener(new DialogTabMain$9(main));
         main.secretTabButton.setOnClickListener(new DialogTabMain$10(main));
         // Touches outside the dialog do not cancel it, so it closes only through its own
         // listeners.
         main.setCanceledOnTouchOutside(false);
         // Grid inflation is posted after show(), so it starts only once the dialog is on screen.
         // statusBar is checked again before posting.
         main.show();
         if (main.statusBar != null) {
            main.statusBar.post(new DialogTabMain$11(main));
         }
      }

   }
}

/*
 * Completes the video list dialog once its bottom layout exists. It binds the title, list frame
 * and list view, and colours them for the dark or light theme. It titles the dialog as player or
 * download list, then wires a MainDownAdapter with DialogVideoList$2 for item actions and
 * DialogVideoList$3 for scroll state. Finally it shows the dialog and, when an ad frame was found,
 * posts ad loading to that frame's queue.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.google.android.gms.internal.mediation.UiHelpers;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainDownAdapter;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyRecyclerView;
import com.mycompany.app.view.MyRoundFrame;
import com.mycompany.app.view.MyRoundLinear;

class DialogVideoList$1 implements MyDialogBottom.BotViewListener {
   public final DialogVideoList dialog;

   public DialogVideoList$1(DialogVideoList dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onViewCreated(View view) {
      DialogVideoList dialog = this.dialog;
      int type = dialog.type;
      // A null view skips all setup and show(). Ad loading below still runs only if adFrame is
      // set.
      if (view != null) {
         dialog.rootView = (MyDialogLinear)view;
         dialog.titleView = (MyLineText)dialog.rootView.findViewById(R.id.title_view);
         dialog.listFrame = (MyRoundLinear)dialog.rootView.findViewById(R.id.list_frame);
         dialog.listView = (MyRecyclerView)dialog.rootView.findViewById(R.id.list_view);
         if (MainApp.isDark) {
            dialog.titleView.setTextColor(-328966);
            MyRoundLinear frame = dialog.listFrame;
            int radius = MainApp.cornerSize;
            frame.backColor = -14606047;
            frame.cornerRadius = radius;
         } else {
            dialog.titleView.setTextColor(-16777216);
            MyRoundLinear frame = dialog.listFrame;
            int radius = MainApp.cornerSize;
            frame.backColor = -1;
            frame.cornerRadius = radius;
         }

         if (dialog.isPlayer) {
            dialog.titleView.setText(R.string.video_player);
         } else {
            dialog.titleView.setText(R.string.download);
         }

         // With hasAd, the root background is cleared here. updateAdView later paints the root a
         // solid colour once an ad view is placed.
         if (dialog.hasAd) {
            dialog.adFrame = (MyRoundFrame)dialog.rootView.findViewById(R.id.ad_frame);
            dialog.rootView.setBackground(null);
            dialog.listFrame.setRound(true, false);
         }

         // The adapter receives the dialog's own items list and path, so both share those
         // references until dismiss clears them.
         dialog.listView.setDividerMode(true, false);
         dialog.adapter = new MainDownAdapter(dialog.activity, dialog.items, type, dialog.path, new DialogVideoList$2(dialog));
         UiHelpers.setLinearLayout(1, dialog.listView);
         dialog.listView.setAdapter(dialog.adapter);
         dialog.setListView(dialog.listView, new DialogVideoList$3(dialog));
         // Initial ad visibility follows full screen state; setLayoutVisible hides the ad frame
         // only in full screen landscape.
         dialog.setLayoutVisible(dialog.isFullScreen());
         dialog.show();
      }

      View frameView = dialog.adFrame;
      if (frameView == null) {
         return;
      }

      frameView.post(new DialogVideoList$1$1(this));
   }
}

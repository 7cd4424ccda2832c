/*
 * Receives the background inflation of the guide layout and attaches it over the status bar as a
 * full-size overlay showing the two tab guide strings. DialogTabMain$26 removes the overlay when
 * it fades out.
 */
package com.mycompany.app.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyFadeFrame;

class DialogTabMain$25 implements AsyncLayoutInflater.OnInflateFinishedListener {
   public final DialogTabMain main;

   public DialogTabMain$25(DialogTabMain main) {
      this.main = main;
   }

   @Override
   public final void a(View view) {
      MyFadeFrame frame = null;
      if (view != null) {
         frame = (MyFadeFrame)view;
      }

      DialogTabMain main = this.main;
      // Nothing is attached unless mGuideTab is set. The same gating as the inflation request is
      // checked again, because state may have changed while inflating.
      if (!PrefAlbum.mGuideTab) {
         int[] values = DialogTabMain.DEFAULT_TAB_VALUES;
      } else if (main.findFrame == null && !main.hasOpenDialog() && main.statusBar != null) {
         if (frame != null) {
            main.findFrame = frame;
         } else {
            main.findFrame = (MyFadeFrame)LayoutInflater.from(main.context).inflate(R.layout.guide_noti_layout, main.statusBar, false);
         }

         View guideFrame = main.findFrame.findViewById(R.id.guide_frame);
         TextView guideText1 = (TextView)main.findFrame.findViewById(R.id.guide_1_text);
         TextView guideText2 = (TextView)main.findFrame.findViewById(R.id.guide_2_text);
         guideFrame.setVisibility(View.VISIBLE);
         guideText1.setText(R.string.tab_guide_1);
         guideText2.setText(R.string.tab_guide_2);
         main.findFrame.setListener(new DialogTabMain$26(main));
         main.findFrame.setOnTouchListener(new DialogTabMain$27(main));
         guideFrame.setOnClickListener(new DialogTabMain$28(main));

         try {
            // The two -1 arguments are MATCH_PARENT for width and height. A failure while adding
            // is printed, and findFrame stays set.
            main.statusBar.addView(main.findFrame, -1, -1);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }
}

/*
 * Handles the second dialog_tab_grid inflation. The first layout, stored in leftView, becomes the
 * normal grid and this view becomes the secret grid. The pager, the tabs and the guide overlay are
 * then set up.
 */
package com.mycompany.app.dialog;

import android.view.View;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.google.android.material.tabs.TabLayout;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.soulbrowser.R;

class DialogTabMain$12$1 implements AsyncLayoutInflater.OnInflateFinishedListener {
   public final DialogTabMain$12 listener;

   public DialogTabMain$12$1(DialogTabMain$12 listener) {
      this.listener = listener;
   }

   @Override
   public final void a(View view) {
      // A failed inflation closes the dialog through a post to DialogTabMain$14, and firstShow is
      // left unchanged.
      if (view == null) {
         DialogTabMain main = this.listener.main;
         if (main.statusBar != null) {
            main.statusBar.post(new DialogTabMain$14(main));
         }

         return;
      }

      DialogTabMain main = this.listener.main;
      main.darkTheme = view;
      View normalView = main.leftView;
      // leftView is cleared once it has been taken, so the dialog keeps only one reference to the
      // first layout.
      main.leftView = null;
      // If tabLayout is null, no grids or pager are built, but firstShow is still set to false.
      if (main.tabLayout != null) {
         main.normalGrid = main.new TabGrid(normalView, false);
         main.secretGrid = main.new TabGrid(view, true);
         // one tab for normal pages, one for secret pages
         TabLayout layout = main.tabLayout;
         layout.addTab(layout.newTab());
         layout = main.tabLayout;
         layout.addTab(layout.newTab());
         // When the dialog was opened from a web view, the pager is mirrored with setRotationY.
         if (main.fromWebView) {
            main.viewPager.setRotationY(180.0F);
         }

         MainUtil.initViewPager(main.viewPager);
         main.viewPager.setAdapter(main.new ViewPagerAdapter());
         // The two listeners keep the tab strip and the pager in sync in both directions. Tab
         // selection goes to DialogTabMain$13, which switches the mode.
         main.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(main.tabLayout));
         main.tabLayout.addOnTabSelectedListener(new DialogTabMain$13(main));
         main.updateGridSize();
         // Reapplies the current secretMode with true as the second argument once both grids
         // exist.
         main.setSecretMode(main.secretMode, true);
         // The guide overlay is inflated only when the guide flag is set, no guide frame is
         // attached yet, no other dialog is open and statusBar still exists.
         if (PrefAlbum.mGuideNoti && main.findFrame == null && !main.hasOpenDialog() && main.statusBar != null) {
            (new AsyncLayoutInflater(main.context)).inflate(R.layout.guide_noti_layout, main.statusBar, new DialogTabMain$25(main));
         }
      }

      this.listener.main.firstShow = false;
   }
}

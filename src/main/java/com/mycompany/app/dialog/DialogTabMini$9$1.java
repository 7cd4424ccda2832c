/*
 * Finishes building the tab dialog once the second grid layout has been inflated. This view
 * becomes the secret grid and the view saved earlier becomes the normal grid. It then adds one tab
 * per grid, wires the view pager to the tab layout and opens the page for the current mode. While
 * the root and main layouts exist, it adds rounded corner views and inflates the bottom bar. The
 * guide is inflated when enabled. isLoading is cleared at the end unless inflation failed.
 */
package com.mycompany.app.dialog;

import android.view.View;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.tabs.TabLayout;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.soulbrowser.R;

class DialogTabMini$9$1 implements AsyncLayoutInflater.OnInflateFinishedListener {
    public final DialogTabMini$9 owner;

    public DialogTabMini$9$1(DialogTabMini$9 dialogTabMini$9) {
        this.owner = dialogTabMini$9;
    }

    @Override
    public final void a(View view) {
        CoordinatorLayout.LayoutParams layoutParams;
        CoordinatorLayout.LayoutParams layoutParams2;
        View view2;
        DialogTabMini$9 dialogTabMini$9 = this.owner;
        // A null view means inflation failed; the dialog is closed and the method returns before
        // isLoading is cleared.
        if (view == null) {
            DialogTabMini dialogTabMini = dialogTabMini$9.tabMini;

            dialogTabMini.closeDialog();
            return;
        }

        DialogTabMini dialogTabMini2 = dialogTabMini$9.tabMini;
        dialogTabMini2.secretView = view;
        // normalView is handed to the normal grid and the field is cleared, so only the grid keeps
        // that view.
        View savedView = dialogTabMini2.normalView;
        dialogTabMini2.normalView = null;
        if (dialogTabMini2.tabLayout != null) {
            // The TabGrid instances are built only while tabLayout exists. The first inflated view
            // becomes the normal grid and this view becomes the secret grid.
            dialogTabMini2.normalGrid = dialogTabMini2.new TabGrid(savedView, false);
            dialogTabMini2.secretGrid = dialogTabMini2.new TabGrid(view, true);
            TabLayout tabLayout = dialogTabMini2.tabLayout;
            // Two tabs are added, one for each grid.
            tabLayout.addTab(tabLayout.newTab());
            TabLayout tabLayout2 = dialogTabMini2.tabLayout;
            tabLayout2.addTab(tabLayout2.newTab());
            // In right-to-left layouts the pager is mirrored by rotating it 180 degrees about the
            // Y axis.
            if (dialogTabMini2.isRtl) {
                dialogTabMini2.viewPager.setRotationY(180.0f);
            }
            MainUtil.initViewPager(dialogTabMini2.viewPager);
            dialogTabMini2.viewPager.setAdapter(dialogTabMini2.new ViewPagerAdapter());
            dialogTabMini2.viewPager.b(new DialogTabMini$10(dialogTabMini2, dialogTabMini2.tabLayout));
            dialogTabMini2.tabLayout.a(new DialogTabMini$11(dialogTabMini2));
            dialogTabMini2.initTabLayout();
            // The page is chosen only after the adapter and both listeners are attached, so the
            // start page follows the current isSecret mode.
            dialogTabMini2.setCurrentPage(dialogTabMini2.isSecret, true);
            if (!(dialogTabMini2.rootLayout == null || dialogTabMini2.mainLayout == null)) {
                // barHeight is used as the bottom margin of both corner views, which places them
                // above that bar.
                int i = MainApp.barHeight;
                // Corner views are made only when getNavBarMode returns 0. The view parameter is
                // reused to hold the right-hand corner view, and it is null whenever the left one
                // is.
                if (MainUtil.getNavBarMode() == 0) {
                    view2 = new View(dialogTabMini2.context);
                } else {
                    view2 = null;
                }
                if (view2 == null) {
                    view = null;
                } else {
                    view = new View(dialogTabMini2.context);

                    // Dark mode uses the _b corner drawables and light mode the _g ones, for the
                    // left and right corners alike.
                    if (MainApp.isDark) {
                        view2.setBackgroundResource(R.drawable.round_bot_left_b);
                        view.setBackgroundResource(R.drawable.round_bot_right_b);
                    } else {
                        view2.setBackgroundResource(R.drawable.round_bot_left_g);
                        view.setBackgroundResource(R.drawable.round_bot_right_g);
                    }
                }
                if (!(view2 == null || view == null)) {
                    // Each corner view is a square of MainApp.cornerSize on each side.
                    layoutParams = new CoordinatorLayout.LayoutParams(MainApp.cornerSize, MainApp.cornerSize);
                    layoutParams.c = 8388691;
                    layoutParams.bottomMargin = i;
                    layoutParams2 = new CoordinatorLayout.LayoutParams(MainApp.cornerSize, MainApp.cornerSize);
                    layoutParams2.c = 8388693;
                    layoutParams2.bottomMargin = i;
                    // A failure while adding the corner views is only logged, so the bottom bar
                    // and guide still load.
                    try {
                        dialogTabMini2.rootLayout.addView(view2, layoutParams);
                        dialogTabMini2.rootLayout.addView(view, layoutParams2);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                // The bottom bar is inflated asynchronously and set up in DialogTabMini$13.
                new AsyncLayoutInflater(dialogTabMini2.context).inflate(R.layout.dialog_tab_mini_bottom, null, new DialogTabMini$13(dialogTabMini2));
            }
            // The guide is inflated only when it is enabled, has not been created yet and the
            // dialog is not being dismissed.
            if (PrefAlbum.showGuide && PrefAlbum.showGuide && dialogTabMini2.guideView == null && !dialogTabMini2.isDismissing() && dialogTabMini2.mainLayout != null) {
                new AsyncLayoutInflater(dialogTabMini2.context).inflate(R.layout.guide_noti_layout, dialogTabMini2.mainLayout, new DialogTabMini$26(dialogTabMini2));
            }
        }

        // This line is also reached when tabLayout is null, so loading ends even though no grids
        // were built.
        dialogTabMini$9.tabMini.isLoading = false;
    }

}

/*
 * Adds two square corner views to the list layout, one at the top-start and one at the top-end.
 * Each is MainApp.cornerSize on a side and is pushed down by MainApp.topMargin. Once either corner
 * view exists the runnable returns at once, so repeated runs add no duplicates.
 */
package com.mycompany.app.main;

import android.view.View;
import android.widget.FrameLayout;

class MainListView$52 implements Runnable {
    public final MainListView listView;

    public MainListView$52(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final void run() {
        MainListView mainListView = this.listView;
        // Besides the duplicate guard, the layout must exist to take the views, and the group
        // header must exist because its visibility is read below.
        if (mainListView.topLeft != null || mainListView.topRight != null) {
            return;
        }
        if (mainListView.listLayout == null) {
            return;
        }
        if (mainListView.groupHeader == null) {
            return;
        }
        mainListView.topLeft = new View(mainListView.context);
        mainListView.topRight = new View(mainListView.context);
        // Runs only after both corner views are created; it passes the header's current visibility
        // (0 is View.VISIBLE) to setHeaderVisible.
        mainListView.setHeaderVisible(mainListView.groupHeader.getVisibility() == 0);
        mainListView.updateBackground();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(MainApp.cornerSize, MainApp.cornerSize);
        // 8388659 is Gravity.TOP | Gravity.START; the second view uses 8388661, which is TOP |
        // END.
        layoutParams.gravity = 8388659;
        layoutParams.topMargin = MainApp.topMargin;
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(MainApp.cornerSize, MainApp.cornerSize);
        layoutParams2.gravity = 8388661;
        layoutParams2.topMargin = MainApp.topMargin;
        // A failed addView is only logged, and the corner fields stay set, so later runs still
        // return early.
        try {
            mainListView.listLayout.addView(mainListView.topLeft, layoutParams);
            mainListView.listLayout.addView(mainListView.topRight, layoutParams2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

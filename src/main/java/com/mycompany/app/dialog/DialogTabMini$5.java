/*
 * Gesture listener that turns a fast fling on the tab list into a swipe of one tab. The tab is the
 * one at swipePosition in the grid of the current mode. A swipe needs enough fling velocity, and
 * it needs swipeDelta to have already passed MainApp.swipeMin in the same direction. The fling is
 * then passed on to the default handling.
 */
package com.mycompany.app.dialog;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefZone;

class DialogTabMini$5 extends GestureDetector.SimpleOnGestureListener {
    public final DialogTabMini tabMini;

    public DialogTabMini$5(DialogTabMini dialogTabMini) {
        this.tabMini = dialogTabMini;
    }

    @Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        int i;
        float f3;
        float f4;
        // Use the velocity along the list's scroll direction
        if (PrefZone.tabOrientation == 0) {
            f4 = f;
            f3 = f2;
        } else {
            f3 = f;
            f4 = f2;
        }
        // The fling must move faster along the chosen axis than along the other axis; otherwise
        // nothing is swiped.
        if (Math.abs(f3) > Math.abs(f4)) {
            DialogTabMini dialogTabMini = this.tabMini;

            // Positive case: for example, f3 = 150 with canSwipe set, a valid swipePosition and
            // swipeDelta above swipeMin swipes the item. Clearing canSwipe stops later flings from
            // swiping again until the flag is set again elsewhere.
            if (f3 > 100.0f) {
                if (dialogTabMini.canSwipe && dialogTabMini.swipePosition != -1 && dialogTabMini.swipeDelta > MainApp.swipeMin) {
                    dialogTabMini.canSwipe = false;
                    i = 1;
                } else {
                    i = 0;
                }
            } else if (f3 >= -100.0f || !dialogTabMini.canSwipe || dialogTabMini.swipePosition == -1 || dialogTabMini.swipeDelta >= -MainApp.swipeMin) {
                i = 0;
            } else {
                dialogTabMini.canSwipe = false;
                i = 1;
            }
            if (i != 0) {
                if (dialogTabMini.isSecret) {
                    DialogTabMini.TabGrid tabGrid = dialogTabMini.secretGrid;
                    if (tabGrid != null) {
                        tabGrid.swipeItem(dialogTabMini.swipePosition);
                    }
                } else {
                    DialogTabMini.TabGrid tabGrid2 = dialogTabMini.normalGrid;
                    if (tabGrid2 != null) {
                        tabGrid2.swipeItem(dialogTabMini.swipePosition);
                    }
                }
            }
        }
        // The default SimpleOnGestureListener result is returned, so this listener does not report
        // the fling as consumed.
        return super.onFling(motionEvent, motionEvent2, f, f2);
    }
}

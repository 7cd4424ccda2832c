/*
 * Gesture listener that deletes a tab on a horizontal swipe-fling. A fling counts only when it is
 * more horizontal than vertical and faster than 100 in either direction. The dialog's tracked
 * touch must also have moved past MainApp.swipeMin in the same direction, with a pointer id other
 * than -1.
 */
package com.mycompany.app.dialog;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.mycompany.app.main.MainApp;

class DialogTabMain$8 extends GestureDetector.SimpleOnGestureListener {
    public final DialogTabMain main;

    public DialogTabMain$8(final DialogTabMain main) {
        super();
        this.main = main;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (Math.abs(velocityX) > Math.abs(velocityY)) {
            boolean deleteFlag = false;
            if (velocityX > 100) {
                if (main.touchMoving && main.touchPointerId != -1 && main.touchDeltaX > MainApp.swipeMin) {
                    // touchMoving is cleared, and the check requires it, so one gesture cannot
                    // delete twice.
                    main.touchMoving = false;
                    deleteFlag = true;
                }
            } else if (velocityX < -100) {
                if (main.touchMoving && main.touchPointerId != -1 && main.touchDeltaX < -MainApp.swipeMin) {
                    main.touchMoving = false;
                    deleteFlag = true;
                }
            }
            if (deleteFlag) {
                // The delete goes to the grid for the current mode and is skipped if that grid is
                // null.
                if (main.secretMode) {
                    if (main.secretGrid != null) {
                        // touchPointerId is passed as the item to delete; the check above ensures
                        // it is not -1.
                        main.secretGrid.onItemDeleteClick(main.touchPointerId);
                    }
                } else {
                    if (main.normalGrid != null) {
                        main.normalGrid.onItemDeleteClick(main.touchPointerId);
                    }
                }
            }
        }
        // The superclass result is returned whether or not a delete happened.
        return super.onFling(e1, e2, velocityX, velocityY);
    }
}

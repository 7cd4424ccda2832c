/*
 * Gesture listener for the reading dialog. A double tap toggles text zoom, and scroll and fling
 * are forwarded to the web view when the touch lies inside the ad frame. A single tap inside the
 * body frame shows or hides the control bar.
 */
package com.mycompany.app.dialog;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.view.MyFadeLinear;

class DialogViewRead$15 extends GestureDetector.SimpleOnGestureListener {
    public final DialogViewRead read;

    public DialogViewRead$15(DialogViewRead dialogViewRead) {
        this.read = dialogViewRead;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        DialogViewRead dialogViewRead = this.read;
        if (dialogViewRead.mWebView == null) {
            return false;
        }
        // A zoom close to 100 (91..109) switches to 200, and any other value resets to 100. For
        // example, 100 gives 200, 95 gives 200 and 200 gives 100.
        int i = PrefRead.mTextZoom;
        int i2 = 200;
        if (i <= 90 || i >= 110) {
            i2 = 100;
        }
        dialogViewRead.setTextZoom(i2);
        return true;
    }

    @Override
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        DialogViewRead dialogViewRead = this.read;
        if (dialogViewRead.mWebView == null) {
            return false;
        }
        // Scroll deltas reach the web view only when the current point is inside the ad frame, so
        // dragging over the ad still moves the page. The result of the super call is returned in
        // either case.
        if (MainUtil.isInsideView(dialogViewRead.mAdFrame, (int) motionEvent2.getX(), (int) motionEvent2.getY(), 0)) {
            dialogViewRead.mWebView.scrollBy(Math.round(f), Math.round(f2));
        }
        return super.onScroll(motionEvent, motionEvent2, f, f2);
    }

    @Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        DialogViewRead dialogViewRead = this.read;
        if (dialogViewRead.mWebView == null) {
            return false;
        }
        // The velocities are negated because a finger moving down should scroll the content up.
        if (MainUtil.isInsideView(dialogViewRead.mAdFrame, (int) motionEvent2.getX(), (int) motionEvent2.getY(), 0)) {
            dialogViewRead.mWebView.flingScroll(Math.round(-f), Math.round(-f2));
        }
        return super.onFling(motionEvent, motionEvent2, f, f2);
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        DialogViewRead dialogViewRead = this.read;
        if (dialogViewRead.mBodyFrame == null || dialogViewRead.isBlocked()) {
            return false;
        }
        // Taps outside the body frame are not consumed.
        if (!MainUtil.isInsideView(dialogViewRead.mBodyFrame, (int) motionEvent.getX(), (int) motionEvent.getY(), 0)) {
            return false;
        }
        MyFadeLinear myFadeLinear = dialogViewRead.mControlView;
        if (myFadeLinear == null) {
            return false;
        }
        // With the controls locked, a tap only refreshes the bar instead of toggling it.
        if (dialogViewRead.mControlLock) {
            dialogViewRead.refreshControl();
        } else {
            // toggle the control bar
            boolean shown = myFadeLinear.getVisibility() == 0 && myFadeLinear.mFadeAnim == null;
            // The bar counts as shown only when it is visible (0) and no fade is running, so a tap
            // during a fade shows it.
            if (!shown) {
                myFadeLinear.show(true);
            } else {
                myFadeLinear.hide(true);
            }
        }
        return true;
    }
}

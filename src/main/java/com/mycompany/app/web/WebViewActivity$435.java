/*
 * Fling handler for edge swipes and gestures. It uses touch state the activity records beforehand:
 * touchEdge, downX, downY, isGesture and pressView. Edge 3 handles vertical flings of the tab
 * frame. With nestMode 0, side edges switch tabs when there is no history in that direction, and
 * otherwise go back or forward. In other modes, side edges close or step back in the nested frame.
 * Remaining flings run the configured up or down action, or a pressed view's action. Gesture and
 * press state is cleared on every path that passes the null checks, except edge 3.
 */
package com.mycompany.app.web;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.view.MyScrollNavi;

/* default */ class WebViewActivity$435 extends GestureDetector.SimpleOnGestureListener
{
    public final WebViewActivity activity;

    public WebViewActivity$435(final WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Picks the sensitivity preference for flingZone: 1 is left, 2 right, 3 top, 4 bottom, and any
     * other value uses the default.
     */
    public final int getFlingSensitivity() {
        final int flingZone = this.activity.flingZone;
        if (flingZone == 1) {
            return PrefZtwo.senseLeft;
        }
        if (flingZone == 2) {
            return PrefZtwo.senseRight;
        }
        if (flingZone == 3) {
            return PrefZtwo.senseTop;
        }
        if (flingZone == 4) {
            return PrefZtwo.senseBottom;
        }
        return PrefZtwo.senseDefault;
    }

    // 감도 값에 따른 최소 플링 속도
    public final int getFlingVelocity() {
        // At sensitivity 200 the minimum speed is 10. From 100 upward it is 5 × (200 − s) + 10, so
        // 100 gives 510. Below 100 it is also multiplied by (2.1 − s/100), so 50 gives 5 × 150 ×
        // 1.6 + 10 = 1210, and 0 gives 2110.
        final int flingSensitivity = this.getFlingSensitivity();
        if (flingSensitivity == 200) {
            return 10;
        }
        if (flingSensitivity < 100) {
            return Math.round(10.0f / 2.0f * (200 - flingSensitivity) * (2.1f - flingSensitivity / 100.0f) + 10);
        }
        return Math.round(10.0f / 2.0f * (200 - flingSensitivity) + 10);
    }

    @Override
    public final boolean onFling(final MotionEvent motionEvent, final MotionEvent motionEvent2, final float n, final float n2) {
        // Without the web frame or web view, the fling is left unhandled and no state is cleared.
        if (this.activity.webFrame == null) {
            return false;
        }
        final WebView webView = this.activity.webView;
        if (webView == null) {
            return false;
        }
        final int touchEdge = this.activity.touchEdge;
        // Velocities are in pixels per second, and a positive n2 means downward. Above 1800,
        // moveTabY receives the frame's current offset; a slower fling resets the edge swipe. This
        // path returns without the resets at the end.
        if (touchEdge == 3) {
            if (n2 > 1800.0f) {
                final WebNestFrame nestFrame = this.activity.nestFrame;
                if (nestFrame != null) {
                    this.activity.moveTabY(nestFrame.getTranslationY(), true);
                }
            }
            else {
                this.activity.resetEdgeSwipe(touchEdge);
            }
            return super.onFling(motionEvent, motionEvent2, n, n2);
        }
        if (this.activity.nestMode == 0) {
            boolean b = false;
            boolean b2 = false;
            // b and b2 are true when there is no back or forward history. They stay false when
            // swipe navigation is off, so the history step below can still run.
            if (PrefZtwo.swipeNavi) {
                b = !webView.canGoBack();
                b2 = !this.activity.webView.canGoForward();
                // Left edge: with no back history, a rightward fling (n positive) faster than the
                // threshold opens the previous tab. isReverse swaps the roles and uses forward
                // history and the next tab.
                if (this.activity.touchEdge == 1) {
                    if (this.activity.isReverse) {
                        if (b2) {
                            if (this.activity.canSwipeTab() && n > this.getFlingVelocity()) {
                                this.activity.swipeNextTab(0.0f, true);
                            }
                            else {
                                this.activity.resetEdgeSwipe(this.activity.touchEdge);
                            }
                        }
                    }
                    else if (b) {
                        if (this.activity.canSwipeTab() && n > this.getFlingVelocity()) {
                            this.activity.swipePrevTab(0.0f, true);
                        }
                        else {
                            this.activity.resetEdgeSwipe(this.activity.touchEdge);
                        }
                    }
                }
                else if (this.activity.touchEdge == 2) {
                    if (this.activity.isReverse) {
                        if (b) {
                            if (this.activity.canSwipeTab() && n < -this.getFlingVelocity()) {
                                this.activity.swipePrevTab(0.0f, true);
                            }
                            else {
                                this.activity.resetEdgeSwipe(this.activity.touchEdge);
                            }
                        }
                    }
                    else if (b2) {
                        if (this.activity.canSwipeTab() && n < -this.getFlingVelocity()) {
                            this.activity.swipeNextTab(0.0f, true);
                        }
                        else {
                            this.activity.resetEdgeSwipe(this.activity.touchEdge);
                        }
                    }
                }
            }
            // History navigation runs for mostly horizontal flings, or for any fling when
            // sensitivity is 100 or more. It never follows a tab step, because it needs the
            // opposite history flag. For example, at sensitivity 150 the threshold is 260, so a
            // left-edge fling with n = 700 goes back if the left navigator is active.
            if (this.getFlingSensitivity() >= 100 || Math.abs(n) > Math.abs(n2)) {
                if (this.activity.touchEdge == 1) {
                    if (this.activity.isReverse) {
                        if (!b2) {
                            final MyScrollNavi leftNavi = this.activity.leftNavi;
                            if (leftNavi != null && leftNavi.isActive() && n > this.getFlingVelocity()) {
                                this.activity.goForward();
                            }
                        }
                    }
                    else if (!b) {
                        final MyScrollNavi leftNavi = this.activity.leftNavi;
                        if (leftNavi != null && leftNavi.isActive() && n > this.getFlingVelocity()) {
                            this.activity.goBack(true);
                        }
                    }
                }
                else if (this.activity.touchEdge == 2) {
                    if (this.activity.isReverse) {
                        if (!b) {
                            final MyScrollNavi rightNavi = this.activity.rightNavi;
                            if (rightNavi != null && rightNavi.isActive() && n < -this.getFlingVelocity()) {
                                this.activity.goBack(true);
                            }
                        }
                    }
                    else if (!b2) {
                        final MyScrollNavi rightNavi = this.activity.rightNavi;
                        if (rightNavi != null && rightNavi.isActive() && n < -this.getFlingVelocity()) {
                            this.activity.goForward();
                        }
                    }
                }
            }
        }
        else if (touchEdge == 1) {
            final WebNestFrame nestFrame = this.activity.nestFrame;
            if (nestFrame != null && nestFrame.swipeOffset > 0.0f && n > this.getFlingVelocity()) {
                if (this.activity.isReverse) {
                    this.activity.swipeNestBack(0.0f, true);
                }
                else if (this.activity.isSlideMode) {
                    this.activity.swipeNestClose(0.0f, 2, true);
                }
                else {
                    this.activity.swipeNestClose(0.0f, 4, true);
                }
            }
            else {
                this.activity.resetEdgeSwipe(this.activity.touchEdge);
            }
        }
        else if (touchEdge == 2) {
            final WebNestFrame nestFrame = this.activity.nestFrame;
            if (nestFrame != null && nestFrame.swipeOffset > 0.0f && n < -this.getFlingVelocity()) {
                if (this.activity.isReverse) {
                    if (this.activity.isSlideMode) {
                        this.activity.swipeNestClose(0.0f, 2, true);
                    }
                    else {
                        this.activity.swipeNestClose(0.0f, 4, true);
                    }
                }
                else {
                    this.activity.swipeNestBack(0.0f, true);
                }
            }
            else {
                this.activity.resetEdgeSwipe(this.activity.touchEdge);
            }
        }
        else if (this.activity.isGesture) {
            if (Math.abs(n2) > Math.abs(n)) {
                if (n2 < -400.0f) {
                    final int upAction = PrefWeb.flingUpAction;
                    if (upAction >= 0) {
                        if (upAction < 73) {
                            if (upAction != 0) {
                                if (Math.abs(motionEvent2.getX() - this.activity.downX) < WebViewActivity.touchSlop || Math.abs(motionEvent2.getY() - this.activity.downY) > MainApp.touchGap * 2) {
                                    final int action = PrefWeb.flingUpAction;
                                    if (action == 38) {
                                        WebViewActivity.doGestureAction(this.activity, this.activity.gestureIndex, this.activity.gestureTarget);
                                    }
                                    else {
                                        this.activity.runAction((View)null, action);
                                    }
                                }
                            }
                        }
                    }
                }
                else if (n2 > 400.0f) {
                    final int downAction = PrefWeb.flingDownAction;
                    if (downAction >= 0) {
                        if (downAction < 73) {
                            if (downAction != 0) {
                                if (Math.abs(motionEvent2.getX() - this.activity.downX) < WebViewActivity.touchSlop || Math.abs(motionEvent2.getY() - this.activity.downY) > MainApp.touchGap * 2) {
                                    final int action = PrefWeb.flingDownAction;
                                    if (action == 38) {
                                        WebViewActivity.doGestureAction(this.activity, this.activity.gestureIndex, this.activity.gestureTarget);
                                    }
                                    else {
                                        this.activity.runAction((View)null, action);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        else {
            // A pending pressed view runs its action only on an upward fling faster than 400. The
            // press is consumed either way.
            final View pressView = this.activity.pressView;
            if (pressView != null) {
                final int pressAction = this.activity.pressAction;
                this.activity.pressView = null;
                this.activity.pressAction = -1;
                if (n2 < -400.0f) {
                    this.activity.runAction(pressView, pressAction);
                }
            }
        }
        // Reset here so a later fling cannot replay this gesture or press.
        this.activity.isGesture = false;
        this.activity.gestureIndex = -1;
        this.activity.pressView = null;
        this.activity.pressAction = -1;
        return super.onFling(motionEvent, motionEvent2, n, n2);
    }
}

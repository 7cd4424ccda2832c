/*
 * Maps gestures on the page view to control and page actions on the shared ImageViewPageEffect.
 * Scrolls and most flings hide the controls. A fast vertical fling at the zoom attacher's matching
 * edge shows the control bar instead. A single tap outside the control area turns the page or
 * shows the controls. Every path returns the base listener's result.
 */
package com.mycompany.app.image;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefImage;
import com.mycompany.app.zoom.ZoomImageAttacher;

class ImageViewPageEffect$3 extends GestureDetector.SimpleOnGestureListener {
    /**
     * The page effect whose controls, zoom state and pages each handler reads and changes.
     */
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$3(ImageViewPageEffect imageViewPageEffect) {
        this.effect = imageViewPageEffect;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        try {
            // While a page is moving, any fling only hides the controls and then falls through to
            // the base result at the end.
            if (this.effect.isPageMoving()) {
                this.effect.hideControl(false);
            } else if (Math.abs(velocityY) < 200.0f) {
                return super.onFling(e1, e2, velocityX, velocityY);
            } else {
                // The finger moved up by more than the shared fling distance; with a flingDistance
                // of 100, ending 120 pixels above the start takes this branch.
                if (e2.getY() - e1.getY() < ((float) (-MainApp.flingDistance))) {
                    ZoomImageAttacher zoomAttacher = this.effect.zoomAttacher;
                    // At the start edge the control bar comes back; with no attacher, or away from
                    // the edge, the controls hide.
                    if (zoomAttacher != null && zoomAttacher.isEdgeStart()) {
                        this.effect.showControlBar(false);
                    } else {
                        this.effect.hideControl(false);
                    }
                    return super.onFling(e1, e2, velocityX, velocityY);
                } else if (e2.getY() - e1.getY() > ((float) MainApp.flingDistance)) {
                    ZoomImageAttacher zoomAttacher = this.effect.zoomAttacher;
                    if (zoomAttacher != null && zoomAttacher.isEdgeEnd()) {
                        this.effect.showControlBar(false);
                    } else {
                        this.effect.hideControl(false);
                    }
                    return super.onFling(e1, e2, velocityX, velocityY);
                } else {
                    // A fast fling with short vertical travel only hides the controls.
                    this.effect.hideControl(false);
                }
            }
        } catch (Exception e) {
            // A failure is printed, and the base result is still returned below.
            e.printStackTrace();
        }
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        this.effect.hideControl(false);
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        // Taps before the view is ready, with no control view, or inside the control area are not
        // handled here.
        if (!this.effect.isViewReady()) {
            return super.onSingleTapUp(event);
        }
        if (this.effect.controlView == null || this.effect.controlView.isControlArea(event.getY())) {
            return super.onSingleTapUp(event);
        }
        int guideX;
        int guideY;
        boolean prevTap = false;
        boolean nextTap = false;
        if (this.effect.isLandscape()) {
            guideX = PrefImage.mLeftAreaLand;
            guideY = PrefImage.mRightAreaLand;
        } else {
            guideX = PrefImage.mLeftArea;
            guideY = PrefImage.mRightArea;
        }
        // Taps on the left or right edge turn the page, other taps show the controls.
        if (event.getX() < ((float) guideX)) {
            // With mLeftMode other than 0, a left-zone tap shows the controls, and the right zone
            // is never checked.
            if (PrefImage.mLeftMode == 0) {
                prevTap = true;
            }
        } else if (event.getX() > ((float) (this.effect.mMainLayout.getWidth() - guideY)) && PrefImage.mRightMode == 0) {
            nextTap = true;
        }
        if (prevTap) {
            this.effect.prevPage();
        } else if (nextTap) {
            this.effect.nextPage();
        } else {
            this.effect.showControl();
        }
        return super.onSingleTapUp(event);
    }
}

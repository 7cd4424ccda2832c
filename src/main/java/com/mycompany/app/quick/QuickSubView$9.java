/*
 * Sizes and places the popup item grid inside QuickSubView next to the last touch point, keeping
 * it between the top and bottom bars. It writes the resulting rectangle to the view's rect fields
 * and the margins to the grid and, when a header exists, to the header, frame, left and right
 * views. It also rewrites touchX and touchY from parent coordinates into offsets inside the grid.
 * Finally it shows the grid from that point and starts a QuickSubView$11 when an item list is
 * present.
 */
package com.mycompany.app.quick;

import android.view.View;
import android.widget.FrameLayout;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefTts;

/**
 * Holds the owning view; run reads its sizes and touch point and writes back touch offsets, rect
 * and layout params.
 */
class QuickSubView$9 implements Runnable {
    public final QuickSubView subView;

    public QuickSubView$9(QuickSubView subView) {
        this.subView = subView;
    }

    @Override
    public final void run() {
        if (this.subView.gridView != null) {
            // Row count
            int spanY = this.subView.itemCount / this.subView.columnCount;
            if (this.subView.itemCount % this.subView.columnCount != 0) {
                spanY++;
            }
            if (spanY > 4) {
                spanY = 4;
            }
            // View size
            int viewWidth = MainApp.padSize + (this.subView.columnCount * Math.min(this.subView.itemWidth, MainApp.padSize * 5));
            int viewHeight = MainApp.padHeight + (this.subView.itemHeight * spanY);
            int parentWidth = this.subView.getWidth();
            int parentHeight = this.subView.getHeight();
            // Vertical room left after a bar at top and bottom and one pad.
            int spaceHeight = parentHeight - MainApp.barHeight - MainApp.padSize - MainApp.barHeight;
            if (viewWidth > parentWidth) {
                viewWidth = parentWidth;
            }
            if (viewHeight > spaceHeight) {
                viewHeight = spaceHeight;
            }
            // Finger position - width
            boolean isRtl = MainUtil.isRtl(this.subView.context);
            // The grid's near edge starts at the finger, shifted by the TTS offset for the current
            // layout direction.
            int viewX = this.subView.touchX;
            if (isRtl) {
                if (PrefTts.offsetRight != 0 && MainUtil.useTtsOffset(this.subView.context)) {
                    viewX += PrefTts.offsetRight;
                }
            } else if (PrefTts.offsetLeft != 0 && MainUtil.useTtsOffset(this.subView.context)) {
                viewX += PrefTts.offsetLeft;
            }
            // viewX is clamped into 0..parentWidth-viewWidth, and touchX becomes the finger's
            // distance from the grid edge: with parentWidth 1000, viewWidth 400 and touchX 800,
            // viewX is 600 and touchX 200. When nothing is clamped, the finger sits on the edge,
            // so it is 0.
            if (viewX < 0) {
                viewX = 0;
                this.subView.touchX = 0;
            } else if (viewX > parentWidth - viewWidth) {
                viewX = parentWidth - viewWidth;
                this.subView.touchX -= viewX;
            } else {
                this.subView.touchX = 0;
            }
            if (isRtl) {
                // In RTL the offset is measured from the right edge, so it is mirrored across the
                // grid width.
                this.subView.touchX = viewWidth - this.subView.touchX;
            }
            if (this.subView.touchX < 0) {
                this.subView.touchX = 0;
            } else if (this.subView.touchX > viewWidth) {
                this.subView.touchX = viewWidth;
            }
            // Finger position - height
            int moveY = this.subView.touchY - viewHeight;
            if (moveY < MainApp.barHeight + MainApp.padSize) {
                moveY = MainApp.barHeight + MainApp.padSize;
            } else if (moveY > parentHeight - MainApp.barHeight - viewHeight) {
                moveY = parentHeight - MainApp.barHeight - viewHeight;
            }
            this.subView.touchY = this.subView.touchY - moveY;
            if (this.subView.touchY < 0) {
                this.subView.touchY = 0;
            } else if (this.subView.touchY > viewHeight) {
                this.subView.touchY = viewHeight;
            }
            // Set rect
            if (isRtl) {
                // In RTL viewX counts from the right edge, so the left side is found by
                // subtracting from the parent width.
                this.subView.rectLeft = (parentWidth - viewX) - viewWidth;
                this.subView.rectTop = moveY;
                this.subView.rectRight = this.subView.rectLeft + viewWidth;
                this.subView.rectBottom = this.subView.rectTop + viewHeight;
            } else {
                this.subView.rectLeft = viewX;
                this.subView.rectTop = moveY;
                this.subView.rectRight = viewX + viewWidth;
                this.subView.rectBottom = moveY + viewHeight;
            }
            // Set layout
            FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) this.subView.gridView.getLayoutParams();
            if (frameParams != null) {
                if (isRtl) {
                    // The horizontal offset goes into the margin on the side the grid is anchored
                    // to.
                    frameParams.rightMargin = viewX;
                } else {
                    frameParams.leftMargin = viewX;
                }
                frameParams.topMargin = moveY;
                frameParams.width = viewWidth;
                frameParams.height = viewHeight;
            }
            View headerView = this.subView.headerView;
            if (headerView != null) {
                frameParams = (FrameLayout.LayoutParams) headerView.getLayoutParams();
                if (frameParams != null) {
                    if (isRtl) {
                        frameParams.rightMargin = viewX;
                    } else {
                        frameParams.leftMargin = viewX;
                    }
                    // The header sits directly above the grid, using the height it already has.
                    frameParams.topMargin = moveY - frameParams.height;
                    frameParams.width = viewWidth;
                    // The frame, left and right views are only updated when the header and each
                    // earlier view in the chain have layout params.
                    frameParams = (FrameLayout.LayoutParams) this.subView.frameView.getLayoutParams();
                    if (frameParams != null) {
                        if (isRtl) {
                            frameParams.rightMargin = viewX;
                        } else {
                            frameParams.leftMargin = viewX;
                        }
                        frameParams.topMargin = moveY;
                        frameParams.width = viewWidth;
                        frameParams = (FrameLayout.LayoutParams) this.subView.leftView.getLayoutParams();
                        if (frameParams != null) {
                            if (isRtl) {
                                frameParams.rightMargin = viewX;
                            } else {
                                frameParams.leftMargin = viewX;
                            }
                            frameParams.topMargin = moveY;
                            frameParams = (FrameLayout.LayoutParams) this.subView.rightView.getLayoutParams();
                            if (frameParams != null) {
                                if (isRtl) {
                                    // Places the right view so that an icon-wide view ends flush
                                    // with the grid's far edge.
                                    frameParams.rightMargin = (viewX + viewWidth) - MainApp.iconSize;
                                } else {
                                    frameParams.leftMargin = (viewX + viewWidth) - MainApp.iconSize;
                                }
                                frameParams.topMargin = moveY;
                            }
                        }
                    }
                }
            }
            // The grid expands from the finger offset computed above, relative to its own corner.
            this.subView.gridView.showFromTouch(this.subView.touchX, this.subView.touchY, true, null);
            if (this.subView.gridView != null && this.subView.itemList != null) {
                new QuickSubView$11(this.subView).start();
            }
        }
    }
}

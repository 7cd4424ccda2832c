/*
 * Completes the async inflation of the translation control and places it beside the anchor view
 * saved in transAnchor. The inflated view is used when given; otherwise the layout is inflated on
 * the spot, and an already set control makes the result unused. Placement works out the control's
 * width, left offset and top margin, plus the arrow point posX/posY inside it. The control is then
 * wrapped in a full-size transFrame. From API 26 that frame is shown through a PopupWindow; below
 * it, it is added straight to mainFrame. WebViewActivity$255 is posted to show it.
 */
package com.mycompany.app.web;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.soulbrowser.R;

class WebViewActivity$252 implements AsyncLayoutInflater.OnInflateFinishedListener {
    public final WebViewActivity activity;

    public WebViewActivity$252(WebViewActivity activity) {
        this.activity = activity;
    }

    // androidx.asynclayoutinflater.view.AsyncLayoutInflater.OnInflateFinishedListener
    @Override
    public final void onInflateFinished(View view, int resid, ViewGroup parent) {
        WebTransControl webTransControl = null;
        if (view != null) {
            webTransControl = (WebTransControl) view;
        }
        View webTransAnchor = this.activity.transAnchor;
        // The inflation state is reset before any early return, so it is cleared even when the
        // result goes unused.
        this.activity.transInflating = false;
        this.activity.transAnchor = null;
        if (this.activity.transControl != null) {
            return;
        }
        // A null view from the async inflater falls back to inflating the layout synchronously
        // here.
        if (webTransControl != null) {
            this.activity.transControl = webTransControl;
        } else {
            this.activity.transControl = (WebTransControl) View.inflate(this.activity, R.layout.web_trans_control, null);
        }
        // In floating mode the floating view is blocked from hiding. Otherwise a pending notice
        // flag is turned off once, saved, and removed from both address bars.
        if (PrefAlbum.transFloat) {
            WebViewActivity webViewActivity = this.activity;
            if (webViewActivity.floatView != null) {
                webViewActivity.floatView.setHideBlocked(true);
            }
        } else if (PrefAlbum.transNoti) {
            PrefAlbum.transNoti = false;
            PrefSet.saveBoolean(0, this.activity.appContext, "mTransNoti", false);
            if (this.activity.topBar != null) {
                this.activity.topBar.setAddrNoti(false);
            }
            if (this.activity.bottomBar != null) {
                this.activity.bottomBar.setAddrNoti(false);
            }
        }
        // place the control next to its anchor inside the main frame
        try {
            int[] frameLoc = new int[2];
            int[] anchorLoc = new int[2];
            this.activity.mainFrame.getLocationOnScreen(frameLoc);
            webTransAnchor.getLocationOnScreen(anchorLoc);
            // true: below the anchor, false: above it
            final boolean isShowTop = (!PrefAlbum.transFloat && this.activity.isTopBar());
            // Anchor position relative to mainFrame, taken as the difference of the two screen
            // locations.
            int anchorX = anchorLoc[0] - frameLoc[0];
            int anchorY = anchorLoc[1] - frameLoc[1];
            int width = webTransAnchor.getWidth();
            int height = webTransAnchor.getHeight();
            int frameWidth = this.activity.mainFrame.getWidth();
            int availHeight = this.activity.mainFrame.getAvailHeight();
            // posX, the arrow's x, sits half an icon left of the anchor's right edge, clamped to
            // 0..frameWidth. Example: anchorX 900, width 100, iconSize 48 gives 976.
            int posX = anchorX + width - (MainApp.iconSize / 2);
            if (posX > frameWidth) {
                posX = frameWidth;
            }
            if (posX < 0) {
                posX = 0;
            }
            // A width of -1 is MATCH_PARENT, so the control spans the frame unless the branch
            // below narrows it.
            int ctrlWidth = -1;
            int ctrlLeft = 0;
            // dialog width
            if (frameWidth > availHeight) {
                // Only a frame wider than tall and wider than seven icons narrows the control to
                // seven icons. It is centred on posX and kept inside the frame, and posX becomes
                // relative to the control's left edge. Example: frameWidth 1200, iconSize 48 gives
                // maxWidth 336. With posX 1150, ctrlLeft is 982, clamped to 864, so posX becomes
                // 286.
                int maxWidth = MainApp.iconSize * 7;
                if (frameWidth > maxWidth) {
                    ctrlLeft = posX - (maxWidth / 2);
                    int maxLeft = frameWidth - maxWidth;
                    if (ctrlLeft > maxLeft) {
                        ctrlLeft = maxLeft;
                    }
                    if (ctrlLeft < 0) {
                        ctrlLeft = 0;
                    }
                    posX -= ctrlLeft;
                    int maxX = frameWidth - ctrlLeft;
                    if (posX > maxX) {
                        posX = maxX;
                    }
                    if (posX < 0) {
                        posX = 0;
                    }
                    ctrlWidth = maxWidth;
                }
            }
            // Control height is fixed at nine unit gaps.
            int ctrlHeight = MainApp.unitGap * 9;
            int topMargin;
            int posY;
            // dialog height
            if (!isShowTop) {
                // Above the anchor, the top is one control height above anchorY and the arrow
                // point is at the bottom. Below it, the top is one icon under anchorY and the
                // arrow point is at 0.
                topMargin = anchorY - ctrlHeight;
                posY = ctrlHeight;
            } else {
                topMargin = anchorY + MainApp.iconSize;
                posY = 0;
            }
            // Keeps the control's bottom within availHeight.
            int maxTop = availHeight - ctrlHeight;
            if (topMargin > maxTop) {
                topMargin = maxTop;
            }
            // A control that would start above the frame is pinned to the top. posY then moves to
            // the anchor's vertical centre, capped at the control height and at availHeight. A
            // negative result gives 0. Example: anchorY 20, height 40, ctrlHeight 90 gives posY
            // 40.
            if (topMargin < 0) {
                int arrowY = anchorY + (height / 2);
                if (arrowY > ctrlHeight) {
                    arrowY = ctrlHeight;
                }
                if (arrowY <= availHeight) {
                    availHeight = arrowY;
                }
                if (availHeight < 0) {
                    topMargin = 0;
                    posY = 0;
                } else {
                    posY = availHeight;
                    topMargin = 0;
                }
            }
            this.activity.transControl.setViewMode(0);
            this.activity.transControl.posX = posX;
            this.activity.transControl.posY = posY;
            // Starts invisible; WebViewActivity$255$1 later calls showView(true) on it.
            this.activity.transControl.setVisibility(View.INVISIBLE);
            this.activity.transControl.setListener(new WebViewActivity$253(this.activity));
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ctrlWidth, ctrlHeight);
            // With a fixed width, RTL layouts set the same offset as a right margin. Example:
            // frameWidth 1200, ctrlLeft 864, width 336 gives rightMargin 0.
            if (ctrlWidth != -1) {
                if (this.activity.isRtl) {
                    layoutParams.rightMargin = frameWidth - (ctrlLeft + ctrlWidth);
                } else {
                    layoutParams.leftMargin = ctrlLeft;
                }
            }
            layoutParams.topMargin = topMargin;
            this.activity.transFrame = new FrameLayout(this.activity);
            this.activity.transFrame.addView(this.activity.transControl, layoutParams);
            // A click that reaches the full-size frame hides the control.
            this.activity.transFrame.setOnClickListener(new WebViewActivity$254(this.activity));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.activity.transPopup = new PopupWindow(this.activity.transFrame, -1, -1);
            } else {
                this.activity.mainFrame.addView(this.activity.transFrame, -1, -1);
            }
            // Showing runs later from mainFrame's message queue, after this callback has finished.
            this.activity.mainFrame.post(new WebViewActivity$255(this.activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

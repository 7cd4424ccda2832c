/*
 * Runs when the asynchronous inflation of the translation control finishes: it keeps the inflated
 * view, or inflates synchronously when none came back, then places the control relative to the
 * stored anchorView inside contentLayout and wraps it in a full-screen PopupWindow. anchorView and
 * pendingBack are reset before the early return, so they are cleared on every call. An existing
 * transControl makes the callback a no-op. The control stays invisible here; showing the popup and
 * filling the control happen in tasks posted to contentLayout.
 */
package com.mycompany.app.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.WebTransControl;

class DialogWebView$31
  implements AsyncLayoutInflater.OnInflateFinishedListener
{
  public final DialogWebView dialog;

  public DialogWebView$31(DialogWebView dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public final void a(View view)
  {
    WebTransControl control = null;
    // A null view from the inflater falls back to View.inflate below.
    if (view != null) {
      control = (WebTransControl)view;
    }
    View anchorView = this.dialog.anchorView;
    this.dialog.pendingBack = false;
    this.dialog.anchorView = null;
    // A control that is already attached is kept and the newly inflated one is dropped.
    if (this.dialog.transControl != null) {
      return;
    }
    if (control != null) {
      this.dialog.transControl = control;
    } else {
      this.dialog.transControl = (WebTransControl)View.inflate(this.dialog.hostContext, R.layout.web_trans_control, null);
    }
    try
    {
      int[] parentLocation = new int[2];
      int[] anchorLocation = new int[2];
      this.dialog.contentLayout.getLocationOnScreen(parentLocation);
      anchorView.getLocationOnScreen(anchorLocation);
      // Anchor position relative to contentLayout, from the difference of the two screen
      // locations.
      int anchorX = anchorLocation[0] - parentLocation[0];
      int anchorY = anchorLocation[1] - parentLocation[1];
      int anchorWidth = anchorView.getWidth();
      int anchorHeight = anchorView.getHeight();
      int parentWidth = this.dialog.contentLayout.getWidth();
      int parentHeight = this.dialog.contentLayout.getHeight();
      int iconSize = MainApp.iconSize;
      // horizontal point of the control, relative to its own layout
      int offsetX = anchorX + anchorWidth - iconSize / 2;
      // Clamped into the range 0 to parentWidth.
      if (offsetX > parentWidth) {
        offsetX = parentWidth;
      }
      if (offsetX < 0) {
        offsetX = 0;
      }
      int layoutWidth;
      int layoutLeft;
      if (parentWidth > parentHeight)
      {
        // in landscape the control gets a fixed width centered on the anchor
        layoutWidth = iconSize * 7;
        if (parentWidth > layoutWidth)
        {
          // Example: iconSize 100, parentWidth 2000, anchor at x 1800 with width 100 gives offsetX
          // 1850, layoutWidth 700, layoutLeft 1500, capped to maxLeft 1300, so offsetX ends at
          // 550.
          layoutLeft = offsetX - layoutWidth / 2;
          int maxLeft = parentWidth - layoutWidth;
          if (layoutLeft > maxLeft) {
            layoutLeft = maxLeft;
          }
          if (layoutLeft < 0) {
            layoutLeft = 0;
          }
          // From here offsetX is measured from the control's own left edge.
          offsetX -= layoutLeft;
          int maxOffsetX = parentWidth - layoutLeft;
          if (offsetX > maxOffsetX) {
            offsetX = maxOffsetX;
          }
          if (offsetX < 0) {
            offsetX = 0;
          }
        }
        else
        {
          // -1 is MATCH_PARENT: when the fixed width does not fit, or in portrait, the control
          // spans the full width and layoutLeft stays 0.
          layoutWidth = -1;
          layoutLeft = 0;
        }
      }
      else
      {
        layoutWidth = -1;
        layoutLeft = 0;
      }
      int layoutHeight = MainApp.unitGap * 9;
      // One icon size below the anchor, capped so the 9*unitGap-high control ends inside the
      // parent.
      int topMargin = MainApp.iconSize + anchorY;
      int maxTop = parentHeight - layoutHeight;
      if (topMargin > maxTop) {
        topMargin = maxTop;
      }
      int offsetY = 0;
      // topMargin goes negative only when the parent is shorter than layoutHeight, e.g.
      // parentHeight 150 with layoutHeight 180 gives maxTop -30; offsetY then takes the anchor's
      // centre, capped at layoutHeight and parentHeight.
      if (topMargin < 0)
      {
        // no room below the anchor, so the control is placed at the top
        int centerY = anchorY + anchorHeight / 2;
        if (centerY > layoutHeight) {
          centerY = layoutHeight;
        }
        if (centerY > parentHeight) {
          centerY = parentHeight;
        }
        offsetY = centerY < 0 ? 0 : centerY;
        topMargin = 0;
      }
      this.dialog.transControl.setViewMode(1);
      WebTransControl transControl = this.dialog.transControl;
      transControl.offsetX = offsetX;
      transControl.offsetY = offsetY;
      // 4 is INVISIBLE; the control stays hidden until the posted $34$1 task calls showControl.
      transControl.setVisibility(4);
      this.dialog.transControl.setListener(new DialogWebView$32(this.dialog));
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(layoutWidth, layoutHeight);
      // Margins matter only with a fixed width; wide screens get the distance from the right edge
      // as a right margin instead of a left margin.
      if (layoutWidth != -1)
      {
        if (this.dialog.isWideScreen) {
          params.rightMargin = parentWidth - (layoutLeft + layoutWidth);
        } else {
          params.leftMargin = layoutLeft;
        }
      }
      params.topMargin = topMargin;
      this.dialog.transLayout = new FrameLayout(this.dialog.hostContext);
      this.dialog.transLayout.addView(this.dialog.transControl, params);
      this.dialog.transLayout.setOnClickListener(new DialogWebView$33(this.dialog));
      // The popup is MATCH_PARENT both ways, so taps outside the control reach transLayout, whose
      // $33 listener hides the control.
      this.dialog.popupWindow = new PopupWindow(this.dialog.transLayout, -1, -1);
      this.dialog.contentLayout.post(new DialogWebView$34(this.dialog));
    }
    catch (Exception e)
    {
      // A failure is only logged, and any fields already assigned above keep their values.
      e.printStackTrace();
    }
  }
}

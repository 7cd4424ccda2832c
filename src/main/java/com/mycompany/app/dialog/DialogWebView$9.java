/*
 * Turns horizontal flings into history moves while swipeState is 0: swipeMode 1 reacts to
 * rightward flings faster than 600 pixels per second, swipeMode 2 to leftward ones. isWideScreen
 * swaps whether back or forward is taken. The default handling still runs and supplies the return
 * value.
 */
package com.mycompany.app.dialog;

import android.view.GestureDetector;
import android.view.MotionEvent;

class DialogWebView$9
  extends GestureDetector.SimpleOnGestureListener
{
  public final DialogWebView dialog;

  public DialogWebView$9(DialogWebView dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public final boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY)
  {
    // Without a WebView the fling is not consumed.
    if (this.dialog.webView == null) {
      return false;
    }
    if (this.dialog.swipeState == 0)
    {
      int swipeMode = this.dialog.swipeMode;
      if (swipeMode == 1)
      {
        if (velocityX > 600.0F)
        {
          if (this.dialog.isWideScreen) {
            this.dialog.goForwardPage();
          } else {
            this.dialog.goBackPage();
          }
        }
      }
      else if ((swipeMode == 2) && (velocityX < -600.0F))
      {
        if (this.dialog.isWideScreen) {
          this.dialog.goBackPage();
        } else {
          this.dialog.goForwardPage();
        }
      }
    }
    return super.onFling(event1, event2, velocityX, velocityY);
  }
}

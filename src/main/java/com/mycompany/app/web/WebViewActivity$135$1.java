/*
 * Runs on the UI thread and draws a tab's web view to make a thumbnail. It consumes the capture
 * fields set on the activity and draws the nest view onto the captured canvas. It then moves the
 * id, key, bitmap and cache flag into the thumb fields and starts WebViewActivity$135$1$1 to store
 * them.
 */
package com.mycompany.app.web;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.mycompany.app.main.MainUtil;

class WebViewActivity$135$1
  implements Runnable
{
  public final WebViewActivity$135 parent;

  public WebViewActivity$135$1(WebViewActivity$135 parent)
  {
    this.parent = parent;
  }

  @Override
  public final void run()
  {
    WebViewActivity$135 localParent = this.parent;
    WebViewActivity localWebViewActivity = localParent.activity;
    WebNestView localWebNestView = localWebViewActivity.mCaptureView;
    long l = localWebViewActivity.mCaptureId;
    String str = localWebViewActivity.mCaptureKey;
    boolean bool = localWebViewActivity.mCaptureCache;
    Bitmap localBitmap = localWebViewActivity.mCaptureBitmap;
    Canvas localCanvas = localWebViewActivity.mCaptureCanvas;
    // All capture fields are cleared before the checks, so a failed capture is not retried with
    // stale values.
    localWebViewActivity.mCaptureView = null;
    localWebViewActivity.mCaptureId = 0L;
    localWebViewActivity.mCaptureKey = null;
    localWebViewActivity.mCaptureCache = false;
    localWebViewActivity.mCaptureBitmap = null;
    localWebViewActivity.mCaptureCanvas = null;
    // A missing canvas or invalid bitmap ends the capture before anything is drawn.
    if ((localCanvas == null) || (!MainUtil.isValidBitmap(localBitmap))) {
      return;
    }
    // Night mode is refreshed and the top offset reset to 0 before drawing, so the thumbnail shows
    // the current theme without a toolbar shift.
    localWebNestView.mNightMode = MainUtil.isDarkTheme(localWebNestView.mContext);
    localWebNestView.mTopOffset = 0.0F;
    try
    {
      localWebNestView.draw(localCanvas);
    }
    catch (OutOfMemoryError localOutOfMemoryError)
    {
      localOutOfMemoryError.printStackTrace();
      // On an OutOfMemoryError or any other exception, the capture is abandoned and no thumb is
      // saved.
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      return;
    }
    localWebViewActivity = localParent.activity;
    // The thumb fields are filled before the thread starts, because that thread reads them at its
    // beginning.
    localWebViewActivity.mThumbId = l;
    localWebViewActivity.mThumbKey = str;
    localWebViewActivity.mThumbBitmap = localBitmap;
    localWebViewActivity.mThumbCache = bool;
    new WebViewActivity$135$1$1(this).start();
  }
}

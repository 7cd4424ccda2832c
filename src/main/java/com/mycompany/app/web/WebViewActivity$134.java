/*
 * Applies the activity's stored pending action with its stored pending value.
 */
package com.mycompany.app.web;

class WebViewActivity$134
  implements Runnable
{
  public final WebViewActivity activity;

  public WebViewActivity$134(WebViewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    this.activity.applyPendingAction(this.activity.mPendingAction, this.activity.mPendingValue);
  }
}

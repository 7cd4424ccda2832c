/*
 * Asks the activity to adjust its layout, passing true.
 */
package com.mycompany.app.web;

class WebViewActivity$126
  implements Runnable
{
  public final WebViewActivity activity;

  public WebViewActivity$126(WebViewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    this.activity.adjustLayout(true);
  }
}

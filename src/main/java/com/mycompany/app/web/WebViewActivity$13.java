/*
 * Runs the activity's background initialisation on its own thread.
 */
package com.mycompany.app.web;

class WebViewActivity$13
  extends Thread
{
  public final WebViewActivity activity;

  public WebViewActivity$13(WebViewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    WebViewActivity.initInBackground(this.activity);
  }
}

/*
 * Posted by WebViewActivity$127 to call finishTextZoom on the UI thread after a zoom pass.
 */
package com.mycompany.app.web;

class WebViewActivity$127$1
  implements Runnable
{
  public final WebViewActivity$127 parent;

  public WebViewActivity$127$1(WebViewActivity$127 parent)
  {
    this.parent = parent;
  }

  @Override
  public final void run()
  {
    WebViewActivity.finishTextZoom(this.parent.activity);
  }
}

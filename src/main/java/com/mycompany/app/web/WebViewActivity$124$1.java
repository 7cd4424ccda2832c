/*
 * Receives filter-setting changes and tells the activity to reload filters by calling
 * onFilterLoaded. The boolean argument is ignored.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogSetDesk;

class WebViewActivity$124$1
  implements DialogSetDesk.SetDeskListener
{
  public final WebViewActivity$124 parent;

  public WebViewActivity$124$1(WebViewActivity$124 parent)
  {
    this.parent = parent;
  }

  @Override
  public final void onChanged(boolean paramBoolean)
  {
    this.parent.activity.onFilterLoaded();
  }
}

/*
 * Drops the cleaner's notification reference and cancels the matching system notification.
 */
package com.mycompany.app.web;

import android.app.NotificationManager;
import android.content.Context;

class WebViewActivity$123$1
  implements Runnable
{
  public final WebViewActivity$123 parent;

  public WebViewActivity$123$1(WebViewActivity$123 parent)
  {
    this.parent = parent;
  }

  @Override
  public final void run()
  {
    WebClean localWebClean = WebClean.getInstance();
    Context localContext = this.parent.activity.context;
    // The reference is cleared before the context check, so it is cleared even when no context is
    // available.
    localWebClean.mNotification = null;
    if (localContext == null) {
      return;
    }
    NotificationManager localNotificationManager = (NotificationManager)localContext.getSystemService("notification");
    if (localNotificationManager == null) {
      return;
    }
    // Cancels the notification under the fixed id that this code uses for it.
    localNotificationManager.cancel(2147483639);
  }
}

/*
 * Runs on a background thread. It checks whether the filter table has at least one usable entry,
 * and creates the filter service only in that case. A row counts as usable when its "_use" column
 * is 1 and its "_path" column is not empty. When the service is created, it gets a listener that
 * calls onFilterLoaded.
 */
package com.mycompany.app.web;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookFilter;
import com.mycompany.app.main.MainFilterSvc;

class WebViewActivity$124
  extends Thread
{
  public final WebViewActivity activity;

  public WebViewActivity$124(WebViewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    // A null rootView is taken to mean the activity is gone, so nothing is queried.
    if (this.activity.rootView == null) {
      return;
    }
    Context localContext = this.activity.context;
    boolean bool = false;
    Cursor localCursor = null;
    try
    {
      localCursor = DbUtil.query(DbBookFilter.getInstance(localContext).getWritableDatabase(), "DbBookFilter_table", null, null, null, null);
      // An empty table makes moveToFirst return false, which leaves bool false.
      if ((localCursor != null) && (localCursor.moveToFirst()))
      {
        int j = localCursor.getColumnIndex("_path");
        int k = localCursor.getColumnIndex("_use");
        // stop at the first enabled filter that has a path
        do
        {
          if ((localCursor.getInt(k) == 1) && (!TextUtils.isEmpty(localCursor.getString(j)))) {
            bool = true;
          }
        }
        while ((!bool) && (localCursor.moveToNext()));
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    // The cursor is closed here after the try, so it is also closed when the scan threw.
    if (localCursor != null) {
      localCursor.close();
    }
    // If no row matched, or the query failed, no service is created.
    if (!bool) {
      return;
    }
    this.activity.mFilterSvc = new MainFilterSvc(this.activity.context, new WebViewActivity$124$1(this));
  }
}

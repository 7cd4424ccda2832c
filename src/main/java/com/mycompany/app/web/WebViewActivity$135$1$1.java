/*
 * Runs on a background thread and saves a captured tab thumbnail. It takes the thumbnail fields
 * handed over by WebViewActivity$135$1 and stores the bitmap as PNG in the tab-thumb table, keyed
 * by tab id. Then it either puts the bitmap into the image-loader memory cache and refreshes the
 * open tab dialog, or recycles the bitmap.
 */
package com.mycompany.app.web;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbTabThumb;
import com.mycompany.app.dialog.DialogTabMain;
import com.mycompany.app.dialog.DialogTabMini;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefZone;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;

class WebViewActivity$135$1$1
  extends Thread
{
  public final WebViewActivity$135$1 parent;

  public WebViewActivity$135$1$1(WebViewActivity$135$1 parent)
  {
    this.parent = parent;
  }

  @Override
  public final void run()
  {
    WebViewActivity localWebViewActivity = this.parent.parent.activity;
    long l = localWebViewActivity.mThumbId;
    String str = localWebViewActivity.mThumbKey;
    Bitmap localBitmap = localWebViewActivity.mThumbBitmap;
    boolean bool = localWebViewActivity.mThumbCache;
    // The fields are cleared right after they are read, so each capture is consumed once.
    localWebViewActivity.mThumbId = 0L;
    localWebViewActivity.mThumbKey = null;
    localWebViewActivity.mThumbBitmap = null;
    localWebViewActivity.mThumbCache = false;
    Context localContext = localWebViewActivity.context;
    // A database write needs a context, an id above zero and a valid bitmap. An id of 0 skips the
    // write.
    if ((localContext != null) && (l > 0L) && (MainUtil.isValidBitmap(localBitmap)))
    {
      ByteArrayOutputStream localStream = null;
      byte[] arrayOfByte;
      try
      {
        localStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 does not change the output.
        localBitmap.compress(Bitmap.CompressFormat.PNG, 100, localStream);
        arrayOfByte = localStream.toByteArray();
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
        arrayOfByte = null;
      }
      if (localStream != null) {
        try
        {
          localStream.close();
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
        }
      }
      // An empty or failed encoding skips the database.
      if ((arrayOfByte != null) && (arrayOfByte.length != 0))
      {
        String[] arrayOfString = { Long.toString(l) };
        SQLiteDatabase localDatabase = DbTabThumb.getInstance(localContext).getWritableDatabase();
        int i = DbUtil.checkRow(localDatabase, "DbTabThumb_table", null, "_uid=?", arrayOfString);
        // A checkRow result of 1 updates the existing row, any other non-zero result inserts a new
        // row, and 0 skips the write.
        if (i != 0)
        {
          ContentValues localContentValues = new ContentValues();
          // The secret-mode flag is stored as 1 or 0 with each row.
          localContentValues.put("_secret", Integer.valueOf(PrefSync.secretMode ? 1 : 0));
          localContentValues.put("_uid", Long.valueOf(l));
          localContentValues.put("_tkey", str);
          localContentValues.put("_thumb", arrayOfByte);
          if (i == 1) {
            DbUtil.update(localDatabase, "DbTabThumb_table", localContentValues, "_uid=?", arrayOfString);
          } else {
            DbUtil.insert(localDatabase, "DbTabThumb_table", localContentValues);
          }
        }
      }
    }
    // When caching is on, the bitmap is kept in the memory cache under the tab key, so it must not
    // be recycled.
    if (bool)
    {
      ImageLoader.getInstance().getMemoryCache().put(str, localBitmap);
      // Dialog refresh is skipped when mTabViewType is 2. The main tab dialog takes priority over
      // the mini dialog.
      if (PrefZone.mTabViewType != 2)
      {
        localWebViewActivity = this.parent.parent.activity;
        DialogTabMain localDialogTabMain = localWebViewActivity.mDialogTabMain;
        if (localDialogTabMain != null)
        {
          localDialogTabMain.refreshThumb();
        }
        else
        {
          DialogTabMini localDialogTabMini = localWebViewActivity.mDialogTabMini;
          if (localDialogTabMini != null) {
            localDialogTabMini.refreshThumb();
          }
        }
      }
    }
    else if (MainUtil.isValidBitmap(localBitmap))
    {
      // When caching is off, the bitmap is not needed after the write, so it is recycled.
      localBitmap.recycle();
    }
  }
}

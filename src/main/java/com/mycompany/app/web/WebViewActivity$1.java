/*
 * Background thread that prepares the activity. It loads resources and the app, user and static
 * data, seeds the default quick links on first run and loads the init data. It then recomputes
 * whether the shortcut page is showing and posts WebViewActivity$1$1 to the main handler to record
 * that this init step is done.
 */
package com.mycompany.app.web;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.media.Shorthands;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookQuick;
import com.mycompany.app.main.BitmapUtil;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSecret;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.soulbrowser.R;

import java.io.ByteArrayOutputStream;

class WebViewActivity$1 extends Thread {
    public final WebViewActivity activity;

    public WebViewActivity$1(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainApp.loadResources(this.activity.context, this.activity.getResources());
        MainUtil.initAppData(this.activity.context, null);
        MainUtil.initUserData(this.activity.context);
        MainUtil.initStaticData();
        // The flag is cleared in memory and persisted before any row is inserted, so a later run
        // does not seed again even if an insert fails partway.
        if (PrefSecret.mInitQuick) {
            // Seed the default quick links only once
            PrefSecret.mInitQuick = false;
            PrefSet.saveBoolean(9, this.activity.context, "mInitQuick", false);
            Context context = this.activity.context;
            DbBookQuick dbBookQuick = DbBookQuick.instance;
            if (context != null) {
                String[] urls = new String[]{"https://www.google.com/", "https://m.youtube.com/", "https://m.facebook.com/", "https://www.instagram.com/", "https://twitter.com/"};
                String[] titles = new String[]{"Google", "YouTube", "Facebook", "Instagram", "Twitter"};
                int[] icons = new int[]{R.drawable.baseline_search_google, R.drawable.baseline_search_youtube, R.drawable.ic_facebook, R.drawable.ic_instagram, R.drawable.ic_twitter};
                // The urls, titles and icons arrays are parallel by index. Each i is also stored
                // as _order, so the five links keep the order 0 to 4.
                for (int i = 0; i < 5; i++) {
                    String url = urls[i];
                    // A path already in the table is skipped, so seeding again never adds a
                    // duplicate row.
                    if (!DbBookQuick.hasPath(context, url)) {
                        ContentValues values = Shorthands.contentValuesOf("_path", url);
                        values.put("_title", titles[i]);
                        values.put("_order", Integer.valueOf(i));
                        values.put("_secret", Integer.valueOf(0));
                        Bitmap bitmap = BitmapUtil.decodeResource(context.getResources(), icons[i]);
                        // A decodable icon is stored as PNG bytes in _icon. Otherwise the row gets
                        // the color from getIconColor in _rsv4.
                        if (MainUtil.isValidBitmap(bitmap)) {
                            try {
                                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                values.put("_icon", stream.toByteArray());
                                stream.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            values.put("_rsv4", Integer.valueOf(DbBookQuick.getIconColor()));
                        }
                        DbUtil.insert(DbBookQuick.getInstance(context).getWritableDatabase(), "DbBookQuick_table", values);
                    }
                }
            }
        }
        WebViewActivity webViewActivity = this.activity;
        webViewActivity.loadInitData(webViewActivity.initData);
        // When skipShortcut is false, isShortcut becomes true exactly when currentUrl is the
        // bundled shortcut page. shortcutChanged is set only when that value actually flips.
        if (!this.activity.skipShortcut) {
            boolean equals = "file:///android_asset/shortcut.html".equals(this.activity.currentUrl);
            if (this.activity.isShortcut != equals) {
                this.activity.isShortcut = equals;
                this.activity.shortcutChanged = true;
            }
        }
        // With no main handler, the completion runnable is never posted, and initDone stays unset
        // for this step.
        Handler handler = this.activity.mainHandler;
        if (handler != null) {
            handler.post(new WebViewActivity$1$1(this));
        }
    }
}

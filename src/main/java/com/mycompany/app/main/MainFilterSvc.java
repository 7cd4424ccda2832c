/*
 * Reads the content-filter lists on a worker thread that starts as soon as the object is built. It
 * collects the paths of the lists in use from the filter database and re-downloads the network
 * ones once the update interval has passed, showing an ongoing notification meanwhile. It then
 * loads every list into WebClean and posts the result to the listener on the main thread. The
 * released flag is shared by every step and by the downloader, so release() from the UI stops the
 * work between lists and keeps the listener from being called.
 */
package com.mycompany.app.main;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookFilter;
import com.mycompany.app.dialog.DialogSetDesk;
import com.mycompany.app.pref.PrefCore;
import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.WebClean;

import java.util.ArrayList;
import java.util.List;

/**
 * The browser's filter loader: when the update interval (PrefPdf.mFilterDay) has passed, the used
 * filter lists are downloaded again (MainFilterDown, with a notification meanwhile); then every
 * used list is read into WebClean and the listener hears whether anything was updated.
 */
public class MainFilterSvc {
    /**
     * A fixed id, so the cancel in showNoti(false) removes the same notification that
     * showNoti(true) posted.
     */
    public static final int NOTI_ID = 2147483639;

    public Context context;
    public DialogSetDesk.SetDeskListener listener;
    public boolean released;
    /**
     * Bound to the main looper, so the listener runs on the UI thread even though loadFilters runs
     * on the worker.
     */
    public Handler handler;

    public MainFilterSvc(Context context, DialogSetDesk.SetDeskListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.handler = new Handler(Looper.getMainLooper());
        // No separate start call exists, so the listener may be called at any time after
        // construction.
        new Thread() {
            @Override
            public void run() {
                loadFilters();
            }
        }.start();
    }

    public final void loadFilters() {
        List<String> urls = new ArrayList<>();
        // Only rows whose _use column equals "1" are read, and empty or null paths are dropped
        // below.
        Cursor cursor = DbUtil.query(DbBookFilter.getInstance(context).getWritableDatabase(), "DbBookFilter_table",
                new String[]{"_path"}, "_use=?", new String[]{"1"}, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    if (!TextUtils.isEmpty(path)) {
                        urls.add(path);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            cursor.close();
        }
        boolean updated = false;
        long now = System.currentTimeMillis();
        // An mFilterDay of 0 or less turns downloading off. With 7, at least 7 × 86,400,000 =
        // 604,800,000 ms must have passed since mFilterTime.
        if (PrefPdf.mFilterDay > 0 && now - PrefPdf.mFilterTime >= PrefPdf.mFilterDay * 86400000L) {
            showNoti(true);
            // The downloader gets a supplier of released, so it can see a release.
            MainFilterDown down = new MainFilterDown(() -> released);
            for (String url : urls) {
                if (released) {
                    break;
                }
                // The user filter and non-network paths are skipped here but are still loaded in
                // the loop below.
                if (!WebClean.USER_FILTER.equals(url) && android.webkit.URLUtil.isNetworkUrl(url)) {
                    updated |= down.downloadFilter(context, url, url);
                }
            }
            showNoti(false);
            // The time is stored whether or not any download returned true, but not after a
            // release, so an interrupted update runs again next time.
            if (!released) {
                PrefPdf.mFilterTime = now;
                PrefCore core = PrefPdf.getInstance(context, false);
                core.putLong(now, "mFilterTime");
                core.requestSave();
            }
        }
        // Every path is loaded from the local file that MainUtil derives, whether or not it was
        // just downloaded.
        for (String url : urls) {
            if (released) {
                // Returning here skips the post, so a released instance never reports.
                return;
            }
            WebClean.loadFilter(context, url, MainUtil.getFilterPath(context, url));
        }
        boolean result = updated;
        handler.post(() -> {
            // Checked again on the main thread because release() may run between the post and the
            // callback.
            if (!released && listener != null) {
                listener.onChanged(result);
            }
        });
    }

    public final void showNoti(boolean show) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without a manager, nothing is shown or cancelled.
        if (manager == null) {
            return;
        }
        WebClean clean = WebClean.getInstance();
        if (!show) {
            manager.cancel(NOTI_ID);
            // Clears the shared WebClean reference together with the notification.
            clean.mNotification = null;
            return;
        }
        try {
            Notification.Builder builder;
            // Channels are needed from API 26 on; the channel is created on every show.
            if (Build.VERSION.SDK_INT >= 26) {
                manager.createNotificationChannel(new NotificationChannel("FilterUpdate",
                        context.getString(R.string.filter_list), NotificationManager.IMPORTANCE_LOW));
                builder = new Notification.Builder(context, "FilterUpdate");
            } else {
                builder = new Notification.Builder(context);
            }
            builder.setSmallIcon(R.drawable.outline_notifications_active_black_24)
                    .setContentTitle(context.getString(R.string.filter_list))
                    .setContentText(context.getString(R.string.update))
                    .setProgress(0, 0, true)
                    .setOngoing(true);
            // The built notification is kept in the WebClean singleton, state shared with that
            // class.
            clean.mNotification = builder.build();
            manager.notify(NOTI_ID, clean.mNotification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void release() {
        // Does not stop the thread itself; the worker sees the flag at its next check.
        released = true;
        listener = null;
    }
}

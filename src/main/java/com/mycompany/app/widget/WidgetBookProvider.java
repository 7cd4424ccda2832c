/*
 * Drives the bookmark list widgets. loadItems reads one folder's rows from the bookmark table into
 * the shared WidgetBookData, and updateWidget binds each widget's title, list adapter and click
 * template. A row click comes back as ACTION_CLICK to onReceive. For a folder it reloads the
 * widget and tells the list to refetch; for a bookmark it opens the address in the main activity.
 * The shown rows follow WidgetBookData, so loadItems runs before each redraw.
 */
package com.mycompany.app.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.RemoteViews;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookWeb;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bookmark list widget: the bookmarks of one folder (the root at first), folders first and a ".."
 * row below the root. A folder row opens that folder in the widget; a bookmark opens in the
 * browser. Rows come from WidgetBookService (WidgetBookService2 for the dark look).
 */
public class WidgetBookProvider extends AppWidgetProvider {
    public static final String ACTION_CLICK = "com.mycompany.app.soulbrowser.ACTION_BOOK_CLICK";

    /**
     * Set by the dark subclass; here it only changes the title colour.
     */
    public boolean darkTheme;

    /**
     * Overridden so that each look binds its own row service.
     */
    public Class<?> getServiceClass() {
        return WidgetBookService.class;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] appWidgetIds) {
        // A null path keeps each widget on the folder it already shows, so a periodic update does
        // not send it back to the root.
        for (int widgetId : appWidgetIds) {
            loadItems(context, widgetId, null);
            updateWidget(context, manager, widgetId);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // Drops the rows of removed widgets so the shared array does not keep them.
        SparseArray<WidgetBookData.WidgetBookItem> array = WidgetBookData.getInstance().itemArray;
        if (array == null) {
            return;
        }
        for (int widgetId : appWidgetIds) {
            array.remove(widgetId);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs first so the standard widget broadcasts still reach onUpdate and onDeleted.
        super.onReceive(context, intent);
        if (intent == null || !ACTION_CLICK.equals(intent.getAction())) {
            return;
        }
        // The template supplies the widget id; the clicked row fills in EXTRA_PATH and, through
        // EXTRA_TYPE, whether it is a folder.
        int widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        String path = intent.getStringExtra("EXTRA_PATH");
        if (intent.getBooleanExtra("EXTRA_TYPE", false)) {
            // A folder (or "..", which holds the parent's path) opens in the widget.
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            loadItems(context, widgetId, path);
            updateWidget(context, manager, widgetId);
            manager.notifyAppWidgetViewDataChanged(widgetId, R.id.list_view);
            return;
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // A bookmark row's path is its address and opens as a VIEW intent; NEW_TASK is needed
        // because a receiver's context has no task.
        Intent open = MainUtil.getMainIntent(context);
        open.setAction(Intent.ACTION_VIEW);
        open.setData(Uri.parse(path));
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(open);
    }

    public final void updateWidget(Context context, AppWidgetManager manager, int widgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_book_layout);
        WidgetBookData.WidgetBookItem item = WidgetBookData.getInstance().itemArray == null ? null
                : WidgetBookData.getInstance().itemArray.get(widgetId);
        // A widget with no loaded item or an empty path shows the root, titled with the bookmark
        // string instead of "/".
        String path = item == null || TextUtils.isEmpty(item.path) ? "/" : item.path;
        views.setTextViewText(R.id.title_view, "/".equals(path) ? context.getString(R.string.bookmark) : path);
        views.setTextColor(R.id.title_view, darkTheme ? 0xFFB0B0B0 : 0xFF000000);

        Intent service = new Intent(context, getServiceClass());
        service.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // Intent equality ignores extras, so putting the whole intent into its data gives each
        // widget its own adapter instead of one shared by all.
        service.setData(Uri.parse(service.toUri(Intent.URI_INTENT_SCHEME)));
        views.setRemoteAdapter(R.id.list_view, service);
        views.setEmptyView(R.id.list_view, R.id.empty_view);

        Intent click = new Intent(context, getClass());
        click.setAction(ACTION_CLICK);
        click.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        click.setData(Uri.parse(click.toUri(Intent.URI_INTENT_SCHEME)));
        // The rows fill in EXTRA_TYPE and EXTRA_PATH, so the template must stay mutable.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (android.os.Build.VERSION.SDK_INT >= 31
                ? PendingIntent.FLAG_MUTABLE : 0);
        // The widget id as request code and the unique data give each widget its own pending
        // intent; FLAG_UPDATE_CURRENT refreshes its extras.
        views.setPendingIntentTemplate(R.id.list_view, PendingIntent.getBroadcast(context, widgetId, click, flags));
        manager.updateAppWidget(widgetId, views);
    }

    /**
     * Reads the rows of folder path (null: the folder the widget shows, else the root) into
     * WidgetBookData.
     */
    public static void loadItems(Context context, int widgetId, String path) {
        WidgetBookData data = WidgetBookData.getInstance();
        // The array is made on first use, and each widget's item on that widget's first load.
        if (data.itemArray == null) {
            data.itemArray = new SparseArray<>();
        }
        WidgetBookData.WidgetBookItem item = data.itemArray.get(widgetId);
        if (item == null) {
            item = new WidgetBookData.WidgetBookItem();
            data.itemArray.put(widgetId, item);
        }
        if (path == null) {
            path = item.path;
        }
        String dir = DbBookWeb.getDir(path);
        List<MainItem.ChildItem> list = new ArrayList<>();
        // Every folder below the root gets a ".." row first. With dir "/a/b" the last slash is at
        // 2, so the row points at "/a"; with "/a" the index is 0, so it points at the root.
        if (!"/".equals(dir)) {
            MainItem.ChildItem up = new MainItem.ChildItem();
            int index = dir.lastIndexOf('/');
            up.path = index <= 0 ? "/" : dir.substring(0, index);
            up.name = "..";
            up.isDir = true;
            up.type = 1;
            list.add(up);
        }
        Cursor cursor = null;
        try {
            // Reads only non-secret rows directly in dir, folders before bookmarks, then by _rsv4
            // and by title ignoring case. The column indexes below follow this projection order.
            cursor = DbUtil.query(DbBookWeb.getInstance(context).getWritableDatabase(), "DbBookWeb_table",
                    new String[] {"_isdir", "_path", "_title"}, "_secret=? AND _dir=?", new String[] {"0", dir},
                    "_isdir DESC, _rsv4 ASC, _title COLLATE NOCASE ASC");
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    MainItem.ChildItem child = new MainItem.ChildItem();
                    child.isDir = cursor.getInt(0) == 1;
                    child.name = cursor.getString(2);
                    if (child.isDir) {
                        // Folder rows have no stored address, so their path is built from dir and
                        // title: "/" plus "News" gives "/News", and "/News" plus "Tech" gives
                        // "/News/Tech".
                        child.path = "/".equals(dir) ? "/" + child.name : dir + "/" + child.name;
                    } else {
                        child.path = cursor.getString(1);
                        // An untitled bookmark shows its address instead.
                        if (TextUtils.isEmpty(child.name)) {
                            child.name = child.path;
                        }
                    }
                    list.add(child);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Closed outside the try so a failed read still releases the cursor; the rows read before
        // the failure are kept.
        if (cursor != null) {
            cursor.close();
        }
        // Storing the resolved dir lets a later null path reopen this folder.
        item.path = dir;
        item.childList = list;
    }

    /**
     * The site icon stored for url, or null.
     */
    public static Bitmap loadIcon(Context context, String url) {
        return MainUtil.loadIcon(context, url);
    }

    /**
     * Redraws every bookmark widget of this look.
     */
    public static void updateAll(Context context, Class<? extends WidgetBookProvider> provider) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // Only the list data is asked to refresh; titles and WidgetBookData stay as they are.
        int[] ids = manager.getAppWidgetIds(new ComponentName(context, provider));
        if (ids != null && ids.length > 0) {
            manager.notifyAppWidgetViewDataChanged(ids, R.id.list_view);
        }
    }
}

/*
 * Supplies the rows of a home-screen list widget of folder and page entries. The service gives
 * each bound widget a RemoteFactory. That factory looks up the widget's item in the shared
 * WidgetBookData singleton by widget id and keeps the item's childList. The host calls onCreate,
 * then getCount and getViewAt for each row, and calls onDataSetChanged to reload the list. Each
 * row shows an icon, a name and a fill-in intent that carries the child's directory flag and path.
 */
package com.mycompany.app.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

import java.util.List;

public class WidgetBookService extends RemoteViewsService {
    /**
     * Marks a factory whose intent carried no widget id; such a factory skips the lookup and shows
     * zero rows.
     */
    public static final int defaultId = AppWidgetManager.INVALID_APPWIDGET_ID;

    // Set by the dark variant of this service
    public boolean darkTheme;

    /**
     * A new factory is made for each request, so each one keeps the widget id from its own intent.
     * When it builds rows, it reads darkTheme from this service.
     */
    @Override
    public RemoteViewsService.RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new RemoteFactory(getApplicationContext(), intent);
    }

    public class RemoteFactory implements RemoteViewsService.RemoteViewsFactory {
        public final int widgetId;
        public Context context;
        /**
         * The list being shown; it is null when there is no widget id, no item or a failed lookup,
         * and getCount treats that as zero rows.
         */
        public List<MainItem.ChildItem> items;

        public RemoteFactory(Context context, Intent intent) {
            this.context = context;
            widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, defaultId);
        }

        @Override
        public final void onCreate() {
            WidgetBookData data = WidgetBookData.getInstance();
            WidgetBookData.WidgetBookItem item = null;
            if (widgetId != defaultId) {
                SparseArray array = data.itemArray;
                if (array != null) {
                    try {
                        // The cast sits inside the try, so an entry of another type is logged and
                        // treated as missing rather than ending the load.
                        item = (WidgetBookData.WidgetBookItem) array.get(widgetId);
                    } catch (Exception e) {
                        e.printStackTrace();
                        item = null;
                    }
                }
            }
            items = item != null ? item.childList : null;
        }

        @Override
        public final void onDataSetChanged() {
            // Repeats the onCreate lookup so that a data-change notice picks up whatever item the
            // singleton now holds for this widget, including none.
            WidgetBookData data = WidgetBookData.getInstance();
            WidgetBookData.WidgetBookItem item = null;
            if (widgetId != defaultId) {
                SparseArray array = data.itemArray;
                if (array != null) {
                    try {
                        item = (WidgetBookData.WidgetBookItem) array.get(widgetId);
                    } catch (Exception e) {
                        e.printStackTrace();
                        item = null;
                    }
                }
            }
            items = item != null ? item.childList : null;
        }

        @Override
        public final void onDestroy() {
            // From here on, getViewAt returns null for every position.
            context = null;
            items = null;
        }

        @Override
        public final int getCount() {
            if (items == null) {
                return 0;
            }
            return items.size();
        }

        @Override
        public final boolean hasStableIds() {
            return true;
        }

        @Override
        public final long getItemId(int position) {
            // The id is just the position, so a row's id follows its place in childList.
            return position;
        }

        @Override
        public final RemoteViews getLoadingView() {
            // Null lets the host show its default loading view.
            return null;
        }

        @Override
        public final int getViewTypeCount() {
            // Every row uses the single widget_book_item layout.
            return 1;
        }

        @Override
        public final RemoteViews getViewAt(int position) {
            if (context == null) {
                return null;
            }
            // A missing list or an out-of-range position yields a null row instead of an
            // exception.
            MainItem.ChildItem child = (items == null || position < 0 || position >= items.size())
                    ? null : items.get(position);
            if (child == null) {
                return null;
            }

            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_book_item);
            if (child.isDir) {
                if (child.type == 1) {
                    if (darkTheme) {
                        views.setImageViewResource(R.id.icon_view, R.drawable.outline_shift_2_dark_24);
                    } else {
                        views.setImageViewResource(R.id.icon_view, R.drawable.outline_shift_2_black_24);
                    }
                } else {
                    if (darkTheme) {
                        views.setImageViewResource(R.id.icon_view, R.drawable.outline_folder_dark_24);
                    } else {
                        views.setImageViewResource(R.id.icon_view, R.drawable.outline_folder_black_24);
                    }
                }
            } else {
                if (TextUtils.isEmpty(child.path)) {
                    if (darkTheme) {
                        views.setImageViewResource(R.id.icon_view, R.drawable.outline_public_dark_web_24);
                    } else {
                        views.setImageViewResource(R.id.icon_view, R.drawable.outline_public_black_24);
                    }
                } else if (child.path.startsWith("file:///")) {
                    if ("file:///android_asset/shortcut.html".equals(child.path)) {
                        if (darkTheme) {
                            views.setImageViewResource(R.id.icon_view, R.drawable.outline_home_dark_web_24);
                        } else {
                            views.setImageViewResource(R.id.icon_view, R.drawable.outline_home_black_24);
                        }
                    } else {
                        if (darkTheme) {
                            views.setImageViewResource(R.id.icon_view, R.drawable.outline_offline_pin_dark_web_24);
                        } else {
                            views.setImageViewResource(R.id.icon_view, R.drawable.outline_offline_pin_black_24);
                        }
                    }
                } else {
                    Bitmap bitmap = WidgetBookProvider.loadIcon(context, child.path);
                    if (MainUtil.isValidBitmap(bitmap)) {
                        views.setImageViewBitmap(R.id.icon_view, bitmap);
                    } else {
                        if (darkTheme) {
                            views.setImageViewResource(R.id.icon_view, R.drawable.outline_public_dark_web_24);
                        } else {
                            views.setImageViewResource(R.id.icon_view, R.drawable.outline_public_black_24);
                        }
                    }
                }
            }
            views.setTextViewText(R.id.name_view, child.name);
            // Opaque ARGB colours: light grey text on the dark theme, black otherwise.
            views.setTextColor(R.id.name_view, darkTheme ? 0xFFB0B0B0 : 0xFF000000);

            Intent intent = new Intent();
            intent.putExtra("EXTRA_TYPE", child.isDir);
            intent.putExtra("EXTRA_PATH", child.path);
            // The host merges this fill-in intent into the list's click template, so a tap
            // delivers EXTRA_TYPE as the isDir flag and EXTRA_PATH as the path.
            views.setOnClickFillInIntent(R.id.item_view, intent);
            return views;
        }
    }
}

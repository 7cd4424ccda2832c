/*
 * Binds app rows that show a title and a round icon, and reports row taps to MainSelectListener by
 * position. An icon is taken from MainListLoader's synchronous getItemBitmap when that gives a
 * valid bitmap. Otherwise a placeholder is shown and the load is queued on the async loader. The
 * loader's callback sets the bitmap only if the icon view's tag still equals the position the load
 * was queued for.
 */
package com.mycompany.app.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyRoundImage;

import java.util.List;

public class MainAppAdapter extends RecyclerView.Adapter<MainAppAdapter.ViewHolder>
{
    public Context context;
    public MainSelectAdapter.MainSelectListener listener;
    public MainListLoader loader;

    public List<MainItem.ChildItem> items;

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        public final View rootView;
        public final MyRoundImage iconView;
        public final TextView nameView;

        public ViewHolder(View view) {
            super(view);
            rootView = view;
            iconView = (MyRoundImage) view.findViewById(R.id.item_icon);
            nameView = (TextView) view.findViewById(R.id.item_name);
        }
    }

    public MainAppAdapter(Context context, MainSelectAdapter.MainSelectListener listener) {
        this.context = context;
        this.listener = listener;
        // Loads finish after the view may have been recycled, so this callback checks ownership
        // before it applies a bitmap.
        loader = new MainListLoader(context, false, new MainListLoader.ListLoadListener() {
            @Override
            public void onLoadSucceeded(MainItem.ChildItem item, View convertView, Bitmap bitmap) {
                if (item == null || convertView == null) {
                    return;
                }
                Object tag = convertView.getTag();
                if (tag == null || !(tag instanceof Integer)) {
                    return;
                }
                // The tag is the position from the last bind; if the view has since been bound to
                // another row, the late bitmap is dropped.
                if ((int) tag != item.listPos) {
                    return;
                }
                if (!(convertView instanceof MyRoundImage)) {
                    return;
                }
                MyRoundImage iconView = (MyRoundImage) convertView;
                iconView.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadFailed(View convertView, MainItem.ChildItem item) {
                // Nothing
            }
        });
    }

    @Override
    public final int getItemCount()
    {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public final long getItemId(int position)
    {
        return 0;
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, final int position)
    {
        if (items == null || position < 0 || position >= items.size()) {
            return;
        }
        MainItem.ChildItem item = items.get(position);
        // A null item or a null path leaves the holder unbound.
        if (item == null || item.path == null) {
            return;
        }
        final View rootView = holder.rootView;
        // The root's tag is read by the click handler, and the icon's tag is compared by the
        // loader callback.
        rootView.setTag(position);
        final MyRoundImage iconView = holder.iconView;
        iconView.setTag(position);
        String title = item.title;
        TextView titleView = holder.nameView;
        titleView.setText(title);

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view == null) {
                    return;
                }
                Object tag = view.getTag();
                if (tag == null || !(tag instanceof Integer)) {
                    return;
                }
                if (listener != null) {
                    // The listener receives the position stored at bind time.
                    listener.onItemSelected((Integer) tag);
                }
            }
        });

        if (MainApp.isDark) {
            rootView.setBackgroundResource(R.drawable.selector_normal_dark);
            titleView.setTextColor(-328966);
        } else {
            rootView.setBackgroundResource(R.drawable.selector_normal);
            titleView.setTextColor(Color.BLACK);
        }
        if (loader == null) {
            return;
        }

        // A path that is empty but not null gets the placeholder and queues no load.
        if (TextUtils.isEmpty(item.path)) {
            iconView.setColorAndIcon(-460552, R.drawable.outline_android_black_24);
            return;
        }

        // The loader works on a copy that carries listPos, so the callback can match the result
        // against the view's tag.
        MainItem.ChildItem newItem = new MainItem.ChildItem();
        newItem.type = 6;
        newItem.iconData = item.iconData;
        newItem.listPos = position;
        newItem.path = item.path;

        Bitmap bitmap = MainListLoader.getItemBitmap(context, newItem);
        // On a miss, the placeholder is shown first so a recycled view never keeps the previous
        // row's icon while the queued load runs.
        if (MainUtil.isValidBitmap(bitmap)) {
            iconView.setImageBitmap(bitmap);
        } else {
            iconView.setColorAndIcon(-460552, R.drawable.outline_android_black_24);
            loader.enqueue(iconView, newItem);
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.main_list_item_app, parent, false);
        return new ViewHolder(view);
    }
}

/*
 * Backs a draggable list of rows, each showing an icon, a label, a switch and a drag handle.
 * getView binds a MainDragItem into a reused row and records its position in the row's ViewHolder.
 * The switch click listener and toggleChecked both use that position to find the item, flip its
 * checked flag and update the switch. Only a tap reports the change to the MainDragListener;
 * toggleChecked returns it instead.
 */
package com.mycompany.app.main;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mycompany.app.fragment.FragmentDragView;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MySwitchView;

import java.util.ArrayList;
import java.util.List;

public class MainDragAdapter extends ArrayAdapter<MainDragAdapter.MainDragItem> {

    /**
     * Receives the item id and new checked value after a row's switch is tapped.
     */
    public interface MainDragListener {
        void onItemChecked(int id, boolean checked);
    }

    /**
     * One row: a fixed id and resource ids, and a checked flag the adapter flips in place. A
     * resource id of 0 or less hides the matching view in getView.
     */
    public static class MainDragItem {
        public final int id;
        public final int iconRes;
        public final int textRes;
        public boolean checked;

        public MainDragItem(int id, int iconRes, int textRes, boolean checked) {
            this.id = id;
            this.iconRes = iconRes;
            this.textRes = textRes;
            this.checked = checked;
        }
    }

    /**
     * Cached child views of one row, kept as the row's tag and also as its switch's tag. position
     * is the adapter position last bound, updated on each bind because rows are reused.
     */
    public static class ViewHolder {
        public int position;
        public ImageView iconView;
        public TextView textView;
        public MySwitchView switchView;
        public ImageView imageView;
    }

    public Context context;
    public FragmentDragView dragView;
    /**
     * The same list is passed to ArrayAdapter, but getCount and getItem read this field directly.
     */
    public List<MainDragItem> items;
    public MainDragListener listener;

    public MainDragAdapter(final Activity activity, FragmentDragView dragView,
                           ArrayList<MainDragItem> items, MainDragListener listener) {
        super(activity, R.layout.main_list_item_drag, items);
        context = activity;
        this.dragView = dragView;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Returns null for a null list or a position out of range instead of throwing.
     */
    @Override
    public MainDragItem getItem(int position) {
        if (items == null || position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    /**
     * Uses the item's own id, or 0 when the position has no item.
     */
    @Override
    public long getItemId(int position) {
        MainDragItem item = getItem(position);
        if (item == null) {
            return 0;
        }
        return item.id;
    }

    /**
     * Flips an item only when its row is currently a child of dragView; the children are scanned
     * for a ViewHolder whose position matches. If no shown row matches, the item stays unchanged
     * and its current checked value is returned. The listener is not called either way.
     */
    public boolean toggleChecked(int position) {
        if (dragView == null) {
            return false;
        }
        MainDragItem item = getItem(position);
        if (item == null) {
            return false;
        }
        ViewHolder viewHolder = null;
        View view;
        Object tag;
        int count = dragView.getChildCount();
        for (int i = 0; i < count; i++) {
            view = dragView.getChildAt(i);
            if (view != null) {
                tag = view.getTag();
                if (tag != null && tag instanceof ViewHolder) {
                    viewHolder = (ViewHolder) tag;
                    if (viewHolder.position == position) {
                        break;
                    }
                }
            }
            // Reached for any child that did not match, so after the loop viewHolder is non-null
            // only for the matching row.
            viewHolder = null;
        }
        if (viewHolder != null && viewHolder.switchView != null) {
            item.checked = !item.checked;
            viewHolder.switchView.setChecked(item.checked, true);
        }
        return item.checked;
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its holder stored as its tag; a reused row gets its holder
        // back from the tag.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.main_list_item_drag, parent, false);
            holder = new ViewHolder();
            holder.iconView = convertView.findViewById(R.id.icon_view);
            holder.textView = convertView.findViewById(R.id.text_view);
            holder.switchView = convertView.findViewById(R.id.switch_view);
            holder.imageView = convertView.findViewById(R.id.image_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A reused view with no tag is returned unbound.
        if (holder == null) {
            return convertView;
        }
        MainDragItem item = getItem(position);
        if (item == null) {
            return convertView;
        }
        // Set on every bind so the click listener and toggleChecked see the row's current position
        // after reuse.
        holder.position = position;
        // Icon
        if (item.iconRes > 0) {
            holder.iconView.setBackgroundResource(item.iconRes);
            holder.iconView.setAlpha(1.0f);
            holder.iconView.setVisibility(View.VISIBLE);
        } else {
            holder.iconView.setVisibility(View.GONE);
        }
        // Text
        if (item.textRes > 0) {
            holder.textView.setText(item.textRes);
            holder.textView.setVisibility(View.VISIBLE);
        } else {
            holder.textView.setVisibility(View.GONE);
        }
        // Switch
        holder.switchView.setTag(holder);
        // The switch carries the holder as its tag so MainDragAdapter$1 can read the position.
        // Binding passes false here where a tap passes true.
        holder.switchView.setChecked(item.checked, false);
        // A new listener is set on each bind. It holds only the adapter and finds the item through
        // the holder, so a reused row keeps no item state in it.
        holder.switchView.setOnClickListener(new MainDragAdapter$1(this));
        // Drag
        if (MainApp.isDark) {
            // Background, text color and handle icon are chosen again on every bind from
            // MainApp.isDark, so reused rows follow the current theme.
            convertView.setBackgroundResource(R.drawable.selector_list_back_dark);
            holder.textView.setTextColor(-328966);
            holder.imageView.setImageResource(R.drawable.outline_swap_vert_dark_24);
        } else {
            convertView.setBackgroundResource(R.drawable.selector_list_back);
            holder.textView.setTextColor(-16777216);
            holder.imageView.setImageResource(R.drawable.outline_swap_vert_black_24);
        }
        return convertView;
    }
}

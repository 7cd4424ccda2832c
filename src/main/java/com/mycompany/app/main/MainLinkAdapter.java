/*
 * Lists link entries, each with an icon background and a label, and reports clicks by the entry's
 * id rather than its position. onBindViewHolder fills a row from the item at that position, stores
 * the holder as the row's tag and attaches a click handler. That handler looks the item up again
 * at the holder's current position before calling the listener. getItem bounds-checks every
 * lookup, so a position that is out of range or -1 yields null and the row or click is skipped.
 */
package com.mycompany.app.main;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;
import java.util.List;

public class MainLinkAdapter extends RecyclerView.Adapter<MainLinkAdapter.ViewHolder> {

    public List<MainLinkItem> items;
    public LinearLayoutManager layoutManager;
    public MainLinkListener listener;
    /**
     * The label comes from textRes when it is positive and from text otherwise. The String
     * constructor leaves textRes at 0, so new MainLinkItem(5, 0, "Home") shows "Home" with no icon
     * background.
     */
    public static class MainLinkItem {
        public final int id;
        public final int bgRes;
        public int textRes;
        public String text;
        public MainLinkItem(int id, int bgRes, int textRes)
        {
            this.id = id;
            this.bgRes = bgRes;
            this.textRes = textRes;
        }
        public MainLinkItem(int id, int bgRes, String text) {
            this.id = id;
            this.bgRes = bgRes;
            this.text = text;
        }
    }
    public MainLinkAdapter(ArrayList<MainLinkItem> items, LinearLayoutManager layoutManager, MainLinkListener listener)
    {
        this.items = items;
        this.layoutManager = layoutManager;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_list_item_link, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        View itemView = holder.itemView;
        if (itemView == null) {
            return;
        }
        // A null item leaves the row's earlier contents and click listener as they were.
        MainLinkItem item = getItem(position);
        if (item != null) {
            itemView.setTag(holder);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewHolder viewHolder = null;
                    if (v != null) {
                        Object tag = v.getTag();
                        if (tag != null && tag instanceof ViewHolder) {
                            viewHolder = (ViewHolder) tag;
                        }
                    }
                    if (viewHolder == null) {
                        return;
                    }
                    // Looks the item up by the current adapter position, so a click after the list
                    // has shifted reports the id of the row at its new place. A holder with no
                    // position gives null and the click is ignored.
                    MainLinkAdapter.MainLinkItem item = getItem(viewHolder.getBindingAdapterPosition());
                    if (item == null) {
                        return;
                    }
                    if (listener != null) {
                        listener.onItemClick(v, item.id);
                    }
                }
            });
            View icon = holder.icon;
            // A bgRes of 0 or less removes the icon background.
            if (item.bgRes > 0) {
                icon.setBackgroundResource(item.bgRes);
                icon.setAlpha(1.0f);
            } else {
                icon.setBackground(null);
            }

            TextView name = holder.nameView;
            if (item.textRes > 0) {
                name.setText(item.textRes);
            } else {
                name.setText(item.text);
            }

            // The row selector and text color follow MainApp.isDark, and 0xFFFAFAFA is an opaque
            // off-white.
            if (MainApp.isDark) {
                itemView.setBackgroundResource(R.drawable.selector_normal_dark);
                name.setTextColor(0xFFFAFAFA);
            } else {
                itemView.setBackgroundResource(R.drawable.selector_normal);
                name.setTextColor(Color.BLACK);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        if (items != null && position >= 0 && position < items.size()) {
            // Returns the item's own id, and out-of-range positions give RecyclerView.NO_ID.
            return items.get(position).id;
        }
        return RecyclerView.NO_ID;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, matching the null handling in getItem and getItemId.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public static  class ViewHolder extends RecyclerView.ViewHolder{
        public final ImageView icon;
        public final TextView nameView;
        public ViewHolder(View v)
        {
            super(v);
            icon = v.findViewById(R.id.item_icon);
            nameView = v.findViewById(R.id.item_name);
        }
    }
    public final MainLinkItem getItem(int position) {
        if (items != null && position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }
    /**
     * Receives the clicked row's view and the id of its MainLinkItem, not its adapter position.
     */
    public interface MainLinkListener {
        void onItemClick(View view, int id);
    }
}

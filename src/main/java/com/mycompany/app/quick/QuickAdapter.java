/*
 * Feeds a quick access grid from two lists plus one synthetic tile. Positions run through the
 * links in itemList, then one add tile (left out in mode 1), then the rows of newsList, and
 * getItem turns a position into whichever of these lies there. Binding picks the icon from a
 * group's icon list, a cached bitmap or a colored text tile. Clicks and long presses go to the
 * QuickListener according to the item's view type and editMode. The add* methods change only
 * itemList and report precise notifications, while the set* methods replace whole lists.
 */
package com.mycompany.app.quick;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainListLoader;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyRoundImage;
import com.mycompany.app.web.WebTabGridItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The quick access grid: the links (view type 0), then the add tile (1), then news rows (2).
 */
public class QuickAdapter extends RecyclerView.Adapter<QuickAdapter.QuickHolder> {

    public static class QuickItem {
        public long id;
        public String url;
        public String title;
        public int color;
        public byte[] icon;
        public int flag;
        /**
         * 0 marks a link, 1 the add tile and 2 a news row; clicks and binding branch on this
         * value.
         */
        public int mViewType;
        public boolean isGroup;
        public List<QuickSubItem> iconList;
        public String mImageUrl;
    }

    public static class QuickSubItem {
        public String path;
        public String text;
        public int color;
    }

    public static class QuickHolder extends RecyclerView.ViewHolder {
        public MyRoundImage iconView;
        public TextView textView;

        public QuickHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.icon_view);
            textView = view.findViewById(R.id.text_view);
        }
    }

    public interface QuickListener {
        void onItemSelect(QuickItem quickItem, boolean isBtn);

        void onRatioChanged(boolean isRatio);

        void onItemEdit(QuickItem quickItem);

        void onAddClick();

        void onItemClick(QuickHolder holder, int position);

        void onListChanged();

        void onItemLongClick(QuickHolder holder, int position);
    }

    public Context context;
    public int mode;
    public boolean mIsNight;
    public boolean mIsFull;
    public int fullHeight;
    public RecyclerView listView;
    public GridLayoutManager layoutManager;
    public QuickListener listener;
    public WebTabGridItem.TabGridListener mGridListener;
    /**
     * Never null: setItemList replaces a null with an empty list.
     */
    public List<QuickItem> itemList = new ArrayList<>();
    /**
     * Null means there are no news rows; getItemCount and getItem both check for it.
     */
    public List<QuickItem> newsList;
    public boolean busy;
    /**
     * When true, clicking a link edits it instead of opening it, and long presses are ignored.
     */
    public boolean editMode;

    public QuickAdapter(Context context, int mode, boolean isNight, boolean isFull, RecyclerView listView,
                        GridLayoutManager layoutManager, QuickListener listener) {
        this.context = context;
        this.mode = mode;
        this.mIsNight = isNight;
        this.mIsFull = isFull;
        this.listView = listView;
        this.layoutManager = layoutManager;
        this.listener = listener;
    }

    public final int getListSize() {
        return itemList.size();
    }

    // the links, the add tile (not in a group's grid, mode 1), the news
    public final int getAddCount() {
        // For example, mode 1 gives 0, so the news rows start right after the last link.
        return mode == 1 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // For example, 3 links in mode 0 with 2 news rows give 3 + 1 + 2 = 6.
        return itemList.size() + getAddCount() + (newsList != null ? newsList.size() : 0);
    }

    @Override
    public int getItemViewType(int position) {
        QuickItem item = getItem(position);
        // A position with no item, such as -1, is reported as type 1.
        return item != null ? item.mViewType : 1;
    }

    public final QuickItem getItem(int position) {
        if (position < 0) {
            return null;
        }
        if (position < itemList.size()) {
            return itemList.get(position);
        }
        // The add tile is a new object on every call, so it never equals a stored item and
        // removeItem cannot find it.
        if (position == itemList.size() && getAddCount() == 1) {
            QuickItem add = new QuickItem();
            add.mViewType = 1;
            return add;
        }
        // With 3 links and the add tile, position 5 gives index 5 - 3 - 1 = 1, the second news
        // row.
        int index = position - itemList.size() - getAddCount();
        if (newsList != null && index < newsList.size()) {
            return newsList.get(index);
        }
        return null;
    }

    public final void setItemList(ArrayList<QuickItem> list, boolean refresh) {
        itemList = list != null ? list : new ArrayList<>();
        notifyDataSetChanged();
        // The listener is told only when refresh is true; notifyDataSetChanged runs either way.
        if (refresh && listener != null) {
            listener.onListChanged();
        }
    }

    public final void setNewsList(List<QuickItem> list) {
        newsList = list;
        notifyDataSetChanged();
    }

    public final void setFullHeight(int height, boolean isFull) {
        fullHeight = height;
        // Stores the values only; nothing is redrawn until the next bind.
        mIsFull = isFull;
    }

    public final void addItem(String title, int id, int color, String url) {
        QuickItem item = new QuickItem();
        item.id = id;
        item.url = url;
        item.title = title;
        item.color = color;
        itemList.add(item);
        // The new link goes at the end of itemList, just before the add tile, which shifts down by
        // one along with the news rows.
        notifyItemInserted(itemList.size() - 1);
    }

    public final void changeItem(String title, String url, String keyword, int id, List<QuickSubItem> list) {
        for (int i = 0; i < itemList.size(); i++) {
            QuickItem item = itemList.get(i);
            // Only the first item with a matching id is changed; if none matches nothing happens,
            // and a null list keeps the old icons.
            if (item.id == id) {
                item.title = title;
                item.url = url;
                if (list != null) {
                    item.iconList = list;
                }
                notifyItemChanged(i);
                return;
            }
        }
    }

    public final boolean moveItem(int from, int to) {
        // Moves stay inside the links, so the add tile and the news rows can never be a source or
        // a target.
        if (from < 0 || to < 0 || from >= itemList.size() || to >= itemList.size()) {
            return false;
        }
        // Remove and then insert: with [A, B, C], moving 0 to 2 gives [B, C, A].
        itemList.add(to, itemList.remove(from));
        notifyItemMoved(from, to);
        return true;
    }

    public final void removeItem(QuickItem item) {
        // indexOf finds the item by identity, since QuickItem has no equals of its own; an item
        // not in the list is ignored.
        int index = itemList.indexOf(item);
        if (index < 0) {
            return;
        }
        itemList.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public QuickHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new QuickHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.quick_item, parent, false));
    }

    @Override
    public void onBindViewHolder(QuickHolder holder, int position) {
        QuickItem item = getItem(position);
        // A position past the news rows binds nothing and attaches no listeners.
        if (item == null) {
            return;
        }
        // Dark colors are used if either the app theme or this adapter's night flag asks for them.
        boolean dark = MainApp.isDark || mIsNight;
        holder.textView.setTextColor(dark ? -328966 : -16777216);
        holder.iconView.setDarkColor(dark);
        if (item.mViewType == 1) {
            holder.textView.setText(R.string.add);
            holder.iconView.setColorAndIcon(dark ? -11513776 : -460552, dark ? R.drawable.outline_add_dark_24 : R.drawable.outline_add_black_24);
        } else {
            holder.textView.setText(item.title);
            // Only links look up a cached bitmap; news rows go straight to the group or text tile.
            Bitmap bitmap = item.mViewType == 0 ? MainListLoader.getCachedBitmap(item.url, PrefSync.secretMode) : null;
            // A group with icons wins even when a bitmap is cached; a color of 0 falls back to the
            // same color the add tile uses in light mode.
            if (item.isGroup && item.iconList != null && !item.iconList.isEmpty()) {
                holder.iconView.setItems(1, dark ? -11513776 : -460552, item.iconList, PrefSync.secretMode);
            } else if (MainUtil.isValidBitmap(bitmap)) {
                holder.iconView.setImageBitmap(bitmap);
            } else {
                holder.iconView.setTextWithColor(item.color != 0 ? item.color : -460552, R.drawable.outline_public_black_24, item.title);
            }
        }
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time rather than captured at bind time, because moves
            // and removals shift rows; NO_POSITION (-1) makes getItem return null, and the click
            // is dropped.
            int pos = holder.getAdapterPosition();
            QuickItem clicked = getItem(pos);
            if (listener == null || clicked == null) {
                return;
            }
            // The add tile opens the add flow, news rows are selected, and links are either edited
            // or clicked depending on editMode.
            if (clicked.mViewType == 1) {
                listener.onAddClick();
            } else if (clicked.mViewType != 0) {
                listener.onItemSelect(clicked, false);
            } else if (editMode) {
                listener.onItemEdit(clicked);
            } else {
                listener.onItemClick(holder, pos);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int pos = holder.getAdapterPosition();
            QuickItem clicked = getItem(pos);
            // Returning false leaves the long press unconsumed for anything other than a link
            // outside edit mode.
            if (listener == null || clicked == null || clicked.mViewType != 0 || editMode) {
                return false;
            }
            listener.onItemLongClick(holder, pos);
            return true;
        });
    }
}

/*
 * Backs a RecyclerView of tab cards from a shared list of WebTabItem objects. onBindViewHolder
 * draws each card from its item and curIndex, and forwards taps and close taps to a TabListener
 * using the position at tap time. Edit mode keeps a checked flag on each item. removeChecked and
 * removeTab take tabs out of tabList and, with undo, park them in removedList with their old
 * position. updateTabs later either just redraws or reinserts the parked tabs, and commitRemove
 * drops them. The list passed in is held as is, not copied, so removals here also change the
 * caller's list.
 */
package com.mycompany.app.web;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The tab list of the tab screens: one card per tab, with edit mode checks and removal that the
 * dialog commits later (undo).
 */
public class WebTabAdapter extends RecyclerView.Adapter<WebTabAdapter.WebTabHolder> {

    /**
     * One tab's data, shared by both adapters and the group panel. A bar group entry is a
     * WebTabItem whose subList holds its tabs. removeTab writes position as the place to restore
     * on undo.
     */
    public static class WebTabItem {
        public long id;
        public int tabId;
        public long tabUid;
        public String tabKey;
        public long rowId;
        public int position;
        public long tabOrder;
        public String tabPath;
        public int tabOption;
        public String url;
        public String title;
        public Bitmap icon;
        public String themeColor;
        public long parentId;
        public String parentKey;
        public int depth;
        public boolean popup;
        public boolean deskMode;
        public WebNestFrame frame;
        public List subList;
        public long groupId;
        public long groupTime;
        public String groupName;
        public int groupColor;
        public boolean changed;
        public boolean checked;
    }

    /**
     * Holds the card's child views, looked up once per inflated card. Any of them may be null, and
     * onBindViewHolder checks for that.
     */
    public static class WebTabHolder extends RecyclerView.ViewHolder {
        public long tabId;
        public int mViewType;
        public final ImageView iconView;
        public final TextView nameView;
        public final ImageView closeView;

        public WebTabHolder(View view) {
            super(view);
            this.iconView = view.findViewById(R.id.icon_view);
            this.nameView = view.findViewById(R.id.name_view);
            this.closeView = view.findViewById(R.id.close_view);
            view.setTag(this);
        }
    }

    public interface TabListener {
        void onItemClick(int position);

        void onItemClose(int position);
    }

    public final MainActivity activity;
    public final boolean secret;
    public List tabList;
    public int curIndex;
    public boolean editMode;
    public int viewMode;
    public TabListener listener;
    public List removedList;
    public boolean updated;
    public int gridHeight;
    public int gridColumns;
    public int itemHeight;
    public boolean fit;

    public WebTabAdapter(MainActivity activity, List tabList, boolean secret) {
        this.activity = activity;
        // A null list becomes a new empty one, so tabList is never null from here on.
        this.tabList = tabList != null ? tabList : new ArrayList();
        this.secret = secret;
    }

    @Override
    public WebTabHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WebTabHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.web_tab_bar_item, parent, false));
    }

    @Override
    public void onBindViewHolder(WebTabHolder holder, int position) {
        WebTabItem item = getTabItem(position);
        if (item == null) {
            return;
        }
        holder.tabId = item.id;
        // a card fills its column, as tall as the tab screen's setGridSize asks
        if (this.itemHeight > 0) {
            holder.itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.itemView.getLayoutParams().height = this.itemHeight;
        }
        // Activated marks a checked tab only while in edit mode, so leftover checks don't show
        // outside it.
        holder.itemView.setSelected(position == this.curIndex);
        holder.itemView.setActivated(this.editMode && item.checked);
        if (holder.nameView != null) {
            holder.nameView.setText(WebViewActivity.getTabTitle(this.activity, item));
            holder.nameView.setTextColor(MainApp.isDark ? -328966 : -16777216);
        }
        if (holder.iconView != null) {
            if (item.icon != null && !item.icon.isRecycled()) {
                holder.iconView.setImageBitmap(item.icon);
            } else {
                holder.iconView.setImageResource(MainApp.isDark ? R.drawable.outline_public_dark_24 : R.drawable.outline_public_black_24);
            }
        }
        // The position is read at tap time rather than captured at bind, because notifyItemRemoved
        // shifts positions without rebinding the other cards. A stale holder gives -1, for which
        // getTabItem returns null and the toggle is skipped.
        holder.itemView.setOnClickListener(view -> {
            int pos = holder.getBindingAdapterPosition();
            if (this.editMode) {
                WebTabItem tab = getTabItem(pos);
                if (tab != null) {
                    tab.checked = !tab.checked;
                    notifyItemChanged(pos);
                }
            }
            // in edit mode too, so the list can show what is checked
            if (this.listener != null) {
                this.listener.onItemClick(pos);
            }
        });
        if (holder.closeView != null) {
            holder.closeView.setImageResource(MainApp.isDark ? R.drawable.outline_close_dark_24 : R.drawable.outline_close_black_24);
            // Outside edit mode each card closes itself. In edit mode removal goes through the
            // checks and removeChecked instead.
            holder.closeView.setVisibility(this.editMode ? View.GONE : View.VISIBLE);
            holder.closeView.setOnClickListener(view -> {
                if (this.listener != null) {
                    this.listener.onItemClose(holder.getBindingAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return getTabCount();
    }

    public final int getTabCount() {
        return this.tabList != null ? this.tabList.size() : 0;
    }

    public final WebTabItem getTabItem(int position) {
        if (this.tabList == null || position < 0 || position >= this.tabList.size()) {
            return null;
        }
        return (WebTabItem) this.tabList.get(position);
    }

    public final void setTabList(List tabList, List removed, long selectId, int index, int mode) {
        this.tabList = tabList != null ? tabList : new ArrayList();
        this.removedList = removed;
        this.curIndex = index;
        this.viewMode = mode;
        notifyDataSetChanged();
    }

    public final void setList(List tabList, int index, int width, int height, int mode, boolean notify) {
        this.tabList = tabList != null ? tabList : new ArrayList();
        this.curIndex = index;
        this.viewMode = mode;
        if (notify) {
            notifyDataSetChanged();
        }
    }

    /**
     * An itemHeight above 0 makes onBindViewHolder give each card the full column width and that
     * height. An itemHeight of 0 keeps the layout's own size.
     */
    public final void setGridSize(int height, int columns, int itemHeight, boolean fit) {
        this.gridHeight = height;
        this.gridColumns = columns;
        this.itemHeight = itemHeight;
        this.fit = fit;
        notifyDataSetChanged();
    }

    /**
     * Entering edit mode checks only the tab at position, and leaving it unchecks all. For
     * example, setEditMode(2, true) over five tabs leaves only the third checked.
     */
    public final void setEditMode(int position, boolean edit) {
        this.editMode = edit;
        for (int i = 0; i < getTabCount(); i++) {
            WebTabItem item = getTabItem(i);
            if (item != null) {
                item.checked = edit && i == position;
            }
        }
        notifyDataSetChanged();
    }

    public final int getCheckedCount() {
        int count = 0;
        for (int i = 0; i < getTabCount(); i++) {
            WebTabItem item = getTabItem(i);
            if (item != null && item.checked) {
                count++;
            }
        }
        return count;
    }

    public final boolean hasChecked() {
        return getCheckedCount() > 0;
    }

    public final boolean isAllChecked() {
        int count = getTabCount();
        // An empty list is never all checked.
        return count > 0 && getCheckedCount() == count;
    }

    public final void setAllChecked(boolean checked) {
        for (int i = 0; i < getTabCount(); i++) {
            WebTabItem item = getTabItem(i);
            if (item != null) {
                item.checked = checked;
            }
        }
        notifyDataSetChanged();
    }

    // 체크한 탭을 지울 목록으로 옮긴다. 다이얼로그가 commitRemove로 확정한다
    public final void removeChecked() {
        // Walks from the end so each removal leaves lower positions unchanged. With A B C D E and
        // B, D checked, D is parked with position 3 and then B with 1, which is the order
        // updateTabs needs to rebuild A B C D E.
        for (int i = getTabCount() - 1; i >= 0; i--) {
            WebTabItem item = getTabItem(i);
            if (item != null && item.checked) {
                removeTab(i, true);
            }
        }
        notifyDataSetChanged();
    }

    // undo: the tab is kept, with its place, until commitRemove or updateTabs puts it back
    public final boolean removeTab(int position, boolean undo) {
        WebTabItem item = getTabItem(position);
        if (item == null) {
            return false;
        }
        this.tabList.remove(position);
        if (undo) {
            if (this.removedList == null) {
                this.removedList = new ArrayList();
            }
            item.position = position;
            this.removedList.add(item);
        }
        // Keeps curIndex on the same tab when one before it goes, and pulls it back when it falls
        // off the end. With five tabs and curIndex 2, removing 0 gives 1 and removing 2 keeps 2,
        // which is now the next tab. Removing 4 while curIndex is 4 gives 3, and removing the only
        // tab ends at 0.
        if (position < this.curIndex || this.curIndex >= this.tabList.size()) {
            this.curIndex--;
        }
        if (this.curIndex < 0) {
            this.curIndex = 0;
        }
        // No notify here. needUpdate reports the flag, and update clears it with a full redraw.
        this.updated = true;
        return true;
    }

    public final void deleteItems(WebTabItem item, boolean undo) {
        // indexOf uses equals, which WebTabItem does not override, so this finds this very object.
        int position = this.tabList != null ? this.tabList.indexOf(item) : -1;
        if (position != -1) {
            removeTab(position, undo);
            notifyItemRemoved(position);
        }
    }

    // after a close (removed true) the list is shown again; undo (false) puts the kept tabs back,
    // the current one again current when selected
    public final void updateTabs(boolean removed, boolean selected) {
        if (!removed && this.removedList != null) {
            // Reinserts from the end of removedList, which is lowest old position first for a
            // removeChecked batch. Math.min keeps the insert in range if the list has since
            // shrunk.
            for (int i = this.removedList.size() - 1; i >= 0; i--) {
                WebTabItem item = (WebTabItem) this.removedList.get(i);
                int position = Math.min(item.position, this.tabList.size());
                this.tabList.add(position, item);
                // When selected is true, the restored tab becomes current, and with several tabs
                // the one reinserted last wins. Otherwise a tab put back at or before curIndex
                // pushes it on, so curIndex 2 with a tab back at 1 gives 3.
                if (selected || position <= this.curIndex) {
                    this.curIndex = selected ? position : this.curIndex + 1;
                }
            }
            // Cleared so that a second undo cannot reinsert the same tabs.
            this.removedList = null;
        }
        notifyDataSetChanged();
    }

    public final void commitRemove() {
        this.removedList = null;
    }

    public final boolean needUpdate() {
        return this.updated;
    }

    public final void update() {
        this.updated = false;
        notifyDataSetChanged();
    }

    /**
     * Drops the listener and the parked tabs, but keeps tabList, which may still be shared with
     * the caller.
     */
    public final void release() {
        this.listener = null;
        this.removedList = null;
    }
}

/*
 * Turns the flat tab list (sourceList) into tab bar entries (tabList). A run of adjacent tabs
 * sharing a nonzero groupId becomes one new WebTabItem whose subList holds them, and other tabs
 * stay as they are. Taps map bar entries back to sourceList indices by object identity at tap
 * time, so closes and menus reach the right tab even after moves. Dragging reorders entries
 * through moveTab. updateTabs then flattens tabList into a new sourceList and reports it with the
 * current index through the TabBarListener.
 */
package com.mycompany.app.web;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The tab bar above the page. Tabs of one group show as one entry whose subList holds the tabs; a
 * tap selects, a long tap opens the menu, and a group entry opens the group's sub view.
 */
public class WebTabBarAdapter extends RecyclerView.Adapter<WebTabBarAdapter.WebTabBarHolder> {

    public interface TabBarListener {
        void onTabListChanged(int index, ArrayList list);

        void onTabMenuRequested(int tabId, View view, boolean longClick);

        void onTabDragStart(WebTabBarHolder holder, View view, int tabId, int position, boolean longClick);

        void onTabBarToggled(int position, int x, int y, boolean open);
    }

    public static class WebTabBarHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView nameView;
        public final ImageView closeView;

        public WebTabBarHolder(View view) {
            super(view);
            this.iconView = view.findViewById(R.id.icon_view);
            this.nameView = view.findViewById(R.id.name_view);
            this.closeView = view.findViewById(R.id.close_view);
        }
    }

    /**
     * Folder icons indexed by a group's groupColor.
     */
    private static final int[] GROUP_ICONS = {R.drawable.baseline_folder_00_24, R.drawable.baseline_folder_01_24,
            R.drawable.baseline_folder_02_24, R.drawable.baseline_folder_03_24, R.drawable.baseline_folder_04_24,
            R.drawable.baseline_folder_05_24, R.drawable.baseline_folder_06_24, R.drawable.baseline_folder_07_24,
            R.drawable.baseline_folder_08_24, R.drawable.baseline_folder_09_24, R.drawable.baseline_folder_10_24,
            R.drawable.baseline_folder_11_24, R.drawable.baseline_folder_12_24, R.drawable.baseline_folder_13_24,
            R.drawable.baseline_folder_14_24};

    public final WebViewActivity activity;
    public final TabBarListener listener;
    public List sourceList;
    public ArrayList tabList;
    public int tabIndex;
    public int selectPos = -1;
    public int selectId = -1;
    public boolean isDark;

    public WebTabBarAdapter(WebViewActivity activity, List sourceList, int tabIndex, TabBarListener listener) {
        this.activity = activity;
        this.listener = listener;
        // Builds the entries at once, so tabList is set before the first bind.
        setTabList(sourceList, tabIndex, false, 0, 0, false);
    }

    public static int getGroupIcon(int color, boolean dark) {
        // A color outside 0..14, such as -1 or 15, falls back to the outline folder for the theme.
        if (color < 0 || color >= GROUP_ICONS.length) {
            return dark ? R.drawable.outline_folder_dark_24 : R.drawable.outline_folder_black_24;
        }
        return GROUP_ICONS[color];
    }

    /**
     * Returns the tabId of a group's first tab. Returns 0 for a plain tab or an empty group.
     */
    public static int getGroupId(WebTabAdapter.WebTabItem item) {
        if (item == null || item.subList == null || item.subList.isEmpty()) {
            return 0;
        }
        WebTabAdapter.WebTabItem first = (WebTabAdapter.WebTabItem) item.subList.get(0);
        return first != null ? first.tabId : 0;
    }

    // 탭 목록에서 바 항목을 만든다. 같은 그룹의 탭은 한 항목으로 묶는다
    public final void setTabList(List list, int index, boolean dark, int top, int bottom, boolean notify) {
        this.sourceList = list;
        this.tabIndex = index;
        this.isDark = dark;
        ArrayList items = new ArrayList();
        if (list != null) {
            WebTabAdapter.WebTabItem group = null;
            for (Object obj : list) {
                WebTabAdapter.WebTabItem item = (WebTabAdapter.WebTabItem) obj;
                if (item == null) {
                    continue;
                }
                // A tab without a group ends any open run, so the next grouped tab starts a new
                // entry.
                if (item.groupId == 0L) {
                    group = null;
                    items.add(item);
                    continue;
                }
                // A new entry starts whenever the groupId differs from the open run's, and it
                // takes its name and color from that run's first tab. With groupIds 0, 5, 5, 0, 5
                // the bar gets a tab, a group of two, a tab, and a second entry of one for the
                // same group 5.
                if (group == null || ((WebTabAdapter.WebTabItem) group.subList.get(0)).groupId != item.groupId) {
                    group = new WebTabAdapter.WebTabItem();
                    group.groupId = item.groupId;
                    group.groupName = item.groupName;
                    group.groupColor = item.groupColor;
                    group.subList = new ArrayList();
                    items.add(group);
                }
                group.subList.add(item);
            }
        }
        this.tabList = items;
        notifyDataSetChanged();
    }

    @Override
    public WebTabBarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WebTabBarHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.web_tab_bar_item, parent, false));
    }

    @Override
    public void onBindViewHolder(WebTabBarHolder holder, int position) {
        WebTabAdapter.WebTabItem item = getTabItem(position);
        if (item == null) {
            return;
        }
        // A group entry is recognized by a non-null subList. It gets index -1 and is selected when
        // it holds the current tab.
        boolean group = item.subList != null;
        int index = group ? -1 : indexOfTab(item);
        holder.itemView.setSelected(index == this.tabIndex || (group && containsIndex(item, this.tabIndex)));
        // Text color follows the app theme or the dark flag given to setTabList. Icons follow only
        // the app theme.
        int color = MainApp.isDark || this.isDark ? -328966 : -16777216;
        holder.nameView.setTextColor(color);
        if (group) {
            holder.nameView.setText(TextUtils.isEmpty(item.groupName) ? this.activity.getString(R.string.group_title) : item.groupName);
            holder.iconView.setImageResource(getGroupIcon(item.groupColor, MainApp.isDark));
        } else {
            holder.nameView.setText(WebViewActivity.getTabTitle(this.activity, item));
            if (item.icon != null && !item.icon.isRecycled()) {
                holder.iconView.setImageBitmap(item.icon);
            } else {
                holder.iconView.setImageResource(MainApp.isDark ? R.drawable.outline_public_dark_24 : R.drawable.outline_public_black_24);
            }
        }
        holder.closeView.setImageResource(MainApp.isDark ? R.drawable.outline_close_dark_24 : R.drawable.outline_close_black_24);
        holder.closeView.setVisibility(group ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(view -> {
            if (this.listener == null) {
                return;
            }
            // Group entries open the sub view at the entry's on-screen location. Plain tabs ask
            // for the menu with their current sourceList index.
            if (group) {
                int[] loc = new int[2];
                view.getLocationOnScreen(loc);
                this.listener.onTabBarToggled(holder.getBindingAdapterPosition(), loc[0], loc[1], true);
            } else {
                this.listener.onTabMenuRequested(indexOfTab(item), view, false);
            }
        });
        holder.itemView.setOnLongClickListener(view -> {
            if (this.listener == null) {
                return false;
            }
            // Group entries pass the first tab's id plus 10000, so a first tab with id 7 gives
            // 10007. Plain tabs pass their tabId.
            this.listener.onTabDragStart(holder, view, group ? getGroupId(item) + 10000 : item.tabId, holder.getBindingAdapterPosition(), true);
            return true;
        });
        holder.closeView.setOnClickListener(view -> {
            // Looked up at tap time. A result of -1 means the tab has left sourceList, and nothing
            // is closed.
            int tab = indexOfTab(item);
            if (tab != -1) {
                this.activity.closeTab(tab, true, true);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.tabList != null ? this.tabList.size() : 0;
    }

    public final WebTabAdapter.WebTabItem getTabItem(int position) {
        if (this.tabList == null || position < 0 || position >= this.tabList.size()) {
            return null;
        }
        return (WebTabAdapter.WebTabItem) this.tabList.get(position);
    }

    public final String getUrl(int index) {
        WebTabAdapter.WebTabItem item = getSourceItem(index);
        return item != null ? item.url : null;
    }

    public final WebTabAdapter.WebTabItem getSourceItem(int index) {
        // Indexes sourceList, the flat tab order, not the bar entries. Out of range gives null,
        // which getUrl passes on.
        if (this.sourceList == null || index < 0 || index >= this.sourceList.size()) {
            return null;
        }
        return (WebTabAdapter.WebTabItem) this.sourceList.get(index);
    }

    public final int indexOfTab(WebTabAdapter.WebTabItem item) {
        // Identity lookup, since WebTabItem does not override equals.
        return this.sourceList != null ? this.sourceList.indexOf(item) : -1;
    }

    public final boolean containsIndex(WebTabAdapter.WebTabItem group, int index) {
        WebTabAdapter.WebTabItem tab = getSourceItem(index);
        return tab != null && group.subList != null && group.subList.contains(tab);
    }

    // 탭 번호를 바 위치로 바꾼다
    public final int findPosition(int index) {
        // Matches the tab itself or a group holding it. For sourceList A, B, C, D with B and C
        // grouped as G, the bar is A, G, D, and findPosition(2) gives 1.
        WebTabAdapter.WebTabItem tab = getSourceItem(index);
        if (tab == null || this.tabList == null) {
            return -1;
        }
        int size = this.tabList.size();
        for (int i = 0; i < size; i++) {
            WebTabAdapter.WebTabItem item = (WebTabAdapter.WebTabItem) this.tabList.get(i);
            if (item == tab || (item.subList != null && item.subList.contains(tab))) {
                return i;
            }
        }
        return -1;
    }

    public final WebTabAdapter.WebTabItem findTab(int tabId) {
        if (this.sourceList == null) {
            return null;
        }
        // First tab with that tabId wins, or null if none has it.
        for (Object obj : this.sourceList) {
            WebTabAdapter.WebTabItem item = (WebTabAdapter.WebTabItem) obj;
            if (item != null && item.tabId == tabId) {
                return item;
            }
        }
        return null;
    }

    public final void updateItem(int position) {
        if (position >= 0 && position < getItemCount()) {
            notifyItemChanged(position);
        }
    }

    public final boolean moveTab(int from, int to) {
        // Both ends must be valid before removal. Moving 0 to 2 in A, G, D gives G, D, A.
        // sourceList stays as it was until updateTabs.
        if (this.tabList == null || from < 0 || to < 0 || from >= this.tabList.size() || to >= this.tabList.size()) {
            return false;
        }
        Object item = this.tabList.remove(from);
        this.tabList.add(to, item);
        notifyItemMoved(from, to);
        return true;
    }

    // 바의 순서와 그룹을 탭 목록에 되돌린다
    public final void updateTabs(boolean save) {
        ArrayList list = new ArrayList();
        int index = -1;
        WebTabAdapter.WebTabItem current = getSourceItem(this.tabIndex);
        // Expands each group in place, so bar G(B, C), D, A gives B, C, D, A.
        for (Object obj : this.tabList) {
            WebTabAdapter.WebTabItem item = (WebTabAdapter.WebTabItem) obj;
            if (item.subList != null) {
                list.addAll(item.subList);
            } else {
                list.add(item);
            }
        }
        if (current != null) {
            // The current tab is found again by identity, so its index follows the move. With A
            // current, the example above reports 3.
            index = list.indexOf(current);
        }
        if (this.selectId != -1) {
            // A pending selectId overrides that index and is used up, along with selectPos.
            index = this.selectId;
            this.selectId = -1;
            this.selectPos = -1;
        }
        this.sourceList = list;
        if (save && this.listener != null) {
            // A missing current tab is reported as 0. With save false, the new order is kept only
            // here.
            this.listener.onTabListChanged(index < 0 ? 0 : index, list);
        }
        notifyDataSetChanged();
    }
}

/*
 * Binds a flat list of rows to an ExpandableListView, where each GroupItem covers a slice of
 * childList given by its startIndex and childCount, and keeps the check state used in select mode.
 * Check flags are kept in arrays indexed like the row and group lists. setCheck keeps checkedCount
 * and the per-group counts in step with those arrays, and updateGroupCheck then works out whether
 * a whole group is checked, so flags should change only through these methods. getGroupView and
 * getChildView recycle rows through holder tags, shrink groups that are not in use, and take
 * thumbnails from a cache or queue them on MainListLoader. The loader's callback drops any bitmap
 * whose row has been rebound to another item in the meantime.
 */
package com.mycompany.app.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.mycompany.app.fragment.FragmentExpandView;
import com.mycompany.app.list.ListTask;
import com.mycompany.app.pref.PrefUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonCheck;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyListChild;
import com.mycompany.app.view.MyRoundImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Grouped rows of a list task (MainItem.GroupItem over MainItem.ChildItem) for MainListView's
 * expandable list. In select mode rows show their check state; the counts kept here drive the
 * header and the bottom bar.
 */
public class MainListAdapter extends BaseExpandableListAdapter {
    public final MainActivity activity;
    public final Context context;
    /**
     * Used by getScrollIndex to turn row positions into visible list positions, and may be null.
     */
    public FragmentExpandView listView;
    public MainListLoader loader;
    public final int listType;
    public final boolean doubleRow;

    /**
     * These are raw lists: groupList holds MainItem.GroupItem and childList holds
     * MainItem.ChildItem, and each group owns the rows from startIndex up to startIndex +
     * childCount - 1.
     */
    public List groupList;
    public List childList;
    public List files;
    /**
     * These are the config's own arrays, not copies, so flag changes made here are also seen
     * through the config. childChecks is indexed like childList, while groupChecks and
     * groupCheckCounts are indexed by group position.
     */
    public boolean[] groupChecks;
    public int[] groupCheckCounts;
    public boolean[] childChecks;
    /**
     * checkedCount counts the true entries of childChecks and starts from config.count.
     * checkedGroupCount counts the true groupChecks entries and starts at 0.
     */
    public int checkedCount;
    public int checkedGroupCount;
    public int total;

    /**
     * These mode flags are read only when rows are bound, so a change shows up only after the
     * adapter is notified.
     */
    public boolean selectMode;
    public boolean findMode;
    public String findText;
    public boolean flatMode;
    public boolean canExpand;
    public boolean groupClicked;
    /**
     * Flat childList index of the focused row, or -1 when no row is focused.
     */
    public int focusPosition;
    public int collapsedGroup;

    public ListMoreListener moreListener;
    public ListRectListener rectListener;
    public ListHeadListener headListener;

    public interface ListMoreListener {
        default void onDeleteClick(int position) {
        }

        default void onGroupMoreClick(View view, int groupPosition) {
        }

        default void onMoreClick(View view, int position) {
        }

        default void onItemSelect(int position) {
        }

        default void onIconClick(View view, int position) {
        }
    }

    public interface ListRectListener {
        void onCheckChanged(int groupPosition);
    }

    public interface ListHeadListener {
        int getStickyGroup();
    }

    public static class GroupHolder {
        public View iconLayout;
        public MyButtonCheck itemBack;
        public MyButtonCheck itemIcon;
        public View textLayout;
        public TextView itemName;
        public TextView itemSize;
        public View buttonLayout;
        public MyButtonImage itemMore;
        public MyButtonCheck itemCheck;
        public int groupPosition;
    }

    public static class ChildHolder {
        public MyListChild listChild;
        public com.mycompany.app.view.MyListSelect selectView;
        public View iconLayout;
        public MyRoundImage backView;
        public MyRoundImage iconView;
        public View textLayout;
        public TextView nameView;
        public TextView dateView;
        public TextView sizeView;
        public View buttonLayout;
        public MyButtonImage moreButton;
        public MyButtonImage dragButton;
        public int type;
        public int childType;
        public int position;
        public int childIndex;
        public int groupPosition;
        public long id;
        public boolean checked;
    }

    public MainListAdapter(MainActivity activity, FragmentExpandView listView, ListTask.ListTaskConfig config) {
        this.activity = activity;
        this.context = activity;
        this.listView = listView;
        // MainListView passes its list type in config.listType and its double-row flag in
        // config.doubleRow.
        this.listType = config.listType;
        this.doubleRow = config.doubleRow;
        this.groupList = config.groupList;
        this.childList = config.childList;
        this.files = config.files;
        this.groupChecks = config.checked;
        this.groupCheckCounts = config.groupCheckCounts;
        this.childChecks = config.selected;
        this.checkedCount = config.count;
        this.total = config.total;
        this.selectMode = config.selectMode;
        this.findText = config.searchText;
        // groupList must already be assigned here, because getGroup reads it. Example: the child
        // item's group has startIndex 10 and childPos is 3, so focusPosition becomes 13; with no
        // child item or no such group it is -1.
        MainItem.GroupItem focusGroup = config.childItem != null ? getGroup(config.childItem.groupPos) : null;
        this.focusPosition = focusGroup != null ? focusGroup.startIndex + config.childItem.childPos : -1;
        this.collapsedGroup = -1;
        this.canExpand = true;
        this.loader = new MainListLoader(activity, config.cacheEnabled, new MainListLoader.ListLoadListener() {
            @Override
            public void onLoadSucceeded(MainItem.ChildItem item, View view, Bitmap bitmap) {
                if (item == null || view == null || bitmap == null) {
                    return;
                }
                // The loader is handed iconView, and that view's tag is the row's ChildHolder (set
                // in getChildView), so any other tag means the view is not a bound row icon.
                Object tag = view.getTag();
                if (!(tag instanceof ChildHolder)) {
                    return;
                }
                ChildHolder holder = (ChildHolder) tag;
                // A recycled row now showing another item drops the late bitmap.
                if (holder.position != item.listPos) {
                    return;
                }
                holder.iconView.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadFailed(View view, MainItem.ChildItem item) {
            }
        });
    }

    @Override
    public int getGroupCount() {
        return groupList == null ? 0 : groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        MainItem.GroupItem group = getGroup(groupPosition);
        return group == null ? 0 : group.childCount;
    }

    @Override
    public MainItem.GroupItem getGroup(int groupPosition) {
        // Every lookup goes through this range check, so a bad position gives null or a count of 0
        // instead of throwing.
        if (groupList == null || groupPosition < 0 || groupPosition >= groupList.size()) {
            return null;
        }
        return (MainItem.GroupItem) groupList.get(groupPosition);
    }

    @Override
    public MainItem.ChildItem getChild(int groupPosition, int childPosition) {
        MainItem.GroupItem group = getGroup(groupPosition);
        if (group == null || childPosition < 0 || childPosition >= group.childCount) {
            return null;
        }
        // Example: a group with startIndex 4 and childCount 3 maps child 2 to row 6, while child 3
        // fails the check above and returns null.
        return getChildItem(group.startIndex + childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and change whenever the lists change, which is why hasStableIds
        // returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * All rows, without the group rows.
     */
    public final int getItemCount() {
        return childList == null ? 0 : childList.size();
    }

    public final MainItem.ChildItem getChildItem(int position) {
        if (childList == null || position < 0 || position >= childList.size()) {
            return null;
        }
        return (MainItem.ChildItem) childList.get(position);
    }

    /**
     * The rows of one group.
     */
    public final List<MainItem.ChildItem> getGroupChildren(int groupPosition) {
        MainItem.GroupItem group = getGroup(groupPosition);
        if (group == null || childList == null) {
            return null;
        }
        // A new list is built on each call. Rows missing from childList are skipped, so the result
        // can be shorter than childCount.
        List<MainItem.ChildItem> items = new ArrayList<>();
        for (int i = 0; i < group.childCount; i++) {
            MainItem.ChildItem item = getChildItem(group.startIndex + i);
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }

    /**
     * The group holding the row at position, or -1.
     */
    public final int getGroupIndex(int position) {
        MainItem.ChildItem item = getChildItem(position);
        return item == null ? -1 : item.groupPos;
    }

    /**
     * The flat list position of the row at position (its group row when the group is collapsed),
     * or -1.
     */
    public final int getScrollIndex(int position) {
        MainItem.ChildItem item = getChildItem(position);
        if (item == null || listView == null) {
            return -1;
        }
        // getFlatListPosition takes a packed position and returns the index in the visible list,
        // counting group rows as well.
        long packed;
        if (listView.isGroupExpanded(item.groupPos)) {
            packed = ExpandableListView.getPackedPositionForChild(item.groupPos, item.childPos);
        } else {
            packed = ExpandableListView.getPackedPositionForGroup(item.groupPos);
        }
        return listView.getFlatListPosition(packed);
    }

    public final boolean isGroupChecked(int groupPosition) {
        // An out-of-range position or a missing array reads as unchecked.
        return groupChecks != null && groupPosition >= 0 && groupPosition < groupChecks.length
                && groupChecks[groupPosition];
    }

    public final boolean isAllChecked() {
        // An empty list is never all checked. Example: 3 rows with 3 checked gives true, but 0
        // rows with 0 checked gives false.
        return checkedCount > 0 && checkedCount == getItemCount();
    }

    public final void setChildChecked(int position, boolean checked) {
        // When nothing changed, the group update and the redraw are skipped.
        if (!setCheck(position, checked)) {
            return;
        }
        MainItem.ChildItem item = getChildItem(position);
        // The group flag is recomputed only after setCheck has moved the group's count.
        updateGroupCheck(item.groupPos);
        notifyDataSetChanged();
    }

    public final void setGroupChecked(int groupPosition, boolean checked) {
        MainItem.GroupItem group = getGroup(groupPosition);
        if (group == null) {
            return;
        }
        // setCheck skips rows already in the wanted state, so a partly checked group is counted
        // correctly. Example: with 2 of 5 rows checked, checking the group adds 3 to checkedCount.
        for (int i = 0; i < group.childCount; i++) {
            setCheck(group.startIndex + i, checked);
        }
        updateGroupCheck(groupPosition);
        notifyDataSetChanged();
    }

    public final void setAllChecked(boolean checked) {
        if (childChecks != null) {
            // All rows are set first and every group flag is recomputed afterwards, because
            // updateGroupCheck reads the counts that setCheck has just changed.
            for (int i = 0; i < childChecks.length; i++) {
                setCheck(i, checked);
            }
            for (int i = 0; i < getGroupCount(); i++) {
                updateGroupCheck(i);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Sets one row's flag and the counts; false when nothing changed.
     */
    public final boolean setCheck(int position, boolean checked) {
        // Out-of-range positions and changes to the current value are rejected, and the false
        // result lets callers skip group updates and redraws.
        if (childChecks == null || position < 0 || position >= childChecks.length
                || childChecks[position] == checked) {
            return false;
        }
        childChecks[position] = checked;
        checkedCount += checked ? 1 : -1;
        MainItem.ChildItem item = getChildItem(position);
        // The group count moves only when the row's group index falls inside groupCheckCounts.
        if (item != null && groupCheckCounts != null && item.groupPos >= 0
                && item.groupPos < groupCheckCounts.length) {
            groupCheckCounts[item.groupPos] += checked ? 1 : -1;
        }
        return true;
    }

    public final void updateGroupCheck(int groupPosition) {
        MainItem.GroupItem group = getGroup(groupPosition);
        if (group == null || groupChecks == null || groupCheckCounts == null
                || groupPosition >= groupChecks.length) {
            return;
        }
        // A group counts as checked only when all of its rows are: 3 of 3 gives true, 2 of 3 gives
        // false, and a group with no rows is never checked.
        boolean checked = group.childCount > 0 && groupCheckCounts[groupPosition] == group.childCount;
        // checkedGroupCount moves only on a real change of the flag, so repeated calls don't skew
        // it.
        if (groupChecks[groupPosition] != checked) {
            groupChecks[groupPosition] = checked;
            checkedGroupCount += checked ? 1 : -1;
        }
    }

    public final List<MainItem.ChildItem> getCheckedItems() {
        // Returns null rather than an empty list when nothing is checked, and getCheckedIds and
        // getCheckedPaths pass that null on.
        if (childList == null || childChecks == null || checkedCount <= 0) {
            return null;
        }
        List<MainItem.ChildItem> items = new ArrayList<>();
        // The loop is bounded by both lengths, so it stops at the shorter of the array and the
        // list.
        for (int i = 0; i < childChecks.length && i < childList.size(); i++) {
            if (childChecks[i]) {
                items.add((MainItem.ChildItem) childList.get(i));
            }
        }
        return items;
    }

    public final ArrayList<Long> getCheckedIds() {
        List<MainItem.ChildItem> items = getCheckedItems();
        if (items == null) {
            return null;
        }
        ArrayList<Long> ids = new ArrayList<>();
        for (MainItem.ChildItem item : items) {
            ids.add(item.id);
        }
        return ids;
    }

    public final ArrayList<String> getCheckedPaths() {
        List<MainItem.ChildItem> items = getCheckedItems();
        if (items == null) {
            return null;
        }
        ArrayList<String> paths = new ArrayList<>();
        for (MainItem.ChildItem item : items) {
            paths.add(item.path);
        }
        return paths;
    }

    /**
     * Marks the row at position as the focused one (-1 for none); true when it changed.
     */
    public final boolean setFocusPosition(int position, boolean scrollAll) {
        // Setting the same position again returns false and skips the redraw.
        if (focusPosition == position) {
            return false;
        }
        focusPosition = position;
        notifyDataSetChanged();
        return true;
    }

    public final void updateGroup(int groupPosition) {
        // A valid group triggers a redraw of the whole list, while an invalid position does
        // nothing.
        if (getGroup(groupPosition) != null) {
            notifyDataSetChanged();
        }
    }

    /**
     * A download row (list 29) shows its more button outside select mode only.
     */
    public final void updateDownIcon(ChildHolder holder, MainItem.ChildItem item) {
        if (holder == null || holder.moreButton == null || item == null) {
            return;
        }
        // INVISIBLE rather than GONE keeps the button's space, so the row layout stays the same
        // either way.
        holder.moreButton.setVisibility(selectMode || moreListener == null ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Group rows are hidden where no groups are used: flat mode, find mode, view mode 0, the
     * header group or a group without a title.
     */
    public final boolean isGroupHidden(MainItem.GroupItem group) {
        // The view mode is read from PrefUtil on each call, so a change shows after the next
        // redraw.
        return group == null || flatMode || findMode || PrefUtil.getViewMode(listType) == 0
                || group.type == 1 || TextUtils.isEmpty(group.title);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        // A recycled view is reused only when its tag is a GroupHolder; any other view is replaced
        // by a newly inflated row.
        if (convertView == null || !(convertView.getTag() instanceof GroupHolder)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.main_list_group, parent, false);
            holder = new GroupHolder();
            holder.iconLayout = convertView.findViewById(R.id.icon_layout);
            holder.itemBack = convertView.findViewById(R.id.item_back);
            holder.itemIcon = convertView.findViewById(R.id.item_icon);
            holder.textLayout = convertView.findViewById(R.id.text_layout);
            holder.itemName = convertView.findViewById(R.id.item_name);
            holder.itemSize = convertView.findViewById(R.id.item_size);
            holder.buttonLayout = convertView.findViewById(R.id.button_layout);
            holder.itemMore = convertView.findViewById(R.id.item_more);
            holder.itemCheck = convertView.findViewById(R.id.item_check);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        holder.groupPosition = groupPosition;
        MainItem.GroupItem group = getGroup(groupPosition);
        if (isGroupHidden(group)) {
            // The list still needs a view for every group, so a hidden group gets a GONE row 1
            // pixel high instead of being left out.
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            convertView.setVisibility(View.GONE);
            return convertView;
        }
        convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        convertView.setVisibility(View.VISIBLE);
        boolean dark = MainApp.isDark;
        // Group check marks show only in select mode.
        boolean checked = selectMode && isGroupChecked(groupPosition);
        // itemIcon shows the expanded state, and when the group is checked, itemBack, which is
        // always drawn checked, takes its place.
        holder.itemIcon.setChecked(isExpanded, false);
        holder.itemIcon.setVisibility(checked ? View.INVISIBLE : View.VISIBLE);
        holder.itemBack.setChecked(true, false);
        holder.itemBack.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
        holder.itemName.setText(group.title);
        holder.itemName.setTextColor(dark ? 0xFFFAFAFA : 0xFF000000);
        holder.itemName.setSingleLine(PrefUtil.getSingle(listType));
        if (PrefUtil.getDetail(listType)) {
            holder.itemSize.setVisibility(View.VISIBLE);
            // Two or more rows use R.string.items and 0 or 1 rows use R.string.item. Example: 3
            // rows give "3" followed by the plural string.
            holder.itemSize.setText(group.childCount + context.getString(group.childCount > 1 ? R.string.items : R.string.item));
            holder.itemSize.setTextColor(dark ? 0xFFA1A1A1 : 0xFF616161);
        } else {
            holder.itemSize.setVisibility(View.GONE);
        }
        holder.itemMore.setImageResource(dark ? R.drawable.outline_more_vert_dark_24 : R.drawable.outline_more_vert_black_24);
        holder.itemMore.setVisibility(moreListener != null && !selectMode ? View.VISIBLE : View.GONE);
        // Listeners are set again on every bind, so a recycled row reports its current
        // groupPosition.
        holder.itemMore.setOnClickListener(view -> {
            if (moreListener != null) {
                moreListener.onGroupMoreClick(view, groupPosition);
            }
        });
        // The check box shows only in select mode with a rectListener. A tap only calls
        // rectListener; no flag is changed here.
        holder.itemCheck.setVisibility(rectListener != null && selectMode ? View.VISIBLE : View.GONE);
        holder.itemCheck.setChecked(checked, false);
        holder.itemCheck.setOnClickListener(view -> {
            if (rectListener != null) {
                rectListener.onCheckChanged(groupPosition);
            }
        });
        holder.textLayout.setActivated(checked);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null || !(convertView.getTag() instanceof ChildHolder)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.main_list_child, parent, false);
            holder = new ChildHolder();
            holder.listChild = (MyListChild) convertView;
            holder.iconLayout = convertView.findViewById(R.id.icon_layout);
            holder.backView = convertView.findViewById(R.id.item_back);
            holder.iconView = convertView.findViewById(R.id.item_icon);
            holder.textLayout = convertView.findViewById(R.id.text_layout);
            holder.nameView = convertView.findViewById(R.id.item_name);
            holder.dateView = convertView.findViewById(R.id.item_date);
            holder.sizeView = convertView.findViewById(R.id.item_size);
            holder.buttonLayout = convertView.findViewById(R.id.button_layout);
            holder.moreButton = convertView.findViewById(R.id.item_more);
            convertView.setTag(holder);
            // iconView also carries the holder, which lets the loader callback find out which item
            // the row is showing now.
            holder.iconView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        MainItem.GroupItem group = getGroup(groupPosition);
        // This is the row's flat childList index. It is -1 when the group is missing, which yields
        // a null item.
        int index = group == null ? -1 : group.startIndex + childPosition;
        MainItem.ChildItem item = getChildItem(index);
        holder.groupPosition = groupPosition;
        holder.childIndex = index;
        if (item == null) {
            // Resetting position and id clears what the loader callback and other readers of the
            // holder would otherwise take from the row's previous item.
            holder.position = -1;
            holder.id = -1;
            return convertView;
        }
        holder.type = item.type;
        holder.childType = 0;
        holder.position = item.listPos;
        holder.id = item.id;
        // The row shows as checked only in select mode and only for an index inside childChecks.
        holder.checked = selectMode && childChecks != null && index < childChecks.length && childChecks[index];
        boolean dark = MainApp.isDark;

        // Rows of the group that headListener reports as sticky lose the round shape, and with no
        // headListener every row is round. updateShape runs only when the shape actually changes.
        boolean round = headListener == null || headListener.getStickyGroup() != groupPosition;
        if (holder.listChild.useRound != round) {
            holder.listChild.useRound = round;
            holder.listChild.updateShape();
        }

        if (holder.checked) {
            holder.backView.setColorAndIcon(0, dark ? R.drawable.baseline_check_circle_dark_24
                    : R.drawable.baseline_check_circle_black_24);
            holder.backView.setVisibility(View.VISIBLE);
            holder.iconView.setVisibility(View.INVISIBLE);
        } else {
            holder.backView.setVisibility(View.INVISIBLE);
            holder.iconView.setVisibility(View.VISIBLE);
        }
        // The cached bitmap is tried first. Rows without a path never get one and keep the
        // colour-and-icon placeholder.
        Bitmap bitmap = TextUtils.isEmpty(item.path) ? null : MainListLoader.getItemBitmap(context, item);
        if (bitmap != null) {
            holder.iconView.setImageBitmap(bitmap);
        } else {
            holder.iconView.setColorAndIcon(item.iconColor, item.iconRes);
            // Only qualifying rows with a path are queued. The placeholder stays until
            // onLoadSucceeded replaces it on a row that still shows this item.
            if (loader != null && !TextUtils.isEmpty(item.path) && (item.type == 11 || item.listType != 0)) {
                loader.enqueue(holder.iconView, item);
            }
        }

        // The name is shown when the title is empty.
        String title = TextUtils.isEmpty(item.title) ? item.name : item.title;
        // Matches are highlighted only in find mode with non-empty find text.
        if (findMode && !TextUtils.isEmpty(findText)) {
            holder.nameView.setText(MainUtil.getHighlightText(title, dark ? 0xFF7F91F5 : 0xFF1E66C8, 0, findText));
        } else {
            holder.nameView.setText(title);
        }
        holder.nameView.setSingleLine(PrefUtil.getSingle(listType));
        // The focused row gets its own text colour only in fixed mode. Otherwise focus shows only
        // through the activated background set below.
        if (index == focusPosition && PrefUtil.isFixedMode(listType)) {
            holder.nameView.setTextColor(0xFFF44336);
        } else {
            holder.nameView.setTextColor(dark ? 0xFFFAFAFA : 0xFF000000);
        }
        boolean detail = PrefUtil.getDetail(listType);
        setSubText(holder.dateView, detail ? item.timeText : null, dark);
        // The second line shows displayUrl when details are on or the list uses double rows, while
        // the date needs details.
        setSubText(holder.sizeView, detail || doubleRow ? item.displayUrl : null, dark);

        holder.moreButton.setImageResource(dark ? R.drawable.outline_more_vert_dark_24 : R.drawable.outline_more_vert_black_24);
        if (listType == 29) {
            updateDownIcon(holder, item);
        } else {
            holder.moreButton.setVisibility(moreListener != null && !selectMode ? View.VISIBLE : View.INVISIBLE);
        }
        // selectMode is checked again at click time, because it may have changed since the row was
        // bound.
        holder.moreButton.setOnClickListener(view -> {
            if (moreListener != null && !selectMode) {
                moreListener.onMoreClick(view, index);
            }
        });
        convertView.setBackgroundResource(dark ? R.drawable.selector_list_book_dark : R.drawable.selector_list_book);
        // The activated state marks checked rows, and also the focused row outside select mode.
        convertView.setActivated(holder.checked || (index == focusPosition && !selectMode));
        return convertView;
    }

    public static void setSubText(TextView view, String text, boolean dark) {
        // Empty or null text hides the view with GONE, so it takes no space in the row.
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setText(text);
        view.setTextColor(dark ? 0xFFA1A1A1 : 0xFF616161);
    }
}

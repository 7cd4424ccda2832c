/*
 * Binds MainItem.ChildItem entries into reusable list rows, tracks which rows are selected, loads
 * row icons and lets the user reorder rows and store the new order. Selection lives in the boolean
 * array checked, indexed like items, with checkedCount kept in step by setChecked and
 * setAllChecked. The first headerCount rows can never be checked or moved. Methods that change
 * rows already on screen (setChecked, setAllChecked, setHighlightIndex, refreshSelectViews,
 * setActivePosition) walk dragView's children and match each ChildHolder.position to the target
 * position instead of rebinding the list. A drag calls moveItem repeatedly, then once with isFinal
 * set so saveItemOrder writes the order to DbBookMemo or DbBookWeb.
 */
package com.mycompany.app.main;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mycompany.app.db.book.DbBookMemo;
import com.mycompany.app.db.book.DbBookWeb;
import com.mycompany.app.fragment.FragmentDragView;
import com.mycompany.app.list.ListTask;
import com.mycompany.app.pref.PrefList;
import com.mycompany.app.pref.PrefUtil;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;
import java.util.List;

public class MainListAdapter2 extends ArrayAdapter {
    /**
     * List type from the config; it picks the PrefUtil settings, the database class used by
     * saveItemOrder (34 goes to DbBookMemo) and the drag-handle rule for 17.
     */
    public final int listId;
    public final Context context;
    /**
     * When set together with a non-empty searchText, getView highlights searchText in titles and
     * URLs and uses the search text colours.
     */
    public boolean searchMode;
    public String searchText;
    /**
     * Taken from config.selectMode. It gates non-final moves, decides whether setAllChecked
     * rewrites the checked array, and swaps the more button for the drag handle.
     */
    public boolean dragEnabled;
    public MainListAdapter.ListMoreListener moreListener;

    public List items;
    /**
     * Number of leading rows that isChecked always reports as unchecked and that moveItem refuses
     * to move or drop into.
     */
    public int headerCount;
    /**
     * Parallel to items by position; getCheckedIds and getCheckedItems return null unless its
     * length equals items.size().
     */
    public boolean[] checked;
    /**
     * Running total of true entries in checked. isAllChecked compares it to items.size() -
     * headerCount, so it must stay in step with the array.
     */
    public int checkedCount;
    public MainListLoader imageLoader;
    public FragmentDragView dragView;
    /**
     * Row whose title is drawn red when PrefUtil.isFixedMode(listId) is on; -1 when the config has
     * no childItem.
     */
    public int focusIndex;

    public MainListAdapter2(MainActivity context, FragmentDragView dragView, ListTask.ListTaskConfig config) {
        // The base adapter, items and config.childList are the same list object, so moves made here
        // change it too.
        super(context, R.layout.main_list_item_web, config.childList);

        this.context = context;
        this.listId = config.listType;
        this.dragView = dragView;
        this.items = config.childList;
        this.checked = config.selected;
        this.checkedCount = config.count;
        this.headerCount = config.total;
        MainItem.ChildItem item = config.childItem;
        this.focusIndex = item != null ? item.listPos : -1;
        this.dragEnabled = config.selectMode;
        this.searchText = config.searchText;

        // Icons that are not cached when a row is bound are queued on this loader, and the bitmap
        // comes back through onLoadSucceeded with the row view it was queued for.
        imageLoader = new MainListLoader(context, false, new MainListLoader.ListLoadListener() {
            @Override
            public final void onLoadFailed(View iconView, MainItem.ChildItem item1) {
            }

            @Override
            public final void onLoadSucceeded(MainItem.ChildItem item1, View iconView, Bitmap bitmap) {
                if (item1 == null || iconView == null) {
                    return;
                }
                Object tag = iconView.getTag();
                if (tag == null) {
                    return;
                }
                if (!(tag instanceof MainListAdapter.ChildHolder)) {
                    return;
                }
                MainListAdapter.ChildHolder holder = (MainListAdapter.ChildHolder) tag;
                // Rows are recycled while a load runs; if the holder now shows another item, its
                // listPos no longer matches and the late bitmap is dropped instead of landing in
                // the wrong row.
                if (holder.position != item1.listPos) {
                    return;
                }
                // The back view gets the text icon and fades in only when it is not already
                // showing the check mark, so a selected row keeps its check.
                if (!holder.backView.isActivated()) {
                    holder.backView.setTextWithColor(item1.iconColor, item1.iconRes, item1.title);
                    holder.backView.fadeIn();
                }
                if (item1.type == 4) {
                    holder.iconView.setBackColor(0xFFF8F8F8);
                }
                holder.iconView.setPath(item1.path, true);
                holder.iconView.setImageBitmap(bitmap);
            }
        });
    }


    /**
     * Plays the flip between icon and check mark for one visible row and sets the row's activated
     * state. Only rows of holder type 0 change, and nothing happens when the row's activated state
     * already equals checked, so repeated calls do not replay the animation.
     */
    public final void updateItemSelection(View view, MainListAdapter.ChildHolder holder, boolean checked) {
        if (view == null || holder == null) {
            return;
        }
        if (holder.type != 0) {
            return;
        }
        if (holder.backView == null) {
            return;
        }
        if (checked == view.isActivated()) {
            return;
        }
        // The check icon is set before the flip so it is ready to be shown in a checking flip.
        holder.backView.setColorAndIcon(0, MainApp.isDark ? R.drawable.baseline_check_circle_dark_24
                : R.drawable.baseline_check_circle_black_24);

        Animator animator = null;
        // Checking flips from iconView to backView; unchecking flips the other way.
        if (checked) {
            animator = MainUtil.getFlipAnimator(holder.iconView, holder.backView);
        } else {
            animator = MainUtil.getFlipAnimator(holder.backView, holder.iconView);
        }
        if (animator != null) {
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (view == null || holder == null || holder.backView == null) {
                        return;
                    }
                    // The end state is read again from isChecked rather than from the checked
                    // argument, so if the row was toggled again or rebound to another position
                    // during the flip, the final state still follows the array.
                    if (isChecked(holder.position)) {
                        holder.backView.setScaleX(1.0f);
                        holder.backView.setColorAndIcon(0, MainApp.isDark ? R.drawable.baseline_check_circle_dark_24
                                : R.drawable.baseline_check_circle_black_24);
                        holder.backView.setVisibility(View.VISIBLE);
                        holder.backView.setActivated(true);

                        holder.iconView.setVisibility(View.INVISIBLE);
                    } else {
                        holder.backView.setVisibility(View.INVISIBLE);
                        holder.backView.setActivated(false);

                        holder.iconView.setScaleX(1.0f);
                        holder.iconView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
        }
        view.setBackgroundResource(MainApp.isDark ? R.drawable.selector_list_book_dark
                : R.drawable.selector_list_book);
        // The activated state is what the next call compares against and what the selector
        // background draws.
        view.setActivated(checked);
    }

    /**
     * Returns the listPos of the first type 0 item whose path is a folder prefix of path, else -1.
     * The added slash stops partial names from matching: item path /a/b matches /a/b/c but not
     * /a/bc.
     */
    public final int findIdByPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return -1;
        }
        if (items == null || items.isEmpty()) {
            return -1;
        }

        for (Object obj : items) {
            MainItem.ChildItem item = (MainItem.ChildItem) obj;
            if (item != null && item.itemType == 0) {
                if  (path.startsWith(item.path + "/")) {
                    return item.listPos;
                }
            }
        }
        return -1;
    }

    /**
     * Returns the ids of checked type 0 items, or null when items is null, the array length does
     * not match or nothing is checked.
     */
    public final ArrayList getCheckedIds() {
        if (items == null) {
            return null;
        }
        if (checked == null || checked.length != items.size()) {
            return null;
        }
        if (checkedCount <= 0) {
            return null;
        }

        ArrayList<Long> idList = new ArrayList<>();
        // When every selectable row is checked the array is not read; every type 0 item is taken,
        // header rows included if their type is 0.
        if (isAllChecked()) {
            for (Object obj : items) {
                MainItem.ChildItem item = (MainItem.ChildItem) obj;
                if (item != null && item.itemType == 0) {
                    idList.add(item.id);
                }
            }
        } else {
            // Starts at headerCount because isChecked treats earlier positions as never checked.
            for (int i = headerCount; i < items.size(); i++) {
                MainItem.ChildItem item = (MainItem.ChildItem) items.get(i);
                if (item == null) {
                    continue;
                }
                if (item.itemType == 0) {
                    if (checked[i]) {
                        idList.add(item.id);
                    }
                }
            }
        }

        return idList;
    }

    /**
     * Same null rules as getCheckedIds, but returns the items themselves.
     */
    public final List getCheckedItems() {
        if (items == null) {
            return null;
        }
        if (checked == null || checked.length != items.size()) {
            return null;
        }
        if (checkedCount <= 0) {
            return null;
        }

        if (isAllChecked()) {
            if (headerCount > 0) {
                // subList returns a view backed by items, so later changes to items show through
                // it; with no header a separate copy is returned instead.
                return items.subList(headerCount, items.size());
            }
            return new ArrayList(items);
        }

        ArrayList<MainItem.ChildItem> newList = new ArrayList<>();
        for (int i = headerCount; i < items.size(); i++) {
            MainItem.ChildItem item = (MainItem.ChildItem) items.get(i);
            if (item == null) {
                continue;
            }
            if (item.itemType == 0) {
                if (checked[i]) {
                    newList.add(item);
                }
            }
        }
        return newList;
    }

    public final MainItem.ChildItem getItemAt(int position) {
        if (items == null || position < 0 || position >= items.size()) {
            return null;
        }
        return (MainItem.ChildItem) items.get(position);
    }

    /**
     * Turns a zero-based position into a one-based number (position 0 gives 1), or -1 when there
     * is no dragView or the position is out of range.
     */
    public final int getDisplayNumber(int position) {
        if (dragView == null || items == null || position < 0 || position >= items.size()) {
            return -1;
        }
        return position + 1;
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items != null && position >= 0 && position < items.size()
                ? (MainItem.ChildItem) items.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        return 0L;
    }

    /**
     * Binds one row: it reuses or inflates the row view and its ChildHolder, applies theme
     * colours, then fills icon, selection, title, details and buttons from the item at position.
     */
    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        Context context = this.context;
        MainListAdapter.ChildHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.main_list_item_web, parent, false);
            holder = new MainListAdapter.ChildHolder();
            holder.selectView = convertView.findViewById(R.id.item_select);
            holder.iconLayout = convertView.findViewById(R.id.icon_layout);
            holder.backView = convertView.findViewById(R.id.item_back);
            holder.iconView = convertView.findViewById(R.id.item_icon);
            holder.textLayout = convertView.findViewById(R.id.text_layout);
            holder.nameView = convertView.findViewById(R.id.item_name);
            holder.dateView = convertView.findViewById(R.id.item_date);
            holder.sizeView = convertView.findViewById(R.id.item_size);
            holder.buttonLayout = convertView.findViewById(R.id.button_layout);
            holder.moreButton = convertView.findViewById(R.id.item_more);
            holder.dragButton = convertView.findViewById(R.id.item_drag);
            convertView.setTag(holder);
        } else {
            holder = (MainListAdapter.ChildHolder) convertView.getTag();
        }
        // A recycled view whose tag is not a holder is returned untouched.
        if (holder == null) {
            return convertView;
        }

        if (MainApp.isDark) {
            holder.dateView.setTextColor(0xFFA1A1A1);
            holder.sizeView.setTextColor(0xFFA1A1A1);
            holder.moreButton.setImageResource(R.drawable.outline_more_vert_dark_24);
            holder.dragButton.setImageResource(R.drawable.outline_swap_vert_dark_24);
        } else {
            holder.dateView.setTextColor(0xFF616161);
            holder.sizeView.setTextColor(0xFF616161);
            holder.moreButton.setImageResource(R.drawable.outline_more_vert_black_24);
            holder.dragButton.setImageResource(R.drawable.outline_swap_vert_black_24);
        }

        // Rows with no usable item get position and id -1, so async icon loads and the selection
        // loops that match on holder.position skip them.
        if (items == null) {
            holder.position = -1;
            holder.id = -1;
            holder.checked = false;
            holder.selectView.setVisibility(View.GONE);
            convertView.setBackground(null);
            convertView.setActivated(false);
            return convertView;
        }
        if (position < 0 || position >= items.size()) {
            holder.position = -1;
            holder.id = -1;
            holder.checked = false;
            holder.selectView.setVisibility(View.GONE);
            convertView.setBackground(null);
            convertView.setActivated(false);
            return convertView;
        }
        MainItem.ChildItem item = (MainItem.ChildItem) items.get(position);
        if (item == null) {
            holder.position = -1;
            holder.id = -1;
            holder.checked = false;
            holder.selectView.setVisibility(View.GONE);
            convertView.setBackground(null);
            convertView.setActivated(false);
            return convertView;
        }
        holder.type = item.itemType;
        // Type 1 rows show only icon and title, are never selectable, and their button area
        // consumes every touch.
        if (item.itemType == 1) {
            holder.position = -1;
            holder.id = -1;
            holder.checked = false;
            holder.selectView.setVisibility(View.GONE);
            holder.iconLayout.setVisibility(View.VISIBLE);
            holder.textLayout.setVisibility(View.VISIBLE);
            holder.nameView.setVisibility(View.VISIBLE);
            holder.dateView.setVisibility(View.GONE);
            holder.sizeView.setVisibility(View.GONE);
            holder.moreButton.setVisibility(View.GONE);
            holder.dragButton.setVisibility(View.GONE);

            holder.buttonLayout.setOnTouchListener((v, event) -> true);

            holder.backView.setVisibility(View.INVISIBLE);
            holder.backView.setActivated(false);
            holder.iconView.setScaleX(1.0f);
            holder.iconView.setVisibility(View.VISIBLE);
            holder.iconView.setColorAndIcon(0, item.iconRes);

            holder.nameView.setText(item.title);
            holder.nameView.setTextColor(MainApp.isDark ? 0xFFFAFAFA : Color.BLACK);
            convertView.setBackgroundResource(MainApp.isDark ? R.drawable.selector_list_book_dark
                    : R.drawable.selector_list_book);
            convertView.setActivated(false);
            return convertView;
        }

        // From here on the holder is tied to this position, which the image listener and the
        // dragView loops rely on.
        holder.position = position;
        // holder.checked copies the item's own flag for refreshSelectViews; the row's check mark
        // instead follows the checked array through isChecked.
        holder.checked = item.isChecked;

        boolean checked = isChecked(position);
        // A recycled row can still show the select marker of the position it held before; it is
        // hidden when the marker's child position differs.
        if (holder.selectView.getVisibility() == View.VISIBLE) {
            if (holder.selectView.getChildPos() != holder.position) {
                holder.selectView.setVisibility(View.GONE);
            }
        }

        holder.iconLayout.setVisibility(View.VISIBLE);
        holder.textLayout.setVisibility(View.VISIBLE);
        holder.nameView.setVisibility(View.VISIBLE);
        holder.dateView.setVisibility(View.GONE);
        holder.sizeView.setVisibility(View.GONE);
        holder.moreButton.setVisibility(View.GONE);
        holder.dragButton.setVisibility(View.GONE);

        // The lambda reads dragEnabled on each touch, so it returns false while dragging is
        // enabled and those touches go on to other handlers, even without rebinding.
        holder.buttonLayout.setOnTouchListener((v, event) -> !dragEnabled);

        // Same final states as onAnimationEnd in updateItemSelection, set at once with no
        // animation.
        if (checked) {
            holder.backView.setScaleX(1.0f);
            holder.backView.setColorAndIcon(0, MainApp.isDark ? R.drawable.baseline_check_circle_dark_24
                    : R.drawable.baseline_check_circle_black_24);
            holder.backView.setVisibility(View.VISIBLE);
            holder.backView.setActivated(true);

            holder.iconView.setVisibility(View.INVISIBLE);
        } else {
            holder.backView.setVisibility(View.INVISIBLE);
            holder.backView.setActivated(false);

            holder.iconView.setScaleX(1.0f);
            holder.iconView.setVisibility(View.VISIBLE);
        }

        if (imageLoader != null) {
            // Items already marked loaded show their plain icon; only categories 1 to 6 and 11 try
            // a bitmap, and every other category shows the coloured resource icon.
            if (item.loaded) {
                holder.iconView.setColorAndIcon(0,item.iconRes);
            } else {
                int category = item.type;
                if (category != 1 && category != 2 && category != 3 && category != 4
                        && category != 5 && category != 6 && category != 11) {
                    holder.iconView.setColorAndIcon(item.iconColor, item.iconRes);
                } else {
                    // For category 11 a separate item is built, so the image is fetched for
                    // parentPath while the bound item's own path stays unchanged.
                    MainItem.ChildItem newItem = new MainItem.ChildItem();
                    if (category == 11) {
                        // load the icon of this category by its parent path
                        newItem.listType = listId;
                        newItem.type = category;
                        newItem.path = item.parentPath;
                        newItem.parentPath = item.parentPath;
                        newItem.id = item.id;
                        newItem.listPos = item.listPos;
                        newItem.iconColor = item.iconColor;
                        newItem.iconRes = item.iconRes;
                    } else {
                        newItem = item;
                    }
                    // With no path there is nothing to load, so the title-based text icon is
                    // shown.
                    if (TextUtils.isEmpty(newItem.path)) {
                        holder.iconView.setTextWithColor(item.iconColor, item.iconRes, item.title);
                    } else {
                        // A valid cached bitmap is shown at once. Otherwise the text icon stays as
                        // a placeholder and the view is queued, and onLoadSucceeded replaces it if
                        // the row still shows this item.
                        Bitmap bitmap = MainListLoader.getItemBitmap(context, newItem);
                        if (MainUtil.isValidBitmap(bitmap)) {
                            // dragOn is true when dragView.listState is not 0; it decides the
                            // back-view fade and is passed to setPath.
                            boolean dragOn = dragView != null && dragView.listState != 0;
                            if (dragOn && !holder.backView.isActivated()) {
                                holder.backView.setTextWithColor(item.iconColor, item.iconRes, item.title);
                                holder.backView.fadeIn();
                            }
                            if (newItem.type == 4) {
                                holder.iconView.setBackColor(0xFFF8F8F8);
                            }
                            holder.iconView.setPath(newItem.path, dragOn);
                            holder.iconView.setImageBitmap(bitmap);
                        } else {
                            holder.iconView.setTextWithColor(item.iconColor, item.iconRes, item.title);
                            imageLoader.enqueue(convertView, newItem);
                        }
                    }
                }
            }
        }

        boolean _bookAdd = false;
        int searchColor = 0;
        int searchPos = 0;
        String content = null;
        // Highlight colour is white on dark and red on light, starting at offset 0; the same
        // values are reused below for the URL line.
        if (searchMode && !TextUtils.isEmpty(searchText)) {
            _bookAdd = true;
            searchColor = MainApp.isDark ? Color.WHITE : 0xFFF44336;
            searchPos = 0;
            content = searchText;
            holder.nameView.setText(MainUtil.getHighlightText(item.title, searchColor, searchPos,
                    content), TextView.BufferType.SPANNABLE);
        } else {
            holder.nameView.setText(item.title);
        }
        holder.nameView.setSingleLine(PrefUtil.getSingle(listId));
        // Priority: the focused row in fixed mode is red, then search mode colours, then the
        // normal colour; setHighlightIndex repeats this order and both must stay in step.
        if (position == focusIndex && PrefUtil.isFixedMode(listId)) {
            holder.nameView.setTextColor(0xFFF44336);
        } else if (searchMode) {
            holder.nameView.setTextColor(
                    MainApp.isDark ? 0xFFA1A1A1 : Color.BLACK);
        } else {
            holder.nameView.setTextColor(MainApp.isDark ? 0xFFFAFAFA : Color.BLACK);
        }
        // Date and URL lines appear only when details are enabled for this list and the item has
        // text for them, since both were set to GONE above.
        if (PrefUtil.getDetail(listId)) {
            if (!TextUtils.isEmpty(item.timeText)) {
                if (item.iconRes == R.drawable.outline_folder_black_24) {
                    holder.dateView.setText(item.timeText);
                } else {
                    holder.dateView.setText(item.timeText);
                }
                holder.dateView.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(item.displayUrl)) {
                if (item.iconRes == R.drawable.outline_folder_black_24) {
                    holder.sizeView.setText(item.displayUrl);
                } else {
                    if (_bookAdd) {
                        holder.sizeView.setText(MainUtil.getHighlightText(item.displayUrl, searchColor,
                                searchPos, content), TextView.BufferType.SPANNABLE);
                    } else {
                        holder.sizeView.setText(item.displayUrl);
                    }
                }
                holder.sizeView.setVisibility(View.VISIBLE);
            }
        }
        // Buttons are set only when a listener exists; with none they stay GONE from the reset
        // above.
        if (moreListener != null) {
            if (dragEnabled) {
                holder.moreButton.setVisibility(View.INVISIBLE);
                // The drag handle is hidden in search mode, and for list 17 unless
                // PrefList.webUserSort is set.
                if (searchMode || (listId == 17 && !PrefList.webUserSort)) {
                    holder.dragButton.setVisibility(View.INVISIBLE);
                } else {
                    holder.dragButton.setVisibility(View.VISIBLE);
                }
            } else {
                holder.moreButton.setVisibility(View.VISIBLE);
                holder.dragButton.setVisibility(View.INVISIBLE);
            }
            // The tag holds the position, and the click reads it at click time, so a recycled row
            // reports the position of its latest bind.
            holder.moreButton.setTag(position);
            holder.moreButton.setOnClickListener(v -> {
                if (moreListener != null) {
                    moreListener.onMoreClick(v, (int) v.getTag());
                }
            });
        }
        convertView.setBackgroundResource(MainApp.isDark ? R.drawable.selector_list_book_dark
                : R.drawable.selector_list_book);
        // Matches the activated state to isChecked so updateItemSelection later compares against
        // the right value.
        convertView.setActivated(checked);
        return convertView;
    }

    /**
     * Rows after the header, including any non-type-0 items among them.
     */
    public final int getSelectableCount() {
        return items == null ? 0 : items.size() - headerCount;
    }

    /**
     * Out of range, header or missing-array positions count as unchecked, so callers can pass any
     * position.
     */
    public final boolean isChecked(int position) {
        if (checked == null) {
            return false;
        }
        if (position < 0 || position >= checked.length) {
            return false;
        }
        if (position < headerCount) {
            return false;
        }
        return checked[position];
    }

    /**
     * Example: 10 items, headerCount 2 and checkedCount 8 gives true. It is false for a null list
     * and relies on checkedCount being accurate.
     */
    public final boolean isAllChecked() {
        if (items == null) {
            return false;
        }
        return checkedCount == items.size() - headerCount;
    }

    public final boolean isSpecialItem(int position) {
        if (items == null || position < 0 || position >= items.size()) {
            return true;
        }
        MainItem.ChildItem item = (MainItem.ChildItem) items.get(position);
        return item == null || item.itemType != 0;
    }

    /**
     * Updates one entry of checked and the count, then refreshes the matching visible row.
     * Header-range positions can still be set here if their item is type 0, though isChecked never
     * reports them.
     */
    public final void setChecked(int position, boolean isChecked) {
        if (items == null || position < 0 || position >= items.size()) {
            return;
        }
        if (checked == null || position < 0 || position >= checked.length) {
            return;
        }
        MainItem.ChildItem item = (MainItem.ChildItem) items.get(position);
        if (item == null || item.itemType != 0) {
            return;
        }
        if (checked[position] == isChecked) {
            return;
        }
        checked[position] = isChecked;
        if (isChecked) {
            // The count is held between 0 and items.size(), so a stale count cannot run past those
            // bounds.
            if (checkedCount < items.size()) {
                checkedCount++;
            }
        } else {
            if (checkedCount > 0) {
                checkedCount--;
            }
        }

        if (dragView == null) {
            return;
        }
        int count = dragView.getChildCount();
        View view = null;
        MainListAdapter.ChildHolder holder = null;
        // Finds the visible row bound to position. If none is on screen, holder stays null and
        // updateItemSelection returns without changes; off-screen rows pick up the state in
        // getView.
        for (int i = 0; i < count; i++) {
            view = dragView.getChildAt(i);
            if (view == null) {
                continue;
            }
            Object tag = view.getTag();
            if (tag == null) {
                continue;
            }
            if (!(tag instanceof MainListAdapter.ChildHolder)) {
                continue;
            }
            MainListAdapter.ChildHolder temp = (MainListAdapter.ChildHolder) tag;
            if (temp.position != position) {
                continue;
            }
            holder = temp;
            break;
        }
        updateItemSelection(view, holder, isChecked);
    }

    /**
     * With dragEnabled the whole array is filled and the count becomes all selectable rows or 0;
     * it returns early when the count is already at that value.
     */
    public final void setAllChecked(boolean isChecked) {
        if (dragView == null || items == null || items.size() == 0) {
            return;
        }
        if (dragEnabled) {
            if (checked == null) {
                return;
            }
            MainUtil.fillArray(checked, isChecked);
            int newCount = isChecked ? items.size() - headerCount : 0;
            if (newCount == checkedCount) {
                return;
            }
            checkedCount = newCount;
        }

        // Without dragEnabled the array and count are left as they are, but every visible row
        // still flips; each flip ends in the state isChecked reports.
        int count = dragView.getChildCount();
        View view = null;
        for (int i = 0; i < count; i++) {
            view = dragView.getChildAt(i);
            if (view == null) {
                continue;
            }
            Object tag = view.getTag();
            if (tag == null) {
                continue;
            }
            if (!(tag instanceof MainListAdapter.ChildHolder)) {
                continue;
            }
            MainListAdapter.ChildHolder holder = (MainListAdapter.ChildHolder) tag;
            updateItemSelection(view, holder, isChecked);
        }
    }

    /**
     * Moves the item at fromPosition to toPosition in items and carries its checked flag along.
     * Returns false when nothing moved. Non-final moves need dragEnabled.
     */
    public final boolean moveItem(int fromPosition, int toPosition, boolean isFinal) {
        if (!isFinal && !dragEnabled) {
            return false;
        }
        if (items == null) {
            return false;
        }
        if (fromPosition < headerCount) {
            return false;
        }
        // Targets are clamped to the selectable range: with headerCount 2 and 10 items, 0 becomes
        // 2 and 15 becomes 9. It returns false when the clamped target equals the source.
        if (toPosition < headerCount) {
            if (headerCount == fromPosition) {
                return false;
            }
            toPosition = headerCount;
        } else if (toPosition > items.size() - 1) {
            toPosition = items.size() - 1;
            if (toPosition == fromPosition) {
                return false;
            }
        }
        MainItem.ChildItem item = getItemAt(fromPosition);
        if (item == null) {
            return false;
        }
        // items is the list shared with the base adapter and the config, so this reorders it for
        // all of them.
        items.remove(fromPosition);
        items.add(toPosition, item);

        // move the checked state along with the item
        boolean checkedAny = (checkedCount > 0);
        // With none or all selectable rows checked, every selectable entry has the same value, and
        // moves stay inside that range, so the array needs no change.
        if (checkedAny && !isAllChecked()) {
            if (checked != null && checked.length > 0) {
                ArrayList<Boolean> newList = new ArrayList<>();
                int arrayLen = checked.length;
                // Example: headerCount 1, checked [F,T,F,F], move 1 to 3 gives [F,F,F,T],
                // following the item.
                for (int i = 0; i < arrayLen; i++) {
                    newList.add(checked[i]);
                }
                newList.remove(fromPosition);
                newList.add(toPosition, checked[fromPosition]);
                for (int i = 0; i < arrayLen; i++) {
                    checked[i] = newList.get(i);
                }
            }
        }

        // A final move stores the order without notifyDataSetChanged; other moves refresh the rows
        // so the dragged item shows in its new place.
        if (isFinal) {
            saveItemOrder();
            return true;
        }

        notifyDataSetChanged();
        return true;
    }

    /**
     * Stores the new focus row and reapplies title colours and more/drag buttons to visible rows
     * without rebinding them.
     */
    public final void setHighlightIndex(int focusIndex) {
        if (dragView == null) {
            return;
        }
        this.focusIndex = focusIndex;
        int count = dragView.getChildCount();
        View view = null;
        for (int i = 0; i < count; i++) {
            view = dragView.getChildAt(i);
            if (view == null) {
                continue;
            }
            Object tag = view.getTag();
            if (tag == null) {
                continue;
            }
            if (!(tag instanceof MainListAdapter.ChildHolder)) {
                continue;
            }
            MainListAdapter.ChildHolder holder = (MainListAdapter.ChildHolder) tag;
            if (holder.position >= 0 && holder.position == this.focusIndex && PrefUtil.isFixedMode(listId)) {
                holder.nameView.setTextColor(0xFFF44336);
            } else {
                if (searchMode) {
                    holder.nameView.setTextColor(
                            MainApp.isDark ? 0xFFA1A1A1 : Color.BLACK);
                } else {
                    holder.nameView.setTextColor(
                            MainApp.isDark ? 0xFFFAFAFA : Color.BLACK);
                }
            }
            // Rows with position -1 (missing or type 1 items) are skipped so they keep their
            // buttons hidden.
            if (moreListener != null && holder.position >= 0) {
                if (dragEnabled) {
                    holder.moreButton.setVisibility(View.INVISIBLE);
                    if (searchMode || (listId == 17 && !PrefList.webUserSort)) {
                        holder.dragButton.setVisibility(View.INVISIBLE);
                    } else {
                        holder.dragButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.moreButton.setVisibility(View.VISIBLE);
                    holder.dragButton.setVisibility(View.INVISIBLE);
                }
                holder.moreButton.setTag(holder.position);
                holder.moreButton.setOnClickListener(v -> {
                    if (moreListener != null) {
                        moreListener.onMoreClick(v, (int) v.getTag());
                    }
                });
            }
        }
    }

    /**
     * Shows the select marker on each visible row whose holder.checked is set (copied from
     * item.isChecked), independent of the checked array.
     */
    public final void refreshSelectViews() {
        if (dragView == null) {
            return;
        }
        int count = dragView.getChildCount();
        View view = null;
        for (int i = 0; i < count; i++) {
            view = dragView.getChildAt(i);
            if (view == null) {
                continue;
            }
            Object tag = view.getTag();
            if (tag == null) {
                continue;
            }
            if (!(tag instanceof MainListAdapter.ChildHolder)) {
                continue;
            }
            MainListAdapter.ChildHolder holder = (MainListAdapter.ChildHolder) tag;
            if (holder.checked) {
                holder.selectView.showSelect(holder.position);
            } else {
                holder.selectView.hideSelect();
            }
        }
    }

    /**
     * Shows the select marker only on the visible row bound to position and hides it on all
     * others.
     */
    public final void setActivePosition(int position) {
        if (dragView == null) {
            return;
        }
        int count = dragView.getChildCount();
        View view = null;
        for (int i = 0; i < count; i++) {
            view = dragView.getChildAt(i);
            if (view == null) {
                continue;
            }
            Object tag = view.getTag();
            if (tag == null) {
                continue;
            }
            if (!(tag instanceof MainListAdapter.ChildHolder)) {
                continue;
            }
            MainListAdapter.ChildHolder holder = (MainListAdapter.ChildHolder) tag;
            if (holder.position == position) {
                holder.selectView.showSelect(position);
            } else {
                holder.selectView.hideSelect();
            }
        }
    }

    /**
     * Renumbers listPos and sortOrder from 0 in current list order, header rows included, and
     * writes only items whose listPos changed. Example: moving the item at 3 to 1 in five items
     * rewrites positions 1 to 3.
     */
    public final void saveItemOrder() {
        Context context = this.context;
        if (context == null) {
            return;
        }
        if (items == null || items.isEmpty()) {
            return;
        }
        int orderVal = 0;
        // List 34 stores the order by item id through DbBookMemo; every other list passes the
        // whole item to DbBookWeb.
        if (listId == 34) {
            for (Object obj : items) {
                MainItem.ChildItem item = (MainItem.ChildItem) obj;
                if (item.listPos != orderVal) {
                    item.listPos = orderVal;
                    item.sortOrder = orderVal;
                    DbBookMemo.updateOrder(context, item.id, orderVal);
                }
                orderVal++;
            }
        } else {
            for (Object obj : items) {
                MainItem.ChildItem item = (MainItem.ChildItem) obj;
                if (item.listPos != orderVal) {
                    item.listPos = orderVal;
                    item.sortOrder = orderVal;
                    DbBookWeb.updateOrder(context, item, orderVal);
                }
                orderVal++;
            }
        }
    }
}

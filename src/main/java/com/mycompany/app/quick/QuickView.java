/*
 * Drives the start page's grid: setup builds the layout manager, adapter, drag helper and scroll
 * listener over the inflated list, then loads everything. Links are read from DbBookQuick on a
 * worker thread and news comes from DataNews; both go into one QuickAdapter, where rows above view
 * type 1 span the full width. User actions go to mListener, while viewListener hears list-shown
 * and order-saved events. After a drag every link's position is saved, and deletion takes two
 * steps: the menu stores deleteItem, then startDelete removes it.
 */
package com.mycompany.app.quick;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.data.DataNews;
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookQuick;
import com.mycompany.app.main.BitmapUtil;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefZtri;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The start page's quick access links over the web view (and the news under them): open, add,
 * edit, reorder (drag in edit mode) and delete; the order and the links live in DbBookQuick.
 */
public class QuickView extends FrameLayout {

    // the start page (setup) and the activity's list listener (setViewListener) each take what they use
    public interface QuickViewListener {
        default void onItemOpen(QuickAdapter.QuickItem item, boolean newTab) {
        }

        default void onEditMode(boolean edit) {
        }

        default void onItemClick(QuickAdapter.QuickItem item) {
        }

        /**
         * visible is true when the last scroll had a negative dy.
         */
        default void onScrollState(boolean visible) {
        }

        default void onAddItem() {
        }

        default void onShowEdit() {
        }

        default void onItemLongClick(QuickAdapter.QuickItem item) {
        }

        /**
         * Receives the picked menu id; for a delete, deleteItem is already stored before this
         * runs.
         */
        default void onItemMenu(QuickAdapter.QuickItem item, int action) {
        }

        default void onShowPopup(int type, int index, int offset, String text, int count) {
        }

        /**
         * setup passes the list's current vertical scroll offset on every scroll.
         */
        default void onItemCount(int scrollY) {
        }

        /**
         * setup passes the menu button itself when it is tapped.
         */
        default void onViewCreated(View anchor) {
        }

        default void onTouchState(boolean show) {
        }

        /**
         * setup sends type 1 with a null URL when the adapter's add cell is tapped.
         */
        default void onUrlAction(int type, String url) {
        }

        default void onUpdate() {
        }

        default void onClose() {
        }

        default void onListShown(boolean shown) {
        }

        default void onCloseList() {
        }

        default void onListEmpty() {
        }

        default void onItemPreview(int pid, int index, int type, String title, int orderType) {
        }

        default void onPageSelected(int page) {
        }

        default void onPageTitle(int page, String title) {
        }

        default void onViewAdded(View view) {
        }

        default void onScrollEnd() {
        }

        default void onRefreshDone(boolean refresh) {
        }

        default void onListUpdated() {
        }

        default void onItemChanged(QuickAdapter.QuickItem item, boolean refresh) {
        }
    }

    public Context context;
    public QuickViewListener mListener;
    /**
     * Set by setViewListener, possibly after setup; every use checks it for null.
     */
    public QuickViewListener viewListener;
    public MyRecyclerView listView;
    public GridLayoutManager layoutManager;
    public QuickAdapter adapter;
    public ItemTouchHelper touchHelper;
    public PopupMenu itemMenu;
    public QuickAdapter.QuickItem deleteItem;
    public boolean mainMode;
    /**
     * Whether news rows are shown; starts from PrefZtwo.mQuickNews and changes through
     * setNewsEnabled.
     */
    public boolean enabled;
    /**
     * True while the list is being dragged or is settling, and false once scrolling is idle.
     */
    public boolean pinned;
    /**
     * Set by release so that a load finishing afterwards drops its result.
     */
    public boolean released;
    /**
     * Guards refreshList so that only one database read runs at a time.
     */
    public boolean loading;
    /**
     * Records whether any step of the current drag moved a link, so the order is saved once when
     * the drag ends.
     */
    public boolean moved;
    /**
     * Wall-clock milliseconds of the last news reload.
     */
    public long newsTime;

    public QuickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Must run once after inflation and before other calls, since most methods return early while
     * adapter or listView is null. It ends by placing the list and loading links and news.
     */
    public final void setup(boolean main, QuickViewListener listener) {
        mainMode = main;
        mListener = listener;
        enabled = PrefZtwo.mQuickNews;
        listView = findViewById(R.id.list_view);
        // Column count from the preference for the current orientation; 5 is used when the stored
        // value is zero or negative.
        int column = MainUtil.isLandscape(context) ? PrefZtri.mQuickColLand : PrefZtri.mQuickCol;
        layoutManager = new GridLayoutManager(context, column > 0 ? column : 5);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                QuickAdapter.QuickItem item = adapter != null ? adapter.getItem(position) : null;
                // Rows with a view type above 1 take every column, so each sits on a line of its
                // own; other rows take one cell.
                return item != null && item.mViewType > 1 ? layoutManager.getSpanCount() : 1;
            }
        });
        // Adapter in mode 0; taps, long presses and the add cell go to mListener, while list-size
        // changes go to viewListener.
        adapter = new QuickAdapter(context, 0, false, false, listView, layoutManager, new QuickAdapter.QuickListener() {
            @Override
            public void onItemSelect(QuickAdapter.QuickItem quickItem, boolean isBtn) {
                if (mListener != null) {
                    mListener.onItemOpen(quickItem, true);
                }
            }

            @Override
            public void onRatioChanged(boolean isRatio) {
            }

            @Override
            public void onItemEdit(QuickAdapter.QuickItem quickItem) {
                showItemMenu(quickItem);
            }

            @Override
            public void onAddClick() {
                if (mListener != null) {
                    mListener.onUrlAction(1, null);
                }
            }

            @Override
            public void onItemClick(QuickAdapter.QuickHolder holder, int position) {
                QuickAdapter.QuickItem item = adapter.getItem(position);
                if (item != null && mListener != null) {
                    mListener.onItemOpen(item, true);
                }
            }

            @Override
            public void onListChanged() {
                if (viewListener != null) {
                    // Reports whether the adapter still holds anything, so the owner learns when
                    // the list becomes empty.
                    viewListener.onListShown(adapter.getListSize() != 0);
                }
            }

            @Override
            public void onItemLongClick(QuickAdapter.QuickHolder holder, int position) {
                QuickAdapter.QuickItem item = adapter.getItem(position);
                if (item != null && mListener != null) {
                    mListener.onItemLongClick(item);
                }
            }
        });
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(adapter);
        touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                QuickAdapter.QuickItem item = adapter.getItem(viewHolder.getAdapterPosition());
                // Only ordinary links (view type 0) can be dragged, in all four directions; no
                // swipe flags are given, so swiping is off.
                if (item == null || item.mViewType != 0) {
                    return 0;
                }
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Long-press dragging works only in edit mode.
                return adapter.editMode;
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                boolean done = moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                // Or-ed in so that one successful step marks the whole drag, even if later steps
                // fail.
                moved |= done;
                return done;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // clearView runs when the dragged card is let go. The order is written only if
                // something moved, and moved is reset for the next drag.
                if (moved) {
                    moved = false;
                    saveOrder();
                }
            }
        });
        touchHelper.attachToRecyclerView(listView);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (mListener == null) {
                    return;
                }
                mListener.onItemCount(recyclerView.computeVerticalScrollOffset());
                // A scroll with dy of 0 reports the offset but no direction.
                if (dy != 0) {
                    mListener.onScrollState(dy < 0);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                pinned = newState != RecyclerView.SCROLL_STATE_IDLE;
            }
        });
        ((MyButtonImage) findViewById(R.id.edit_button)).setImageResource(MainApp.isDark ? R.drawable.outline_edit_dark_24 : R.drawable.outline_edit_black_24);
        ((MyButtonImage) findViewById(R.id.menu_button)).setImageResource(MainApp.isDark ? R.drawable.outline_more_vert_dark_24 : R.drawable.outline_more_vert_black_24);
        // Goes through setEditMode, so leaving edit mode this way also closes an open menu.
        findViewById(R.id.edit_button).setOnClickListener(v -> setEditMode(!adapter.editMode));
        findViewById(R.id.menu_button).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onViewCreated(v);
            }
        });
        // The gravity is applied before the first load, so the list starts at its chosen edge.
        updateSeekMenu();
        refresh(false);
    }

    public final void setViewListener(QuickViewListener listener) {
        viewListener = listener;
    }

    // the links are read again from the database
    public final void refreshList() {
        // A call made while a read is still running is dropped, not queued; loading clears only
        // when the result is posted.
        if (adapter == null || loading) {
            return;
        }
        loading = true;
        // adapter.busy stays set while the database read runs and is cleared only when the result
        // arrives.
        adapter.busy = true;
        new Thread() {
            @Override
            public void run() {
                ArrayList<QuickAdapter.QuickItem> list = DbBookQuick.getQuickList(context, false);
                post(() -> {
                    loading = false;
                    // After release the result is thrown away; loading was already cleared above,
                    // so nothing stays blocked.
                    if (released || adapter == null) {
                        return;
                    }
                    adapter.busy = false;
                    adapter.setItemList(list, true);
                });
            }
        }.start();
    }

    public final void refresh(boolean force) {
        refreshList();
        // News reloads only while news is enabled, and force is passed on to reloadNews.
        if (enabled) {
            reloadNews(force);
        }
    }

    public final void updateList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public final void setEditMode(boolean edit) {
        // Does nothing when the mode is unchanged, so onEditMode fires only on a real switch.
        if (adapter == null || adapter.editMode == edit) {
            return;
        }
        adapter.editMode = edit;
        adapter.notifyDataSetChanged();
        if (!edit) {
            // Leaving edit mode dismisses a link menu that may still be open.
            closeList();
        }
        if (mListener != null) {
            mListener.onEditMode(edit);
        }
    }

    public final void closeList() {
        if (itemMenu != null) {
            itemMenu.dismiss();
            itemMenu = null;
        }
    }

    // in edit mode a link's menu: 0 edit, 1 delete
    public final void showItemMenu(QuickAdapter.QuickItem item) {
        // One menu at a time: itemMenu stays set until the popup is dismissed, or until closeList
        // or release dismisses it.
        if (item == null || itemMenu != null || listView == null) {
            return;
        }
        int index = adapter.itemList.indexOf(item);
        RecyclerView.ViewHolder holder = index >= 0 ? listView.findViewHolderForAdapterPosition(index) : null;
        View anchor = holder != null ? holder.itemView : listView;
        // In the dark theme the popup is built on a context wrapped with the dark menu style.
        itemMenu = new PopupMenu(MainApp.isDark ? new ContextThemeWrapper(context, R.style.MenuThemeDark) : context, anchor);
        Menu menu = itemMenu.getMenu();
        menu.add(0, 0, 0, R.string.edit);
        menu.add(0, 1, 0, R.string.delete);
        itemMenu.setOnMenuItemClickListener(menuItem -> {
            if (menuItem.getItemId() == 1) {
                deleteItem = item;
            }
            if (mListener != null) {
                mListener.onItemMenu(item, menuItem.getItemId());
            }
            return true;
        });
        itemMenu.setOnDismissListener(popup -> itemMenu = null);
        itemMenu.show();
    }

    public final void selectItem(int position, boolean open) {
        if (adapter == null || listView == null) {
            return;
        }
        // A negative position only closes any open menu.
        if (position < 0) {
            closeList();
            return;
        }
        listView.scrollToPosition(position);
        if (open) {
            // Posted so that the scroll can lay out the target cell first; showItemMenu can then
            // anchor the popup to that cell and not to the whole list.
            listView.post(() -> showItemMenu(adapter.getItem(position)));
        }
    }

    public final boolean moveItem(int from, int to) {
        return adapter != null && adapter.moveItem(from, to);
    }

    /**
     * Writes each entry's list index as its _order, so the rows read back in on-screen order; e.g.
     * a link dragged into third place gets _order 2. The list is copied first, so changes made
     * during the writes do not affect them.
     */
    public final void saveOrder() {
        if (adapter == null) {
            return;
        }
        List<QuickAdapter.QuickItem> list = new ArrayList<>(adapter.itemList);
        new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < list.size(); i++) {
                    ContentValues values = new ContentValues();
                    values.put("_order", i);
                    DbUtil.update(DbBookQuick.getInstance(context).getWritableDatabase(), "DbBookQuick_table", values, list.get(i).id);
                }
                post(() -> {
                    // viewListener hears onListUpdated only after every row has been written.
                    if (viewListener != null) {
                        viewListener.onListUpdated();
                    }
                });
            }
        }.start();
    }

    // the link picked in the delete dialog goes; false: the dialog closes at once
    public final boolean startDelete() {
        QuickAdapter.QuickItem item = deleteItem;
        deleteItem = null;
        if (item == null || adapter == null) {
            return false;
        }
        // The link leaves the grid at once; its row is deleted afterwards on a worker thread, and
        // mListener hears onUpdate when that is done.
        adapter.removeItem(item);
        new Thread() {
            @Override
            public void run() {
                DbUtil.deleteById(DbBookQuick.getInstance(context).getWritableDatabase(), "DbBookQuick_table", item.id);
                post(() -> {
                    if (mListener != null) {
                        mListener.onUpdate();
                    }
                });
            }
        }.start();
        return false;
    }

    public final void addItem(String title, int id, int color, String url) {
        // Before setup or after release the adapter is null and the link is dropped.
        if (adapter != null) {
            adapter.addItem(title, id, color, url);
        }
    }

    public final void setBackground(boolean on, boolean changed) {
        // Uses back.jpg from the app's .back folder when on is true and the file gives a valid
        // bitmap; in every other case the background is cleared.
        Bitmap bitmap = on ? BitmapUtil.loadBitmap(MainUtil.getDirPath(context, ".back") + "/back.jpg") : null;
        if (MainUtil.isValidBitmap(bitmap)) {
            setBackground(new BitmapDrawable(getResources(), bitmap));
        } else {
            setBackground(null);
        }
    }

    // the list sits at the bottom of the page or under the bar
    public final void updateSeekMenu() {
        if (listView == null) {
            return;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) listView.getLayoutParams();
        // PrefZtwo.mQuickDown2 puts the list at the bottom, otherwise at the top; requestLayout
        // makes the new gravity take effect.
        params.gravity = PrefZtwo.mQuickDown2 ? Gravity.BOTTOM : Gravity.TOP;
        listView.requestLayout();
    }

    // news: the items DataNews holds
    public final void setNewsEnabled(boolean enabled) {
        this.enabled = enabled;
        // Turning news on shows the current DataNews items, and turning it off removes all news
        // rows.
        if (enabled) {
            reloadNews(false);
        } else if (adapter != null) {
            adapter.setNewsList(null);
        }
    }

    public final void reloadNews(boolean force) {
        if (adapter == null || !enabled) {
            return;
        }
        List<QuickAdapter.QuickItem> list = DataNews.getInstance().itemList;
        // Records when the news list was last handed to the adapter.
        newsTime = System.currentTimeMillis();
        adapter.setNewsList(list);
    }

    public final void loadPage(int type, int index, int offset, int count, String text) {
        List<QuickAdapter.QuickItem> list = DataNews.getInstance().itemList;
        if (adapter == null || list == null || offset < 0 || offset >= list.size()) {
            return;
        }
        // Shows a window of the news that starts at offset, holds at least one item and is clipped
        // at the end. E.g. with 10 items, offset 8 and count 5, items 8 and 9 are shown. An offset
        // outside the list does nothing.
        adapter.setNewsList(list.subList(offset, Math.min(list.size(), offset + Math.max(count, 1))));
    }

    public final void release() {
        // Marks the view released first, so loads still running drop their result. It then
        // detaches the drag helper and adapter and clears both listeners; later calls return
        // early.
        released = true;
        closeList();
        if (touchHelper != null) {
            touchHelper.attachToRecyclerView(null);
            touchHelper = null;
        }
        if (listView != null) {
            listView.setAdapter(null);
            listView = null;
        }
        adapter = null;
        mListener = null;
        viewListener = null;
    }
}

/*
 * Builds and runs a pop-up grid for one quick-link group: initSub reads the group's rows from
 * DbBookQuick, sizes the grid and hooks the buttons, showSub starts the display, and close and
 * release tear it down. Link taps, edit picks and delete picks all go out through
 * QuickSubListener; the view itself only queries and deletes rows. Deletion takes two steps: the
 * item menu stores deleteItem and asks the listener, and a later startDelete call removes that row
 * off the main thread.
 */
package com.mycompany.app.quick;

import android.animation.Animator;
import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookQuick;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of quick links opened from its tile: a small grid that grows from the finger.
 * The group's links are the DbBookQuick rows that carry the group's name (_rsv1).
 */
public class QuickSubView extends FrameLayout {

    /**
     * Callbacks to the owner; showSub sends onBarChanged(true), and close sends
     * onBarChanged(false) followed by onClose.
     */
    public interface QuickSubListener {
        void onBarChanged(boolean shown);

        void onDeleted();

        void onEditItem(QuickAdapter.QuickItem quickItem);

        void onDeleteItem(QuickAdapter.QuickItem quickItem, int count);

        void onOpenUrl(String url);

        void onClose();
    }

    // the grid that opens as a circle from the touch point
    public static class SubGrid extends MyRecyclerView {
        public SubGrid(Context context) {
            super(context);
        }

        /**
         * Makes the grid visible. Only when anim is set and the grid is attached does it also
         * reveal the grid as a circle from (x, y). The end radius is the view's diagonal, so the
         * circle covers every corner even from an edge; e.g. a 300 by 400 grid ends at radius 500.
         * Otherwise the grid just appears and the listener never fires.
         */
        public final void showFromTouch(int x, int y, boolean anim, Animator.AnimatorListener listener) {
            setVisibility(View.VISIBLE);
            if (!anim || !isAttachedToWindow()) {
                return;
            }
            Animator animator = ViewAnimationUtils.createCircularReveal(this, x, y, 0, (float) Math.hypot(getWidth(), getHeight()));
            if (listener != null) {
                animator.addListener(listener);
            }
            animator.start();
        }
    }

    public Context context;
    public QuickSubListener listener;
    public SubGrid gridView;
    public View frameView;
    public TextView headerView;
    public View leftView;
    public View rightView;
    public QuickAdapter adapter;
    /**
     * The group's links as loaded; the adapter gets its own copy, and a finished delete removes
     * the item from both lists.
     */
    public List<QuickAdapter.QuickItem> itemList;
    /**
     * The link picked for deletion, held from the menu until startDelete consumes it.
     */
    public QuickAdapter.QuickItem deleteItem;
    public PopupMenu itemMenu;
    public String groupName;
    public int itemCount;
    /**
     * From 1 to 4: the link count capped at 4, but never below 1.
     */
    public int columnCount;
    public int itemWidth;
    public int itemHeight;
    /**
     * The touch point handed to initSub, kept as the origin for the grid's appearance.
     */
    public int touchX;
    public int touchY;
    public int rectLeft;
    public int rectTop;
    public int rectRight;
    public int rectBottom;
    public boolean showing;
    public boolean quickMode;
    /**
     * Becomes true once a delete has gone through.
     */
    public boolean isChanged;
    /**
     * Set by the first close so that later calls do nothing.
     */
    public boolean closing;

    public QuickSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Must run after inflation, since it finds the frame, header and side buttons by id. It must
     * also run before showSub or any list call, because it creates gridView and adapter.
     */
    public final void initSub(int iconSize, int iconHeight, int x, int y, String title, boolean showing, boolean quickMode,
                              QuickSubListener listener) {
        this.groupName = title;
        this.touchX = x;
        this.touchY = y;
        this.showing = showing;
        this.quickMode = quickMode;
        this.listener = listener;
        boolean dark = MainUtil.isDarkTheme(quickMode);
        frameView = findViewById(R.id.frame_view);
        frameView.setBackgroundColor(dark ? -14606047 : -1);
        headerView = findViewById(R.id.header_view);
        headerView.setBackgroundColor(dark ? -14606047 : -1);
        headerView.setTextColor(dark ? -328966 : -16777216);
        headerView.setText(title);
        leftView = findViewById(R.id.left_view);
        rightView = findViewById(R.id.right_view);
        // The left button toggles the adapter's edit mode and redraws every cell.
        leftView.setOnClickListener(v -> {
            adapter.editMode = !adapter.editMode;
            adapter.notifyDataSetChanged();
        });
        rightView.setOnClickListener(v -> close());
        // A tap on the view outside the grid closes the group, like the right button.
        setOnClickListener(v -> close());
        itemList = loadGroup();
        itemCount = itemList.size();
        // E.g. 2 links give 2 columns and 9 give 4; an empty group gives 1, so GridLayoutManager
        // never gets a span count of zero.
        columnCount = Math.max(1, Math.min(itemCount, 4));
        // Cells are at least MainApp.itemSize wide plus padding, so a small icon never makes them
        // narrower.
        itemWidth = Math.max(iconSize, MainApp.itemSize) + MainApp.padSize;
        itemHeight = Math.max(iconHeight, MainApp.itemSize) + MainApp.padHeight;
        gridView = new SubGrid(context);
        // Stays invisible until showFromTouch, so the grid does not show before it is revealed.
        gridView.setVisibility(View.INVISIBLE);
        gridView.setBackgroundColor(dark ? -14606047 : -1);
        addView(gridView, new FrameLayout.LayoutParams(0, 0));
        GridLayoutManager manager = new GridLayoutManager(context, columnCount);
        // Adapter in mode 1; only item taps, long presses and edit picks are forwarded, and the
        // other callbacks are ignored.
        adapter = new QuickAdapter(context, 1, quickMode, false, gridView, manager, new QuickAdapter.QuickListener() {
            @Override
            public void onItemSelect(QuickAdapter.QuickItem quickItem, boolean isBtn) {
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
            }

            @Override
            public void onItemClick(QuickAdapter.QuickHolder holder, int position) {
                QuickAdapter.QuickItem item = adapter.getItem(position);
                if (item != null && QuickSubView.this.listener != null) {
                    QuickSubView.this.listener.onOpenUrl(item.url);
                }
            }

            @Override
            public void onListChanged() {
            }

            @Override
            public void onItemLongClick(QuickAdapter.QuickHolder holder, int position) {
                showItemMenu(adapter.getItem(position));
            }
        });
        gridView.setLayoutManager(manager);
        gridView.setAdapter(adapter);
        // The adapter gets a copy, so its own inserts and removals do not change itemList.
        adapter.setItemList(new ArrayList<>(itemList), false);
    }

    /**
     * Reads the rows whose _rsv1 equals the group name and whose _secret matches the current
     * secret mode, in _order sequence; a null group name is matched as the empty string. Returns
     * an empty list when the query gives no cursor, and keeps the rows read before a failure.
     */
    public final List<QuickAdapter.QuickItem> loadGroup() {
        List<QuickAdapter.QuickItem> list = new ArrayList<>();
        Cursor cursor = DbUtil.query(DbBookQuick.getInstance(context).getWritableDatabase(), "DbBookQuick_table", null,
                "_rsv1=? AND _secret=?", new String[]{groupName != null ? groupName : "", PrefSync.secretMode ? "1" : "0"}, "_order ASC");
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                QuickAdapter.QuickItem item = new QuickAdapter.QuickItem();
                item.id = cursor.getLong(cursor.getColumnIndex("_id"));
                item.url = cursor.getString(cursor.getColumnIndex("_path"));
                item.title = cursor.getString(cursor.getColumnIndex("_title"));
                item.color = cursor.getInt(cursor.getColumnIndex("_rsv4"));
                list.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after a caught failure too, because the catch does not rethrow, so the cursor is
        // always closed.
        cursor.close();
        return list;
    }

    public final void showItemMenu(QuickAdapter.QuickItem item) {
        // Only ordinary links (view type 0) get a menu, and only one menu shows at a time:
        // itemMenu stays set until the popup is dismissed.
        if (item == null || item.mViewType != 0 || itemMenu != null) {
            return;
        }
        int index = adapter.itemList.indexOf(item);
        // Anchors the popup on the link's cell when that cell is laid out, and on the whole grid
        // otherwise, e.g. when the cell is scrolled off.
        View anchor = index >= 0 && gridView.findViewHolderForAdapterPosition(index) != null
                ? gridView.findViewHolderForAdapterPosition(index).itemView : gridView;
        itemMenu = new PopupMenu(context, anchor);
        Menu menu = itemMenu.getMenu();
        menu.add(0, 0, 0, R.string.edit);
        menu.add(0, 1, 0, R.string.delete);
        itemMenu.setOnMenuItemClickListener(menuItem -> {
            if (listener == null) {
                return true;
            }
            if (menuItem.getItemId() == 0) {
                listener.onEditItem(item);
            } else {
                // Nothing is deleted here: the item is stored and the listener is asked, and the
                // row goes only when startDelete is called later.
                deleteItem = item;
                listener.onDeleteItem(item, 1);
            }
            return true;
        });
        itemMenu.setOnDismissListener(popup -> itemMenu = null);
        itemMenu.show();
    }

    /**
     * Tells the listener at once that the bar is shown, then leaves the rest to a runnable posted
     * to the view's message queue.
     */
    public final void showSub() {
        if (listener != null) {
            listener.onBarChanged(true);
        }
        post(new QuickSubView$9(this));
    }

    public final void updateList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    // the dialog keeps its progress until the row is gone
    public final boolean startDelete() {
        // Reads and clears deleteItem first, so a second call for the same pick returns false and
        // deletes nothing.
        QuickAdapter.QuickItem item = deleteItem;
        deleteItem = null;
        if (item == null) {
            return false;
        }
        new Thread() {
            @Override
            public void run() {
                // The row is deleted on this worker; the list and adapter change only in the
                // posted runnable, on the view's thread.
                DbUtil.deleteById(DbBookQuick.getInstance(context).getWritableDatabase(), "DbBookQuick_table", item.id);
                post(() -> {
                    isChanged = true;
                    // After release, adapter and listener are null, so a delete that finishes late
                    // changes no list and tells no one.
                    if (adapter != null) {
                        adapter.removeItem(item);
                        itemList.remove(item);
                    }
                    if (listener != null) {
                        listener.onDeleted();
                    }
                });
            }
        }.start();
        return true;
    }

    public final boolean isClosing() {
        return closing;
    }

    /**
     * Runs only once; later calls return at once.
     */
    public final void close() {
        if (closing) {
            return;
        }
        closing = true;
        if (listener != null) {
            listener.onBarChanged(false);
            listener.onClose();
        }
    }

    /**
     * Dismisses any open menu and detaches the adapter from the grid. Afterwards updateList does
     * nothing, and pending deletes skip their UI work.
     */
    public final void release() {
        if (itemMenu != null) {
            itemMenu.dismiss();
            itemMenu = null;
        }
        if (gridView != null) {
            gridView.setAdapter(null);
            gridView = null;
        }
        adapter = null;
        listener = null;
        itemList = null;
    }
}

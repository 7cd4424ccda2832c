/*
 * Shows one bar group's tabs in a panel. setup copies the group entry's subList, feeds the copy to
 * a WebTabAdapter in a vertical RecyclerView inside tabFrame, and leaves tabFrame invisible. Taps
 * and closes come back from the adapter as panel positions, which indexOfTab turns into indices in
 * the activity's tabList before they reach the TabBarSubListener. release marks tabFrame closed
 * and detaches the adapter, and resetDrag clears the drag fields.
 */
package com.mycompany.app.web;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.main.MainApp;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs of one tab bar group, shown in a panel under the tab bar. Closing a tab here keeps it
 * in removedItem until the undo snackbar is gone.
 */
public class WebTabBarSubView extends FrameLayout {

    public interface TabBarSubListener {
        void onItemClick(int index, boolean isDrag);

        void onMenuClick();

        void onItemClose(int index);

        void onItemAdd(int index, boolean force);

        void onItemLongClick(View view, int transX, int transY);

        void onItemUngroup(int index, int subIndex);

        void onListChanged(int index, ArrayList list);

        void onDismiss();
    }

    public static class TabFrame extends FrameLayout {
        public boolean isClosed;

        public TabFrame(Context context) {
            super(context);
        }
    }

    public final WebViewActivity activity;
    public TabBarSubListener listener;
    public TabFrame tabFrame;
    public RecyclerView listView;
    public WebTabAdapter tabAdapter;
    public List tabItems;
    public int groupIndex;
    public int tabIndex;
    public int viewWidth;
    public int viewHeight;
    public int viewMode;
    public WebTabAdapter.WebTabItem removedItem;
    public int removedIndex;
    public int insertIndex;
    public WebTabAdapter.WebTabItem pendingItem;
    public boolean mDragMoved;
    public boolean mDragStart;
    public int mDragPos = -1;
    public View mDragView;

    public WebTabBarSubView(WebViewActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public final void setup(ViewGroup parent, int groupIndex, List tabList, int tabIndex, int x, int y, boolean dark,
                            int topHeight, int bottomHeight, TabBarSubListener listener) {
        this.listener = listener;
        this.groupIndex = groupIndex;
        this.tabIndex = tabIndex;
        WebTabAdapter.WebTabItem group = this.activity.tabBarAdapter != null ? this.activity.tabBarAdapter.getTabItem(groupIndex) : null;
        // A copy, so closing a tab here leaves the bar entry's subList untouched. A missing entry
        // gives an empty panel.
        this.tabItems = group != null && group.subList != null ? new ArrayList(group.subList) : new ArrayList();
        this.viewWidth = parent != null ? parent.getWidth() : 0;
        // At most six rows are sized and the rest scroll. Two tabs give two bar heights, and eight
        // give six.
        this.viewHeight = MainApp.barHeight * Math.min(this.tabItems.size(), 6);
        this.viewMode = dark ? 1 : 0;
        this.tabFrame = new TabFrame(getContext());
        this.tabFrame.setBackgroundColor(MainApp.isDark || dark ? -14211289 : -460552);
        this.listView = new RecyclerView(getContext());
        this.listView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.tabAdapter = new WebTabAdapter(this.activity, this.tabItems, false);
        this.tabAdapter.listener = new WebTabAdapter.TabListener() {
            @Override
            public void onItemClick(int position) {
                int index = indexOfTab(position);
                if (index != -1 && WebTabBarSubView.this.listener != null) {
                    WebTabBarSubView.this.listener.onItemClick(index, true);
                }
            }

            @Override
            public void onItemClose(int position) {
                // Item and index are read before the removal, after which position names another
                // tab. The tab and its panel position are kept in removedItem and removedIndex.
                WebTabAdapter.WebTabItem item = WebTabBarSubView.this.tabAdapter.getTabItem(position);
                int index = indexOfTab(position);
                if (item == null || index == -1) {
                    return;
                }
                WebTabBarSubView.this.removedItem = item;
                WebTabBarSubView.this.removedIndex = position;
                WebTabBarSubView.this.tabItems.remove(position);
                WebTabBarSubView.this.tabAdapter.notifyItemRemoved(position);
                if (WebTabBarSubView.this.listener != null) {
                    WebTabBarSubView.this.listener.onItemClose(index);
                }
            }
        };
        this.listView.setAdapter(this.tabAdapter);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.viewHeight);
        params.topMargin = topHeight;
        this.tabFrame.addView(this.listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(this.tabFrame, params);
        // Taps reaching this outer view dismiss the panel. tabFrame itself sits below topHeight.
        setOnClickListener(view -> {
            if (this.listener != null) {
                this.listener.onDismiss();
            }
        });
        // An invisible view still takes part in layout, so the frame gets its size before it is
        // shown.
        this.tabFrame.setVisibility(View.INVISIBLE);
    }

    public final int indexOfTab(int position) {
        // Maps a panel position to the activity's tabList index by identity. Returns -1 when the
        // adapter is released, the position is stale or the tab is gone.
        WebTabAdapter.WebTabItem item = this.tabAdapter != null ? this.tabAdapter.getTabItem(position) : null;
        if (item == null || this.activity.tabList == null) {
            return -1;
        }
        return this.activity.tabList.indexOf(item);
    }

    public final void updateView() {
        if (this.tabFrame != null) {
            // Clearing isClosed lets the fade-in runnable act again. removedItem is dropped here.
            this.tabFrame.isClosed = false;
            this.tabFrame.setVisibility(View.VISIBLE);
        }
        this.removedItem = null;
    }

    public final void setDragPos(int position) {
        this.mDragPos = position;
        // mDragMoved stays set after a drag, since resetDrag leaves it alone.
        this.mDragMoved = true;
        invalidate();
    }

    public final void resetDrag() {
        this.mDragStart = false;
        this.mDragView = null;
        this.mDragPos = -1;
    }

    public final void release() {
        if (this.tabFrame != null) {
            // isClosed is set first, so any queued runnable sees the panel as closed.
            this.tabFrame.isClosed = true;
        }
        if (this.tabAdapter != null) {
            this.tabAdapter.release();
            this.tabAdapter = null;
        }
        if (this.listView != null) {
            this.listView.setAdapter(null);
        }
        this.listener = null;
        this.pendingItem = null;
        resetDrag();
    }
}

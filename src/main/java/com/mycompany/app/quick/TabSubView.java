/*
 * Shows one group's tabs as a two-column grid over the tab screen and holds the drag state a
 * helper sets. setDragPos records the target and redraws, and dispatchDraw fades the dragged card
 * while a drag runs. setTabList creates the list and its WebTabAdapter on first use and reuses
 * them afterwards. release frees the adapter and resets the drag fields.
 */
package com.mycompany.app.quick;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.main.MainActivity;
import com.mycompany.app.web.WebTabAdapter;

import java.util.List;

/**
 * The tabs of one group, shown over the tab screen. TabDragHelper drags its cards.
 */
public class TabSubView extends FrameLayout {
    public RecyclerView listView;
    public WebTabAdapter tabAdapter;
    public boolean mDragMoved;
    public boolean mDragStart;
    /**
     * -1 means no drag target.
     */
    public int mDragPos = -1;
    public View mDragView;

    public TabSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /**
     * The host context must be a MainActivity, because the adapter is built with the context cast
     * to that type.
     */
    public final void setTabList(List tabList, int viewMode, int index) {
        if (this.listView == null) {
            this.listView = new RecyclerView(getContext());
            this.listView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            addView(this.listView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        if (this.tabAdapter == null) {
            this.tabAdapter = new WebTabAdapter((MainActivity) getContext(), tabList, false);
            this.listView.setAdapter(this.tabAdapter);
        }
        this.tabAdapter.setTabList(tabList, null, 0L, index, viewMode);
        setVisibility(View.VISIBLE);
    }

    public final void setEditMode(int position, boolean edit) {
        if (this.tabAdapter != null) {
            this.tabAdapter.setEditMode(position, edit);
        }
    }

    public final void setDragPos(int position) {
        this.mDragPos = position;
        // Marks that the drag has moved at least once; invalidate then triggers a redraw through
        // dispatchDraw.
        this.mDragMoved = true;
        invalidate();
    }

    public final void resetDrag() {
        this.mDragStart = false;
        this.mDragView = null;
        this.mDragPos = -1;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The card turns half transparent only while a drag has started, a card is held and a
        // target position is set.
        if (this.mDragStart && this.mDragView != null && this.mDragPos != -1) {
            this.mDragView.setAlpha(0.5f);
        }
    }

    public final void closeView() {
        setVisibility(View.GONE);
    }

    public final void release() {
        if (this.tabAdapter != null) {
            this.tabAdapter.release();
            this.tabAdapter = null;
        }
        // The list view stays in place after release, so a later setTabList builds a new adapter
        // onto it.
        if (this.listView != null) {
            this.listView.setAdapter(null);
        }
        resetDrag();
    }
}

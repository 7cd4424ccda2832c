/*
 * Lets a RecyclerView's items be dragged in any direction after a long press, and reports the
 * moves and drag states to a MenuDragListener. ItemTouchHelper calls getMovementFlags, onMove and
 * onSelectedChanged while a drag is in progress. The callback itself never changes any data, so
 * the listener has to reorder its list and tell the adapter.
 */
package com.mycompany.app.quick;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Long-press reordering of menu icons in a list; the listener moves the items.
 */
public class MenuDragHelper extends ItemTouchHelper.Callback {

    public interface MenuDragListener {
        void onDragStateChanged(int state);

        void onItemMoved(int fromPosition, int toPosition);
    }

    public MenuDragListener listener;

    public MenuDragHelper(MenuDragListener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The swipe flags are 0, so swiping is off and onSwiped is never needed.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // onMove always returns true, so the helper treats every step as done; unless the listener
        // moves the item in the data and notifies the adapter, the rows go out of step with their
        // views.
        if (listener != null) {
            listener.onItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        }
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The super call runs first, then the raw action state is passed on:
        // ItemTouchHelper.ACTION_STATE_DRAG when an item is picked up and ACTION_STATE_IDLE when
        // it is dropped.
        super.onSelectedChanged(viewHolder, actionState);
        if (listener != null) {
            listener.onDragStateChanged(actionState);
        }
    }
}

/*
 * Shows one checkable swatch per entry of MainConst.materialColors and keeps the checked one's
 * position in selectedPos. onCreateViewHolder builds each item as a MyButtonCheck.
 * onBindViewHolder paints the item's color, stores the holder as the view's tag and sets its
 * checked state from selectedPos. A click reads the holder back from the tag and moves
 * selectedPos. It then rechecks only the visible items through the shared GridLayoutManager,
 * without rebinding, and reports the position to the listener.
 */
package com.mycompany.app.main;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonCheck;

public class MainHeadAdapter extends RecyclerView.Adapter<MainHeadAdapter.HeadHolder>
{
    /**
     * Adapter position of the checked swatch. Every bind compares against it, and only a click
     * changes it, and only while layoutManager is set.
     */
    public int selectedPos;
    public GridLayoutManager layoutManager;
    public MainSelectAdapter.MainSelectListener listener;

    public MainHeadAdapter(int selectedPos, GridLayoutManager layoutManager, MainSelectAdapter.MainSelectListener listener)
    {
        this.selectedPos = selectedPos;
        this.layoutManager = layoutManager;
        this.listener = listener;
    }

    @Override
    public int getItemCount()
    {
        // The count follows the color table, so a bound position indexes it directly.
        return MainConst.materialColors.length;
    }

    @Override
    public void onBindViewHolder(HeadHolder holder, int position)
    {
        View itemView = holder.itemView;
        // Holders come only from onCreateViewHolder, so this guard keeps the MyButtonCheck cast at
        // the end of the method valid.
        if (itemView == null || !(itemView instanceof MyButtonCheck))
        {
            return;
        }
        // The tag lets the click handler and the visible-item loop recover the holder from a bare
        // view.
        itemView.setTag(holder);
        itemView.setBackgroundColor(MainConst.materialColors[position]);
        itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (listener == null) {
                return;
            }

            HeadHolder viewHolder = null;
            if (v != null) {
                Object tag = v.getTag();
                if (tag != null && tag instanceof HeadHolder) {
                    viewHolder = (HeadHolder) tag;
                }
            }

            // Uses the holder's current adapter position rather than the position captured at bind
            // time, since items may have moved since then. Without a holder the value is -1, which
            // matches no swatch.
            int itemPos = viewHolder != null && viewHolder.itemView != null ? viewHolder.getBindingAdapterPosition() : -1;

            // Refresh the check state of the visible items when the selection changes
            if (layoutManager != null && selectedPos != itemPos) {
                selectedPos = itemPos;
                int firstPos = layoutManager.findFirstVisibleItemPosition();
                // findLastVisibleItemPosition is inclusive, so adding 1 makes the loop bound
                // exclusive: with items 3 to 8 visible, i runs 3 through 8.
                int lastPos = layoutManager.findLastVisibleItemPosition() + 1;
                for (int i = firstPos; i < lastPos; ++i) {
                    if (layoutManager != null) {
                        View childView = layoutManager.findViewByPosition(i);
                        if (childView != null) {
                            Object childTag = childView.getTag();
                            HeadHolder childHolder = null;
                            if (childTag != null && childTag instanceof HeadHolder) {
                                childHolder = (HeadHolder) childTag;
                            }
                            if (childHolder != null) {
                                View c = childHolder.itemView;
                                if (c != null) {
                                    if (c instanceof MyButtonCheck) {
                                        MyButtonCheck itemView = (MyButtonCheck) c;
                                        // Only the swatch at the new selectedPos ends up checked,
                                        // and the previously checked one is cleared in the same
                                        // pass. The second argument is true here but false during
                                        // binding.
                                        itemView.setChecked(selectedPos == childHolder.getBindingAdapterPosition(), true);
                                        continue;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Runs for every click while a listener is set, including a click on the swatch that
            // is already selected.
            listener.onItemSelected(itemPos);
            }
        });
        ((MyButtonCheck) itemView).setChecked(selectedPos == position, false);
    }

    @Override
    public HeadHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        MyButtonCheck view = new MyButtonCheck(parent.getContext());
        view.setCheckImage(R.drawable.outline_done_white_24, 0);
        // -1 is MATCH_PARENT, so each swatch fills its cell's width and is MainApp.barHeight tall.
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, MainApp.barHeight));
        // 0x41FFFFFF is white at alpha 0x41, roughly 25 percent opacity.
        view.setBgPreColor(0x41FFFFFF);
        return new HeadHolder(view);
    }

    public static class HeadHolder extends RecyclerView.ViewHolder
    {
        public HeadHolder(MyButtonCheck v)
        {
            super(v);
        }
    }
}

/*
 * Builds a grid of menu cells from an array of feature ids, optionally ending with one extra
 * "more" cell. Cells are built in code by createItemView, and MenuHolder picks out their icon and
 * text children. bindItem fills a holder from an id, and getItemAt maps any position past the
 * array to -1, which marks the "more" cell. Taps are routed through MenuListener using the id last
 * bound to the holder. MenuListAdapter reuses createItemView, bindItem and MenuHolder for its list
 * rows.
 */
package com.mycompany.app.main;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid of menu icons, each a feature of MainConst.toolbarTitleIds by its id: the icon over its
 * title. A tap hands the id on; with showMore a last cell opens the full menu.
 */
public class MenuIconAdapter extends RecyclerView.Adapter<MenuIconAdapter.MenuHolder> {
    /**
     * Set by the constructor and cleared by releaseAdapter; nothing else here reads it.
     */
    public RecyclerView recyclerView;
    public int[] items;
    /**
     * Passed unchanged to every onItemClick, so one listener can tell several grids apart.
     */
    public final int groupId;
    /**
     * When true, getItemCount adds one position after the last id, and getItemAt returns -1 there.
     */
    public final boolean showMore;
    public MenuListener listener;

    /**
     * One entry of a menu or icon row: the feature id.
     */
    public static class MainMenuItem {
        public int id;
    }

    public interface MenuListener {
        void onMoreClick(MenuHolder holder);

        void onItemClick(View view, int groupId, int childId);
    }

    /**
     * Holds the cell's two children plus the id bound to it; the click listener reads that id when
     * the tap happens.
     */
    public static class MenuHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView textView;
        public int id;

        public MenuHolder(View view) {
            super(view);
            // Views are taken only from a ViewGroup with exactly two children, in the order
            // createItemView adds them (icon, then text); any other view leaves both null, and
            // bindItem then records only the id.
            if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() == 2) {
                iconView = (ImageView) ((ViewGroup) view).getChildAt(0);
                textView = (TextView) ((ViewGroup) view).getChildAt(1);
            }
        }
    }

    public MenuIconAdapter(RecyclerView recyclerView, int[] items, int groupId, boolean showMore, MenuListener listener) {
        this.recyclerView = recyclerView;
        this.items = items;
        this.groupId = groupId;
        this.showMore = showMore;
        this.listener = listener;
    }

    /**
     * With notify false the caller must refresh the view itself; the old cells stay on screen
     * until then.
     */
    public final void setItems(int[] items, boolean notify) {
        this.items = items;
        if (notify) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        int count = items == null ? 0 : items.length;
        // Example: items {3, 5} with showMore gives 3 cells, and position 2 is the "more" cell.
        return showMore ? count + 1 : count;
    }

    /**
     * The feature id at position, or -1 for the "more" cell.
     */
    public final int getItemAt(int position) {
        // Covers null items and any position past the array, which includes the single extra cell
        // that showMore adds.
        if (items == null || position < 0 || position >= items.length) {
            return -1;
        }
        return items[position];
    }

    /**
     * A cell of the icon over its title, made in code.
     */
    public static View createItemView(Context context, boolean horizontal) {
        // The horizontal form (icon beside text) is used by MenuListAdapter's rows; the vertical,
        // centred form is used by this grid.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        layout.setGravity(horizontal ? Gravity.CENTER_VERTICAL : Gravity.CENTER);
        ImageView iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // A positive MainApp.iconSize fixes a square icon; otherwise the icon takes the image's
        // own size.
        layout.addView(iconView, MainApp.iconSize > 0 ? MainApp.iconSize : ViewGroup.LayoutParams.WRAP_CONTENT,
                MainApp.iconSize > 0 ? MainApp.iconSize : ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        layout.addView(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // RecyclerView.LayoutParams are set here because RecyclerView expects its own params on
        // the item view it receives.
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    /**
     * Shows feature id in the holder; -1 is the "more" cell.
     */
    public static void bindItem(MenuHolder holder, int id) {
        // The id is stored before the null check, so a holder without views still reports the
        // right id on click.
        holder.id = id;
        if (holder.iconView == null) {
            return;
        }
        if (id < 0) {
            holder.iconView.setImageResource(MainApp.isDark ? MainConst.moreMenuIconDarkIds[0] : MainConst.moreMenuIconLightIds[0]);
            holder.textView.setText(com.mycompany.app.soulbrowser.R.string.others);
        } else if (id < MainConst.toolbarTitleIds.length) {
            holder.iconView.setImageResource(MainApp.isDark ? MainConst.toolbarIconDarkIds[id] : MainConst.toolbarIconLightIds[id]);
            holder.textView.setText(MainConst.toolbarTitleIds[id]);
        }
        holder.textView.setTextColor(MainApp.isDark ? -328966 : -16777216);
    }

    @Override
    public MenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenuHolder(createItemView(parent.getContext(), false));
    }

    @Override
    public void onBindViewHolder(MenuHolder holder, int position) {
        bindItem(holder, getItemAt(position));
        // The listener is checked when the tap happens, so after releaseAdapter taps do nothing;
        // holder.id is also read then, so a recycled holder reports its current id.
        holder.itemView.setOnClickListener(view -> {
            if (listener == null) {
                return;
            }
            if (holder.id < 0) {
                listener.onMoreClick(holder);
            } else {
                listener.onItemClick(view, groupId, holder.id);
            }
        });
    }

    public final void releaseAdapter() {
        recyclerView = null;
        items = null;
        listener = null;
    }
}

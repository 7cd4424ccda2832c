/*
 * Shows a list of MainSelectItem rows built in code, each with an optional drawable icon, an
 * optional letter badge, a title and a check mark. Each bind fills in a missing title from
 * titleRes once and keeps it in the item. It dims used items and highlights matchText while
 * isFiltered is set. It shows the check only when the list is selectable and the item's type
 * equals selectId or the item is flagged current. A tap first moves the selection through
 * changeSelect, which redraws the whole list, and then reports the item's type to the listener.
 * After release the list reports no rows and taps do nothing.
 */
package com.mycompany.app.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.soulbrowser.R;

import java.util.List;

/**
 * A list of choices, each an id with an icon and a title. A tap hands the item's id to the
 * listener; with a selectable list the chosen row is marked.
 */
public class MainSelectAdapter extends RecyclerView.Adapter<MainSelectAdapter.SelectHolder> {
    /**
     * A raw list: getItem casts each entry to MainSelectItem, so an entry of any other type fails
     * with a ClassCastException when its row is bound.
     */
    public List items;
    /**
     * Compared with each item's type, not its position; the two-argument constructor starts it at
     * -1.
     */
    public int selectId;
    public boolean selectable;
    public boolean isFiltered;
    /**
     * While null, a tap neither changes the selection nor reports anything.
     */
    public MainSelectListener listener;

    public interface MainSelectListener {
        void onItemSelected(int id);
    }

    public static class MainSelectItem {
        /**
         * The id handed to the listener on a tap and matched against selectId for the check mark.
         */
        public int type;
        public int icon;
        /**
         * Read only while title is null; the first bind stores the string in title, so a later
         * change to titleRes is not shown.
         */
        public int titleRes;
        public String title;
        public String lowerTitle;
        public String iconText;
        /**
         * Highlighted inside the title only while the adapter's isFiltered is set and this text is
         * not empty.
         */
        public String matchText;
        /**
         * Gets the check mark in a selectable list even when its type differs from selectId.
         */
        public boolean isCurrent;
        /**
         * Drawn in the dimmer grey text color instead of the normal one.
         */
        public boolean isUsed;

        public MainSelectItem() {
        }

        public MainSelectItem(int type, int titleRes) {
            this.type = type;
            this.titleRes = titleRes;
        }

        public MainSelectItem(int type, int icon, int titleRes) {
            this.type = type;
            this.icon = icon;
            this.titleRes = titleRes;
        }

        public MainSelectItem(int type, int icon, String title, String iconText) {
            this.type = type;
            this.icon = icon;
            this.title = title;
            this.iconText = iconText;
        }
    }

    public static class SelectHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView letterView;
        public TextView textView;
        public ImageView checkView;

        public SelectHolder(View view) {
            super(view);
        }
    }

    public MainSelectAdapter(List items, MainSelectListener listener) {
        // No selection and not selectable, so rows never show a check and a tap only reports the
        // id.
        this(items, -1, 0, false, listener);
    }

    public MainSelectAdapter(List items, int selectId, int viewType, boolean selectable, MainSelectListener listener) {
        this.items = items;
        this.selectId = selectId;
        this.selectable = selectable;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list, for example after release, gives an empty list instead of failing.
        return items == null ? 0 : items.size();
    }

    public final MainSelectItem getItem(int position) {
        // For a bad position or a released list the bind returns early, so a recycled row keeps
        // whatever it showed before.
        if (items == null || position < 0 || position >= items.size()) {
            return null;
        }
        return (MainSelectItem) items.get(position);
    }

    @Override
    public SelectHolder onCreateViewHolder(ViewGroup parent, int type) {
        Context context = parent.getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setMinimumHeight(MainApp.itemHeight);
        layout.setPadding(MainApp.padding, 0, MainApp.padding, 0);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        SelectHolder holder = new SelectHolder(layout);
        holder.iconView = new ImageView(context);
        holder.iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        layout.addView(holder.iconView, MainApp.iconSize, MainApp.iconSize);
        holder.letterView = new TextView(context);
        holder.letterView.setGravity(Gravity.CENTER);
        layout.addView(holder.letterView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.textView = new TextView(context);
        holder.textView.setPadding(MainApp.padding, 0, MainApp.padding, 0);
        // Zero width with weight 1 gives the title all the space left over, which keeps the check
        // mark at the row's end.
        layout.addView(holder.textView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        holder.checkView = new ImageView(context);
        layout.addView(holder.checkView, MainApp.iconSize, MainApp.iconSize);
        return holder;
    }

    @Override
    public void onBindViewHolder(SelectHolder holder, int position) {
        MainSelectItem item = getItem(position);
        if (item == null) {
            return;
        }
        Context context = holder.itemView.getContext();
        if (item.title == null && item.titleRes != 0) {
            item.title = context.getString(item.titleRes);
        }
        // Both branches set visibility because holders are reused and may still carry the last
        // row's state.
        if (item.icon != 0) {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.iconView.setImageResource(item.icon);
        } else {
            holder.iconView.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(item.iconText)) {
            holder.letterView.setVisibility(View.GONE);
        } else {
            holder.letterView.setVisibility(View.VISIBLE);
            holder.letterView.setText(item.iconText);
        }
        // Light text on the dark theme, black otherwise; used items switch to a grey for the
        // theme.
        int textColor = MainApp.isDark ? 0xFFFAFAFA : 0xFF000000;
        if (item.isUsed) {
            textColor = MainApp.isDark ? 0xFF808080 : 0xFFA1A1A1;
        }
        holder.textView.setTextColor(textColor);
        holder.letterView.setTextColor(textColor);
        // The highlight color also follows the theme; without a filter or a match the plain title
        // is shown.
        if (isFiltered && !TextUtils.isEmpty(item.matchText)) {
            holder.textView.setText(MainUtil.getHighlightText(item.title, MainApp.isDark ? 0xFF7F91F5 : 0xFF1E66C8,
                    0, item.matchText));
        } else {
            holder.textView.setText(item.title);
        }
        // Example: a selectable list with selectId 3 checks the item of type 3 and any item with
        // isCurrent set; a list that is not selectable checks nothing.
        boolean checked = selectable && (item.type == selectId || item.isCurrent);
        if (checked) {
            holder.checkView.setVisibility(View.VISIBLE);
            holder.checkView.setImageResource(MainApp.isDark ? R.drawable.baseline_check_circle_dark_24
                    : R.drawable.baseline_check_circle_black_24);
        } else {
            // INVISIBLE rather than GONE keeps the check's space, so titles are the same width
            // whether checked or not.
            holder.checkView.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setBackgroundResource(MainApp.isDark ? R.drawable.selector_normal_dark : R.drawable.selector_normal);
        // The lambda captures this bind's item; rebinding the holder replaces it, so a tap always
        // reports the row's current item.
        holder.itemView.setOnClickListener(view -> {
            if (listener == null) {
                return;
            }
            if (selectable) {
                // The selection changes before the listener runs, so the listener already sees the
                // new selectId.
                changeSelect(item.type);
            }
            listener.onItemSelected(item.type);
        });
    }

    /**
     * Marks the row of id as chosen without redrawing (before the list is first shown).
     */
    public final void initSelect(int id) {
        // No redraw, so rows already on screen keep their old check until they are rebound.
        selectId = id;
    }

    /**
     * Marks the row of id as chosen and redraws.
     */
    public final void changeSelect(int id) {
        // Tapping the already-chosen row skips the redraw.
        if (selectId == id) {
            return;
        }
        selectId = id;
        // The whole list is redrawn because the position of the row that lost the mark is not
        // tracked.
        notifyDataSetChanged();
    }

    public final void release() {
        // Binds that follow see an empty list, and taps on rows still shown return at the null
        // listener.
        items = null;
        listener = null;
    }
}

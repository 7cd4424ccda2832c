/*
 * Binds a RecyclerView of languages whose rows are built in code. Positions map first onto the
 * recent list, then onto the full list. Each row shows a name, an optional translated name and a
 * check mark. The filter state, the translation display and the selected index are plain fields
 * the owner sets before notifying; while filtering, the recent block disappears, so positions map
 * straight onto the full list. A click reports the bound item's index and whether it came from the
 * recent block.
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
 * The language list of the news locale dialog: the recently used languages, a divider, then all
 * languages; the chosen one is checked. With translation on, each row shows the language's name
 * in the device language beside its own. A tap hands the row's language index to the listener.
 */
public class MainLangAdapter extends RecyclerView.Adapter<MainLangAdapter.LangHolder> {
    public Context mContext;
    public final int mType;
    public List<MainLangItem> mRecentList;
    public List<MainLangItem> mLangList;
    /**
     * Compared with each item's index during bind; a row is checked if the two match or if its own
     * isChecked is set.
     */
    public int mSelectedIndex;
    /**
     * When true, the recent rows are hidden and matched text is highlighted.
     */
    public boolean mIsFiltered;
    public boolean mShowTrans;
    /**
     * -1 means no row. mPressedPos is set on each click, and mFocusedPos is compared with the
     * bound position to mark the focused row.
     */
    public int mPressedPos = -1;
    public int mFocusedPos = -1;
    public MainLangListener mListener;
    public MainLangListener mItemListener;
    public MainTransLocale.TransLocaleListener mTransListener;

    public interface MainLangListener {
        /**
         * index: the language's index (a recent row: 1000 + it); isRecent: the row is in the recent
         * block.
         */
        void onItemClick(int index, boolean isRecent);
    }

    public static class MainLangItem {
        public int type;
        public long id;
        public int index;
        public String name;
        public String lowerName;
        public String highlight;
        public String transName;
        public String transLower;
        public int transState;
        public boolean isChecked;
    }

    public static class LangHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView transView;
        public ImageView checkView;

        public LangHolder(View view) {
            super(view);
        }
    }

    public MainLangAdapter(Context context, int type, List<MainLangItem> recentList, List<MainLangItem> langList,
                           int selectedIndex, MainLangListener listener) {
        mContext = context;
        mType = type;
        mRecentList = recentList;
        mLangList = langList;
        mSelectedIndex = selectedIndex;
        mListener = listener;
    }

    public final List<MainLangItem> getRecentList() {
        return mRecentList;
    }

    /**
     * Shows or hides the translated names; notify redraws the rows.
     */
    public final void setTrans(boolean showTrans, boolean notify) {
        mShowTrans = showTrans;
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public final int getRecentCount() {
        return mIsFiltered || mRecentList == null ? 0 : mRecentList.size();
    }

    @Override
    public int getItemCount() {
        // With 3 recent and 50 languages this gives 53 rows; with the filter on it gives 50.
        return getRecentCount() + (mLangList == null ? 0 : mLangList.size());
    }

    public final MainLangItem getItem(int position) {
        int recent = getRecentCount();
        // Safe against a null list because getRecentCount already returns 0 in that case.
        if (position < recent) {
            return mRecentList.get(position);
        }
        position -= recent;
        // A position past the end returns null instead of throwing. For example, with 3 recent
        // rows, position 4 maps to mLangList index 1.
        if (mLangList == null || position < 0 || position >= mLangList.size()) {
            return null;
        }
        return mLangList.get(position);
    }

    @Override
    public LangHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // Keeps every row at the app's item height even when the translation line is hidden.
        layout.setMinimumHeight(MainApp.itemHeight);
        layout.setPadding(MainApp.padding, 0, MainApp.padding, 0);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        LangHolder holder = new LangHolder(layout);
        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        // A width of 0 with weight 1 lets the text column take all the width left beside the
        // fixed-size check icon.
        layout.addView(textLayout, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        holder.nameView = new TextView(context);
        textLayout.addView(holder.nameView);
        holder.transView = new TextView(context);
        textLayout.addView(holder.transView);
        holder.checkView = new ImageView(context);
        layout.addView(holder.checkView, MainApp.iconSize, MainApp.iconSize);
        return holder;
    }

    @Override
    public void onBindViewHolder(LangHolder holder, int position) {
        MainLangItem item = getItem(position);
        if (item == null) {
            // A null item leaves the recycled view with its previous content.
            return;
        }
        boolean dark = MainApp.isDark;
        int highlight = dark ? 0xFF7F91F5 : 0xFF1E66C8;
        // Highlighting needs both the filter and a match string on the item, and the same match is
        // applied to the translated name.
        if (mIsFiltered && !TextUtils.isEmpty(item.highlight)) {
            holder.nameView.setText(MainUtil.getHighlightText(item.name, highlight, 0, item.highlight));
        } else {
            holder.nameView.setText(item.name);
        }
        holder.nameView.setTextColor(dark ? 0xFFFAFAFA : 0xFF000000);
        if (mShowTrans && !TextUtils.isEmpty(item.transName)) {
            holder.transView.setVisibility(View.VISIBLE);
            holder.transView.setText(mIsFiltered && !TextUtils.isEmpty(item.highlight)
                    ? MainUtil.getHighlightText(item.transName, highlight, 0, item.highlight) : item.transName);
            holder.transView.setTextColor(dark ? 0xFFA1A1A1 : 0xFF616161);
        } else {
            holder.transView.setVisibility(View.GONE);
        }
        boolean checked = item.isChecked || item.index == mSelectedIndex;
        if (checked) {
            holder.checkView.setVisibility(View.VISIBLE);
            holder.checkView.setImageResource(dark ? R.drawable.baseline_check_circle_dark_24
                    : R.drawable.baseline_check_circle_black_24);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the text width is the same in
            // checked and unchecked rows.
            holder.checkView.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setBackgroundResource(dark ? R.drawable.selector_normal_dark : R.drawable.selector_normal);
        // The selector background draws the activated state, marking the focused row.
        holder.itemView.setActivated(position == mFocusedPos);
        // Set again on every bind so it captures this row's item; the position is read at click
        // time because the row may have moved since binding.
        holder.itemView.setOnClickListener(view -> {
            mPressedPos = holder.getBindingAdapterPosition();
            if (mListener != null) {
                // isRecent comes from item.type == 1, not from the row's position.
                mListener.onItemClick(item.index, item.type == 1);
            }
        });
    }
}

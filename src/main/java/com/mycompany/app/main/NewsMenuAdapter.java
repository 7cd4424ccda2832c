/*
 * Shows a fixed list of ten news topics, each row taking its title, icon and highlight color from
 * parallel arrays indexed by adapter position. The row whose position equals PrefZtwo.newsTopic is
 * drawn as selected, with a colored circle behind a white icon, while other rows use light or dark
 * icons chosen by themeMode. A tap finds the row's holder through the view tag and reports its
 * bound position to the SettingListener, which decides what to do with it.
 */
package com.mycompany.app.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.setting.SettingListAdapter;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyCircleView;

public class NewsMenuAdapter extends RecyclerView.Adapter<NewsMenuAdapter.ListHolder> {
    /**
     * Title string ids, one per topic. The position is the index into this array and into the
     * three icon arrays and topicColors, so all five must keep the same length and order.
     */
    public static final int[] newsTopicTitles = {R.string.news_topic_headline,
            R.string.news_topic_world,
            R.string.news_topic_nation,
            R.string.news_topic_business,
            R.string.news_topic_tech,
            R.string.news_topic_enter,
            R.string.news_topic_sports,
            R.string.news_topic_science,
            R.string.news_topic_health,
            R.string.search_url};
    public static final int[] lightTopicIcons = {R.drawable.outline_newspaper_black_24,
            R.drawable.outline_public_black_24,
            R.drawable.outline_travel_explore_black_24,
            R.drawable.outline_monitoring_black_24,
            R.drawable.outline_rocket_launch_black_24,
            R.drawable.outline_movie_filter_black_24,
            R.drawable.outline_sports_handball_black_24,
            R.drawable.outline_biotech_black_24,
            R.drawable.outline_cardiology_black_24,
            R.drawable.outline_search_black_24};
    public static final int[] darkTopicIcons = {R.drawable.outline_newspaper_dark_24,
            R.drawable.outline_public_dark_24,
            R.drawable.outline_travel_explore_dark_24,
            R.drawable.outline_monitoring_dark_24,
            R.drawable.outline_rocket_launch_dark_24,
            R.drawable.outline_movie_filter_dark_24,
            R.drawable.outline_sports_handball_dark_24,
            R.drawable.outline_biotech_dark_24,
            R.drawable.outline_cardiology_dark_24,
            R.drawable.outline_search_dark_24};
    public static final int[] whiteTopicIcons = {R.drawable.outline_newspaper_2_white_24,
            R.drawable.outline_public_2_white_24,
            R.drawable.outline_travel_explore_2_white_24,
            R.drawable.outline_monitoring_2_white_24,
            R.drawable.outline_rocket_launch_2_white_24,
            R.drawable.outline_movie_filter_2_white_24,
            R.drawable.outline_sports_handball_2_white_24,
            R.drawable.outline_biotech_2_white_24,
            R.drawable.outline_cardiology_2_white_24,
            R.drawable.outline_search_2_white_24};
    /**
     * ARGB fill for the selected row's circle, one per topic position.
     */
    public static final int[] topicColors = {0xffff0000,
            0xff673ab7,
            0xff3f51b5,
            0xff0288d1,
            0xff004d40,
            0xff2e7d32,
            0xff8d6e63,
            0xff757575,
            0xff607d8b,
            0xff000000};
    /**
     * Zero picks the light icons, black text and the normal selector. Any other value picks the
     * dark variants.
     */
    public final int themeMode;
    public SettingListAdapter.SettingListener listener;

    public NewsMenuAdapter(int newMode, SettingListAdapter.SettingListener newListener) {
        themeMode = newMode;
        listener = newListener;
    }

    @Override
    public int getItemCount() {
        return newsTopicTitles.length;
    }

    /**
     * Uses the row's title string resource as its id, so each topic keeps a distinct id. Positions
     * outside the array give NO_ID.
     */
    @Override
    public long getItemId(int position) {
        if (position >= 0 && position < newsTopicTitles.length) {
            return newsTopicTitles[position];
        }
        return RecyclerView.NO_ID;
    }

    @Override
    public void onBindViewHolder(@NonNull ListHolder holder, int position) {
        View view = holder.itemView;
        if (view == null) {
            return;
        }
        // The holder is stored on the row view so onItemClick can get it back from the clicked
        // view alone.
        view.setTag(holder);
        view.setOnClickListener(this::onItemClick);
        // Only the row matching the stored topic shows the circle. For example, with newsTopic 3,
        // row 3 gets topicColors[3] and every other row hides the circle with GONE, so recycled
        // views never keep a stale highlight.
        if (PrefZtwo.newsTopic == position) {
            holder.backView.setColor(
                    position >= 0 && position < topicColors.length ?
                            topicColors[position] : topicColors[0]);
            holder.backView.setVisibility(View.VISIBLE);
        } else {
            holder.backView.setVisibility(View.GONE);
        }
        int resId;
        // Icon choice: the selected row always uses the white set so it stands out on the colored
        // circle. Other rows follow themeMode, so with themeMode 1, row 4 gets darkTopicIcons[4].
        // Each lookup falls back to index 0 if the position is out of range.
        if (PrefZtwo.newsTopic == position) {
            resId = position >= 0 && position < whiteTopicIcons.length ?
                    whiteTopicIcons[position] : whiteTopicIcons[0];
        } else if (themeMode == 0) {
            resId = position >= 0 && position < lightTopicIcons.length ?
                    lightTopicIcons[position] : lightTopicIcons[0];
        } else {
            resId = position >= 0 && position < darkTopicIcons.length ?
                    darkTopicIcons[position] : darkTopicIcons[0];
        }
        holder.iconView.setBackgroundResource(resId);
        int titleId = position >= 0 && position < newsTopicTitles.length ?
                newsTopicTitles[position] : newsTopicTitles[0];
        holder.nameView.setText(titleId);
        // Row background and text color are set again on every bind, so a view recycled under a
        // different theme mode is repainted.
        if (themeMode == 0) {
            view.setBackgroundResource(R.drawable.selector_normal);
            holder.nameView.setTextColor(0xff000000);
        } else {
            view.setBackgroundResource(R.drawable.selector_normal_dark);
            holder.nameView.setTextColor(0xfffafafa);
        }
    }

    private void onItemClick(View view) {
        Object tag = view.getTag();
        ListHolder holder = tag instanceof ListHolder ? (ListHolder) tag : null;
        if (holder == null || holder.itemView == null) {
            return;
        }
        // Reads the position at click time rather than at bind time, so rows that have moved
        // report their current index. An unbound holder yields RecyclerView.NO_POSITION, which is
        // passed on as is.
        int position = holder.getBindingAdapterPosition();
        // The listener is copied to a local so the null check and the call use the same reference.
        SettingListAdapter.SettingListener listener = this.listener;
        if (listener != null) {
            listener.onSettingChanged(null, position, false, 0);
        }
    }

    @NonNull
    @Override
    public ListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.news_menu_item, parent, false);
        return new ListHolder(view);
    }

    /**
     * Holds the circle, icon and title views looked up once from the news_menu_item layout, so
     * binding does not search the view tree again.
     */
    public static class ListHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final MyCircleView backView;
        public final TextView nameView;

        public ListHolder(@NonNull View view) {
            super(view);
            backView = view.findViewById(R.id.back_view);
            iconView = view.findViewById(R.id.icon_view);
            nameView = view.findViewById(R.id.name_view);
        }
    }
}

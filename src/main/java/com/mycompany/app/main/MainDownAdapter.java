/*
 * Fills each main_down_item row from a DownListItem and passes row taps, download-button taps and
 * copy-button taps to one MainDownListener as adapter positions. The listener decides what each
 * tap does. The adapter only reads the items and never changes them. After a DownListItem's
 * downState or info changes, its owner must notify the adapter before the row shows it. Text
 * colour and icons follow MainApp.isDark at bind time, so a theme change appears only on rows
 * bound after it.
 */
package com.mycompany.app.main;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mycompany.app.soulbrowser.R;

import java.util.List;

/**
 * Rows of the download choices (qualities of a video, SNS videos): a tap picks the row, the
 * download button downloads it, the last button copies its address.
 */
public class MainDownAdapter extends RecyclerView.Adapter<MainDownAdapter.DownHolder> {
    public Activity activity;
    public Context context;
    /**
     * Raw list. Every element is cast to DownListItem in onBindViewHolder, so any other element
     * type throws ClassCastException there. A null list shows no rows.
     */
    public List items;
    public int type;
    public String path;
    /**
     * May be null. Taps then do nothing.
     */
    public MainDownListener listener;
    public LayoutInflater inflater;

    public interface MainDownListener {
        void onItemClick(int position);

        void onItemDownload(int position);

        void onItemCopy(int position);
    }

    /**
     * downState: 1 downloaded, 2 failed. divideType: 1 first, 2 last row of a group.
     */
    public static class DownListItem {
        public int index;
        public String title;
        public String format;
        public String url;
        public String info;
        public String thumbUrl;
        public int size;
        public int downState;
        public int divideType;
        public boolean isStream;

        public DownListItem(int index, String title, String format) {
            this.index = index;
            this.title = title;
            this.format = format;
        }
    }

    public static class DownHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView nameView;
        public final TextView infoView;
        public final ImageView downView;
        public final ImageView copyView;

        public DownHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.item_icon);
            nameView = view.findViewById(R.id.item_name);
            infoView = view.findViewById(R.id.item_info);
            downView = view.findViewById(R.id.item_down);
            copyView = view.findViewById(R.id.item_copy);
        }
    }

    /**
     * The Activity serves as the Context and builds the inflater. It is kept so Glide loads can be
     * tied to it and skipped once it is destroyed.
     */
    public MainDownAdapter(Activity activity, List items, int type, String path, MainDownListener listener) {
        this.activity = activity;
        this.context = activity;
        this.items = items;
        this.type = type;
        this.path = path;
        this.listener = listener;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public DownHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the row's layout params, and
        // RecyclerView attaches the view itself.
        return new DownHolder(inflater.inflate(R.layout.main_down_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final DownHolder holder, int position) {
        // A null entry returns early, so a recycled holder keeps the text, icons and click
        // listeners of the row it showed before.
        DownListItem item = (DownListItem) items.get(position);
        if (item == null) {
            return;
        }
        // A failed row (downState 2) gets its own colour in both themes. Every other row gets the
        // light or dark text colour of the current theme.
        int color = item.downState == 2 ? -769226 : MainApp.isDark ? -328966 : -16777216;
        holder.nameView.setTextColor(color);
        // An empty format shows only the title. For example, title "Clip" with format "720p" shows
        // "Clip  720p".
        holder.nameView.setText(TextUtils.isEmpty(item.format) ? item.title : item.title + "  " + item.format);
        holder.infoView.setText(item.info);
        holder.infoView.setVisibility(TextUtils.isEmpty(item.info) ? View.GONE : View.VISIBLE);
        // Glide.with rejects a destroyed Activity, so the thumbnail is hidden instead of being
        // loaded late.
        if (!TextUtils.isEmpty(item.thumbUrl) && activity != null && !activity.isDestroyed()) {
            holder.iconView.setVisibility(View.VISIBLE);
            Glide.with(activity).load(item.thumbUrl).into(holder.iconView);
        } else {
            holder.iconView.setVisibility(View.GONE);
        }
        // Only downState 1 shows the check mark. States 0 and 2 both keep the download icon.
        if (item.downState == 1) {
            holder.downView.setImageResource(MainApp.isDark ? R.drawable.baseline_check_circle_dark_24
                    : R.drawable.baseline_check_circle_black_24);
        } else {
            holder.downView.setImageResource(MainApp.isDark ? R.drawable.outline_download_dark_24
                    : R.drawable.outline_download_black_24);
        }
        holder.copyView.setImageResource(MainApp.isDark ? R.drawable.outline_content_copy_dark_24
                : R.drawable.outline_content_copy_black_24);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The position is read when the tap happens, not when the row is bound, so it
                    // stays right after items move. For a row already removed it can be
                    // RecyclerView.NO_POSITION (-1), and the listener receives that as it is.
                    listener.onItemClick(holder.getBindingAdapterPosition());
                }
            }
        });
        holder.downView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemDownload(holder.getBindingAdapterPosition());
                }
            }
        });
        holder.copyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemCopy(holder.getBindingAdapterPosition());
                }
            }
        });
    }
}

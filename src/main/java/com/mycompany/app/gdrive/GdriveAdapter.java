/*
 * Binds a list of ChildItem rows to one shared layout and sends row and delete-button taps back
 * through GdriveListener. getItemCount and getItem read the items list directly, so after changing
 * it the owner must notify the adapter itself. Every row uses the same layout; item.type only
 * decides which parts are shown.
 */
package com.mycompany.app.gdrive;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyRoundImage;

import java.util.List;

/**
 * Rows of a Drive folder: type 1 is "..", type 2 the footer, every other row a file or folder
 * with a delete button.
 */
public class GdriveAdapter extends RecyclerView.Adapter<GdriveAdapter.GdriveHolder> {

    public interface GdriveListener {
        void onItemClick(String path, boolean isDir);

        void onItemDelete(int position, MainItem.ChildItem item);
    }

    public List<MainItem.ChildItem> items;
    public GdriveListener listener;

    public GdriveAdapter(GdriveListener listener) {
        this.listener = listener;
    }

    public static class GdriveHolder extends RecyclerView.ViewHolder {
        public final MyRoundImage iconView;
        public final TextView nameView;
        public final TextView infoView;
        public final MyButtonImage deleteView;

        public GdriveHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.item_icon);
            nameView = view.findViewById(R.id.item_name);
            infoView = view.findViewById(R.id.item_info);
            deleteView = view.findViewById(R.id.item_more);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Returns null for any position outside the list, including the -1 RecyclerView gives for a
     * row that is no longer bound, so callers only check for null.
     */
    public final MainItem.ChildItem getItem(int position) {
        if (items == null || position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @NonNull
    @Override
    public GdriveHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GdriveHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_item_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final GdriveHolder holder, int position) {
        MainItem.ChildItem item = getItem(position);
        if (item == null) {
            return;
        }
        // Colours are set on every bind because rows are recycled and the dark flag is read again
        // each time.
        holder.nameView.setTextColor(MainApp.isDark ? -328966 : -16777216);
        holder.infoView.setTextColor(MainApp.isDark ? -6184543 : -10395295);
        // The footer keeps the icon's space with INVISIBLE but removes the delete button with
        // GONE, and clears both texts so a recycled row shows nothing.
        if (item.type == 2) {
            holder.iconView.setVisibility(View.INVISIBLE);
            holder.deleteView.setVisibility(View.GONE);
            holder.nameView.setText(null);
            holder.infoView.setText(null);
        } else {
            holder.iconView.setVisibility(View.VISIBLE);
            if (item.type == 1) {
                // The ".." row always shows the folder icon on a fixed light background and has no
                // delete button.
                holder.iconView.setColorAndIcon(0xFFF8F8F8, R.drawable.outline_folder_black_24);
                holder.deleteView.setVisibility(View.GONE);
                holder.infoView.setText(null);
            } else {
                holder.iconView.setColorAndIcon(item.iconColor, item.iconRes);
                holder.deleteView.setVisibility(View.VISIBLE);
                holder.deleteView.setImageResource(MainApp.isDark ? R.drawable.outline_delete_dark_24 : R.drawable.outline_delete_black_24);
                // Folders show only displayUrl; files show timeText, two spaces, then displayUrl.
                holder.infoView.setText(item.isDir ? item.displayUrl : item.timeText + "  " + item.displayUrl);
            }
            holder.nameView.setText(item.name);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not at bind time, so a row shifted by later
                // inserts or removals still reports its current item.
                MainItem.ChildItem clicked = getItem(holder.getBindingAdapterPosition());
                if (clicked == null || listener == null) {
                    return;
                }
                listener.onItemClick(clicked.path, clicked.isDir);
            }
        });
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getBindingAdapterPosition();
                MainItem.ChildItem clicked = getItem(index);
                if (clicked == null || listener == null) {
                    return;
                }
                // The current adapter position is passed along with the item.
                listener.onItemDelete(index, clicked);
            }
        });
    }
}

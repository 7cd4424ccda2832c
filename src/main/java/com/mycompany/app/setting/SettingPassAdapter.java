/*
 * Binds saved-password entries to rows that show a site icon, the site path, the user name and a
 * delete button, and routes taps to a PassListListener. dataList is set from outside, and its last
 * element is a footer that draws blank; a tap on it asks the listener to scroll to the top. Row
 * taps and delete taps both reach onItemAction, told apart by isOption. Positions are read again
 * at click time, so taps stay correct after the list has changed.
 */
package com.mycompany.app.setting;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListLoader;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyRoundImage;

import java.util.List;

/**
 * Rows of saved passwords: site, user name and a delete button. The list ends with an empty
 * entry, drawn as a footer that scrolls back to the top.
 */
public class SettingPassAdapter extends RecyclerView.Adapter<SettingPassAdapter.PassHolder> {

    /**
     * Receives row taps. isOption is true only for the delete button.
     */
    public interface PassListListener {
        void onScrollToTop();

        void onItemAction(int index, MainItem.ChildItem item, boolean isOption);
    }

    public Context context;
    /**
     * Every element must be a MainItem.ChildItem, because getItem casts without checking and
     * anything else throws ClassCastException.
     */
    public List<?> dataList;
    public PassListListener listener;
    public MainListLoader listLoader;

    public SettingPassAdapter(Context context, PassListListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static class PassHolder extends RecyclerView.ViewHolder {
        public final MyRoundImage iconView;
        public final TextView nameView;
        public final TextView infoView;
        public final MyButtonImage deleteView;

        public PassHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.item_icon);
            nameView = view.findViewById(R.id.item_name);
            infoView = view.findViewById(R.id.item_info);
            deleteView = view.findViewById(R.id.item_more);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound before data arrives.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * The number of saved passwords, without the closing entry.
     */
    public final int getDataCount() {
        int count = getItemCount();
        // Subtracts the footer: four entries give three passwords, and an empty or null list gives
        // 0 rather than -1.
        return count > 0 ? count - 1 : 0;
    }

    public final MainItem.ChildItem getItem(int position) {
        // Returns null for a missing list or any out-of-range position, including NO_POSITION (-1)
        // from a detached holder. Binding and both click handlers rely on this to do nothing.
        if (dataList == null || position < 0 || position >= dataList.size()) {
            return null;
        }
        return (MainItem.ChildItem) dataList.get(position);
    }

    @NonNull
    @Override
    public PassHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PassHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_item_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final PassHolder holder, int position) {
        MainItem.ChildItem item = getItem(position);
        if (item == null) {
            return;
        }
        // The last position is always the footer, whatever its item holds.
        boolean footer = position == getItemCount() - 1;
        // Colors are set on every bind because holders are recycled, and a recycled row must
        // follow the current theme.
        holder.nameView.setTextColor(MainApp.isDark ? -328966 : -16777216);
        holder.infoView.setTextColor(MainApp.isDark ? -6184543 : -10395295);
        if (footer) {
            // INVISIBLE keeps the icon's space so the footer keeps the row height, while GONE
            // removes the delete button entirely, so a footer can never raise a delete action.
            holder.iconView.setVisibility(View.INVISIBLE);
            holder.deleteView.setVisibility(View.GONE);
            // The text is cleared so a recycled password row does not leave its old site and user
            // name on the footer.
            holder.nameView.setText(null);
            holder.infoView.setText(null);
        } else {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.deleteView.setVisibility(View.VISIBLE);
            holder.deleteView.setImageResource(MainApp.isDark ? R.drawable.outline_delete_dark_24 : R.drawable.outline_delete_black_24);
            // The cached icon is keyed by the item's path. Without a context the lookup is
            // skipped, and the placeholder below is drawn.
            Bitmap bitmap = context == null ? null : MainUtil.getCachedIcon(context, MainUtil.getIconKey(item.path));
            if (MainUtil.isValidBitmap(bitmap)) {
                holder.iconView.setIconSmall(true);
                holder.iconView.setImageBitmap(bitmap);
            } else {
                holder.iconView.setColorAndIcon(-460552, R.drawable.outline_public_black_24);
            }
            holder.nameView.setText(item.path);
            holder.infoView.setText(item.userName);
        }
        // The listeners capture the holder, not the bound position, and ask it for its current
        // position when tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getBindingAdapterPosition();
                MainItem.ChildItem clicked = getItem(index);
                if (clicked == null || listener == null) {
                    return;
                }
                // The footer check must use the same last-position rule as the binding above, or a
                // footer tap would be sent as an item action.
                if (index == getItemCount() - 1) {
                    listener.onScrollToTop();
                } else {
                    listener.onItemAction(index, clicked, false);
                }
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
                listener.onItemAction(index, clicked, true);
            }
        });
    }
}

/*
 * Shows a row with one filler item (id 1234) followed by address icons whose ids come from the
 * PrefMain.mAddrItems2 string, or from a default list of 0, 1 and 2. loadItems fills items, and
 * outside the default case it also fills hiddenItems, before any binding happens. When an item is
 * created or bound, its width is set so that the filler takes whatever row width the fixed-size
 * icons leave over. Each icon stores its holder as a tag, and on click or long-click it gets its
 * current position from that holder and passes the event to AddrListener.
 */
package com.mycompany.app.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.pref.PrefMain;
import com.mycompany.app.view.MyIconView;
import com.mycompany.app.view.MyRecyclerView;

import java.util.ArrayList;

public class AddrIconAdapter extends RecyclerView.Adapter<AddrIconAdapter.AddrHolder>
{
    /**
     * Its width, read at bind time, is used to size the filler so that the row fills the list
     * exactly.
     */
    public View recyclerView;
    public final int adapterType;
    public interface AddrListener
    {
        void onItemClick(int position);
        void onItemLongClick(AddrHolder holder);
    }

    /**
     * Index 0 always holds the filler, and the shown icons follow in pref order; getItem
     * bounds-checks every read.
     */
    public ArrayList<MenuIconAdapter.MainMenuItem> items;
    /**
     * Holds the ids 0 to 2 that the pref leaves out; it is null after a default load.
     */
    public ArrayList<MenuIconAdapter.MainMenuItem> hiddenItems;
    // leading items that keep their place: the filler
    public int sameCount = 1;
    public AddrListener listener;

    public static class AddrHolder extends RecyclerView.ViewHolder
    {
        /**
         * Stays null for the filler's view type, and onBindViewHolder uses that null to hide the
         * view.
         */
        public MyIconView icon;

        public AddrHolder(View view, int viewType) {
            super(view);
            // View type 1 is the plain filler View, which cannot be cast to MyIconView.
            if (viewType == 1) {
                return;
            }
            icon = (MyIconView) view;
        }
    }

    public AddrIconAdapter(MyRecyclerView recyclerView, AddrListener listener) {
        adapterType = 1;
        this.recyclerView = recyclerView;
        this.listener = listener;
        // Loads from the pref right away, so getItemCount is correct before the first layout.
        loadItems(false, false);
    }

    @Override
    public final int getItemCount()
    {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public final int getItemViewType(int position)
    {
        // An out-of-range position gives type 0, so only a real filler item maps to the plain View
        // type.
        MenuIconAdapter.MainMenuItem item = getItem(position);
        if (item == null) {
            return 0;
        }
        if (item.id == 1234) {
            return 1;
        }
        return 0;
    }

    @Override
    public final void onBindViewHolder(AddrHolder holder, int position)
    {
        final View itemView = holder.itemView;
        if (itemView == null) {
            return;
        }
        MenuIconAdapter.MainMenuItem item = getItem(position);
        if (item == null) {
            return;
        }
        boolean isLeft = item.id == 1234;
        // Worked example: rootW 1080, iconSize 144 and count 4 (filler plus three icons) give the
        // filler 1080 - 3 * 144 = 648 and each icon 144.
        int rootW = recyclerView.getWidth();
        int count = getItemCount();
        int itemWidth;
        if (count == 0) {
            // -1 is MATCH_PARENT.
            itemWidth = -1;
        } else if (isLeft) {
            itemWidth = rootW - (count - 1) * MainApp.iconSize;
        } else {
            itemWidth = MainApp.iconSize;
        }
        // The params are changed and a relayout requested only when the width differs, which keeps
        // repeated binds from triggering relayouts.
        if (itemView.getWidth() != itemWidth) {
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            if (params != null) {
                params.width = itemWidth;
                itemView.requestLayout();
            }
        }
        final MyIconView icon = holder.icon;
        // The filler only takes up space, so it shows nothing and gets no listeners.
        if (icon == null) {
            itemView.setVisibility(View.INVISIBLE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        final int textColor = MainUtil.getIconColor(0, false);
        // The holder goes in the tag, so a click reads the holder's current adapter position
        // instead of the position captured at bind time, which goes stale after items move.
        itemView.setTag(holder);
        icon.setTag(holder);
        icon.setIconMode(false, true);
        icon.setBgPreColor(MainUtil.getPressColor(textColor, 0));
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Object tag = view.getTag();
                AddrHolder item = null;
                if (tag != null && tag instanceof AddrHolder) {
                    item = (AddrHolder) tag;
                }
                if (item == null || item.icon == null) {
                    return;
                }
                // While an update is pending this can be NO_POSITION (-1); getItem then returns
                // null and the click is dropped.
                int position = item.getAdapterPosition();
                if (getItem(position) == null) {
                    return;
                }
                if (listener == null) {
                    return;
                }
                listener.onItemClick(position);
            }
        });
        icon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Object tag = view.getTag();
                AddrHolder item = null;
                if (tag != null && tag instanceof AddrHolder) {
                    item = (AddrHolder) tag;
                }
                if (item == null || item.icon == null) {
                    // The long-click returns true even when it is ignored, so a plain click never
                    // follows it.
                    return true;
                }
                int position = item.getAdapterPosition();
                if (getItem(position) == null) {
                    return true;
                }
                if (listener != null) {
                    listener.onItemLongClick(item);
                }
                return true;
            }
        });
        // The icon resource is chosen by item id and tinted with the same icon color that was used
        // for the press color above.
        icon.setImageResource(MainUtil.getAddrIconRes(item.id, textColor));
    }

    @Override
    public final AddrHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView;
        if (viewType == 1) {
            itemView = new View(parent.getContext());
        } else {
            itemView = new MyIconView(parent.getContext());
            MyIconView iconView = (MyIconView) itemView;
            iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            iconView.setIconMode(false, true);
        }

        // The parent may not be measured yet, which gives width 0; onBindViewHolder corrects the
        // width afterwards from recyclerView.getWidth().
        int rootW = parent.getMeasuredWidth();
        int itemWidth;
        int count = getItemCount();
        if (count == 0) {
            itemWidth = -1;
        } else if (viewType == 1) {
            itemWidth = rootW - (count - 1) * MainApp.iconSize;
        } else {
            itemWidth = MainApp.iconSize;
        }

        // The item fills the row's height (-1 is MATCH_PARENT), and the computed width applies.
        itemView.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, -1));
        return new AddrHolder(itemView, viewType);
    }

    public final MenuIconAdapter.MainMenuItem getItem(int position)
    {
        // Returns null for NO_POSITION (-1) and for any other out-of-range index, and callers
        // treat null as "ignore".
        if (items == null || position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    /**
     * Rebuilds items from scratch with the filler first. With isDef the ids are 0,1,2 and
     * hiddenItems is null. Otherwise they come from PrefMain.mAddrItems2, and every id 0 to 2 absent
     * from it goes to hiddenItems, so an empty or unparsable pref hides all three. Duplicate or
     * out-of-range ids in the pref are shown as given and never count as hidden. The constructor
     * passes IsNotify false because the adapter is not attached yet.
     */
    public final void loadItems(boolean isDef, boolean IsNotify)
    {
        items = new ArrayList<>();
        // The filler is added before the ids, so it stays at index 0 in every branch.
        MenuIconAdapter.MainMenuItem editItem = new MenuIconAdapter.MainMenuItem();
        editItem.id = 1234;
        items.add(editItem);
        int[] mainMenu;
        if (isDef) {
            mainMenu = MainUtil.parseIntArray("0,1,2");
            hiddenItems = null;
        } else {
            mainMenu = MainUtil.parseIntArray(PrefMain.mAddrItems2);
            hiddenItems = new ArrayList<>();
        }
        if (mainMenu == null || mainMenu.length == 0) {
            if (!isDef) {
                for (int i = 0; i < 3; ++i) {
                    MenuIconAdapter.MainMenuItem wItem = new MenuIconAdapter.MainMenuItem();
                    wItem.id = i;
                    hiddenItems.add(wItem);
                }
            }
        } else {
            int size = mainMenu.length;
            for (int i = 0; i < size; ++i) {
                MenuIconAdapter.MainMenuItem wItem = new MenuIconAdapter.MainMenuItem();
                wItem.id = mainMenu[i];
                items.add(wItem);
            }
            if (!isDef) {
                boolean isFind;
                // For each id 0 to 2, this does a linear search of the parsed array; example: a
                // pref of "2,0" shows 2 then 0 and hides 1.
                for (int i = 0; i < 3; ++i) {
                    isFind = false;
                    for (int j = 0; j < size; ++j) {
                        if (mainMenu[j] == i) {
                            isFind = true;
                            break;
                        }
                    }
                    if (!isFind) {
                        MenuIconAdapter.MainMenuItem wItem = new MenuIconAdapter.MainMenuItem();
                        wItem.id = i;
                        hiddenItems.add(wItem);
                    }
                }
            }
        }
        if (IsNotify) {
            // The whole list is rebuilt, so a full change notification is needed here rather than
            // per-item ones.
            notifyDataSetChanged();
        }
    }
}

/*
 * Fills the tab menu's bottom sheet once its view exists: it styles the layout, builds the action
 * rows, attaches them to a vertical list and shows the dialog. Row ids run from 0 to 5, and the
 * rows with ids 0 and 1 appear only when hasOtherTabs is set, so the list has either six rows or
 * four starting at id 2. Icons come from the dark or light set depending on MainApp.isDark.
 */
package com.mycompany.app.dialog;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainSelectAdapter;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;

import java.util.ArrayList;
import java.util.List;

class DialogTabMenu$1 implements MyDialogBottom.BotViewListener {
    public final DialogTabMenu menu;

    public DialogTabMenu$1(DialogTabMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onViewCreated(View view) {
        // A null view builds no list and leaves the dialog unshown.
        if (view == null) {
            return;
        }
        // The inflated root is kept on the menu so dismiss can release it later.
        menu.listLayout = (MyDialogLinear) view;
        menu.listLayout.setRoundOutline();
        // Only top padding, taken from the app-wide padding value.
        menu.listLayout.setPadding(0, MainApp.padding, 0, 0);

        List<MainSelectAdapter.MainSelectItem> items = new ArrayList<>();
        // Both branches add the same ids and labels; only the icon set differs.
        if (MainApp.isDark) {
            if (menu.hasOtherTabs) {
                items.add(new MainSelectAdapter.MainSelectItem(0, R.drawable.outline_delete_forever_dark_24, R.string.delete_other_tab));
                items.add(new MainSelectAdapter.MainSelectItem(1, R.drawable.outline_delete_dark_24, R.string.delete_all_tab));
            }
            items.add(new MainSelectAdapter.MainSelectItem(2, R.drawable.outline_disabled_by_default_dark_24, R.string.delete_tab));
            items.add(new MainSelectAdapter.MainSelectItem(3, R.drawable.outline_add_box_dark_24, R.string.new_url));
            items.add(new MainSelectAdapter.MainSelectItem(4, R.drawable.outline_library_add_dark_24, R.string.group_url));
            items.add(new MainSelectAdapter.MainSelectItem(5, R.drawable.outline_flip_to_back_dark_24, R.string.back_url));
        } else {
            if (menu.hasOtherTabs) {
                items.add(new MainSelectAdapter.MainSelectItem(0, R.drawable.outline_delete_forever_black_24, R.string.delete_other_tab));
                items.add(new MainSelectAdapter.MainSelectItem(1, R.drawable.outline_delete_black_24, R.string.delete_all_tab));
            }
            items.add(new MainSelectAdapter.MainSelectItem(2, R.drawable.outline_disabled_by_default_black_24, R.string.delete_tab));
            items.add(new MainSelectAdapter.MainSelectItem(3, R.drawable.outline_add_box_black_24, R.string.new_url));
            items.add(new MainSelectAdapter.MainSelectItem(4, R.drawable.outline_library_add_black_24, R.string.group_url));
            items.add(new MainSelectAdapter.MainSelectItem(5, R.drawable.outline_flip_to_back_black_24, R.string.back_url));
        }

        // Selections go to DialogTabMenu$2, which forwards them to the menu's listener.
        menu.adapter = new MainSelectAdapter(items, -1, 5, false, new DialogTabMenu$2(menu));
        RecyclerView listView = menu.listLayout.findViewById(R.id.list_view);
        listView.setLayoutManager(new LinearLayoutManager(menu.context, LinearLayoutManager.VERTICAL, false));
        listView.setAdapter(menu.adapter);
        // Shown only after the adapter is attached, so the sheet opens with its rows in place.
        menu.show();
    }
}

/*
 * Builds an Android PopupMenu anchored to a view, fills it from MainConst.sortOrder and shows it
 * straight from the constructor. Each item's id is the engine index and its order is its position
 * in sortOrder, so a click hands back both, plus the title text. The click and dismiss callbacks
 * share the listener field and clear it before calling. The caller therefore hears only one of
 * onItemSelected or onDismiss, and a dismissal made through dismiss() reports nothing.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.mycompany.app.main.MainConst;
import com.mycompany.app.soulbrowser.R;

/**
 * Search engine picker shown at an anchor view: the engines in their sort order; a pick reports
 * the engine's id, its place in the list and its name.
 */
public class MyPopupMenu {
    public PopupMenu popupMenu;
    public MyPopupListener listener;

    public interface MyPopupListener {
        void onItemSelected(int id, int priority, String title);

        void onDismiss();
    }

    public MyPopupMenu(Context context, View anchor, boolean dark, MyPopupListener listener) {
        this.listener = listener;
        // With dark set, the menu is built from a context wrapped in MenuThemeDark so the popup
        // takes that style; otherwise the caller's context is used as is.
        Context themed = dark ? new ContextThemeWrapper(context, R.style.MenuThemeDark) : context;
        popupMenu = new PopupMenu(themed, anchor);
        Menu menu = popupMenu.getMenu();
        int[] order = MainConst.sortOrder;
        for (int i = 0; i < order.length; i++) {
            int id = order[i];
            // Skips sortOrder entries that are not valid indexes into searchEngineNameIds. A
            // skipped position still uses up its i, so orders can have gaps: order {2, 9, 0} with
            // three names adds items with orders 0 and 2.
            if (id < 0 || id >= MainConst.searchEngineNameIds.length) {
                continue;
            }
            menu.add(0, id, i, MainConst.searchEngineNameIds[id]);
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                MyPopupListener popupListener = MyPopupMenu.this.listener;
                // Cleared before the call so the dismissal that follows the click finds no
                // listener and does not also report onDismiss.
                MyPopupMenu.this.listener = null;
                if (popupListener != null) {
                    popupListener.onItemSelected(item.getItemId(), item.getOrder(), String.valueOf(item.getTitle()));
                }
                return true;
            }
        });
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {
                MyPopupListener popupListener = MyPopupMenu.this.listener;
                MyPopupMenu.this.listener = null;
                if (popupListener != null) {
                    popupListener.onDismiss();
                }
            }
        });
        popupMenu.show();
    }

    public void dismiss() {
        // Cleared before dismissing so the dismiss callback finds no listener. popupMenu is then
        // nulled, so a second call does nothing.
        listener = null;
        if (popupMenu != null) {
            popupMenu.dismiss();
            popupMenu = null;
        }
    }
}

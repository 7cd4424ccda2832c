/*
 * Shows two switches in a bottom sheet: allow pop-ups for the whole host, or for this page alone.
 * A third row opens the saved list. All entries go through DialogSetAdblock under list type 20.
 * The constructor reads the current values, then setBotView builds the adapter, whose callback
 * saves each toggle at once and sets changed. refresh re-reads the entries after the list dialog
 * closes. dismiss reports any change to the listener once, then releases the views and drops its
 * references.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.view.View;

import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.setting.SettingListAdapter;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyRecyclerView;

import java.util.ArrayList;

/**
 * Bottom dialog: whether pop-ups may open on this site or on this page (DataBookPop, list type 20).
 */
public class DialogAllowPopup extends MyDialogBottom {
    public MainActivity activity;
    public Context context;
    /**
     * Told on dismiss only when changed is set, then cleared so no second report goes out.
     */
    public DialogSetAdblock.DialogAdsListener listener;

    /**
     * Page key from MainUtil.getUrlKey; siteHost is taken from this key, so both switches work
     * from the same address.
     */
    public String pagePath;
    public String siteHost;
    public boolean useSite;
    public boolean usePage;
    public boolean changed;

    public MyDialogLinear mainLayout;
    public MyRecyclerView listView;
    public SettingListAdapter adapter;
    public DialogListBook bookListDialog;

    public DialogAllowPopup(MainActivity activity, String url, DialogSetAdblock.DialogAdsListener listener) {
        super(activity);
        this.activity = activity;
        context = getContext();
        this.listener = listener;
        pagePath = MainUtil.getUrlKey(url);
        siteHost = MainUtil.getHostName(pagePath, true);
        // The last hasEntry argument is false for the host and true for the page, so the two
        // entries are looked up differently.
        useSite = DialogSetAdblock.hasEntry(20, siteHost, false);
        usePage = DialogSetAdblock.hasEntry(20, pagePath, true);

        setBotView(R.layout.dialog_set_option, view -> {
            if (view == null || context == null) {
                return;
            }
            mainLayout = view.findViewById(R.id.main_layout);
            listView = view.findViewById(R.id.list_view);
            view.findViewById(R.id.icon_setting).setVisibility(View.GONE);
            view.findViewById(R.id.apply_view).setVisibility(View.GONE);
            listView.setBackgroundColor(MainApp.isDark ? 0xFF000000 : 0xFFF8F8F8);

            // Ids 0, 1 and 2 are the cases the callback below handles, and refresh rebuilds items
            // 0 and 1 with the same ids; all three places must stay in step.
            ArrayList<SettingListAdapter.SettingItem> items = new ArrayList<>();
            items.add(new SettingListAdapter.SettingItem(0, R.string.pop_allow_site, 0, 1, useSite, true));
            items.add(new SettingListAdapter.SettingItem(1, R.string.pop_allow_page, 0, 0, usePage, true));
            items.add(new SettingListAdapter.SettingItem(2, R.string.pop_allow_list, 0, 0, 2));

            androidx.recyclerview.widget.LinearLayoutManager layoutManager =
                    new androidx.recyclerview.widget.LinearLayoutManager(context);
            adapter = new SettingListAdapter(items, true, layoutManager, (holder, id, value, subValue) -> {
                switch (id) {
                    case 0:
                        useSite = value;
                        DialogSetAdblock.saveEntry(context, 20, siteHost, value);
                        changed = true;
                        break;
                    case 1:
                        usePage = value;
                        DialogSetAdblock.saveEntry(context, 20, pagePath, value);
                        changed = true;
                        break;
                    case 2:
                        // The previous list dialog is passed in and the returned one kept, so
                        // dismiss can close it if it is still open.
                        bookListDialog = DialogSetAdblock.showList(this, bookListDialog, 20, R.string.pop_allow_list, pagePath);
                        break;
                }
            });
            listView.setLayoutManager(layoutManager);
            listView.setAdapter(adapter);
            // Shown only after the adapter is attached, so the switches appear with their stored
            // values.
            show();
        });
    }

    /**
     * Reads the switches again after the list dialog closed; edits there count as a change.
     */
    public void refresh() {
        // The list dialog has closed, so its reference is cleared even when the views are already
        // gone.
        bookListDialog = null;
        if (adapter == null) {
            return;
        }
        boolean newSite = DialogSetAdblock.hasEntry(20, siteHost, false);
        boolean newPage = DialogSetAdblock.hasEntry(20, pagePath, true);
        // Only a switch whose stored value differs is redrawn, with a new SettingItem carrying the
        // same id and text as in the constructor. Edits made in the list also count as a change.
        if (useSite != newSite) {
            useSite = newSite;
            changed = true;
            adapter.updateItem(new SettingListAdapter.SettingItem(0, R.string.pop_allow_site, 0, 1, newSite, true));
        }
        if (usePage != newPage) {
            usePage = newPage;
            changed = true;
            adapter.updateItem(new SettingListAdapter.SettingItem(1, R.string.pop_allow_page, 0, 0, newPage, true));
        }
    }

    @Override
    public void dismiss() {
        // Cleared before the context check, so a second call after release still marks the dialog
        // hidden but does nothing else.
        dialogShown = false;
        if (context == null) {
            return;
        }
        if (bookListDialog != null) {
            bookListDialog.dismiss();
            bookListDialog = null;
        }
        if (listener != null) {
            if (changed) {
                // The second and fourth arguments are always opposite. With the site on and the
                // page off, they are true and false; with both off, they are false and true.
                listener.onAdsChanged(true, useSite || usePage, false, !(useSite || usePage), false, null);
            }
            listener = null;
        }
        if (mainLayout != null) {
            mainLayout.release();
            mainLayout = null;
        }
        if (listView != null) {
            listView.release();
            listView = null;
        }
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
        // References are dropped so a dismissed dialog keeps no activity, context or address.
        activity = null;
        context = null;
        pagePath = null;
        siteHost = null;
        super.dismiss();
    }
}

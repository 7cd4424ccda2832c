/*
 * Shows three switches for the page being viewed: ad blocking everywhere, and exceptions in the
 * type-19 list for the site's host or for the page's path. Each switch writes through at once and
 * sets changed: the global switch goes to PrefWeb and its preference, the others go through
 * saveEntry. The static helpers hasEntry, hasSiteEntry, saveEntry and showList are shared with the
 * other per-site dialogs. When a list dialog opened by showList is dismissed, it calls refresh on
 * the dialog that opened it, so edits made in the list show on the switches. The listener is told
 * once, at dismiss, and only when something changed.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.View;

import com.mycompany.app.data.book.DataBookAds;
import com.mycompany.app.data.book.DataBookJava;
import com.mycompany.app.data.book.DataBookLink;
import com.mycompany.app.data.book.DataBookPop;
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookAds;
import com.mycompany.app.db.book.DbBookJava;
import com.mycompany.app.db.book.DbBookLink;
import com.mycompany.app.db.book.DbBookPop;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainListView;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.setting.SettingListAdapter;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyRecyclerView;

import java.util.ArrayList;

/**
 * Bottom dialog for ad blocking on the current page: the global switch, and whether ads are
 * allowed on this site or on this page (DataBookAds, list type 19). The per-site dialogs beside
 * it (pop-ups, links, JavaScript) keep their entries through saveEntry.
 */
public class DialogSetAdblock extends MyDialogBottom {
    public MainActivity activity;
    public Context context;
    public DialogAdsListener listener;

    /**
     * Key from MainUtil.getUrlKey; page exceptions are looked up and stored under it, and the host
     * is derived from it.
     */
    public String pagePath;
    public String siteHost;
    public boolean blockAds;
    public boolean allowSite;
    public boolean allowPage;
    /**
     * Set by any write, whether from a switch or from refresh, and read only by dismiss to decide
     * whether to notify the listener.
     */
    public boolean changed;

    public MyDialogLinear mainLayout;
    public MyRecyclerView listView;
    public SettingListAdapter adapter;
    /**
     * Open list dialog, or null; showList returns this same dialog while it is open, and refresh
     * clears it after it closes.
     */
    public DialogListBook bookListDialog;

    /**
     * Told once, on dismiss, when a setting changed: which blocks apply now and whether the page
     * must be reloaded. filter is a CSS selector to hide at once, or null.
     */
    public interface DialogAdsListener {
        void onAdsChanged(boolean changed, boolean enabled, boolean blockAds, boolean blockPopup,
                          boolean reload, String filter);
    }

    public DialogSetAdblock(MainActivity activity, String url, DialogAdsListener listener) {
        super(activity);
        this.activity = activity;
        context = getContext();
        this.listener = listener;
        pagePath = MainUtil.getUrlKey(url);
        siteHost = MainUtil.getHostName(pagePath, true);
        // The starting states are read before the views exist, so the items are built from the
        // current lists and preference.
        blockAds = PrefWeb.blockAds;
        allowSite = hasEntry(19, siteHost, false);
        allowPage = hasEntry(19, pagePath, true);

        setBotView(R.layout.dialog_set_option, view -> {
            if (view == null || context == null) {
                return;
            }
            mainLayout = view.findViewById(R.id.main_layout);
            listView = view.findViewById(R.id.list_view);
            view.findViewById(R.id.icon_setting).setVisibility(View.GONE);
            view.findViewById(R.id.apply_view).setVisibility(View.GONE);
            listView.setBackgroundColor(MainApp.isDark ? 0xFF000000 : 0xFFF8F8F8);

            ArrayList<SettingListAdapter.SettingItem> items = new ArrayList<>();
            // The first number of each item is the id the click callback switches on; item 1 has
            // no case there, and item 4 opens the list instead of toggling.
            items.add(new SettingListAdapter.SettingItem(0, R.string.ads_block, 0, 3, blockAds, true));
            items.add(new SettingListAdapter.SettingItem(1, true));
            items.add(new SettingListAdapter.SettingItem(2, R.string.ads_allow_site, 0, 1, allowSite, true));
            items.add(new SettingListAdapter.SettingItem(3, R.string.ads_allow_page, 0, 0, allowPage, true));
            items.add(new SettingListAdapter.SettingItem(4, R.string.ads_allow_list, 0, 0, 2));

            androidx.recyclerview.widget.LinearLayoutManager layoutManager =
                    new androidx.recyclerview.widget.LinearLayoutManager(context);
            adapter = new SettingListAdapter(items, true, layoutManager, (holder, id, value, subValue) -> {
                switch (id) {
                    case 0:
                        blockAds = value;
                        PrefWeb.blockAds = value;
                        PrefSet.saveBoolean(14, context, "mBlockAds", value);
                        changed = true;
                        break;
                    case 2:
                        allowSite = value;
                        saveEntry(context, 19, siteHost, value);
                        changed = true;
                        break;
                    case 3:
                        allowPage = value;
                        saveEntry(context, 19, pagePath, value);
                        changed = true;
                        break;
                    // Opening the list leaves changed alone; edits made there are picked up by
                    // refresh when the list closes.
                    case 4:
                        bookListDialog = showList(this, bookListDialog, 19, R.string.ads_allow_list, pagePath);
                        break;
                }
            });
            listView.setLayoutManager(layoutManager);
            listView.setAdapter(adapter);
            show();
        });
    }

    /**
     * Whether the list of type (19 ads, 20 pop-ups, 21 links, 26 JavaScript) holds the host, or
     * the page when isPath.
     */
    public static boolean hasEntry(int type, String path, boolean isPath) {
        // An empty or null path, such as from a url without a host, never matches, and an unknown
        // type is also false.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        switch (type) {
            case 19:
                return isPath ? DataBookAds.getInstance().hasEntryForPath(path) : DataBookAds.getInstance().hasEntry(path);
            case 20:
                return isPath ? DataBookPop.getInstance().hasEntryForPath(path) : DataBookPop.getInstance().hasEntry(path);
            case 21:
                return isPath ? DataBookLink.getInstance().hasEntryForPath(path) : DataBookLink.getInstance().hasEntry(path);
            case 26:
                return isPath ? DataBookJava.getInstance().hasEntryForPath(path) : DataBookJava.getInstance().hasEntry(path);
        }
        return false;
    }

    /**
     * Whether the list of type holds the url's site or the url's page, in the forms the dialogs
     * store them.
     */
    public static boolean hasSiteEntry(int type, String url) {
        // Uses the same keys the dialog stores: the host from getHostName(path, true) for the
        // site, and the url key itself for the page; a match on either counts.
        String path = MainUtil.getUrlKey(url);
        return hasEntry(type, MainUtil.getHostName(path, true), false) || hasEntry(type, path, true);
    }

    /**
     * Adds the path to, or removes it from, the list of type: the lookup set at once, the table
     * off the main thread.
     */
    public static void saveEntry(Context context, int type, String path, boolean add) {
        // Nothing happens without a context or a path, and an unknown type returns before any
        // thread is started.
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        // The thread captures only this application context, the path, the type and the flag, so
        // it holds no reference to the dialog or activity.
        final Context appContext = context.getApplicationContext();
        switch (type) {
            case 19:
                // The in-memory list changes first, so hasEntry reports the new state at once
                // while the table write is still pending.
                if (add) DataBookAds.getInstance().addEntry(path); else DataBookAds.getInstance().removeEntry(path);
                break;
            case 20:
                if (add) DataBookPop.getInstance().addEntry(path); else DataBookPop.getInstance().removeEntry(path);
                break;
            case 21:
                if (add) DataBookLink.getInstance().addEntry(path); else DataBookLink.getInstance().removeEntry(path);
                break;
            case 26:
                if (add) DataBookJava.getInstance().addEntry(path); else DataBookJava.getInstance().removeEntry(path);
                break;
            default:
                return;
        }
        // Adding goes through each table's saveItem; removing deletes every row whose _path equals
        // the path. Exceptions are printed and not passed on, and the in-memory change stays.
        new Thread() {
            @Override
            public void run() {
                try {
                    String[] args = {path};
                    switch (type) {
                        case 19:
                            if (add) {
                                DbBookAds.saveItem(appContext, path);
                            } else {
                                DbUtil.delete(DbBookAds.getInstance(appContext).getWritableDatabase(), "DbBookAds_table", "_path=?", args);
                            }
                            break;
                        case 20:
                            if (add) {
                                DbBookPop.saveItem(appContext, path);
                            } else {
                                DbUtil.delete(DbBookPop.getInstance(appContext).getWritableDatabase(), "DbBookPop_table", "_path=?", args);
                            }
                            break;
                        case 21:
                            if (add) {
                                DbBookLink.saveItem(appContext, path);
                            } else {
                                DbUtil.delete(DbBookLink.getInstance(appContext).getWritableDatabase(), "DbBookLink_table", "_path=?", args);
                            }
                            break;
                        case 26:
                            if (add) {
                                DbBookJava.saveItem(appContext, path);
                            } else {
                                DbUtil.delete(DbBookJava.getInstance(appContext).getWritableDatabase(), "DbBookJava_table", "_path=?", args);
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Opens the list of type in a full dialog, unless one is open. When it closes, the owner's
     * switches are read again.
     */
    public static DialogListBook showList(final MyDialogBottom owner, DialogListBook bookDialog,
                                          int type, int titleRes, String path) {
        // A dialog's context is its theme wrapped around the activity.
        Context base = owner.getContext() instanceof ContextWrapper ? ((ContextWrapper) owner.getContext()).getBaseContext() : null;
        // A second call while a list is open returns that list unchanged; a context that does not
        // wrap MainActivity returns the given dialog, possibly null, without opening one.
        if (bookDialog != null || !(base instanceof MainActivity)) {
            return bookDialog;
        }
        // The list opens with the add button and the given title, and the path is passed to
        // DialogListBook with it.
        MainListView.ListViewConfig config = new MainListView.ListViewConfig();
        config.type = type;
        config.showAddButton = true;
        config.titleRes = titleRes;
        final DialogListBook listDialog = new DialogListBook((MainActivity) base, config, path, null);
        // The owner is called back according to its class; an owner of any other class gets no
        // refresh.
        listDialog.setOnDismissListener(dialog -> {
            if (owner instanceof DialogSetAdblock) {
                ((DialogSetAdblock) owner).refresh();
            } else if (owner instanceof DialogAllowPopup) {
                ((DialogAllowPopup) owner).refresh();
            } else if (owner instanceof DialogBlockLink) {
                ((DialogBlockLink) owner).refresh();
            } else if (owner instanceof DialogSetJava) {
                ((DialogSetJava) owner).refresh();
            }
        });
        return listDialog;
    }

    /**
     * Reads the switches again after the list dialog closed; edits there count as a change.
     */
    public void refresh() {
        // Cleared first, so the next tap on the list item opens a new dialog even when the views
        // are already gone.
        bookListDialog = null;
        if (adapter == null) {
            return;
        }
        // Example: the site was allowed and the user deleted it in the list; newSite is false, so
        // allowSite turns false, the row is redrawn off, and changed makes dismiss notify the
        // listener.
        boolean newSite = hasEntry(19, siteHost, false);
        boolean newPage = hasEntry(19, pagePath, true);
        if (allowSite != newSite) {
            allowSite = newSite;
            changed = true;
            // Rebuilt with the same text and options as in the constructor, so only the checked
            // state differs.
            adapter.updateItem(new SettingListAdapter.SettingItem(2, R.string.ads_allow_site, 0, 1, newSite, true));
        }
        if (allowPage != newPage) {
            allowPage = newPage;
            changed = true;
            adapter.updateItem(new SettingListAdapter.SettingItem(3, R.string.ads_allow_page, 0, 0, newPage, true));
        }
    }

    @Override
    public void dismiss() {
        dialogShown = false;
        if (context == null) {
            return;
        }
        // An open list is closed together with this dialog so it does not outlive it.
        if (bookListDialog != null) {
            bookListDialog.dismiss();
            bookListDialog = null;
        }
        if (listener != null) {
            if (changed) {
                // The same flag is passed as both enabled and blockAds, pop-up blocking is always
                // reported off, reload is always requested, and no filter is given.
                listener.onAdsChanged(true, blockAds, blockAds, false, true, null);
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
        activity = null;
        context = null;
        pagePath = null;
        siteHost = null;
        super.dismiss();
    }
}

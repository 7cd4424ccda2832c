/*
 * Works in two parts. The static helpers turn a list index into its download address and move
 * stored addresses that changed, and they need no dialog instance. The dialog holds one checked
 * flag per row and keeps the count text, the check box that is on only when every row is checked,
 * and the apply button in step through updateCheckState. It also owns a guide dialog and a web
 * dialog, which dismiss closes together with itself.
 */
package com.mycompany.app.dialog;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.mycompany.app.data.book.DataBookFilter;
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookFilter;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.setting.SettingListAdapter;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonCheck;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bottom dialog to subscribe to public ad filter lists, Adblock Plus style (filterList) or
 * AdGuard (adguardList), grouped into basic, functional and language lists. The checked lists are
 * saved (PrefAlbum.mFilterAdd4 / mAdguardAdd2, indexes joined by "/") and the ones not yet added
 * go to the listener to be downloaded.
 */
public class DialogSetFilter extends MyDialogBottom {
    /**
     * name, address, page about it ("abp": the Adblock Plus subscriptions page), language or
     * purpose.
     */
    public static final String[][] filterList = {
            {"EasyList", "https://easylist-downloads.adblockplus.org/easylist.txt", "https://easylist.to/", "English"},
            {"EasyPrivacy", "https://easylist-downloads.adblockplus.org/easyprivacy.txt", "https://easylist.to/", "Tracking"},
            {"Fanboy's Social Blocking List", "https://easylist-downloads.adblockplus.org/fanboy-social.txt", "https://easylist.to/", "Social"},
            {"Fanboy's Annoyance List", "https://easylist-downloads.adblockplus.org/fanboy-annoyance.txt", "https://easylist.to/", "Annoyances"},
            {"Fanboy's Notifications Blocking List", "https://easylist-downloads.adblockplus.org/fanboy-notifications.txt", "https://easylist.to/", "Notifications"},
            {"EasyList Cookie List", "https://secure.fanboy.co.nz/fanboy-cookiemonster.txt", "https://easylist.to/", "Cookie notices"},
            {"ABP filters", "https://easylist-downloads.adblockplus.org/abp-filters-anti-cv.txt", "abp", "Anti-circumvention"},
            {"Peter Lowe's list", "https://pgl.yoyo.org/adservers/serverlist.php?hostformat=adblockplus&mimetype=plaintext", "https://pgl.yoyo.org/adservers/", "Ad servers"},
            {"Online Malicious URL Blocklist", "https://malware-filter.gitlab.io/malware-filter/urlhaus-filter-online.txt", "https://gitlab.com/malware-filter/urlhaus-filter", "Malware"},
            {"Acceptable Ads", "https://easylist-downloads.adblockplus.org/exceptionrules.txt", "abp", "Allowed ads"},
            {"EasyList China", "https://easylist-downloads.adblockplus.org/easylistchina.txt", "abp", "Chinese"},
            {"EasyList Dutch", "https://easylist-downloads.adblockplus.org/easylistdutch.txt", "abp", "Dutch"},
            {"Liste FR", "https://easylist-downloads.adblockplus.org/liste_fr.txt", "abp", "French"},
            {"EasyList Germany", "https://easylist-downloads.adblockplus.org/easylistgermany.txt", "abp", "German"},
            {"EasyList Italy", "https://easylist-downloads.adblockplus.org/easylistitaly.txt", "abp", "Italian"},
            {"RU AdList", "https://easylist-downloads.adblockplus.org/advblock.txt", "abp", "Russian"},
            {"EasyList Spanish", "https://easylist-downloads.adblockplus.org/easylistspanish.txt", "abp", "Spanish"},
            {"EasyList Polish", "https://easylist-downloads.adblockplus.org/easylistpolish.txt", "abp", "Polish"},
            {"EasyList Portuguese", "https://easylist-downloads.adblockplus.org/easylistportuguese.txt", "abp", "Portuguese"},
            {"IndianList", "https://easylist-downloads.adblockplus.org/indianlist.txt", "abp", "Indian languages"},
            {"KoreanList", "https://easylist-downloads.adblockplus.org/koreanlist.txt", "abp", "Korean"},
            {"Liste AR", "https://easylist-downloads.adblockplus.org/Liste_AR.txt", "abp", "Arabic"},
            {"EasyList Czech and Slovak", "https://raw.githubusercontent.com/tomasko126/easylistczechandslovak/master/filters.txt", "abp", "Czech, Slovak"},
            {"EasyList Hebrew", "https://raw.githubusercontent.com/easylist/EasyListHebrew/master/EasyListHebrew.txt", "abp", "Hebrew"},
            {"EasyList Lithuania", "https://raw.githubusercontent.com/EasyList-Lithuania/easylist_lithuania/master/easylistlithuania.txt", "abp", "Lithuanian"},
            {"EasyList Thailand", "https://raw.githubusercontent.com/easylist-thailand/easylist-thailand/master/subscription/easylist-thailand.txt", "abp", "Thai"},
            {"Bulgarian list", "https://stanev.org/abp/adblock_bg.txt", "abp", "Bulgarian"},
            {"Latvian List", "https://notabug.org/latvian-list/adblock-latvian/raw/master/lists/latvian-list.txt", "abp", "Latvian"},
            {"ABPindo", "https://raw.githubusercontent.com/ABPindo/indonesianadblockrules/master/subscriptions/abpindo.txt", "abp", "Indonesian"},
            {"ABPVN List", "https://raw.githubusercontent.com/abpvn/abpvn/master/filter/abpvn.txt", "abp", "Vietnamese"},
            {"Dandelion Sprout's Nordic Filters", "https://raw.githubusercontent.com/DandelionSprout/adfilt/master/NorwegianList.txt", "abp", "Nordic"},
            {"Greek AdBlock Filter", "https://www.void.gr/kargig/void-gr-filters.txt", "abp", "Greek"},
            {"Hufilter", "https://raw.githubusercontent.com/hufilter/hufilter/master/hufilter.txt", "abp", "Hungarian"},
            {"ROList", "https://www.zoso.ro/pages/rolist.txt", "abp", "Romanian"},
            {"PersianBlocker", "https://raw.githubusercontent.com/MasterKia/PersianBlocker/main/PersianBlocker.txt", "abp", "Persian"},
            {"Eesti saitidele kohandatud filter", "https://adblock.ee/list.php", "abp", "Estonian"},
            {"Icelandic ABP List", "https://adblock.gardar.net/is.abp.txt", "abp", "Icelandic"},
            {"Turkish Filters", "https://filters.adtidy.org/extension/chromium/filters/13.txt", "abp", "Turkish"},
            {"Japanese Filters", "https://filters.adtidy.org/extension/chromium/filters/7.txt", "abp", "Japanese"},
            {"CJX's Annoyance List", "https://raw.githubusercontent.com/cjx82630/cjxlist/master/cjx-annoyance.txt", "abp", "Chinese annoyances"},
            {"Ukrainian Filters", "https://filters.adtidy.org/extension/chromium/filters/23.txt", "abp", "Ukrainian"},
            {"Slovenian List", "https://raw.githubusercontent.com/betterwebleon/slovenian-list/master/filters.txt", "abp", "Slovenian"},
            {"Frellwit's Swedish Filter", "https://raw.githubusercontent.com/lassekongo83/Frellwits-filter-lists/master/Frellwits-Swedish-Filter.txt", "abp", "Swedish"},
            {"YousList", "https://raw.githubusercontent.com/yous/YousList/master/youslist.txt", "abp", "Korean"},
            {"List-KR", "https://cdn.jsdelivr.net/gh/List-KR/List-KR@latest/filter.txt", "abp", "Korean"}};

    /**
     * name, AdGuard filter id.
     */
    public static final String[][] adguardList = {
            {"AdGuard Mobile Ads filter", "11"}, {"AdGuard Base filter", "2"},
            {"AdGuard Tracking Protection filter", "3"}, {"AdGuard URL Tracking filter", "17"},
            {"AdGuard Social Media filter", "4"}, {"AdGuard Annoyances filter", "14"},
            {"AdGuard Cookie Notices filter", "18"}, {"AdGuard Popups filter", "19"},
            {"AdGuard Mobile App Banners filter", "20"}, {"AdGuard Chinese filter", "224"},
            {"AdGuard Dutch filter", "8"}, {"AdGuard French filter", "16"}, {"AdGuard German filter", "6"},
            {"AdGuard Japanese filter", "7"}, {"AdGuard Russian filter", "1"},
            {"AdGuard Spanish/Portuguese filter", "9"}, {"AdGuard Turkish filter", "13"}};

    /**
     * Old address of a list, and the one it moved to.
     */
    public static final String[][] FIX_URLS = {
            {"https://raw.githubusercontent.com/List-KR/List-KR/master/filter.txt",
                    "https://cdn.jsdelivr.net/gh/List-KR/List-KR@latest/filter.txt"}};

    public MainActivity activity;
    public Context context;
    public SetFilterListener listener;
    /**
     * Final: a dialog never changes it, so a different choice needs a new DialogSetFilter.
     */
    public final boolean adguard;
    /**
     * One flag per row; updateCheckState counts the true entries and uses the length as the total.
     * While it is null, updateCheckState does nothing.
     */
    public boolean[] checked;

    public ImageView iconView;
    public TextView titleView;
    public TextView countView;
    public MyButtonCheck checkView;
    public MyRecyclerView listView;
    public MyLineText applyView;
    public SettingListAdapter listAdapter;
    /**
     * Child dialogs this dialog owns; dismiss closes both so neither is left open after it.
     */
    public MyDialogBottom guideDialog;
    public DialogWebView webDialog;

    public interface SetFilterListener {
        /**
         * The checked lists not yet added (url, title), or null.
         */
        void onFilterSet(ArrayList list);
    }

    public DialogSetFilter(MainActivity activity, boolean adguard, SetFilterListener listener) {
        super(activity);
        this.activity = activity;
        context = getContext();
        this.adguard = adguard;
        this.listener = listener;
        // The layout is filled by DialogSetFilter$1, which is given this dialog, so the view
        // fields stay null until it runs.
        setBotView(R.layout.dialog_set_filter, new DialogSetFilter$1(this));
    }

    /**
     * The Adblock Plus style list at index, or null.
     */
    public static String getFilterUrl(int index) {
        // An out-of-range index gives null rather than throwing, so a stale index can be passed
        // unchecked; column 1 holds the address, so index 0 gives the first row's address.
        if (index < 0 || index >= filterList.length) {
            return null;
        }
        return filterList[index][1];
    }

    /**
     * Builds the address from the id in column 1, placed between a fixed prefix and ".txt": index
     * 1 has id "2", so the result ends in /filters/2.txt. An out-of-range index gives null.
     */
    public static String getAdguardUrl(int index) {
        if (index < 0 || index >= adguardList.length) {
            return null;
        }
        return "https://filters.adtidy.org/extension/chromium/filters/" + adguardList[index][1] + ".txt";
    }

    /**
     * The address a stored list moved to, or null when it did not move.
     */
    public static String getFixUrl(String url) {
        // Null or empty input returns null at once. Otherwise each old address is compared
        // exactly, case included, and the new address of the first match is returned.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        for (String[] fix : FIX_URLS) {
            if (fix[0].equals(url)) {
                return fix[1];
            }
        }
        return null;
    }

    /**
     * A plain substring test that is case-sensitive, so any address containing List-KR matches,
     * whether it is the old address or the moved one.
     */
    public static boolean isListKrFilter(String url) {
        return !TextUtils.isEmpty(url) && url.contains("List-KR");
    }

    /**
     * Points the stored lists (table and cached items) at the addresses they moved to.
     */
    public static void updateFilter(Context context, HashMap<String, String> filterMap) {
        // A null or empty map changes nothing; each key is an old address and its value is the new
        // one.
        if (context == null || filterMap == null || filterMap.isEmpty()) {
            return;
        }
        // One update per entry: every table row whose _path equals the old address gets the new
        // one, and a key that matches no rows changes nothing.
        for (Map.Entry<String, String> entry : filterMap.entrySet()) {
            ContentValues values = new ContentValues();
            values.put("_path", entry.getValue());
            DbUtil.update(DbBookFilter.getInstance(context).getWritableDatabase(), "DbBookFilter_table", values,
                    "_path=?", new String[] {entry.getKey()});
        }
        // The in-memory items are changed the same way, so the cached list agrees with the table
        // without reloading it.
        List<MainItem.ChildItem> items = DataBookFilter.getInstance().items;
        if (items != null) {
            for (MainItem.ChildItem item : items) {
                if (item != null && item.path != null && filterMap.containsKey(item.path)) {
                    item.path = filterMap.get(item.path);
                }
            }
        }
    }

    /**
     * Shows how many lists are checked; apply is enabled only with one or more. byUser marks a
     * change the user made, which is what lets apply save an empty choice too.
     */
    public void updateCheckState(boolean byUser) {
        // Does nothing before the checked flags and the count view exist, for example before the
        // view is built or after dismiss has cleared countView.
        if (checked == null || countView == null) {
            return;
        }
        int count = 0;
        for (boolean check : checked) {
            if (check) {
                count++;
            }
        }
        // Example: 5 flags with 2 set give getCountText(2, 5), leave the check box off and,
        // because the count is above zero, enable apply.
        countView.setText(MainUtil.getCountText(count, checked.length));
        // The box is checked only when every flag is set; byUser is passed through to it.
        checkView.setChecked(count == checked.length, byUser);
        // Worked case: with 0 of 5 checked this is false when byUser is false and true when byUser
        // is true.
        boolean enabled = count > 0 || byUser;
        applyView.setEnabled(enabled);
        // The text colour follows the enabled state, with separate values for the dark theme.
        if (enabled) {
            applyView.setTextColor(MainApp.isDark ? -328966 : -14784824);
        } else {
            applyView.setTextColor(MainApp.isDark ? -8355712 : -2434342);
        }
    }

    public void dismissGuideDialog() {
        // With no guide open this does nothing; the field is cleared so a second call also does
        // nothing.
        if (guideDialog != null) {
            guideDialog.dismiss();
            guideDialog = null;
        }
    }

    @Override
    public void dismiss() {
        // A second call finds context null and returns before super.dismiss. The child dialogs are
        // closed first so neither stays on screen after this one.
        dialogShown = false;
        if (context == null) {
            return;
        }
        dismissGuideDialog();
        if (webDialog != null) {
            webDialog.dismiss();
            webDialog = null;
        }
        if (checkView != null) {
            checkView.release();
            checkView = null;
        }
        if (listView != null) {
            listView.release();
            listView = null;
        }
        if (applyView != null) {
            applyView.release();
            applyView = null;
        }
        if (listAdapter != null) {
            listAdapter.release();
            listAdapter = null;
        }
        // checked and adguard are kept; only the views, activity, context and listener are
        // dropped.
        activity = null;
        context = null;
        listener = null;
        iconView = null;
        titleView = null;
        countView = null;
        super.dismiss();
    }
}

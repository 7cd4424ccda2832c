/*
 * Builds the hub list directly with a SettingListAdapter and SettingMain$3 instead of
 * initSettingList. Before the view is built, it calls startRequest with each request code that
 * listener uses and a null intent. Results arriving in onRequestResult either open a follow-up
 * screen when codes 2, 4 or 5 return RESULT_OK, or are passed on with setResult. The search icon
 * inflates a find bar asynchronously. Queries run in a SearchTask that matches titles from
 * SEARCH_ROWS and replaces the adapter's items, and closing the bar with back restores
 * buildSettingItems.
 */
package com.mycompany.app.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyRoundView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The settings hub: one row per settings screen (SettingMain$3 routes a tap by row id) and a find
 * bar that searches the rows of every screen.
 */
public class SettingMain extends SettingActivity {

    /**
     * Rows the find bar searches: screen (the hub row id that opens it), row id in that screen,
     * row title.
     */
    public static final int[][] SEARCH_ROWS = {
            {1, 1, R.string.dark_mode}, {1, 2, R.string.search_engine}, {1, 3, R.string.home_page},
            {1, 4, R.string.text_zoom},
            {2, 1, R.string.recent_search}, {2, 2, R.string.auto_complete}, {2, 3, R.string.search_suggest},
            {2, 4, R.string.user_agent}, {2, 15, R.string.quick_access},
            {3, 1, R.string.ads_allow_list}, {3, 2, R.string.pop_allow_list}, {3, 3, R.string.link_block_list},
            {3, 4, R.string.js_block_list}, {3, 5, R.string.gesture_block_list}, {3, 6, R.string.site_permission},
            {4, 2, R.string.backup_import}, {4, 3, R.string.backup_export},
            {6, 1, R.string.remove_ads},
            {7, 1, R.string.ads_block}, {7, 2, R.string.filter_list}, {7, 3, R.string.user_filter},
            {8, 1, R.string.multi}, {8, 2, R.string.retry_count}, {8, 3, R.string.down_limit},
            {9, 1, R.string.down_location}, {9, 2, R.string.album_location}, {9, 3, R.string.zip_location},
            {11, 1, R.string.full_status}, {11, 2, R.string.full_navi}, {11, 3, R.string.full_top},
            {11, 4, R.string.full_bot}, {11, 5, R.string.tool_bar},
            {12, 1, R.string.list_menu}, {12, 2, R.string.menu_fixed},
            {13, 1, R.string.tab_bar}, {13, 2, R.string.swipe_delete}, {13, 3, R.string.undelete},
            {14, 1, R.string.use_gesture}, {14, 2, R.string.swipe_sense}, {14, 3, R.string.gesture_block_list},
            {15, 1, R.string.address_bar}, {15, 2, R.string.head_color}, {15, 3, R.string.image_float},
            {17, 1, R.string.screen_on}, {17, 2, R.string.screen_filter}, {17, 3, R.string.night_mode},
            {18, 1, R.string.js_title}, {18, 2, R.string.popup_noti},
            {19, 1, R.string.video_player}, {19, 2, R.string.image}, {19, 3, R.string.font},
            {19, 4, R.string.subtitle},
            {20, 1, R.string.trans_auto}, {20, 2, R.string.translate},
            {21, 1, R.string.tts_on}, {21, 2, R.string.tts_rate}, {21, 3, R.string.auto_speak},
            {22, 1, R.string.cast_on},
            {24, 1, R.string.lock_type}, {24, 2, R.string.only_use_secret}, {24, 3, R.string.normal_start},
            {25, 1, R.string.secret_data},
            {26, 1, R.string.password}, {26, 2, R.string.lock_type},
            {27, 1, R.string.clear_data}, {27, 2, R.string.exit_delete}, {27, 3, R.string.history_time},
            {28, 1, R.string.vpn},
            {34, 1, R.string.app_ver}, {34, 5, R.string.license}};

    public String extraPath;

    /**
     * True from openFind until closeFind. It is set before openFind's early return, so a request
     * made while the bar is still inflating is still recorded.
     */
    public boolean findEnabled;
    /**
     * Set by openFind before it starts the asynchronous inflation, so a second tap does not start
     * another one while the first is pending.
     */
    public boolean inflating;
    public boolean hasQuery;
    public RelativeLayout findLayout;
    public EditText findEdit;
    public MyButtonImage findClose;
    public MyButtonImage findClear;
    public MyRoundView findBack;
    /**
     * The running search. closeFind marks it cancelled and drops it, and a finished task clears
     * this field only if it is still the current one.
     */
    public SearchTask searchTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extraPath = getIntent().getStringExtra("EXTRA_PATH");
        // The codes SettingMain$3 starts with: 1 secret and privacy, 2, 4 and 5 the locks, 32
        // purchase and ad blocking.
        startRequest(1, null);
        startRequest(2, null);
        startRequest(4, null);
        startRequest(5, null);
        startRequest(32, null);

        initMainView(R.layout.setting_list, R.string.setting);
        // setMenuIcon sets the click action, and the image is set afterwards so it follows
        // MainApp.isDark.
        setMenuIcon(false, v -> openFind());
        menuIcon.setImageResource(MainApp.isDark ? R.drawable.outline_search_dark_24 : R.drawable.outline_search_black_24);

        // The cast relies on buildSettingItems returning an ArrayList, which it does, since it
        // builds a new ArrayList.
        listAdapter = new SettingListAdapter((ArrayList<SettingListAdapter.SettingItem>) buildSettingItems(), false,
                layoutManager, new SettingMain$3(this));
        mListView.setAdapter(listAdapter);
        finishCreate();
    }

    /**
     * Ids run from 0 to 35 in display order. The items at 5, 10, 16, 23, 29, 33 and 35 are
     * dividers and the footer, 0 is the header, and each group opens with a row given 1 and closes
     * with one given 2; the single info row gets 3. The row ids double as the screen numbers in
     * SEARCH_ROWS and getScreenTitle.
     */
    @Override
    public final List<SettingListAdapter.SettingItem> buildSettingItems() {
        List<SettingListAdapter.SettingItem> items = new ArrayList<>();
        items.add(new SettingListAdapter.SettingItem(0, true));
        items.add(new SettingListAdapter.SettingItem(1, R.string.setting_general, 0, 1));
        items.add(new SettingListAdapter.SettingItem(2, R.string.setting_advanced, 0, 0));
        items.add(new SettingListAdapter.SettingItem(3, R.string.site_permission, 0, 0));
        items.add(new SettingListAdapter.SettingItem(4, R.string.backup_title, 0, 2));
        items.add(new SettingListAdapter.SettingItem(5, false));
        items.add(new SettingListAdapter.SettingItem(6, R.string.remove_ads, 0, 1));
        items.add(new SettingListAdapter.SettingItem(7, R.string.ads_block, 0, 0));
        items.add(new SettingListAdapter.SettingItem(8, R.string.download, 0, 0));
        items.add(new SettingListAdapter.SettingItem(9, R.string.storage, 0, 2));
        items.add(new SettingListAdapter.SettingItem(10, false));
        items.add(new SettingListAdapter.SettingItem(11, R.string.setting_layout, 0, 1));
        items.add(new SettingListAdapter.SettingItem(12, R.string.setting_menu, 0, 0));
        items.add(new SettingListAdapter.SettingItem(13, R.string.setting_tab, 0, 0));
        items.add(new SettingListAdapter.SettingItem(14, R.string.gesture, 0, 0));
        items.add(new SettingListAdapter.SettingItem(15, R.string.setting_custom, 0, 2));
        items.add(new SettingListAdapter.SettingItem(16, false));
        items.add(new SettingListAdapter.SettingItem(17, R.string.setting_display, 0, 1));
        items.add(new SettingListAdapter.SettingItem(18, R.string.web_title, 0, 0));
        items.add(new SettingListAdapter.SettingItem(19, R.string.setting_media, 0, 0));
        items.add(new SettingListAdapter.SettingItem(20, R.string.translate, 0, 0));
        items.add(new SettingListAdapter.SettingItem(21, R.string.tts_mode, 0, 0));
        items.add(new SettingListAdapter.SettingItem(22, R.string.tv_cast, 0, 2));
        items.add(new SettingListAdapter.SettingItem(23, false));
        items.add(new SettingListAdapter.SettingItem(24, R.string.setting_secure, 0, 1));
        items.add(new SettingListAdapter.SettingItem(25, R.string.secret_mode, 0, 0));
        items.add(new SettingListAdapter.SettingItem(26, R.string.password, 0, 0));
        items.add(new SettingListAdapter.SettingItem(27, R.string.setting_privacy, 0, 0));
        items.add(new SettingListAdapter.SettingItem(28, R.string.vpn, 0, 2));
        items.add(new SettingListAdapter.SettingItem(29, false));
        items.add(new SettingListAdapter.SettingItem(30, R.string.rate_app, 0, 1));
        items.add(new SettingListAdapter.SettingItem(31, R.string.share_app, 0, 0));
        items.add(new SettingListAdapter.SettingItem(32, R.string.feedback, 0, 2));
        items.add(new SettingListAdapter.SettingItem(33, false));
        items.add(new SettingListAdapter.SettingItem(34, R.string.info, 0, 3));
        items.add(new SettingListAdapter.SettingItem(35, false));
        return items;
    }

    @Override
    public void onRequestResult(int requestCode, int resultCode, Intent data) {
        // Codes 2 and 4 open the password and secure screens only on RESULT_OK. Code 5 on OK
        // starts the secret screen as request 1, so that screen's result comes back here through
        // the default branch.
        switch (requestCode) {
            case 2:
                if (resultCode == RESULT_OK) {
                    startActivity(new Intent(context, SettingPassword.class));
                }
                break;
            case 4:
                if (resultCode == RESULT_OK) {
                    startActivity(new Intent(context, SettingSecure.class));
                }
                break;
            case 5:
                if (resultCode == RESULT_OK) {
                    startRequest(1, new Intent(context, SettingSecret.class));
                }
                break;
            default:
                // A screen's result (18 tabs reset, 19 cache cleared, or OK with its extras) goes
                // on to the browser.
                if (resultCode != RESULT_CANCELED) {
                    // RESULT_CANCELED is skipped, so a screen closed without a change does not
                    // overwrite a result that another screen set earlier.
                    setResult(resultCode, data);
                }
                break;
        }
    }

    /**
     * findEnabled is set first. Nothing more happens when the bar already exists, an inflation is
     * pending, or there is no content view to inflate into. Otherwise AsyncLayoutInflater inflates
     * the bar on a background thread and hands it to SettingMain$4 on the main thread.
     */
    public final void openFind() {
        findEnabled = true;
        if (findLayout != null || inflating || contentView == null) {
            return;
        }
        inflating = true;
        new AsyncLayoutInflater(this).inflate(R.layout.list_find_view, contentView, new SettingMain$4(this));
    }

    /**
     * Works from any state and can run twice, since each step checks for null. A running search is
     * only flagged cancelled, so its loop and onPostExecute return without touching the list. The
     * adapter leaves search mode, but its items are not rebuilt here; onBackPressed does that.
     */
    public final void closeFind() {
        findEnabled = false;
        hasQuery = false;
        if (searchTask != null) {
            searchTask.cancelled = true;
            searchTask = null;
        }
        if (listAdapter != null) {
            listAdapter.searching = false;
        }
        if (findLayout != null) {
            if (contentView != null) {
                contentView.removeView(findLayout);
            }
            findLayout = null;
        }
        if (findClose != null) {
            findClose.release();
            findClose = null;
        }
        if (findClear != null) {
            findClear.release();
            findClear = null;
        }
        findEdit = null;
        findBack = null;
    }

    @Override
    public void onBackPressed() {
        // While the find bar is shown, back hides the keyboard, closes the bar and restores the
        // hub rows instead of leaving. The rebuild is needed because closeFind leaves the search
        // results in the adapter.
        if (findLayout != null) {
            if (findEdit != null) {
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(findEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            closeFind();
            if (listAdapter != null) {
                listAdapter.setItems(buildSettingItems());
            }
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // closeFind cancels any pending search, so a task that finishes after destruction finds
        // cancelled set and returns.
        closeFind();
        extraPath = null;
        super.onDestroy();
    }

    /**
     * Finds the rows whose title holds the query (any case). No query gives the hub's own rows.
     */
    public static class SearchTask extends MyAsyncTask {
        /**
         * Held weakly so a pending search does not keep a destroyed activity alive; each phase
         * returns early once the reference is cleared.
         */
        public final WeakReference<SettingMain> mainRef;
        public final String query;
        /**
         * Stays null for an empty query, and onPostExecute answers that with the hub's own rows.
         */
        public List<SettingListAdapter.SettingItem> results;

        public SearchTask(SettingMain main, String query) {
            mainRef = new WeakReference<>(main);
            this.query = query;
        }

        @Override
        public final void doInBackground() {
            SettingMain main = mainRef.get();
            if (main == null || cancelled || TextUtils.isEmpty(query)) {
                return;
            }
            // Lowercased with Locale.US so the key does not depend on the device locale; contains
            // then compares it with each item's searchTitle.
            String key = query.toLowerCase(Locale.US);
            results = new ArrayList<>();
            // A header comes first and a footer (id 1) last, as in buildSettingItems, even when no
            // row matches. A search without hits therefore shows just these two items.
            results.add(new SettingListAdapter.SettingItem(0, true));
            for (int[] row : SEARCH_ROWS) {
                // Checked on every row, so a closeFind during the scan stops it early.
                if (cancelled) {
                    return;
                }
                // A throwaway item built from the title id only to obtain its searchTitle and
                // titleText; it is never shown.
                SettingListAdapter.SettingItem item = new SettingListAdapter.SettingItem(main, 0, row[1], row[2], 0, null);
                if (item.searchTitle == null || !item.searchTitle.contains(key)) {
                    continue;
                }
                // The shown row keeps the screen and row ids from SEARCH_ROWS and adds the title
                // of its screen. For example, {14, 2, swipe_sense} becomes a row with screen 14,
                // row 2 and the gesture title from getScreenTitle(14).
                results.add(new SettingListAdapter.SettingItem(row[0], row[1], item.titleText,
                        main.getString(getScreenTitle(row[0])), query, 0));
            }
            results.add(new SettingListAdapter.SettingItem(1, false));
        }

        @Override
        public final void onPostExecute() {
            SettingMain main = mainRef.get();
            if (main == null || cancelled || main.listAdapter == null) {
                return;
            }
            // Clears the field only when this task is still the current one, so a newer task
            // stored in the meantime is kept.
            if (main.searchTask == this) {
                main.searchTask = null;
            }
            // With null results, the adapter leaves search mode and gets the hub rows back.
            // Otherwise it enters search mode with the matches.
            if (results == null) {
                main.listAdapter.searching = false;
                main.listAdapter.setItems(main.buildSettingItems());
            } else {
                main.listAdapter.searching = true;
                main.listAdapter.setItems(results);
            }
        }
    }

    /**
     * The title of the hub row that opens a screen.
     */
    public static int getScreenTitle(int screen) {
        // Every screen number in SEARCH_ROWS has a case except 34, which falls to the default info
        // title. Any other number also gets the info title, so every input returns a title.
        switch (screen) {
            case 1:
                return R.string.setting_general;
            case 2:
                return R.string.setting_advanced;
            case 3:
                return R.string.site_permission;
            case 4:
                return R.string.backup_title;
            case 6:
                return R.string.remove_ads;
            case 7:
                return R.string.ads_block;
            case 8:
                return R.string.download;
            case 9:
                return R.string.storage;
            case 11:
                return R.string.setting_layout;
            case 12:
                return R.string.setting_menu;
            case 13:
                return R.string.setting_tab;
            case 14:
                return R.string.gesture;
            case 15:
                return R.string.setting_custom;
            case 17:
                return R.string.setting_display;
            case 18:
                return R.string.web_title;
            case 19:
                return R.string.setting_media;
            case 20:
                return R.string.translate;
            case 21:
                return R.string.tts_mode;
            case 22:
                return R.string.tv_cast;
            case 24:
                return R.string.setting_secure;
            case 25:
                return R.string.secret_mode;
            case 26:
                return R.string.password;
            case 27:
                return R.string.setting_privacy;
            case 28:
                return R.string.vpn;
            default:
                return R.string.info;
        }
    }
}

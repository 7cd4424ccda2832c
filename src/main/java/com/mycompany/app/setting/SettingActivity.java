/*
 * Provides the shared frame for the settings screens. A subclass calls initMainView first, which
 * inflates the layout, colors it for the current theme and wires the back icon and the scroll
 * divider; it then calls initSettingList, which builds the rows from the overridden
 * buildSettingItems and jumps to the row the launching intent asks for. At most one choice popup,
 * book list and seek dialog are held in fields, so a new request either replaces the open one or
 * is ignored. onPause closes them when the screen finishes, and onResume rebuilds the screen when
 * the theme recorded in listMode no longer matches MainApp.isDark.
 */
package com.mycompany.app.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.dialog.DialogListBook;
import com.mycompany.app.dialog.DialogSeekAudio;
import com.mycompany.app.dialog.DialogSeekSimple;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainListView;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyRecyclerView;
import com.mycompany.app.view.MyStatusRelative;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every settings screen: a title bar with a back button and an optional menu icon over
 * one list. A screen opened with EXTRA_NOTI scrolls to the row whose id is EXTRA_INDEX and
 * flashes it.
 */
public class SettingActivity extends CastActivity {

    /**
     * Set to the activity itself in onCreate, before initMainView builds the layout manager from
     * it; the subclasses' listeners pass it to PrefSet when saving.
     */
    public Context context;
    /**
     * MainApp.isDark when the screen was built. A screen that comes back with another theme is
     * rebuilt.
     */
    public boolean listMode;

    public MyStatusRelative contentView;
    public MyButtonImage titleIcon;
    public TextView titleText;
    public MyButtonImage menuIcon;
    public MyRecyclerView mListView;
    public LinearLayoutManager layoutManager;
    public SettingListAdapter listAdapter;
    /**
     * The open choice popup, or null. showChoices replaces it and its dismiss listener clears it.
     */
    public PopupMenu listPopup;
    /**
     * Non-null while the book list is open, which makes showBookList ignore further requests.
     */
    public DialogListBook bookListDialog;
    /**
     * The open seek dialog, or null. A new showSeek call replaces it.
     */
    public DialogSeekSimple seekDialog;

    /**
     * The index passed to onChoice is the picked title's position in the array given to
     * showChoices, because each menu item's id is its index.
     */
    public interface ChoiceListener {
        void onChoice(int index);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        MainUtil.initActivity(this);
    }

    /**
     * Sets the layout, which must hold main_layout, title_icon, title_text, title_menu and
     * list_view, and the title.
     */
    public final void initMainView(int layoutId, int titleId) {
        // Recorded before anything is colored, so that onResume can compare it with the theme in
        // force at that later time.
        listMode = MainApp.isDark;
        setContentView(layoutId);
        contentView = findViewById(R.id.main_layout);
        titleIcon = findViewById(R.id.title_icon);
        titleText = findViewById(R.id.title_text);
        menuIcon = findViewById(R.id.title_menu);
        mListView = findViewById(R.id.list_view);

        // The window gets the same value as the background set below for each theme.
        contentView.setWindowColor(getWindow(), MainApp.isDark ? -16777216 : -460552);
        initMainScreenOn(contentView);
        if (MainApp.isDark) {
            contentView.setBackgroundColor(-16777216);
            titleIcon.setImageResource(R.drawable.outline_chevron_left_dark_24);
            titleText.setTextColor(-328966);
            titleIcon.setBgPreColor(-12632257);
            menuIcon.setBgPreColor(-12632257);
        } else {
            contentView.setBackgroundColor(-460552);
            titleIcon.setImageResource(R.drawable.outline_chevron_left_black_24);
            titleText.setTextColor(-16777216);
            titleIcon.setBgPreColor(-2039584);
            menuIcon.setBgPreColor(-2039584);
        }
        // A titleId of 0 leaves the title text from the layout.
        if (titleId != 0) {
            titleText.setText(titleId);
        }
        // The back icon closes the screen through finish(), so an override of finish, such as
        // SettingClean's, still runs.
        titleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        layoutManager = new LinearLayoutManager(context);
        mListView.setLayoutManager(layoutManager);
        // The divider under the title shows only while the list is scrolled away from the top; an
        // offset of 0 hides it again.
        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // mListView is nulled in onDestroy, so a scroll callback that arrives late returns
                // here.
                if (mListView == null) {
                    return;
                }
                if (mListView.computeVerticalScrollOffset() > 0) {
                    mListView.showDivider();
                } else {
                    mListView.hideDivider();
                }
            }
        });
    }

    /**
     * Shows the title bar's menu icon (the help icon when help is set) with its click listener.
     */
    public final void setMenuIcon(boolean help, View.OnClickListener listener) {
        // menuIcon is null before initMainView and after onDestroy; the icon then stays hidden.
        if (menuIcon == null) {
            return;
        }
        if (help) {
            menuIcon.setImageResource(MainApp.isDark ? R.drawable.outline_help_dark_24 : R.drawable.outline_help_black_24);
        } else {
            menuIcon.setImageResource(MainApp.isDark ? R.drawable.outline_more_vert_dark_24 : R.drawable.outline_more_vert_black_24);
        }
        menuIcon.setVisibility(View.VISIBLE);
        menuIcon.setOnClickListener(listener);
    }

    /**
     * Fills the list from buildSettingItems with the listener, then goes to the row the intent
     * points at.
     */
    public final void initSettingList(SettingListAdapter.SettingListener listener) {
        // buildSettingItems is called only here, after initMainView, so the rows read the prefs as
        // they are now. The cast requires a subclass to return an ArrayList.
        listAdapter = new SettingListAdapter((ArrayList<SettingListAdapter.SettingItem>) buildSettingItems(), false,
                layoutManager, listener);
        mListView.setAdapter(listAdapter);
        // Must come after listAdapter is set, because getScrollPosition returns -1 without it.
        finishCreate();
    }

    /**
     * Opens the book list of the type (MainListView.ListViewConfig.type) for the page at path.
     */
    public final void showBookList(int type, int titleRes, String path) {
        // A second request while the list is open is ignored rather than stacking another dialog.
        if (bookListDialog != null) {
            return;
        }
        MainListView.ListViewConfig config = new MainListView.ListViewConfig();
        config.type = type;
        config.showAddButton = true;
        config.titleRes = titleRes;
        bookListDialog = new DialogListBook(this, config, path, null);
        // Clears the field however the dialog was closed, so the next showBookList can open a new
        // one.
        bookListDialog.setOnDismissListener(dialog -> {
            if (bookListDialog != null) {
                bookListDialog.dismiss();
                bookListDialog = null;
            }
        });
    }

    /**
     * Opens the seek dialog of the type (DialogSeekSimple) at value; the listener gets the new
     * value.
     */
    public final void showSeek(int type, int value, DialogSeekAudio.DialogSeekListener listener) {
        // Unlike the book list, a new seek request closes the open dialog and replaces it.
        if (seekDialog != null) {
            seekDialog.dismiss();
        }
        seekDialog = new DialogSeekSimple(this, type, value, listener);
        seekDialog.setOnDismissListener(dialog -> seekDialog = null);
    }

    /**
     * A popup of the titles at the row, the current one checked. A pick is reported by its index.
     */
    public final void showChoices(View anchor, String[] titles, int checked, final ChoiceListener listener) {
        // Only one popup is shown at a time, so an open one is closed first.
        if (listPopup != null) {
            listPopup.dismiss();
            listPopup = null;
        }
        // With no row view, which happens when the holder was null, the popup is anchored to the
        // whole screen instead.
        if (anchor == null) {
            anchor = contentView;
        }
        // contentView is null before initMainView and after onDestroy, so nothing is shown then.
        if (anchor == null || titles == null) {
            return;
        }
        // In the dark theme the context is wrapped with MenuThemeDark, so the popup is styled for
        // that theme.
        if (MainApp.isDark) {
            listPopup = new PopupMenu(new ContextThemeWrapper(this, R.style.MenuThemeDark), anchor);
        } else {
            listPopup = new PopupMenu(this, anchor);
        }
        Menu menu = listPopup.getMenu();
        // Each item's id and order are its array index. A checked value outside 0..length-1 leaves
        // every item unchecked; for example, titles of length 3 with checked 1 check only the
        // second item.
        for (int i = 0; i < titles.length; i++) {
            menu.add(0, i, i, titles[i]).setCheckable(true).setChecked(i == checked);
        }
        listPopup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (listener != null) {
                    listener.onChoice(item.getItemId());
                }
                // Returning true reports the click as handled.
                return true;
            }
        });
        listPopup.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {
                listPopup = null;
            }
        });
        listPopup.show();
    }

    /**
     * Keeps the order of titleIds, so the index a popup reports also indexes the id array it came
     * from.
     */
    public final String[] getTitles(int[] titleIds) {
        String[] titles = new String[titleIds.length];
        for (int i = 0; i < titleIds.length; i++) {
            titles[i] = getString(titleIds[i]);
        }
        return titles;
    }

    /**
     * Called once the list has its adapter: goes to the row the intent points at.
     */
    public final void finishCreate() {
        int position = getScrollPosition();
        // -1 means that either no row was asked for or none was found, and the list then stays at
        // the top.
        if (position >= 0) {
            scrollToPosition(position);
        }
    }

    /**
     * The list position of the row that EXTRA_INDEX names when EXTRA_NOTI is set, or -1. That row
     * is marked to flash when it is next bound.
     */
    public final int getScrollPosition() {
        // Only an intent with EXTRA_NOTI true asks for a row; a missing EXTRA_INDEX is read as -1.
        if (listAdapter == null || getIntent() == null || !getIntent().getBooleanExtra("EXTRA_NOTI", false)) {
            return -1;
        }
        int position = listAdapter.findItemPosition(getIntent().getIntExtra("EXTRA_INDEX", -1));
        SettingListAdapter.SettingItem item = listAdapter.getItem(position);
        // When no item exists at the resolved position, nothing is marked or scrolled.
        if (item == null) {
            return -1;
        }
        // The flag is set before finishCreate scrolls, so the row is already marked when scrolling
        // binds it.
        item.animate = true;
        return position;
    }

    public final void scrollToPosition(int position) {
        if (layoutManager == null || position < 0) {
            return;
        }
        // Offset 0 places the row at the top of the list, as far as the list can scroll.
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    /**
     * The rows of the screen; each screen builds its own.
     */
    public List<SettingListAdapter.SettingItem> buildSettingItems() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The theme was changed by another screen while this one waited below it.
        if (mListView != null && listMode != MainApp.isDark) {
            // recreate runs onCreate again, and initMainView then records the new theme in
            // listMode.
            recreate();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dialogs are closed only when the screen is finishing, so they stay open while another
        // screen merely covers this one.
        if (isFinishing()) {
            if (listPopup != null) {
                listPopup.dismiss();
                listPopup = null;
            }
            if (bookListDialog != null) {
                bookListDialog.dismiss();
                bookListDialog = null;
            }
            if (seekDialog != null) {
                seekDialog.dismiss();
                seekDialog = null;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is released before the list lets go of it. Every field is nulled so that
        // late callbacks, such as the scroll listener or setMenuIcon, find null and return.
        if (listAdapter != null) {
            listAdapter.release();
            listAdapter = null;
        }
        if (mListView != null) {
            mListView.setAdapter(null);
            mListView = null;
        }
        if (titleIcon != null) {
            titleIcon.release();
            titleIcon = null;
        }
        if (menuIcon != null) {
            menuIcon.release();
            menuIcon = null;
        }
        titleText = null;
        layoutManager = null;
        contentView = null;
    }
}

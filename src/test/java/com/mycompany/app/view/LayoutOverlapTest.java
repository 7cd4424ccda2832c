/*
 * Robolectric layout tests, run in native graphics mode, that measure views in window coordinates.
 * box turns a view into its window rectangle; apart and above compare two rectangles, and row
 * fetches a RecyclerView row by adapter position. Each test opens a screen through the browser
 * activity or a started intent, waits with a settle helper until the dialog or list exists, then
 * checks that headers, bars and row parts do not overlap.
 */
package com.mycompany.app.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.db.book.DbBookWeb;
import com.mycompany.app.main.ListTestUtil;
import com.mycompany.app.main.MainListView;
import com.mycompany.app.main.MainListView2;
import com.mycompany.app.setting.SettingActivity;
import com.mycompany.app.setting.SettingTestUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Screens opened from the launcher lay their views apart: the texts of a setting row do not lie on
 * its value or switch, a list's title bar sits above its rows, the tab list shows its top bar.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LayoutOverlapTest {

    /**
     * getLocationInWindow gives the top-left corner; width and height complete the rectangle, so
     * views in different parents can be compared.
     */
    private static Rect box(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /**
     * Zero-size views fail first, so a view that was never laid out cannot pass as not
     * overlapping. Rect.intersects needs strict overlap, so two views sharing an edge still count
     * as apart.
     */
    private static void apart(View root, int first, int second) {
        Rect a = box(root.findViewById(first));
        Rect b = box(root.findViewById(second));
        assertFalse(a.isEmpty() || b.isEmpty());
        assertFalse(a + " over " + b, Rect.intersects(a, b));
    }

    /**
     * The top view must have height, and its bottom may equal the lower view's top: touching is
     * allowed, overlap is not.
     */
    private static void above(View top, View below) {
        assertTrue(top.getHeight() > 0);
        assertTrue(box(top) + " above " + box(below), box(top).bottom <= box(below).top);
    }

    /**
     * The cast assumes the list is a RecyclerView; a row not yet laid out has no view holder and
     * the call fails with a null pointer.
     */
    private static View row(ViewGroup list, int position) {
        return ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void settingRowsKeepTitleValueAndSwitchApart() throws Exception {
        SettingTestUtil.freshSettings();
        WebViewActivity browser = SettingTestUtil.startBrowser();
        // tapRow returns the intent the hub started; the activity is then opened from the class
        // named in that intent.
        Intent general = SettingTestUtil.tapRow(SettingTestUtil.openHub(browser), 1);
        SettingActivity screen = (SettingActivity) SettingTestUtil.open(
                Class.forName(general.getComponent().getClassName()).asSubclass(Activity.class), general);
        // Settings > General: dark mode, its value beside it
        apart(row(screen.mListView, 1), R.id.title_view, R.id.value_view);

        // the VPN dialog: secure DNS, its summary under it, the switch at the end
        browser.runAction(null, 41);
        // Waits until vpnDialog and its adapter exist, because the rows are bound after the dialog
        // is created.
        SettingTestUtil.settle(() -> browser.vpnDialog != null && browser.vpnDialog.mAdapter != null);
        View vpn = row(browser.vpnDialog.mDialogLinear.findViewById(R.id.list_view), 0);
        apart(vpn, R.id.title_view, R.id.info_view);
        apart(vpn, R.id.info_view, R.id.switch_view);

        // the desktop mode sheet is as tall as its rows, not the whole window
        browser.vpnDialog.dismiss();
        browser.runAction(null, 17);
        // A mainView height of zero would make the check below pass trivially, so layout is
        // awaited first.
        SettingTestUtil.settle(() -> browser.deskDialog != null && browser.deskDialog.adapter != null
                && browser.deskDialog.mainView.getHeight() > 0);
        View desk = browser.deskDialog.mainView;
        assertTrue(desk.getHeight() + " of " + desk.getRootView().getHeight(),
                desk.getHeight() < desk.getRootView().getHeight());
    }

    @Test
    public void listTitleBarsSitAboveTheirRows() throws Exception {
        WebViewActivity browser = SettingTestUtil.startBrowser();
        browser.onMenuMainClick(null, 3);
        ListTestUtil.settle(() -> browser.listBookDialog != null && browser.listBookDialog.mListView != null);
        MainListView history = browser.listBookDialog.mListView;
        // The header must end before the expand view starts.
        above(history.headerView, history.expandView);
        browser.listBookDialog.dismiss();

        browser.onMenuMainClick(null, 23);
        // This menu item starts another activity, so the test opens the activity named in the
        // intent it started.
        Intent albums = SettingTestUtil.nextStarted(browser);
        Activity album = SettingTestUtil.open(Class.forName(albums.getComponent().getClassName())
                .asSubclass(Activity.class), albums);
        above(album.findViewById(R.id.header_view), album.findViewById(R.id.list_view));
    }

    @Test
    public void bookmarkListShowsItsPathBarBelowTheHeaderAndRowPartsApart() throws Exception {
        WebViewActivity browser = SettingTestUtil.startBrowser();
        // Adds one bookmark at the root so the list has rows to measure.
        DbBookWeb.insertItem(browser, "/", "https://a.test/", "First", null);
        browser.onMenuMainClick(null, 29);
        ListTestUtil.settle(() -> browser.bookListDialog != null && browser.bookListDialog.mainListView != null
                && browser.bookListDialog.mainListView.listView.getChildCount() > 1);
        MainListView2 books = browser.bookListDialog.mainListView;
        // The path bar must sit between the top bar and the rows.
        above(books.topView, books.tabPath);
        above(books.tabPath, books.listView);
        View first = books.listView.getChildAt(0);
        // Icon, name and more button of the first row must not overlap one another.
        apart(first, R.id.item_icon, R.id.item_name);
        apart(first, R.id.item_name, R.id.item_more);
    }

    @Test
    public void tabListShowsItsTopBarAboveTheTabs() throws Exception {
        WebViewActivity browser = SettingTestUtil.startBrowser();
        browser.showTabList();
        SettingTestUtil.settle(() -> browser.mDialogTabMain != null && browser.mDialogTabMain.viewPager != null);
        // The back button, pager and new_text view are all looked up inside statusBar.
        View root = browser.mDialogTabMain.statusBar;
        above(root.findViewById(R.id.button_back), root.findViewById(R.id.view_pager));
        apart(root, R.id.button_back, R.id.button_more);
        above(root.findViewById(R.id.view_pager), root.findViewById(R.id.new_text));
    }
}

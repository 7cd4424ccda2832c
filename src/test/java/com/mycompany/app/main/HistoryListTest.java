/*
 * Tests the history list shown by the browser, reading rows seeded through DbBookHistory with set
 * visit times. showHistory opens the list of type 18 from WebViewActivity and waits until loading
 * ends. The tests then tap rows, use the row menu, select mode, search and reopening, and check
 * both the list and the table. The last test builds the same list's loader directly with a
 * blocking listener, to show that loads started while another waits in the background are
 * cancelled and only one result arrives.
 */
package com.mycompany.app.main;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.widget.PopupMenu;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookHistory;
import com.mycompany.app.list.ListTask;
import com.mycompany.app.list.book.ListBookHistory;
import com.mycompany.app.pref.PrefList;
import com.mycompany.app.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import static com.mycompany.app.main.ListTestUtil.find;
import static com.mycompany.app.main.ListTestUtil.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryListTest {

    /**
     * Starts the browser from the launch intent with a view address, and waits until the web view
     * has loaded an address before any list is opened.
     */
    private static WebViewActivity startBrowser() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse("https://start.test/"));
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        settle(() -> activity.webView != null && shadowOf(activity.webView).getLastLoadedUrl() != null);
        return activity;
    }

    /**
     * Adds the visit, then overwrites its _time by address, so the list order follows the given
     * times and not the order of the calls.
     */
    private static void visit(SQLiteDatabase db, WebViewActivity activity, String url, String title, long time) {
        DbBookHistory.addHistory(activity, url, title, null, false);
        ContentValues values = new ContentValues();
        values.put("_time", time);
        DbUtil.update(db, "DbBookHistory_table", values, "_path=?", new String[] {url});
    }

    /**
     * A null title only waits for the adapter and an idle list. A title also waits for that row,
     * since rows can arrive after the adapter is set.
     */
    private static MainListView showHistory(WebViewActivity activity, String title) throws Exception {
        MainListView.ListViewConfig config = new MainListView.ListViewConfig();
        config.type = 18;
        activity.showListBook(config);
        settle(() -> activity.listBookDialog != null && activity.listBookDialog.mListView != null
                && activity.listBookDialog.mListView.listAdapter != null
                && (title == null || find(activity.listBookDialog.mListView, title) != null)
                && !activity.listBookDialog.mListView.isBusy());
        return activity.listBookDialog.mListView;
    }

    @Test
    public void historyListedNewestFirstOpenedDeletedAndCleared() throws Exception {
        WebViewActivity activity = startBrowser();
        SQLiteDatabase db = DbBookHistory.getInstance(activity).getWritableDatabase();
        long now = System.currentTimeMillis();
        // Inserted as old, new, mid, so a list ordered by insertion would fail; newest first must
        // give New, Mid, Old.
        visit(db, activity, "https://h.test/old", "Old", now - 3000);
        visit(db, activity, "https://h.test/new", "New", now - 1000);
        visit(db, activity, "https://h.test/mid", "Mid", now - 2000);

        MainListView list = showHistory(activity, "Old");
        String titles = ListTestUtil.titles(list);
        // The titles text is passed as the message, so a wrong order shows the whole list.
        assertTrue(titles, titles.indexOf("New") < titles.indexOf("Mid") && titles.indexOf("Mid") < titles.indexOf("Old"));

        // A tap opens the page and closes the list.
        ListTestUtil.tap(list, find(list, "Mid"));
        settle(() -> "https://h.test/mid".equals(shadowOf(activity.webView).getLastLoadedUrl()));
        assertEquals("https://h.test/mid", shadowOf(activity.webView).getLastLoadedUrl());
        assertNull(activity.listBookDialog);

        // The row menu deletes one entry.
        MainListView list2 = showHistory(activity, "Old");
        list2.listAdapter.moreListener.onMoreClick(list2.expandView, ListTestUtil.index(list2, find(list2, "Old")));
        settle(() -> ShadowPopupMenu.getLatestPopupMenu() != null);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(8));
        settle(() -> list2.deleteDialog != null && list2.deleteDialog.mApplyView != null);
        list2.deleteDialog.mApplyView.performClick();
        settle(() -> list2.deleteDialog == null && list2.listAdapter != null && find(list2, "Old") == null
                && find(list2, "New") != null);
        assertNull(find(list2, "Old"));
        // Two of the three seeded addresses remain, so the chosen row was deleted from the table
        // and not just from the list.
        assertEquals(2, DbUtil.getCount(db, "DbBookHistory_table", null, "_path LIKE ?", new String[] {"https://h.test/%"}));

        // Select mode, check all, delete: the history is cleared.
        list2.setSelectMode(0, true, false, false);
        list2.toggleCheckAll();
        assertTrue(list2.listAdapter.isAllChecked());
        settle(() -> list2.bottomText1 != null);
        list2.bottomText1.performClick();
        settle(() -> list2.deleteDialog != null && list2.deleteDialog.mApplyView != null);
        // With every row checked the dialog is in its clear-all mode, so applying empties the
        // whole table, not only this test's rows.
        assertTrue(list2.deleteDialog.mClearAll);
        list2.deleteDialog.mApplyView.performClick();
        settle(() -> DbUtil.getCount(db, "DbBookHistory_table", null, null, null) == 0);
        assertEquals(0, DbUtil.getCount(db, "DbBookHistory_table", null, null, null));
    }

    @Test
    public void searchListsMatchesAndLeavingGivesAllBack() throws Exception {
        WebViewActivity activity = startBrowser();
        SQLiteDatabase db = DbBookHistory.getInstance(activity).getWritableDatabase();
        long now = System.currentTimeMillis();
        visit(db, activity, "https://s.test/apple", "Apple pie", now - 2000);
        visit(db, activity, "https://s.test/pear", "Pear tart", now - 1000);
        MainListView list = showHistory(activity, "Apple pie");

        list.searchButton.performClick();
        settle(() -> list.findEdit != null);
        // Upper-case text still finds Apple pie, so the search ignores letter case, and Pear tart
        // drops out.
        list.findEdit.setText("APPLE");
        settle(() -> !list.isBusy() && find(list, "Apple pie") != null);
        assertEquals("Apple pie", ListTestUtil.titles(list));

        list.findBackButton.performClick();
        settle(() -> !list.isBusy() && find(list, "Pear tart") != null);
        String titles = ListTestUtil.titles(list);
        assertTrue(titles, titles.contains("Apple pie") && titles.contains("Pear tart"));

        // Closed, the list lets go of its rows: a page visited since shows on the next opening.
        activity.listBookDialog.dismiss();
        settle(() -> activity.listBookDialog == null);
        // Visited at the current time, it becomes the newest entry.
        visit(db, activity, "https://s.test/plum", "Plum jam", now);
        MainListView list2 = showHistory(activity, "Plum jam");
        // Plum jam comes before Pear tart, so the reopened list shows the new row first instead of
        // rows kept from before.
        assertTrue(ListTestUtil.titles(list2).startsWith("Plum jam,Pear tart"));
        activity.listBookDialog.dismiss();
    }

    @Test
    public void groupedByFolderElsewhereHistoryStillShowsItsEntries() throws Exception {
        WebViewActivity activity = startBrowser();
        SQLiteDatabase db = DbBookHistory.getInstance(activity).getWritableDatabase();
        long now = System.currentTimeMillis();
        visit(db, activity, "https://g.test/one", "One", now - 2000);
        visit(db, activity, "https://g.test/two", "Two", now - 1000);
        // The file lists' sort by folder shares this setting; history sets no group key for it.
        PrefList.sortType = 1;
        try {
            MainListView list = showHistory(activity, "One");
            MainItem.ChildItem item = find(list, "One");
            // Looking the row up again by its group and child positions must give the same object,
            // so the positions held by a row stay valid under this sorting.
            assertSame(item, list.listAdapter.getChild(item.groupPos, item.childPos));
            ListTestUtil.tap(list, item);
            settle(() -> "https://g.test/one".equals(shadowOf(activity.webView).getLastLoadedUrl()));
            assertEquals("https://g.test/one", shadowOf(activity.webView).getLastLoadedUrl());
        } finally {
            PrefList.sortType = 0;
        }
    }

    @Test
    public void aReloadStartedDuringAnotherStaysCancellable() throws Exception {
        WebViewActivity activity = startBrowser();
        CountDownLatch hold = new CountDownLatch(1);
        AtomicInteger loaded = new AtomicInteger();
        // Each load asks for the adapter in the background, and waits there until released.
        ListBookHistory history = (ListBookHistory) ListTask.create(activity, 18, false, new ListTask.ListTaskListener() {
            @Override
            public MainListAdapter getAdapter() {
                // Every getAdapter call blocks here until the latch is released. An interruption
                // is rethrown unchecked because the method cannot throw InterruptedException.
                try {
                    hold.await();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                return null;
            }

            @Override
            public MainListAdapter2 getSecondAdapter() {
                return null;
            }

            @Override
            public void onConfigLoaded(ListTask.ListTaskConfig config) {
                loaded.incrementAndGet();
            }

            @Override
            public void onEnd() {
            }

            @Override
            public void onRefresh() {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onUpdate() {
            }
        });
        history.setOptions(false, false, false);
        // Each setOptions call starts a load and mTask points to the newest one; the first task is
        // kept so the test can check that it let go.
        ListBookHistory.ListTask first = history.mTask;
        history.setOptions(false, false, false);
        ListBookHistory.ListTask second = history.mTask;
        // Waits until the first task has dropped its handler, while it may still be blocked on the
        // latch.
        settle(() -> first.handler == null);
        // A third load cancels the second, so only one result arrives.
        history.setOptions(false, false, false);
        // The latch is released only after all three calls, so every load was pending at the same
        // time.
        hold.countDown();
        // Both the second task and the current one must be done before the results are counted.
        settle(() -> second.handler == null && history.mTask == null);
        assertEquals(1, loaded.get());
    }
}

/*
 * Drives the tab menu from the main menu and then checks tab counts, the current index, page URLs
 * and group ids. Each test first empties the saved tab table and starts a browser on one page. It
 * then adds a second tab and waits on isTabAdding so the count is stable before acting. The
 * tabMenu helper opens the menu with main-menu feature 70 and waits until seekDialog and its
 * adapter exist. It then picks an item through the adapter's listener and waits again for any tab
 * that item adds.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.db.book.DbBookTab;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.mycompany.app.dialog.DialogTestUtil.settle;
import static com.mycompany.app.dialog.DialogTestUtil.startBrowser;
import static com.mycompany.app.dialog.DialogTestUtil.loadedUrl;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The main menu's "tab menu" feature opens the tab menu of the current tab, whose first entry
 * closes the other tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class TabMenuTest {

    @Test
    public void tabMenuClosesOtherTabs() throws Exception {
        // Clears tabs stored by earlier tests so the browser starts with exactly the one tab it is
        // launched with.
        DbBookTab.deleteAll(RuntimeEnvironment.getApplication());
        WebViewActivity activity = startBrowser("https://a.test/");
        activity.openNewTab(null, "https://b.test/", true, null);
        // openNewTab finishes later, so the count is checked only once isTabAdding drops.
        settle(() -> !activity.isTabAdding);
        assertEquals(2, activity.getTabCount());

        // what DialogMenuMain hands on for feature 70 (tab_menu)
        activity.onMenuMainClick(null, 70);
        // The dialog and its adapter are built later, so no item is chosen until both exist.
        settle(() -> activity.seekDialog != null && activity.seekDialog.adapter != null);
        // Item 0 is selected by calling the listener directly, with no laid-out row needed.
        activity.seekDialog.adapter.listener.onItemSelected(0);
        // closing asks first
        settle(() -> activity.tabDeleteDialog != null
                && activity.tabDeleteDialog.findViewById(R.id.apply_view) != null);
        // Confirming removes the other tab, so the count falls from 2 to 1.
        activity.tabDeleteDialog.findViewById(R.id.apply_view).performClick();
        settle(() -> activity.getTabCount() == 1);
        assertEquals(1, activity.getTabCount());
        // The tab menu dialog is gone once its action is done.
        assertTrue(activity.seekDialog == null);
    }

    /**
     * Opens the tab menu of the current tab and runs the item. The last wait covers items that add
     * a tab and passes at once for those that do not.
     */
    private static void tabMenu(WebViewActivity activity, int item) throws Exception {
        activity.onMenuMainClick(null, 70);
        settle(() -> activity.seekDialog != null && activity.seekDialog.adapter != null);
        activity.seekDialog.adapter.listener.onItemSelected(item);
        settle(() -> !activity.isTabAdding);
    }

    /**
     * Reads the group id of the tab at index. A lone tab reads 0 until "open in group" gives it an
     * id.
     */
    private static long group(WebViewActivity activity, int index) {
        return activity.getTabItem(index).groupId;
    }

    /**
     * Tab menu items 2 (close tab), 4 (open in group) and 5 (open in background), and main-menu
     * entries 71 and 72, the last two for the current page.
     */
    @Test
    public void tabMenuClosesAndOpensInGroupAndBehind() throws Exception {
        DbBookTab.deleteAll(RuntimeEnvironment.getApplication());
        WebViewActivity activity = startBrowser("https://a.test/");
        activity.openNewTab(null, "https://b.test/", true, null);
        settle(() -> !activity.isTabAdding);
        assertEquals(2, activity.getTabCount());

        // Item 2 closes the current tab, which leaves one tab at index 0.
        tabMenu(activity, 2);
        assertEquals(1, activity.getTabCount());
        assertEquals(0, activity.tabIndex);
        // Kept so the test can show that background opens leave the same WebView on screen.
        Object view = activity.webView;

        // behind the current tab: it stays in front
        activity.onMenuMainClick(null, 72);
        // Waits for the copy added by feature 72 before the tab menu is opened.
        settle(() -> !activity.isTabAdding);
        // Item 5 adds a second background copy of the page, so there are 3 tabs while tabIndex
        // stays 0.
        tabMenu(activity, 5);
        assertEquals(3, activity.getTabCount());
        assertEquals(0, activity.tabIndex);
        assertSame(view, activity.webView);
        assertEquals("https://a.test/", activity.getTabItem(1).url);
        assertEquals("https://a.test/", activity.getTabItem(2).url);
        // A background copy is not grouped, so tab 1 still reads 0.
        assertEquals(0L, group(activity, 1));

        // in a new tab of the tab's group, which a lone tab starts
        tabMenu(activity, 4);
        // Item 4 inserts the copy right after tab 0, at index 1, and switches to it. The 3 tabs
        // become 4, and tabs 0 and 1 now share one new non-zero id.
        assertEquals(4, activity.getTabCount());
        assertEquals(1, activity.tabIndex);
        assertEquals("https://a.test/", loadedUrl(activity));
        assertNotEquals(0L, group(activity, 0));
        assertEquals(group(activity, 0), group(activity, 1));

        // The shift moves an ungrouped copy to index 2. Feature 71 then starts a group for it, so
        // the new tab lands at index 3 and becomes current.
        activity.selectTab(2);
        activity.onMenuMainClick(null, 71);
        settle(() -> !activity.isTabAdding);
        assertEquals(5, activity.getTabCount());
        assertEquals(3, activity.tabIndex);
        assertNotEquals(0L, group(activity, 2));
        assertEquals(group(activity, 2), group(activity, 3));
    }
}

package com.mycompany.app.dialog;

import com.mycompany.app.db.book.DbBookTab;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.WebTabAdapter;
import com.mycompany.app.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.mycompany.app.dialog.DialogTestUtil.loadedUrl;
import static com.mycompany.app.dialog.DialogTestUtil.settle;
import static com.mycompany.app.dialog.DialogTestUtil.startBrowser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TabDialogTest {

    private static WebViewActivity startWithTabs() throws Exception {
        // no tabs saved by an earlier test: the tab table outlives one test
        DbBookTab.deleteAll(RuntimeEnvironment.getApplication());
        WebViewActivity activity = startBrowser("https://a.test/");
        activity.openNewTab(null, "https://b.test/", true, null);
        settle(() -> !activity.isTabAdding);
        activity.openNewTab(null, "https://c.test/", true, null);
        settle(() -> !activity.isTabAdding);
        assertEquals(3, activity.getTabCount());
        return activity;
    }

    private static WebTabAdapter openMain(WebViewActivity activity) throws Exception {
        activity.showTabList();
        DialogTabMain main = activity.mDialogTabMain;
        assertNotNull(main);
        settle(() -> main.normalGrid != null && main.normalGrid.adapter != null);
        return main.normalGrid.adapter;
    }

    @Test
    public void tabMainListsSwitchesClosesAndClosesAll() throws Exception {
        PrefZone.mTabViewType = 0;
        WebViewActivity activity = startWithTabs();

        WebTabAdapter adapter = openMain(activity);
        assertEquals(3, adapter.getTabCount());
        adapter.listener.onItemClick(0);
        settle(() -> activity.mDialogTabMain == null && activity.tabIndex == 0);
        assertEquals(0, activity.tabIndex);
        assertEquals("https://a.test/", loadedUrl(activity));

        adapter = openMain(activity);
        adapter.listener.onItemClose(2);
        assertEquals(2, adapter.getTabCount());
        activity.mDialogTabMain.dismiss();
        settle(() -> activity.mDialogTabMain == null && activity.getTabCount() == 2);
        assertEquals(2, activity.getTabCount());

        adapter = openMain(activity);
        DialogTabMain main = activity.mDialogTabMain;
        DialogTabMain.showDeleteDialog(main, null);
        settle(() -> main.deleteDialog != null && main.deleteDialog.mainView != null);
        main.deleteDialog.mainView.findViewById(R.id.apply_view).performClick();
        assertEquals(0, adapter.getTabCount());
        settle(() -> activity.getTabCount() <= 1);
        assertTrue(activity.getTabCount() <= 1);
    }

    @Test
    public void tabMiniListsAndSwitches() throws Exception {
        PrefZone.mTabViewType = 2;
        WebViewActivity activity = startWithTabs();
        activity.showTabList();
        DialogTabMini mini = activity.mDialogTabMini;
        assertNotNull(mini);
        settle(() -> mini.getAdapter(false) != null);
        WebTabAdapter adapter = mini.getAdapter(false);
        assertEquals(3, adapter.getTabCount());
        adapter.listener.onItemClick(1);
        settle(() -> activity.tabIndex == 1);
        assertEquals("https://b.test/", loadedUrl(activity));
    }
}

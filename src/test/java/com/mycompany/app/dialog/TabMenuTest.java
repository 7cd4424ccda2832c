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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The main menu's "tab menu" feature opens the tab menu of the current tab, whose first entry
 * closes the other tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class TabMenuTest {

    @Test
    public void tabMenuClosesOtherTabs() throws Exception {
        DbBookTab.deleteAll(RuntimeEnvironment.getApplication());
        WebViewActivity activity = startBrowser("https://a.test/");
        activity.openNewTab(null, "https://b.test/", true, null);
        settle(() -> !activity.isTabAdding);
        assertEquals(2, activity.getTabCount());

        // what DialogMenuMain hands on for feature 70 (tab_menu)
        activity.onMenuMainClick(null, 70);
        settle(() -> activity.seekDialog != null && activity.seekDialog.adapter != null);
        activity.seekDialog.adapter.listener.onItemSelected(0);
        // closing asks first
        settle(() -> activity.tabDeleteDialog != null
                && activity.tabDeleteDialog.findViewById(R.id.apply_view) != null);
        activity.tabDeleteDialog.findViewById(R.id.apply_view).performClick();
        settle(() -> activity.getTabCount() == 1);
        assertEquals(1, activity.getTabCount());
        assertTrue(activity.seekDialog == null);
    }
}

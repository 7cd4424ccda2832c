/*
 * Seeds one history row, one cookie, one cache file and one saved tab, then clears them through
 * the privacy screen's clear-data dialog as a user would, and checks that every store is empty
 * afterwards. Control runs from the browser to the settings hub, to the privacy screen, then to
 * its dialog. Each step answers on the main looper, so settle waits out every step before the next
 * object is touched.
 */
package com.mycompany.app.setting;

import android.app.Application;
import android.webkit.CookieManager;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookHistory;
import com.mycompany.app.db.book.DbBookTab;
import com.mycompany.app.dialog.DialogSetPrivacy;
import com.mycompany.app.web.WebTabAdapter;
import com.mycompany.app.web.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static com.mycompany.app.setting.SettingTestUtil.open;
import static com.mycompany.app.setting.SettingTestUtil.openHub;
import static com.mycompany.app.setting.SettingTestUtil.settle;
import static com.mycompany.app.setting.SettingTestUtil.startBrowser;
import static com.mycompany.app.setting.SettingTestUtil.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClearDataTest {

    /**
     * Rebuilds the static preference stores so values changed by an earlier test in the same JVM
     * cannot leak into this one.
     */
    @Before
    public void fresh() throws Exception {
        SettingTestUtil.freshSettings();
    }

    @Test
    public void historyCookiesCacheAndTabsAreCleared() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WebViewActivity browser = startBrowser();
        DbBookHistory.addHistory(app, "https://a.test/", "A", null, false);
        CookieManager.getInstance().setCookie("https://a.test/", "k=v");
        // A non-empty file in the app cache folder gives the clear step something concrete to
        // delete; its existence is checked at the end.
        File cached = new File(app.getCacheDir(), "page.cache");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(1);
        }
        WebTabAdapter.WebTabItem tab = new WebTabAdapter.WebTabItem();
        tab.url = "https://a.test/";
        tab.title = "A";
        DbBookTab.insertTab(app, tab, false);
        // Precondition: without a stored tab, the emptiness check at the end would pass trivially.
        assertTrue(DbBookTab.getTabList(app, false) != null && DbBookTab.getTabList(app, false).size() > 0);

        SettingMain main = openHub(browser);
        SettingPrivacy privacy = open(SettingPrivacy.class, tapRow(main, 27));
        tapRow(privacy, 1);
        DialogSetPrivacy dialog = privacy.privacyDialog;
        assertNotNull(dialog);
        // The dialog builds its list adapter and apply button after it is shown, so both are
        // polled for before the test uses them.
        settle(() -> dialog.mListAdapter != null && dialog.mApplyView != null);
        // Normal tabs are not in the default choice: ticked as a user would.
        dialog.mListAdapter.listener.onSettingChanged(null, 4, true, 0);
        // The mask keeps five bits, since 0x3E is binary 111110; all five must be set once the
        // extra tick is in, and bit 0 is ignored.
        assertEquals(0x3E, dialog.mDeleteFlags & 0x3E);
        dialog.mApplyView.performClick();
        // Apply dismisses the dialog through posted work; waiting for the field to clear means the
        // deletion has run before the stores are read.
        settle(() -> privacy.privacyDialog == null);
        assertNull(privacy.privacyDialog);

        // Counts all rows with no selection, so any history entry left behind fails the test.
        assertEquals(0, DbUtil.getCount(DbBookHistory.getInstance(app).getWritableDatabase(),
                "DbBookHistory_table", null, null, null));
        assertNull(CookieManager.getInstance().getCookie("https://a.test/"));
        assertTrue(!cached.exists());
        assertTrue(DbBookTab.getTabList(app, false) == null || DbBookTab.getTabList(app, false).isEmpty());
        // The browser is told to reset its tabs.
        assertEquals(18, shadowOf(privacy).getResultCode());
    }
}

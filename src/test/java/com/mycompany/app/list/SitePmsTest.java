/*
 * Stores a permission record for one site and opens the site settings screen at the row that
 * follows its LISTS entries. It taps the site in the dialog's list and flips a switch in the
 * permission sheet. It then reads the stored allow and block values back from the database.
 */
package com.mycompany.app.list;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.mycompany.app.db.book.DbBookPms;
import com.mycompany.app.main.ListTestUtil;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListView;
import com.mycompany.app.setting.SettingSite;
import com.mycompany.app.setting.SettingTestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.mycompany.app.main.ListTestUtil.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Settings > site permissions: a tap on a site of list 28 opens its permission sheet, whose
 * switches are saved for the site.
 */
@RunWith(RobolectricTestRunner.class)
public class SitePmsTest {

    @Test
    public void tapOpensPermissionsAndSavesThem() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The allow value starts as 2 | 8, which is 10, with 0 blocked.
        DbBookPms.setPermission(app, 2 | 8, 0, "https://a.test");
        SettingSite screen = SettingTestUtil.open(SettingSite.class, new Intent(app, SettingSite.class));
        // The row at index LISTS.length is the one just after the LISTS entries.
        SettingTestUtil.tapRow(screen, SettingSite.LISTS.length);
        settle(() -> screen.bookListDialog != null && screen.bookListDialog.mListView != null);
        MainListView list = screen.bookListDialog.mListView;
        settle(() -> list.listAdapter != null && list.listAdapter.childList != null
                && list.listAdapter.childList.size() == 1 && !list.isBusy());

        ListTestUtil.tap(list, (MainItem.ChildItem) list.listAdapter.childList.get(0));
        settle(() -> list.pmsDialog != null && list.pmsDialog.adapter != null);
        // the camera switch turned off
        list.pmsDialog.adapter.listener.onSettingChanged(null, 0, false, 0);

        try (Cursor cursor = DbBookPms.getInstance(app).getReadableDatabase().rawQuery(
                "SELECT _allow, _block FROM DbBookPms_table WHERE _path=?", new String[]{"https://a.test"})) {
            assertTrue(cursor.moveToFirst());
            // Turning the switch off moved bit 2 from the allow value to the block value: allow
            // goes from 10 to 8, block from 0 to 2, and bit 8 stays allowed.
            assertEquals(8, cursor.getInt(0));
            assertEquals(2, cursor.getInt(1));
        }
    }
}

/*
 * Seeds finished-download records backed by real files, then drives the downloads screen. A tap on
 * a row opens its file, and the row menu's delete removes only that row's file. saved() writes
 * each file and its record together, and row() finds a row by name, so the test never depends on
 * the order in which rows are listed.
 */
package com.mycompany.app.list;

import android.content.Intent;
import android.widget.PopupMenu;

import com.mycompany.app.db.book.DbBookDown;
import com.mycompany.app.main.ListTestUtil;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListView;
import com.mycompany.app.main.MainTxtView;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.list.MainListDown;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;

import static com.mycompany.app.main.ListTestUtil.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownListTest {

    /**
     * Writes the text under the app's Download folder and inserts a matching record whose two
     * length arguments both equal the file size. It is public and static so other tests can seed
     * the same kind of row, and it returns the file so callers can check later whether it still
     * exists.
     */
    public static File saved(String name, String text) throws Exception {
        File file = ListTestUtil.writeFile(new File(RuntimeEnvironment.getApplication().getFilesDir(),
                "Download/" + name), text.getBytes());
        MainUri.UriItem item = new MainUri.UriItem();
        item.path = file.getAbsolutePath();
        item.name = name;
        item.dir = file.getParent();
        DbBookDown.insertItem(RuntimeEnvironment.getApplication(), 3, 0, "https://d.test/" + name, null, item,
                file.length(), file.length(), false, false, 0, true);
        return file;
    }

    /**
     * Returns the first row whose name matches, or null while the adapter or its rows are not
     * built yet. That lets it sit inside a settle condition that polls before loading has ended.
     */
    private static MainItem.ChildItem row(MainListView list, String name) {
        if (list.listAdapter == null || list.listAdapter.childList == null) {
            return null;
        }
        for (Object obj : list.listAdapter.childList) {
            MainItem.ChildItem item = (MainItem.ChildItem) obj;
            if (name.equals(item.name)) {
                return item;
            }
        }
        return null;
    }

    @Test
    public void finishedDownloadsAreListedOpenedAndDeleted() throws Exception {
        File first = saved("first.txt", "one");
        File second = saved("second.txt", "two");

        MainListDown activity = Robolectric.buildActivity(MainListDown.class).setup().get();
        MainListView list = activity.listView;
        // Waits for both rows and an idle list; checking the count before this could see a partly
        // loaded list.
        settle(() -> row(list, "first.txt") != null && row(list, "second.txt") != null && !list.isBusy());
        assertEquals(2, list.listAdapter.getItemCount());

        // A tap opens the saved file (a text opens in the app's viewer).
        ListTestUtil.tap(list, row(list, "first.txt"));
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(MainTxtView.class.getName(), open.getComponent().getClassName());
        // The viewer receives the file's absolute path, the same one saved() stored in the record.
        assertEquals(first.getAbsolutePath(), open.getStringExtra("EXTRA_PATH"));

        // The row menu's "delete file" deletes the file ("delete record" is the other entry).
        list.listAdapter.moreListener.onMoreClick(list.expandView, ListTestUtil.index(list, row(list, "second.txt")));
        settle(() -> ShadowPopupMenu.getLatestPopupMenu() != null);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(8));
        settle(() -> list.fileDeleteDialog != null && list.fileDeleteDialog.applyView != null);
        list.fileDeleteDialog.applyView.performClick();
        settle(() -> !second.exists());
        assertFalse(second.exists());
        // The first file still exists, so the delete touched only the chosen row's file.
        assertTrue(first.exists());
    }
}

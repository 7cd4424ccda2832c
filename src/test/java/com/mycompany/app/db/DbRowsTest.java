/*
 * Tests the history and bookmark tables through DbBookHistory, DbBookWeb and DbUtil on
 * Robolectric's SQLite. It covers history ordering by time, a revisit updating its row, normal and
 * secret rows kept apart, pruning by the history period, and folder deletion by path. freshHelpers
 * clears the static helper instances and the secret flag before each test, so every test opens the
 * database in its own app folders. readHistory queries the history table directly, so the
 * assertions see exactly what the helpers stored.
 */
package com.mycompany.app.db;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mycompany.app.db.book.DbBookHistory;
import com.mycompany.app.db.book.DbBookWeb;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefWeb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DbRowsTest {

    @Before
    public void freshHelpers() {
        // Robolectric gives each test new app folders, while the helpers are static.
        DbBookHistory.instance = null;
        // Set to null like the history helper, so getInstance builds a new one over this test's
        // folder.
        DbBookWeb.instance = null;
        // A static flag that would otherwise carry a previous test's mode into the rows written
        // here.
        PrefSync.secretMode = false;
    }

    /**
     * The history of one mode as WidgetSearchActivity and the search panel read it, newest first.
     */
    private static List<String> readHistory(Application app, boolean secret) {
        List<String> paths = new ArrayList<>();
        // Filters by the _secret column, 1 for secret and 0 for normal, and sorts by _time
        // descending, so the most recent visit comes first.
        Cursor cursor = DbUtil.query(DbBookHistory.getInstance(app).getWritableDatabase(), "DbBookHistory_table",
                new String[] {"_id", "_path", "_title"}, "_secret=?", new String[] {secret ? "1" : "0"}, "_time DESC");
        // A null cursor yields an empty list rather than an exception.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(cursor.getColumnIndex("_path")));
            }
            cursor.close();
        }
        return paths;
    }

    @Test
    public void historyAndBookmarkRowsAreStored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DbBookHistory.addHistory(app, "https://a.example/", "A", null, false);
        // The pause gives the two rows different millisecond _time values, so the descending order
        // is fixed.
        Thread.sleep(20);
        DbBookHistory.addHistory(app, "https://b.example/", "B", null, false);
        assertEquals(Arrays.asList("https://b.example/", "https://a.example/"), readHistory(app, false));

        // insertItem returns the new row id, which getBookId must find again by URL.
        long id = DbBookWeb.insertItem(app, "/", "https://a.example/", "A", null);
        assertTrue(id > 0);
        assertEquals(id, DbBookWeb.getBookId(app, "https://a.example/"));
        // A null column list reads every column of the row with this id.
        Cursor cursor = DbUtil.queryRow(DbBookWeb.getInstance(app).getWritableDatabase(), "DbBookWeb_table", null, id);
        assertTrue(cursor.moveToFirst());
        assertEquals("A", cursor.getString(cursor.getColumnIndex("_title")));
        assertEquals("/", cursor.getString(cursor.getColumnIndex("_dir")));
        cursor.close();
    }

    @Test
    public void visitedAgainMovesToTop() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DbBookHistory.addHistory(app, "https://a.example/", "A", null, false);
        Thread.sleep(20);
        DbBookHistory.addHistory(app, "https://b.example/", "B", null, false);
        Thread.sleep(20);
        // Revisiting with a null title must update the existing row: two paths come back, not
        // three, with a now first.
        DbBookHistory.addHistory(app, "https://a.example/", null, null, false);

        assertEquals(Arrays.asList("https://a.example/", "https://b.example/"), readHistory(app, false));
        Cursor cursor = DbUtil.query(DbBookHistory.getInstance(app).getWritableDatabase(), "DbBookHistory_table",
                new String[] {"_title"}, "_path=?", new String[] {"https://a.example/"}, null);
        assertTrue(cursor.moveToFirst());
        // An empty title keeps the one stored before.
        assertEquals("A", cursor.getString(0));
        cursor.close();
    }

    @Test
    public void modesAreKeptApart() {
        Application app = RuntimeEnvironment.getApplication();
        DbBookHistory.addHistory(app, "https://a.example/", "A", null, false);
        // The same URL in secret mode makes a separate row, so the secret list holds just this
        // one.
        DbBookHistory.addHistory(app, "https://a.example/", "A", null, true);
        assertEquals(1, readHistory(app, true).size());

        // deleteAll with true clears only the secret rows; the normal row for the same URL stays.
        DbBookHistory.deleteAll(app, true);
        assertTrue(readHistory(app, true).isEmpty());
        assertEquals(1, readHistory(app, false).size());
    }

    @Test
    public void prunesByThePeriod() {
        Application app = RuntimeEnvironment.getApplication();
        DbBookHistory.addHistory(app, "https://new.example/", "New", null, false);
        ContentValues values = new ContentValues();
        values.put("_path", "https://old.example/");
        // A row dated three days back (3 × 86400000 ms), inserted directly so its time can be set.
        values.put("_time", System.currentTimeMillis() - 3 * 86400000L);
        values.put("_secret", 0);
        DbUtil.insert(DbBookHistory.getInstance(app).getWritableDatabase(), "DbBookHistory_table", values);

        // With -1 nothing is pruned and both rows stay.
        PrefWeb.mHistoryTime = -1;
        DbBookHistory.deleteOld(app);
        assertEquals(2, readHistory(app, false).size());
        // With 1 the three-day-old row goes and the new row stays.
        PrefWeb.mHistoryTime = 1;
        DbBookHistory.deleteOld(app);
        assertEquals(Arrays.asList("https://new.example/"), readHistory(app, false));
        // With 0 every row is pruned, the new one included.
        PrefWeb.mHistoryTime = 0;
        DbBookHistory.deleteOld(app);
        assertTrue(readHistory(app, false).isEmpty());
    }

    @Test
    public void deletingAFolderTakesItsContents() {
        Application app = RuntimeEnvironment.getApplication();
        // The returned object carries the id of the new folder row, which deleteItem needs.
        long folderId = DbBookWeb.insertDir(app, "/", "News", true).id;
        DbBookWeb.insertDir(app, "/News", "Sub", false);
        DbBookWeb.insertItem(app, "/News", "https://a.example/", "A", null);
        DbBookWeb.insertItem(app, "/News/Sub", "https://b.example/", "B", null);
        // /Newsletter begins with the text /News but is a different folder, so its bookmark must
        // survive the delete.
        long keepId = DbBookWeb.insertItem(app, "/Newsletter", "https://c.example/", "C", null);
        assertTrue(DbBookWeb.existDir(app, "/News", "Sub"));

        DbBookWeb.deleteItem(folderId, app);
        SQLiteDatabase db = DbBookWeb.getInstance(app).getWritableDatabase();
        // Only the Newsletter bookmark remains: the folder row, its subfolder and both bookmarks
        // under /News are gone.
        assertEquals(1, DbUtil.getCount(db, "DbBookWeb_table", null, null, null));
        assertEquals(keepId, DbBookWeb.getBookId(app, "https://c.example/"));
        // getBookId gives 0 for a missing URL (see the next test), so a nonzero keepId keeps the
        // equality above from passing with both at 0.
        assertNotEquals(0, keepId);
    }

    @Test
    public void deletingAFolderKeepsLookalikeFolders() {
        Application app = RuntimeEnvironment.getApplication();
        // An underscore matches any single character in SQL LIKE, and SQLite's LIKE ignores ASCII
        // case, so A_B makes both lookalikes below possible false matches.
        long folderId = DbBookWeb.insertDir(app, "/", "A_B", true).id;
        DbBookWeb.insertItem(app, "/A_B/Sub", "https://a.example/", "A", null);
        long otherId = DbBookWeb.insertItem(app, "/AxB/Sub", "https://b.example/", "B", null);
        long caseId = DbBookWeb.insertItem(app, "/a_b/Sub", "https://c.example/", "C", null);

        // Only the bookmark under /A_B must go; /AxB and /a_b keep their ids.
        DbBookWeb.deleteItem(folderId, app);
        assertEquals(0, DbBookWeb.getBookId(app, "https://a.example/"));
        assertEquals(otherId, DbBookWeb.getBookId(app, "https://b.example/"));
        assertEquals(caseId, DbBookWeb.getBookId(app, "https://c.example/"));
    }
}

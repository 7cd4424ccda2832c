/*
 * Drives the bookmark list dialog of a started browser the way a user would: saving the page,
 * editing, making folders, moving, reordering by drag, opening a bookmark, importing and exporting
 * Netscape HTML, and copying normal bookmarks in secret mode. Every step that shows a dialog or
 * reloads the list is followed by settle, which runs the main looper until the expected field or
 * row appears. Popup menus are answered by chooseMenu, which calls the click listener with a menu
 * item id, and results are checked through DbBookWeb or getItems rather than only through the
 * views. The database outlives a single test, so assertions look for specific titles instead of
 * counting rows.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;
import android.widget.PopupMenu;

import com.mycompany.app.db.book.DbBookWeb;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListView2;
import com.mycompany.app.pref.PrefPath;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import static com.mycompany.app.dialog.DialogTestUtil.loadedUrl;
import static com.mycompany.app.dialog.DialogTestUtil.settle;
import static com.mycompany.app.dialog.DialogTestUtil.startBrowser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookmarkDialogTest {

    private static MainItem.ChildItem find(WebViewActivity activity, String dir, String title) {
        // Reads the folder's entries as the dialog lists them, and returns the first whose title
        // matches, or null.
        for (MainItem.ChildItem item : DialogWebBookList.getItems(activity, dir, false)) {
            if (title.equals(item.title)) {
                return item;
            }
        }
        return null;
    }

    private static void chooseMenu(int id) throws Exception {
        // Waits until the newest popup is showing, since menus open after posted work.
        settle(() -> ShadowPopupMenu.getLatestPopupMenu() != null && shadowOf(ShadowPopupMenu.getLatestPopupMenu()).isShowing());
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The click listener is called directly with the item found by id, as a tap on that entry
        // would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(id));
        // Dismissing it stops a later chooseMenu from acting on this popup before its own menu
        // shows.
        menu.dismiss();
    }

    /** The row's item menu (its more button), then the entry id. */
    private static void itemMenu(MainListView2 list, String title, int id) throws Exception {
        // Waits for the row to be listed and for the loading view to be gone, so the position used
        // belongs to the finished list.
        settle(() -> position(list, title) >= 0 && list.loadingView.getVisibility() != View.VISIBLE);
        list.adapter.moreListener.onMoreClick(list.listView, position(list, title));
        chooseMenu(id);
    }

    private static int position(MainListView2 list, String title) {
        // Returns -1 when there is no adapter yet or no row with this title, which the settle
        // checks treat as not ready.
        for (int i = 0; list.adapter != null && i < list.adapter.getCount(); i++) {
            if (title.equals(((MainItem.ChildItem) list.adapter.getItem(i)).title)) {
                return i;
            }
        }
        return -1;
    }

    private static long order(WebViewActivity activity, long id) {
        // Reads _rsv4 of one row; the drag test compares these values as the stored order.
        Cursor cursor = DbBookWeb.getInstance(activity).getWritableDatabase().rawQuery(
                "SELECT _rsv4 FROM DbBookWeb_table WHERE _id=?", new String[] {Long.toString(id)});
        // The row is assumed to exist; moveToFirst's result is not checked.
        cursor.moveToFirst();
        long order = cursor.getLong(0);
        cursor.close();
        return order;
    }

    @Test
    public void saveEditFolderMoveImportAndOpen() throws Exception {
        // Starting on this address makes it the page that save stores.
        WebViewActivity activity = startBrowser("https://example.com/page");
        activity.showBookList();
        DialogWebBookList list = activity.bookListDialog;
        assertNotNull(list);
        settle(() -> list.mainListView != null && list.mainListView.adapter != null);

        // save the page shown
        list.mainListView.addButton.performClick();
        chooseMenu(0);
        // The edit dialog appears after posted work, so the test waits for its apply view before
        // typing a name.
        settle(() -> list.editDialog != null && list.editDialog.applyView != null);
        list.editDialog.nameText.setText("Example");
        list.editDialog.applyView.performClick();
        // A positive id shows the save reached the database, not only the list.
        assertTrue(DbBookWeb.getBookId(activity, "https://example.com/page") > 0);
        assertNotNull(find(activity, "/", "Example"));

        // edit it from its item menu (once the save dialog has closed)
        settle(() -> list.editDialog == null);
        MainListView2 view = list.mainListView;
        // In the item menu, entry 9 opens the edit dialog.
        itemMenu(view, "Example", 9);
        settle(() -> view.editDialog != null && view.editDialog.applyView != null);
        view.editDialog.nameText.setText("Renamed");
        view.editDialog.applyView.performClick();
        assertNotNull(find(activity, "/", "Renamed"));

        // make a folder
        list.mainListView.addButton.performClick();
        chooseMenu(1);
        settle(() -> list.dirDialog != null && list.dirDialog.mApplyView != null);
        list.dirDialog.mEditText.setText("Work");
        list.dirDialog.mApplyView.performClick();
        // Creating the folder completes asynchronously, so the test waits for its row.
        settle(() -> DbBookWeb.existDir(activity, "/", "Work"));
        assertTrue(DbBookWeb.existDir(activity, "/", "Work"));

        // move the bookmark into it
        settle(() -> view.editDialog == null);
        itemMenu(view, "Renamed", 9);
        settle(() -> view.editDialog != null && view.editDialog.applyView != null);
        // The target folder is set directly on the dialog instead of being picked in its folder
        // chooser.
        view.editDialog.dirPath = "/Work";
        view.editDialog.applyView.performClick();
        assertNotNull(find(activity, "/Work", "Renamed"));
        // After the move the bookmark is in /Work and no longer at the root.
        assertEquals(null, find(activity, "/", "Renamed"));
    }

    @Test
    public void movingAFolderLeavesAnotherFoldersBookmarks() throws Exception {
        WebViewActivity activity = startBrowser("https://example.com/");
        DbBookWeb.insertDir(activity, "/", "Archive", false);
        // Work_1 and WorkX1 differ only where an underscore stands, so moving Work_1 must not also
        // move WorkX1's nested bookmark.
        DbBookWeb.insertDir(activity, "/", "Work_1", false);
        DbBookWeb.insertDir(activity, "/", "WorkX1", false);
        DbBookWeb.insertDir(activity, "/WorkX1", "Sub", false);
        DbBookWeb.insertItem(activity, "/WorkX1/Sub", "https://deep.test/", "Deep", null);
        activity.showBookList();
        DialogWebBookList dialog = activity.bookListDialog;
        settle(() -> dialog.mainListView != null && position(dialog.mainListView, "Work_1") >= 0);
        MainListView2 list = dialog.mainListView;

        // select Work_1, move it, and pick Archive
        list.listView.getOnItemLongClickListener().onItemLongClick(list.listView, null, position(list, "Work_1"), 0);
        MainListView2.showMoveDialog(list, list.adapter.getCheckedItems());
        settle(() -> list.bookListDialog != null && list.bookListDialog.applyView != null);
        list.bookListDialog.dirPath = "/Archive";
        // Moving Work_1 into /Archive must leave /WorkX1/Sub and its bookmark where they were.
        list.bookListDialog.applyView.performClick();
        assertTrue(DbBookWeb.existDir(activity, "/Archive", "Work_1"));
        assertNotNull(find(activity, "/WorkX1/Sub", "Deep"));
    }

    @Test
    public void listOpensFolderReordersByDragAndOpensBookmark() throws Exception {
        WebViewActivity activity = startBrowser("https://example.com/");
        DbBookWeb.insertDir(activity, "/", "Reading", false);
        long first = DbBookWeb.insertItem(activity, "/Reading", "https://a.test/", "First", null);
        long second = DbBookWeb.insertItem(activity, "/Reading", "https://b.test/", "Second", null);
        activity.showBookList();
        DialogWebBookList dialog = activity.bookListDialog;
        settle(() -> dialog.mainListView != null && position(dialog.mainListView, "Reading") >= 0);
        MainListView2 list = dialog.mainListView;

        // a tap goes into the folder: ".." first, then the two in their stored order
        list.listView.performItemClick(null, position(list, "Reading"), 0);
        // Inside a folder, row 0 is "..", so Second at index 2 means both bookmarks have loaded.
        settle(() -> position(list, "Second") == 2);
        assertEquals("/Reading", dialog.dirPath);
        assertEquals(1, position(list, "First"));

        // a long press starts select mode; the drop puts Second above First
        list.listView.getOnItemLongClickListener().onItemLongClick(list.listView, null, 2, 0);
        assertTrue(list.adapter.dragEnabled);
        // Dropping row 2 at row 1 puts Second above First in the adapter at once.
        list.listView.mDropListener.onItemDrop(2, 1);
        assertEquals(1, position(list, "Second"));
        // Back leaves select mode, so dragging is turned off again.
        dialog.onBackPressed();
        assertFalse(list.adapter.dragEnabled);

        // a tap opens the bookmark, and the closing list writes the new order
        list.listView.performItemClick(null, position(list, "First"), 0);
        // Waits until the web view has loaded the bookmark and the list dialog has closed, the
        // point where the new order is written.
        settle(() -> "https://a.test/".equals(loadedUrl(activity)) && activity.bookListDialog == null);
        assertEquals("https://a.test/", loadedUrl(activity));
        // A smaller _rsv4 for Second shows the dragged order was stored.
        assertTrue(order(activity, second) < order(activity, first));
    }

    @Test
    public void importsNetscapeBookmarkFile() throws Exception {
        WebViewActivity activity = startBrowser("https://example.com/");
        File file = new File(activity.getCacheDir(), "bookmarks.html");
        FileWriter writer = new FileWriter(file);
        // Nested DL blocks put B in News and C in News/Local, with A at the root.
        writer.write("<!DOCTYPE NETSCAPE-Bookmark-file-1>\n<TITLE>Bookmarks</TITLE><H1>Bookmarks</H1>\n<DL><p>\n"
                + "<DT><A HREF=\"https://a.test/\">A site</A>\n"
                + "<DT><H3>News</H3>\n<DL><p>\n<DT><A HREF=\"https://b.test/\">B site</A>\n"
                + "<DT><H3>Local</H3>\n<DL><p>\n<DT><A HREF=\"https://c.test/\">C site</A>\n</DL><p>\n</DL><p>\n</DL><p>\n");
        writer.close();
        activity.showBookList();
        DialogWebBookList dialog = activity.bookListDialog;
        settle(() -> dialog.mainListView != null && dialog.mainListView.adapter != null);

        // options menu: import_html, and the picker hands the file back
        dialog.mainListView.moreButton.performClick();
        chooseMenu(3);
        // The import opens a file picker with startActivityForResult; its recorded intent is
        // answered with this file's URI.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // A load dialog must be showing while the import runs.
        assertNotNull(dialog.loadDialog);
        // Waits for the deepest bookmark and for the root list to show A site, so every level has
        // been imported.
        settle(() -> find(activity, "/News/Local", "C site") != null && position(dialog.mainListView, "A site") >= 0);
        assertTrue(position(dialog.mainListView, "News") >= 0);
        assertNotNull(find(activity, "/", "A site"));
        assertNotNull(find(activity, "/News", "B site"));
        assertNotNull(find(activity, "/News/Local", "C site"));
        // the nested folder sits in News, not at the root (the database outlives one test: other folders may be there)
        List<String> root = new ArrayList<>();
        // The root's entries read with true as the third argument, whose titles must include News
        // but not Local.
        for (MainItem.ChildItem item : DialogWebBookList.getItems(activity, "/", true)) {
            root.add(item.title);
        }
        assertTrue(root.toString(), root.contains("News") && !root.contains("Local"));
        dialog.dismiss();
    }

    @Test
    public void exportsHtmlThatImportReadsBackAndSecretModeImportsNormal() throws Exception {
        WebViewActivity activity = startBrowser("https://example.com/");
        DbBookWeb.insertDir(activity, "/", "Trips", false);
        // The ampersand, angle brackets and query string below must survive the HTML export and
        // come back unchanged on import.
        DbBookWeb.insertDir(activity, "/Trips", "Rome & Co", false);
        DbBookWeb.insertItem(activity, "/", "https://top.test/?a=1&b=2", "Top <one>", null);
        DbBookWeb.insertItem(activity, "/Trips/Rome & Co", "https://rome.test/", "Rome", null);
        File dir = new File(activity.getCacheDir(), "export");
        // The export writes into this folder, so the file can be found at a known path.
        PrefPath.mUriDown = dir.getPath();
        activity.showBookList();
        DialogWebBookList dialog = activity.bookListDialog;
        settle(() -> dialog.mainListView != null && dialog.mainListView.adapter != null);

        // options menu: export_html, then save
        dialog.mainListView.moreButton.performClick();
        chooseMenu(4);
        settle(() -> dialog.saveDialog != null && dialog.saveDialog.applyView != null);
        dialog.saveDialog.editText.setText("marks");
        dialog.saveDialog.applyView.performClick();
        // The name typed in the save dialog plus the .html extension.
        File file = new File(dir, "marks.html");
        settle(() -> dialog.saveDialog == null);
        assertTrue(file.exists());

        // the file reads back through import_html, folders and all
        SQLiteDatabase db = DbBookWeb.getInstance(activity).getWritableDatabase();
        // Emptying the table makes the import the only source of the rows checked below.
        db.delete("DbBookWeb_table", null, null);
        dialog.mainListView.moreButton.performClick();
        chooseMenu(3);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        settle(() -> find(activity, "/Trips/Rome & Co", "Rome") != null && find(activity, "/", "Top <one>") != null);
        assertNotNull(find(activity, "/", "Top <one>"));
        // The ampersand in the query string comes back as written.
        assertEquals("https://top.test/?a=1&b=2", find(activity, "/", "Top <one>").url);
        assertTrue(DbBookWeb.existDir(activity, "/Trips", "Rome & Co"));
        dialog.dismiss();

        // secret mode: import_normal copies the normal bookmarks into the secret list
        PrefSync.secretMode = true;
        // The finally block restores normal mode even if an assertion fails, so later tests do not
        // run in secret mode.
        try {
            // Secret mode lists its own bookmarks, so the normal bookmark is not shown at first.
            assertEquals(null, find(activity, "/", "Top <one>"));
            // Waits for the earlier dialog to close before opening the list again in secret mode.
            settle(() -> activity.bookListDialog == null);
            activity.showBookList();
            DialogWebBookList secret = activity.bookListDialog;
            settle(() -> secret.mainListView != null && secret.mainListView.adapter != null);
            secret.mainListView.moreButton.performClick();
            // Entry 5 copies the normal bookmarks, folders included, into the secret list.
            chooseMenu(5);
            settle(() -> position(secret.mainListView, "Top <one>") >= 0);
            assertTrue(position(secret.mainListView, "Trips") >= 0);
            assertNotNull(find(activity, "/Trips/Rome & Co", "Rome"));
            secret.dismiss();
        } finally {
            PrefSync.secretMode = false;
        }
    }
}

package com.mycompany.app.dialog;

import android.net.Uri;

import com.mycompany.app.db.book.DbBookWeb;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import static com.mycompany.app.dialog.DialogTestUtil.loadedUrl;
import static com.mycompany.app.dialog.DialogTestUtil.settle;
import static com.mycompany.app.dialog.DialogTestUtil.startBrowser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BookmarkDialogTest {

    private static MainItem.ChildItem find(WebViewActivity activity, String dir, String title) {
        for (MainItem.ChildItem item : DialogWebBookList.getItems(activity, dir, false)) {
            if (title.equals(item.title)) {
                return item;
            }
        }
        return null;
    }

    @Test
    public void saveEditFolderMoveImportAndOpen() throws Exception {
        WebViewActivity activity = startBrowser("https://example.com/page");
        activity.showBookList();
        DialogWebBookList list = activity.bookListDialog;
        assertNotNull(list);
        settle(() -> list.listView != null);

        // save the page shown
        list.addView.performClick();
        settle(() -> list.editDialog != null && list.editDialog.applyView != null);
        list.editDialog.nameText.setText("Example");
        list.editDialog.applyView.performClick();
        assertTrue(DbBookWeb.getBookId(activity, "https://example.com/page") > 0);
        assertNotNull(find(activity, "/", "Example"));

        // edit it (once the save dialog has closed)
        settle(() -> list.editDialog == null);
        list.showEditDialog(find(activity, "/", "Example"));
        settle(() -> list.editDialog != null && list.editDialog.applyView != null);
        list.editDialog.nameText.setText("Renamed");
        list.editDialog.applyView.performClick();
        assertNotNull(find(activity, "/", "Renamed"));

        // make a folder
        list.folderView.performClick();
        settle(() -> list.dirDialog != null && list.dirDialog.mApplyView != null);
        list.dirDialog.mEditText.setText("Work");
        list.dirDialog.mApplyView.performClick();
        settle(() -> DbBookWeb.existDir(activity, "/", "Work"));
        assertTrue(DbBookWeb.existDir(activity, "/", "Work"));

        // move the bookmark into it
        settle(() -> list.editDialog == null);
        list.showEditDialog(find(activity, "/", "Renamed"));
        settle(() -> list.editDialog != null && list.editDialog.applyView != null);
        list.editDialog.dirPath = "/Work";
        list.editDialog.applyView.performClick();
        assertNotNull(find(activity, "/Work", "Renamed"));
        assertEquals(null, find(activity, "/", "Renamed"));

        // open it from the folder
        list.dirPath = "/Work";
        list.loadList();
        list.onItemClick(0);
        settle(() -> "https://example.com/page".equals(loadedUrl(activity)) && activity.bookListDialog == null);
        assertEquals("https://example.com/page", loadedUrl(activity));
    }

    @Test
    public void importsNetscapeBookmarkFile() throws Exception {
        WebViewActivity activity = startBrowser("https://example.com/");
        File file = new File(activity.getCacheDir(), "bookmarks.html");
        FileWriter writer = new FileWriter(file);
        writer.write("<!DOCTYPE NETSCAPE-Bookmark-file-1>\n<TITLE>Bookmarks</TITLE><H1>Bookmarks</H1>\n<DL><p>\n"
                + "<DT><A HREF=\"https://a.test/\">A site</A>\n"
                + "<DT><H3>News</H3>\n<DL><p>\n<DT><A HREF=\"https://b.test/\">B site</A>\n"
                + "<DT><H3>Local</H3>\n<DL><p>\n<DT><A HREF=\"https://c.test/\">C site</A>\n</DL><p>\n</DL><p>\n</DL><p>\n");
        writer.close();
        DialogWebBookLoad load = new DialogWebBookLoad(activity, Uri.fromFile(file).toString(), null);
        settle(() -> find(activity, "/News/Local", "C site") != null);
        assertNotNull(find(activity, "/", "A site"));
        assertNotNull(find(activity, "/News", "B site"));
        assertNotNull(find(activity, "/News/Local", "C site"));
        // the nested folder sits in News, not at the root (the database outlives one test: other folders may be there)
        List<String> root = new ArrayList<>();
        for (MainItem.ChildItem item : DialogWebBookList.getItems(activity, "/", true)) {
            root.add(item.title);
        }
        assertTrue(root.toString(), root.contains("News") && !root.contains("Local"));
        load.dismiss();
    }
}

/*
 * Checks three things about the album list. It reads a user-picked folder through a content
 * provider and keeps only the files of its kind. Its book button lists books with saved reading
 * progress. Switched to compressed files, a tap on an archive opens it in the viewer.
 * ShelfProvider acts as the folder: query returns the same four documents for every URI, and
 * openFile serves bytes from the cache folder by file name. The tests register it, point the path
 * preferences at TREE, open MainListAlbum and wait with settle before reading names.
 */
package com.mycompany.app.list;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.mycompany.app.db.book.DbBookPdf;
import com.mycompany.app.image.ImageViewActivity;
import com.mycompany.app.image.ImageViewControl;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListView;
import com.mycompany.app.main.list.MainListAlbum;
import com.mycompany.app.pref.PrefPath;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static com.mycompany.app.main.ListTestUtil.settle;
import static com.mycompany.app.main.ListTestUtil.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookShelfTest {
    /**
     * The authority the provider is registered under; TREE is a tree URI under it, which the path
     * preferences take.
     */
    public static final String AUTHORITY = "com.mycompany.test.books";
    public static final String TREE = "content://" + AUTHORITY + "/tree/shelf";

    /**
     * A folder the user picked, holding the files the test places: a PDF, a zip, a picture and a text.
     */
    public static class ShelfProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Columns the folder scan reads: document id, display name, modification time and
            // size.
            MatrixCursor cursor = new MatrixCursor(new String[] {"document_id", "_display_name", "last_modified", "_size"});
            // The same four rows come back for every query, whatever the URI, projection or
            // selection, so each list's own filtering alone decides what shows.
            cursor.addRow(new Object[] {"shelf/guide.pdf", "guide.pdf", 1000L, 2048L});
            cursor.addRow(new Object[] {"shelf/comic.zip", "comic.zip", 2000L, 4096L});
            cursor.addRow(new Object[] {"shelf/photo.jpg", "photo.jpg", 2500L, 512L});
            cursor.addRow(new Object[] {"shelf/notes.txt", "notes.txt", 3000L, 10L});
            return cursor;
        }

        /**
         * A document's bytes: the file of its name in the cache folder.
         */
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // For a document URI the last segment is the document id, such as shelf/comic.zip;
            // only the part after its last slash, comic.zip, is looked up in the cache folder.
            String id = uri.getLastPathSegment();
            File file = new File(getContext().getCacheDir(), id.substring(id.lastIndexOf('/') + 1));
            // Opening throws FileNotFoundException when the test has not written that file.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Joins each child's name, or its title when the name is null, with a trailing semicolon. An
     * unset adapter or list gives the empty string, and a list holding only guide.pdf gives
     * "guide.pdf;".
     */
    private static String names(MainListView list) {
        StringBuilder builder = new StringBuilder();
        if (list.listAdapter != null && list.listAdapter.childList != null) {
            for (Object obj : list.listAdapter.childList) {
                MainItem.ChildItem item = (MainItem.ChildItem) obj;
                builder.append(item.name != null ? item.name : item.title).append(';');
            }
        }
        return builder.toString();
    }

    /**
     * Opens the list for one kind, waits until it is ready, then starts the scan; callers wait for
     * the names themselves, since the scan finishes later.
     */
    private static MainListView shelf(int type) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainListAlbum.class);
        intent.putExtra("EXTRA_TYPE", type);
        MainListAlbum activity = Robolectric.buildActivity(MainListAlbum.class, intent).setup().get();
        settle(() -> activity.listView.listAdapter != null && !activity.listView.isBusy());
        activity.scanFolder();
        return activity.listView;
    }

    @Test
    public void scannedFolderListsPdfsCompressedFilesAndPictures() throws Exception {
        Robolectric.setupContentProvider(ShelfProvider.class, AUTHORITY);
        PrefPath.pdfPath = TREE;
        PrefPath.cmpPath = TREE;
        PrefPath.albumPath = TREE;

        // Kinds 2, 3 and 1 give the PDF, compressed-file and picture lists, as the expected names
        // show.
        MainListView pdfs = shelf(2);
        settle(() -> names(pdfs).contains("guide.pdf"));
        // Exact equality after the wait proves that the other three rows were left out, not just
        // that guide.pdf arrived.
        assertEquals("guide.pdf;", names(pdfs));

        MainListView zips = shelf(3);
        settle(() -> names(zips).contains("comic.zip"));
        assertEquals("comic.zip;", names(zips));

        MainListView album = shelf(1);
        settle(() -> names(album).contains("photo"));
        // The picture entry is named photo, without its extension, and notes.txt shows in none of
        // the three lists.
        assertEquals("photo;", names(album));
    }

    @Test
    public void bookListShowsTheBooksBeingRead() throws Exception {
        // A document URI inside the tree, whose id has its slash encoded as %2F.
        String path = TREE + "/document/shelf%2Fguide.pdf";
        // Saves reading progress for that document so the book list has one entry; this test
        // registers no provider.
        DbBookPdf.saveItem(RuntimeEnvironment.getApplication(), path, "guide.pdf", 10, 0, 3, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainListAlbum.class);
        intent.putExtra("EXTRA_TYPE", 2);
        MainListAlbum activity = Robolectric.buildActivity(MainListAlbum.class, intent).setup().get();
        MainListView list = activity.listView;
        settle(() -> list.listAdapter != null && !list.isBusy());
        // The button opens a dialog holding its own list; the wait covers the dialog, its list,
        // the adapter and the single item.
        list.bookButton.performClick();
        settle(() -> list.listBookDialog != null && list.listBookDialog.mListView != null
                && list.listBookDialog.mListView.listAdapter != null
                && list.listBookDialog.mListView.listAdapter.getItemCount() == 1);
        MainListView books = list.listBookDialog.mListView;
        assertEquals(15, books.listType);
        assertNotNull(books.listAdapter.getChildItem(0));
        // The book entry keeps the exact saved path.
        assertEquals(path, books.listAdapter.getChildItem(0).path);
    }

    @Test
    public void albumListSwitchesToArchivesAndOpensOne() throws Exception {
        Robolectric.setupContentProvider(ShelfProvider.class, AUTHORITY);
        PrefPath.cmpPath = TREE;
        PrefPath.albumPath = TREE;
        File zip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "comic.zip");
        // Each entry holds three arbitrary bytes, not image data.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : new String[] {"a.png", "b.png"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(new byte[] {1, 2, 3});
                out.closeEntry();
            }
        }
        // the browser's main menu: its album feature opens the album list
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        WebViewActivity browser = Robolectric.buildActivity(WebViewActivity.class, launch).setup().get();
        browser.onMenuMainClick(null, 23);
        MainListAlbum activity = Robolectric.buildActivity(MainListAlbum.class,
                shadowOf(browser).getNextStartedActivity()).setup().get();
        MainListView list = activity.listView;
        settle(() -> list.listAdapter != null && !list.isBusy());
        activity.scanFolder();
        // The album list shows pictures first, so photo appears before any switch.
        settle(() -> names(list).contains("photo"));

        // the list's title picks the kind of book: compressed files
        list.titleButton.performClick();
        settle(() -> list.listPopup != null);
        // The first kind in the title popup starts checked.
        assertTrue(list.listPopup.getMenu().getItem(0).isChecked());
        // After item id 2 is chosen, listType becomes 3 and only the zip is listed.
        list.listPopup.getMenu().performIdentifierAction(2, 0);
        settle(() -> names(list).contains("comic.zip"));
        assertEquals(3, list.listType);
        assertEquals("comic.zip;", names(list));

        tap(list, (MainItem.ChildItem) list.listAdapter.childList.get(0));
        // The tap only records the started intent; the viewer is built from it below.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("EXTRA_TYPE", 0));
        ImageViewActivity viewer = Robolectric.buildActivity(ImageViewActivity.class, intent).setup().visible().get();
        ImageViewControl control = viewer.findViewById(R.id.control_view);
        // The count reaches 2 from the two entries even though their bytes are not images.
        settle(() -> control.pageCount == 2);
        assertEquals(2, control.pageCount);
    }
}

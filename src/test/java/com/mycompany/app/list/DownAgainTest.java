/*
 * Runs the downloads screen against a local file server from DownTestUtil and checks that
 * downloading a recorded address again rewrites the file on disk. A download record for the served
 * address is inserted before the screen opens, so the list starts with that single row. The test
 * then drives the row menu, the download dialog's apply view and the server's reported result in
 * that order. Each step waits through DownTestUtil.waitFor because the list and the download
 * finish asynchronously.
 */
package com.mycompany.app.list;

import android.content.Context;
import android.widget.PopupMenu;

import com.mycompany.app.db.book.DbBookDown;
import com.mycompany.app.down.DownTestUtil;
import com.mycompany.app.main.MainListView;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.list.MainListDown;
import com.mycompany.app.pref.PrefPath;
import com.mycompany.app.soulbrowser.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The downloads list's "download again" entry of a failed row downloads the row's address once more,
 * and the open list then shows the new record.
 */
@RunWith(RobolectricTestRunner.class)
public class DownAgainTest {
    private final DownTestUtil util = new DownTestUtil();

    @After
    public void tearDown() {
        // Stops what util.start() started after every test, passing or failing, so it does not
        // carry over into the next test.
        util.stop();
    }

    @Test
    public void downloadAgainFetchesTheAddress() throws Exception {
        byte[] data = "fresh copy".getBytes();
        util.files.put("/a.txt", data);
        // start() returns the base address, so the record's address resolves to the bytes just put
        // under /a.txt.
        String url = util.start() + "/a.txt";
        Context app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir(), "Download");
        dir.mkdirs();
        // Points the download folder at the same directory as the record, so the new download is
        // written to the path checked below.
        PrefPath.mUriDown = dir.getPath();
        util.bindService();
        MainUri.UriItem item = new MainUri.UriItem();
        item.path = new File(dir, "a.txt").getPath();
        item.name = "a.txt";
        item.dir = dir.getPath();
        // Only the record is written, not a.txt itself, so the file content asserted later can
        // only come from the new download.
        DbBookDown.insertItem(app, 4, 0, url, null, item, 4, 4, false, false, 0, true);

        MainListDown activity = Robolectric.buildActivity(MainListDown.class).setup().get();
        MainListView list = activity.listView;
        assertTrue(DownTestUtil.waitFor(() -> list.listAdapter != null && list.listAdapter.childList != null
                && list.listAdapter.childList.size() == 1 && !list.isBusy()));
        // Position 0 is the only row once the wait above holds.
        list.listAdapter.moreListener.onMoreClick(list.expandView, 0);
        assertTrue(DownTestUtil.waitFor(() -> ShadowPopupMenu.getLatestPopupMenu() != null));
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(2));
        assertTrue(DownTestUtil.waitFor(() -> activity.downFileDialog != null
                && activity.downFileDialog.findViewById(R.id.apply_view) != null));

        activity.downFileDialog.findViewById(R.id.apply_view).performClick();
        assertTrue(DownTestUtil.waitFor(() -> util.lastResult() != null));
        // The saved bytes must match exactly what the server was given for /a.txt.
        assertArrayEquals(data, Files.readAllBytes(new File(dir, "a.txt").toPath()));
        // the open list shows the new record beside the failed one
        assertTrue(DownTestUtil.waitFor(() -> list.listAdapter.childList.size() == 2 && !list.isBusy()));
    }
}

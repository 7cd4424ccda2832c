/*
 * Robolectric tests of DialogFileDelete as a bottom sheet opened over MainActivity. The dialog
 * inflates its layout off the main thread, so each test polls the main looper with waitFor until
 * the dialog reports it is showing. The first test checks how the layout sits in the sheet,
 * deletes two files through the apply button and then closes the dialog with the same button. The
 * second drags down from the sheet's top edge and checks that cancelling leaves the file in place.
 */
package com.mycompany.app.view;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.mycompany.app.dialog.DialogFileDelete;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.soulbrowser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The delete dialog of a file list: its layout arrives through MyDialogBottom.setBotView (a
 * MyDialogLinear in the bottom sheet), Delete deletes the files, and the button then closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogBottomTest {

    /**
     * Unlike a check-first loop, this idles the looper 50 ms before each check and returns as soon
     * as the condition holds, sleeping 10 ms between rounds so worker threads can run; after ten
     * seconds it fails with the given label.
     */
    static void waitFor(String what, BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /**
     * Writes three bytes so the file exists with content; the caller deletes nothing itself.
     */
    static File makeFile(File dir, String name) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        return file;
    }

    @Test
    public void fileDeleteDialogDeletesAndCloses() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        File one = makeFile(activity.getFilesDir(), "one.txt");
        File two = makeFile(activity.getFilesDir(), "two.txt");
        List<MainItem.ChildItem> items = new ArrayList<>();
        for (File file : new File[]{one, two}) {
            MainItem.ChildItem item = new MainItem.ChildItem();
            item.path = file.getPath();
            item.title = file.getName();
            items.add(item);
        }
        // An array lets the anonymous listener write results the test can read: slot 0 records
        // that the delete started, slot 1 holds the success flag.
        final boolean[] result = new boolean[2];
        final DialogFileDelete dialog = new DialogFileDelete(activity, 0, items,
                new DialogFileDelete.FileDeleteListener() {
                    @Override
                    public void onDeleteStart() {
                        result[0] = true;
                    }

                    @Override
                    public void onDeleteEnd(boolean success) {
                        result[1] = success;
                    }
                });

        // the layout is inflated off the main thread, then bound and shown
        waitFor("dialog shown", dialog::isShowing);
        // Besides isShowing, the dialog's own dialogShown flag must be set once binding is done.
        assertTrue(dialog.dialogShown);
        assertTrue(dialog.mainView instanceof MyDialogLinear);
        assertSame(dialog.mainLayout, dialog.mainView);
        // The layout from setBotView must be the same MyDialogLinear as mainView and be placed
        // directly in sheetFrame.
        assertSame(dialog.sheetFrame, dialog.mainLayout.getParent());
        assertEquals(View.VISIBLE, dialog.applyView.getVisibility());
        assertEquals(activity.getString(R.string.delete), dialog.applyView.getText().toString());

        dialog.applyView.performClick();
        // Only passes if onDeleteEnd reported true; a failed delete leaves slot 1 false and times
        // out.
        waitFor("delete done", () -> result[1]);
        assertTrue(result[0]);
        assertFalse(one.exists());
        assertFalse(two.exists());
        assertEquals(activity.getString(R.string.deleted), ShadowToast.getTextOfLatestToast());

        // with no task left the button closes the dialog
        dialog.applyView.performClick();
        // A single idle is enough here because closing does not wait on a worker thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(dialog.dialogShown);
    }

    @Test
    public void dragDownPastTheSheetCancelsIt() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainItem.ChildItem item = new MainItem.ChildItem();
        item.path = makeFile(activity.getFilesDir(), "keep.txt").getPath();
        item.title = "keep.txt";
        List<MainItem.ChildItem> items = new ArrayList<>();
        items.add(item);
        // A null listener is accepted, as nothing is deleted in this test.
        final DialogFileDelete dialog = new DialogFileDelete(activity, 0, items, null);
        waitFor("dialog shown", dialog::isShowing);
        View root = dialog.rootLayout;
        // Coordinates below depend on measured heights, so the test waits until both views have
        // been laid out.
        waitFor("sheet laid out", () -> root.getHeight() > 0 && dialog.sheetFrame.getHeight() > 0);
        float x = root.getWidth() / 2.0f;
        // Five pixels below the sheet's top, so the down event lands inside the sheet, not in the
        // dimmed area above it.
        float y = dialog.sheetFrame.getTop() + 5;
        long time = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of a tenth of the root height each carry the finger one full root height down,
        // well past the sheet.
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10,
                    MotionEvent.ACTION_MOVE, x, y + i * root.getHeight() / 10.0f, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 120,
                MotionEvent.ACTION_UP, x, y + root.getHeight(), 0));
        waitFor("dialog cancelled", () -> !dialog.isShowing());
        // Cancelling by drag closes the dialog without deleting anything.
        assertTrue(new File(item.path).exists());
    }
}

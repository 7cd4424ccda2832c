/*
 * Test helpers shared by the list and viewer tests. settle pumps Robolectric's main looper until a
 * condition holds or about ten seconds pass. The other methods read or drive a MainListView
 * through its adapter's childList and its ExpandableListView. titles, find and index cast every
 * childList entry to MainItem.ChildItem, so they assume the list holds only such items. tap relies
 * on each item's groupPos and childPos matching its place in the expandable list.
 */
package com.mycompany.app.main;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the main looper until a condition holds, and reaches into the list screens.
 */
public final class ListTestUtil {
    /**
     * The condition settle polls; it is evaluated on the test thread between runs of the looper.
     */
    public interface Check {
        boolean holds();
    }

    private ListTestUtil() {
    }

    /**
     * Gives up silently after 1000 rounds of idle plus a 10 ms sleep (about 10 s), so callers
     * assert the condition themselves afterwards. The final idle runs tasks posted by the last
     * state change, even when the check held at once.
     */
    public static void settle(Check check) throws Exception {
        for (int i = 0; i < 1000 && !check.holds(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static File writeFile(File file, byte[] data) throws Exception {
        // Creates missing parent folders; the mkdirs result is ignored, so a failure shows up as
        // the FileOutputStream exception.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }

    /**
     * The row titles of a MainListView, in list order.
     */
    public static String titles(MainListView view) {
        StringBuilder builder = new StringBuilder();
        // An unset adapter or list yields "" rather than an exception, so settle checks can call
        // this before loading has finished.
        if (view.listAdapter == null || view.listAdapter.childList == null) {
            return "";
        }
        for (Object obj : view.listAdapter.childList) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(((MainItem.ChildItem) obj).title);
        }
        return builder.toString();
    }

    /**
     * Returns the first row whose title equals title exactly, or null when none does; a null title
     * throws.
     */
    public static MainItem.ChildItem find(MainListView view, String title) {
        for (Object obj : view.listAdapter.childList) {
            MainItem.ChildItem item = (MainItem.ChildItem) obj;
            if (title.equals(item.title)) {
                return item;
            }
        }
        return null;
    }

    public static int index(MainListView view, MainItem.ChildItem item) {
        return view.listAdapter.childList.indexOf(item);
    }

    /**
     * Taps the row of item as the user does: its group open, through the list's click handling.
     */
    public static void tap(MainListView view, MainItem.ChildItem item) {
        ExpandableListView list = view.expandView;
        list.expandGroup(item.groupPos);
        // Converts the group and child pair to the flat position that performItemClick expects.
        // The group is expanded first because children of a collapsed group have no flat position.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(item.groupPos, item.childPos));
        list.performItemClick(null, flat, 0);
    }

    public static boolean hasText(View view, String text) {
        // Depth-first search of the view tree: true on the first TextView whose whole text equals
        // text, checked before the children of any group.
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}

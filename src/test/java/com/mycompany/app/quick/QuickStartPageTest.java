/*
 * Exercises the browser's start page of quick links, the QuickView shown for SHORTCUT_URL. Links
 * are added through QuickAdd, opened with a tap, renamed, moved, deleted and read back by a new
 * activity from DbBookQuick. The other tests check how the address bar and edit mode interact. The
 * page may already hold links, so positions count from base, the list size before any link is
 * added. Every step that loads or saves works asynchronously, so each one is followed by settle on
 * the state it should reach.
 */
package com.mycompany.app.quick;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.mycompany.app.db.book.DbBookQuick;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.WebTestUtil;
import com.mycompany.app.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.List;

import static com.mycompany.app.web.WebTestUtil.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuickStartPageTest {

    // the start page's add tile starts QuickAdd; its result comes back under request code 0
    private static void addLink(WebViewActivity activity, String url, String title) {
        Intent intent = new Intent(activity, QuickAdd.class).putExtra("EXTRA_PATH", url).putExtra("EXTRA_NAME", title);
        QuickAdd add = Robolectric.buildActivity(QuickAdd.class, intent).setup().get();
        // The apply button saves the link and finishes QuickAdd with RESULT_OK, which is asserted
        // next.
        add.findViewById(R.id.apply_view).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // Hands the result to the browser with no data intent, as returning from QuickAdd does, so
        // the start page picks up the new link.
        activity.onRequestResult(0, Activity.RESULT_OK, null);
    }

    private static void pickMenu(QuickView quick, QuickAdapter.QuickItem item, int id) {
        // showItemMenu opens a PopupMenu; the latest shadow popup is that menu, and its listener
        // is called directly with the item id.
        quick.showItemMenu(item);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(id));
    }

    private static List<String> storedTitles(WebViewActivity activity) {
        // Reads the stored list straight from the database, so the checks see what was persisted
        // rather than the adapter's copy; a null list gives no titles.
        List<QuickAdapter.QuickItem> list = DbBookQuick.getQuickList(activity, false);
        java.util.ArrayList<String> titles = new java.util.ArrayList<>();
        if (list != null) {
            for (QuickAdapter.QuickItem item : list) {
                titles.add(item.title);
            }
        }
        return titles;
    }

    @Test
    public void quickLinksAddOpenEditReorderDeleteAndPersist() throws Exception {
        WebViewActivity activity = WebTestUtil.start();
        activity.webView.loadPage(WebViewActivity.SHORTCUT_URL, null);
        settle(() -> activity.webView.quickView != null && activity.webView.quickView.adapter != null);
        QuickView quick = activity.webView.quickView;
        settle(() -> !quick.loading);
        // Counts the items already on the page; the new links are expected at base and base + 1.
        int base = quick.adapter.getListSize();

        addLink(activity, "https://one.test/", "One");
        addLink(activity, "https://two.test/", "Two");
        settle(() -> quick.adapter.getListSize() == base + 2);
        assertEquals("One", quick.adapter.getItem(base).title);
        assertEquals("Two", quick.adapter.getItem(base + 1).title);
        // The entry after the two links has view type 1, so new links are placed ahead of it.
        assertEquals(1, quick.adapter.getItem(base + 2).mViewType);

        // a tap opens the link in the page
        quick.adapter.listener.onItemClick(null, base);
        // The tap's result is checked through the shadow web view's last loaded URL.
        settle(() -> "https://one.test/".equals(shadowOf(activity.webView).getLastLoadedUrl()));
        assertEquals("https://one.test/", shadowOf(activity.webView).getLastLoadedUrl());

        // edit: the link's menu, then the edit dialog
        quick.setEditMode(true);
        pickMenu(quick, quick.adapter.getItem(base), 0);
        settle(() -> activity.quickEditDialog != null && activity.quickEditDialog.applyView != null);
        ((TextView) activity.quickEditDialog.nameText).setText("Uno");
        activity.quickEditDialog.applyView.performClick();
        settle(() -> "Uno".equals(quick.adapter.getItem(base).title));
        assertEquals("Uno", quick.adapter.getItem(base).title);

        // reorder by dragging (the drop saves the order)
        assertEquals(true, quick.moveItem(base, base + 1));
        quick.saveOrder();
        settle(() -> storedTitles(activity).indexOf("Two") == base);
        assertEquals(base, storedTitles(activity).indexOf("Two"));
        assertEquals(base + 1, storedTitles(activity).indexOf("Uno"));

        // delete: the menu, then the confirm dialog's apply
        pickMenu(quick, quick.adapter.getItem(base + 1), 1);
        settle(() -> activity.quickDeleteDialog != null && activity.quickDeleteDialog.findViewById(R.id.apply_view) != null);
        View apply = activity.quickDeleteDialog.findViewById(R.id.apply_view);
        apply.performClick();
        settle(() -> !storedTitles(activity).contains("Uno") && quick.adapter.getListSize() == base + 1);
        assertEquals(base + 1, storedTitles(activity).size());
        assertEquals(-1, storedTitles(activity).indexOf("Uno"));
        // The dialog field is cleared once the delete has been applied.
        assertNull(activity.quickDeleteDialog);

        // a new start page reads the same links
        WebViewActivity again = WebTestUtil.start();
        again.webView.loadPage(WebViewActivity.SHORTCUT_URL, null);
        settle(() -> again.webView.quickView != null && again.webView.quickView.adapter.getListSize() == base + 1);
        assertEquals("Two", again.webView.quickView.adapter.getItem(base).title);
    }

    @Test
    public void addressBarComesBackWhenEditModeEnds() throws Exception {
        WebViewActivity activity = WebTestUtil.start();
        // No loadPage call here: this wait relies on the start page appearing on its own after
        // start.
        settle(() -> activity.webView.quickView != null && !activity.webView.quickView.loading);
        View edit = activity.webView.quickView.findViewById(R.id.edit_button);
        edit.performClick();
        // quickControl is present while edit mode is on.
        settle(() -> activity.quickControl != null);
        // one back ends edit mode
        activity.onBackPressed();
        // The title view shows again when edit mode ends.
        settle(() -> activity.titleView.isShown());
        assertFalse(activity.webView.quickView.adapter.editMode);

        // a tap where the address bar shows opens the address input
        int[] at = new int[2];
        activity.titleView.getLocationInWindow(at);
        // The centre of the title view in window coordinates, used for both touch events so the
        // tap lands on the bar.
        float x = at[0] + activity.titleView.getWidth() / 2f;
        float y = at[1] + activity.titleView.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        View root = activity.getWindow().getDecorView();
        // Dispatched through the decor view, so the touch is routed as a real one through whatever
        // views lie over the bar.
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle(() -> activity.editUrl.isShown());
        assertTrue(activity.editUrl.isShown());
    }

    @Test
    public void newTabOpenedInEditModeShowsAddressBarAndEndsEditMode() throws Exception {
        WebViewActivity activity = WebTestUtil.start();
        settle(() -> activity.webView.quickView != null && !activity.webView.quickView.loading);
        QuickView first = activity.webView.quickView;
        first.findViewById(R.id.edit_button).performClick();
        settle(() -> activity.quickControl != null);
        // The tab count is taken first so the new tab can be detected as tabs + 1.
        int tabs = activity.getTabCount();
        // the tab list's "Open in new tab"
        activity.showTabList();
        settle(() -> activity.mDialogTabMain != null && activity.mDialogTabMain.newUrlText != null);
        activity.mDialogTabMain.newUrlText.performClick();
        // isTabAdding must also be false, so the checks run only after the new tab is fully in
        // place.
        settle(() -> activity.getTabCount() == tabs + 1 && !activity.isTabAdding);
        assertTrue(activity.titleView.isShown());
        // Opening a new tab from edit mode clears quickControl and takes the first page's adapter
        // out of edit mode.
        assertNull(activity.quickControl);
        assertFalse(first.adapter.editMode);
    }
}

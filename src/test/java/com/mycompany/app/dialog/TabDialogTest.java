/*
 * Exercises the two tab lists, DialogTabMain when PrefZone.mTabViewType is 0 and DialogTabMini
 * when it is 2, on a browser that startWithTabs opens with three tabs. Tests act through each
 * list's WebTabAdapter listener, its edit and select-all controls, its ⋮ menus (fired through
 * pick) and the undo bar. They then check the list, the browser's tabs and the tabs saved in
 * DbBookTab for normal and secret mode. Several tests dismiss the list and then wait before
 * checking the browser's own tab count. Settings in PrefSync and PrefZone are static, so every
 * test sets mTabViewType itself and normalMode restores the rest afterwards.
 */
package com.mycompany.app.dialog;

import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.db.book.DbBookTab;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.WebNestFrame;
import com.mycompany.app.web.WebTabAdapter;
import com.mycompany.app.web.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.mycompany.app.dialog.DialogTestUtil.loadedUrl;
import static com.mycompany.app.dialog.DialogTestUtil.settle;
import static com.mycompany.app.dialog.DialogTestUtil.startBrowser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TabDialogTest {

    // the next test starts in normal mode with the usual settings
    @After
    public void normalMode() {
        // These statics would otherwise carry secret mode, the undelete choice and the list style
        // into the next test; mTabViewType is left alone because every test here sets it first.
        PrefSync.secretMode = false;
        PrefSync.instance = null;
        PrefZone.mTabUndelete = true;
        PrefZone.tabStyle = 0;
    }

    private static WebViewActivity startWithTabs() throws Exception {
        // no tabs saved by an earlier test: the tab table outlives one test
        DbBookTab.deleteAll(RuntimeEnvironment.getApplication());
        WebViewActivity activity = startBrowser("https://a.test/");
        // Each new tab is awaited before the next opens, so the tabs end up a.test, b.test and
        // c.test at indexes 0 to 2.
        activity.openNewTab(null, "https://b.test/", true, null);
        settle(() -> !activity.isTabAdding);
        activity.openNewTab(null, "https://c.test/", true, null);
        settle(() -> !activity.isTabAdding);
        assertEquals(3, activity.getTabCount());
        return activity;
    }

    private static WebTabAdapter openMain(WebViewActivity activity) throws Exception {
        // With mTabViewType 0 this opens the full list; the tests drive the adapter of its normal
        // page.
        activity.showTabList();
        DialogTabMain main = activity.mDialogTabMain;
        assertNotNull(main);
        settle(() -> main.normalGrid != null && main.normalGrid.adapter != null);
        return main.normalGrid.adapter;
    }

    @Test
    public void tabMainListsSwitchesClosesAndClosesAll() throws Exception {
        PrefZone.mTabViewType = 0;
        WebViewActivity activity = startWithTabs();

        WebTabAdapter adapter = openMain(activity);
        assertEquals(3, adapter.getTabCount());
        // A click on tab 0 switches the browser to a.test and closes the list.
        adapter.listener.onItemClick(0);
        settle(() -> activity.mDialogTabMain == null && activity.tabIndex == 0);
        assertEquals(0, activity.tabIndex);
        assertEquals("https://a.test/", loadedUrl(activity));

        adapter = openMain(activity);
        // Closing index 2 shrinks the list's adapter at once, but the browser's own count reaches
        // 2 only after the dismiss, hence the wait for both.
        adapter.listener.onItemClose(2);
        assertEquals(2, adapter.getTabCount());
        activity.mDialogTabMain.dismiss();
        settle(() -> activity.mDialogTabMain == null && activity.getTabCount() == 2);
        assertEquals(2, activity.getTabCount());

        adapter = openMain(activity);
        DialogTabMain main = activity.mDialogTabMain;
        // Asks before closing every tab of the page shown; the sheet's apply button confirms.
        DialogTabMain.showDeleteDialog(main, null);
        settle(() -> main.deleteDialog != null && main.deleteDialog.mainView != null);
        main.deleteDialog.mainView.findViewById(R.id.apply_view).performClick();
        // The list empties at once, before the browser has caught up.
        assertEquals(0, adapter.getTabCount());
        // a start-page tab stays, as when the last tab is closed
        settle(() -> activity.getTabCount() == 1 && activity.webView != null);
        assertEquals(1, activity.getTabCount());
        // The remaining tab loads the start URL derived from the activity's startPage.
        assertEquals(WebViewActivity.getStartUrl(activity.startPage), loadedUrl(activity));
    }

    @Test
    public void tabMiniListsAndSwitches() throws Exception {
        PrefZone.mTabViewType = 2;
        WebViewActivity activity = startWithTabs();
        activity.showTabList();
        DialogTabMini mini = activity.mDialogTabMini;
        assertNotNull(mini);
        // getAdapter(false) is the normal page's adapter, getAdapter(true) the secret page's.
        settle(() -> mini.getAdapter(false) != null);
        WebTabAdapter adapter = mini.getAdapter(false);
        assertEquals(3, adapter.getTabCount());
        // Tapping the second card switches the browser to b.test at index 1.
        adapter.listener.onItemClick(1);
        settle(() -> activity.tabIndex == 1);
        assertEquals("https://b.test/", loadedUrl(activity));

        // the strip above the pages follows the pager, and its secret page is the list shown
        activity.showTabList();
        DialogTabMini again = activity.mDialogTabMini;
        settle(() -> again.getAdapter(false) != null);
        // Two strip tabs, normal and secret; selecting the second turns the pager to page 1 and
        // puts the dialog in secret mode.
        assertEquals(2, again.tabLayout.getTabCount());
        again.tabLayout.getTabAt(1).select();
        assertEquals(1, again.viewPager.getCurrentItem());
        assertTrue(again.secretMode);
    }

    private static DialogTabMini openMini(WebViewActivity activity) throws Exception {
        activity.showTabList();
        DialogTabMini mini = activity.mDialogTabMini;
        assertNotNull(mini);
        // Waits for the adapters of both pages, since tests use either.
        settle(() -> mini.getAdapter(false) != null && mini.getAdapter(true) != null);
        return mini;
    }

    /**
     * The mini list lays its tab cards in a row (the grid type).
     */
    @Test
    public void tabMiniShowsTheTabCards() throws Exception {
        PrefZone.mTabViewType = 2;
        PrefZone.tabStyle = 0;
        WebViewActivity activity = startWithTabs();
        RecyclerView list = openMini(activity).normalGrid.gridView;
        settle(() -> list.getChildCount() > 1);
        assertTrue(list.getChildCount() > 1);
        // The first card's right edge meets the second's left, so the cards sit side by side with
        // no gap.
        assertEquals(list.getChildAt(0).getRight(), list.getChildAt(1).getLeft());
        TextView name = list.getChildAt(0).findViewById(R.id.name_view);
        // A card is titled with its tab's host, not the full URL.
        assertEquals("a.test", name.getText().toString());
    }

    /**
     * In the mini list's edit mode a tap on a card checks it, and the count and delete follow.
     */
    @Test
    public void tabMiniEditTapCountsTheCard() throws Exception {
        PrefZone.mTabViewType = 2;
        DialogTabMini mini = openMini(startWithTabs());
        RecyclerView list = mini.normalGrid.gridView;
        // Edit mode shows checked cards over all tabs, starting at 0 / 3.
        mini.editLayout.performClick();
        assertEquals("0 / 3", mini.countText.getText().toString());
        // The card at position 1 may not be laid out yet, so its holder is awaited before the tap.
        settle(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, mini.getAdapter(false).getCheckedCount());
        assertEquals("1 / 3", mini.countText.getText().toString());
        // One checked card is enough to enable delete.
        assertTrue(mini.deleteText.isEnabled());
    }

    /**
     * Right to left, the mini list turns its pager with its pages, so the cards read the right way
     * round.
     */
    @Test
    @Config(qualifiers = "ar-ldrtl")
    public void tabMiniTurnsItsPagerWithItsPagesRightToLeft() throws Exception {
        PrefZone.mTabViewType = 2;
        DialogTabMini mini = openMini(startWithTabs());
        settle(() -> mini.viewPager != null && mini.normalGrid.rootView != null);
        // Both the pager and its page root turn 180 degrees about Y; the two turns cancel on the
        // cards, so they read the right way while the pages run right to left.
        assertEquals(180.0f, mini.viewPager.getRotationY(), 0.0f);
        assertEquals(180.0f, mini.normalGrid.rootView.getRotationY(), 0.0f);
    }

    /**
     * In secret mode each page of the mini list shows its own mode's tabs; a tap on a normal tab
     * goes back to normal mode at that tab, and secret tabs closed from normal mode leave the
     * saved list.
     */
    @Test
    public void tabMiniPagesShowEachModesTabs() throws Exception {
        PrefZone.mTabViewType = 2;
        WebViewActivity activity = startWithTabs();
        // Feature 21 switches to secret mode, which starts with one tab; after s.test there are
        // two secret tabs beside the three normal ones.
        activity.onMenuMainClick(null, 21);
        settle(() -> PrefSync.secretMode && activity.getTabCount() == 1);
        activity.openNewTab(null, "https://s.test/", true, null);
        settle(() -> !activity.isTabAdding);

        DialogTabMini mini = openMini(activity);
        assertEquals(3, mini.getAdapter(false).getTabCount());
        assertEquals(2, mini.getAdapter(true).getTabCount());
        // Tapping normal tab 1 from secret mode leaves secret mode, brings back all three normal
        // tabs and lands on index 1.
        mini.getAdapter(false).listener.onItemClick(1);
        settle(() -> !PrefSync.secretMode && activity.getTabCount() == 3 && activity.tabIndex == 1);
        assertEquals("https://b.test/", activity.getTabItem(1).url);

        DialogTabMini again = openMini(activity);
        // From normal mode, closing secret tab 0 takes it out of the saved secret list, 2 becoming
        // 1.
        again.getAdapter(true).listener.onItemClose(0);
        assertEquals(1, DbBookTab.getTabList(activity, true).size());
        // Turns the list to its secret page before delete-all, so the remaining saved secret tab
        // goes too and the list ends empty.
        again.setSecretMode(true, false);
        DialogTabMini.showDeleteDialog(again, null);
        settle(() -> again.deleteDialog != null && again.deleteDialog.mainView != null);
        again.deleteDialog.mainView.findViewById(R.id.apply_view).performClick();
        assertEquals(0, DbBookTab.getTabList(activity, true).size());
        // a tab closed after the current one leaves the browser on its tab
        again.setSecretMode(false, false);
        // Index 2 lies after the current index 1, so the browser stays on index 1, now with two
        // tabs.
        again.getAdapter(false).listener.onItemClose(2);
        again.dismiss();
        settle(() -> activity.mDialogTabMini == null && activity.getTabCount() == 2);
        assertEquals(1, activity.tabIndex);
        assertEquals("https://b.test/", loadedUrl(activity));
    }

    /**
     * The mini list's ⋮ menu, edit and select-all, its page buttons and its new tab text.
     */
    @Test
    public void tabMiniMenuSelectAllAndNewTab() throws Exception {
        PrefZone.mTabViewType = 2;
        WebViewActivity activity = startWithTabs();
        DialogTabMini mini = openMini(activity);
        // Remembers the undelete setting so the check holds whichever value it had; menu item 4
        // toggles it.
        boolean undelete = PrefZone.mTabUndelete;
        mini.moreButton.performClick();
        settle(() -> mini.normalMenu != null);
        pick(mini.normalMenu, 4);
        assertEquals(!undelete, PrefZone.mTabUndelete);

        WebTabAdapter adapter = mini.getAdapter(false);
        mini.editLayout.performClick();
        // Select-all checks every card of the page: 3 of 3.
        mini.selectAllCheck.performClick();
        assertEquals(3, adapter.getCheckedCount());
        assertEquals("3 / 3", mini.countText.getText().toString());
        mini.onBackPressed();

        // The new tab text opens a fourth tab at index 3 and closes the list.
        mini.newUrlText.performClick();
        settle(() -> activity.mDialogTabMini == null && activity.tabIndex == 3);
        assertEquals(4, activity.getTabCount());

        DialogTabMini again = openMini(activity);
        // The secret button turns the pager to page 1; the new tab text there opens a secret tab,
        // and the browser enters secret mode with that single tab.
        again.secretTabButton.performClick();
        assertEquals(1, again.viewPager.getCurrentItem());
        again.newUrlText.performClick();
        settle(() -> PrefSync.secretMode && activity.getTabCount() == 1);
        assertTrue(PrefSync.secretMode);

        // mini mode off: the next list is the full one
        DialogTabMini last = openMini(activity);
        last.moreButton.performClick();
        settle(() -> last.normalMenu != null);
        // Menu item 1 sets the list type to 0 and closes the mini list, so the next showTabList
        // opens DialogTabMain.
        pick(last.normalMenu, 1);
        assertEquals(0, PrefZone.mTabViewType);
        settle(() -> activity.mDialogTabMini == null);
        activity.showTabList();
        assertNotNull(activity.mDialogTabMain);
    }

    /**
     * The pages of tabs closed in the tab list go with them.
     */
    @Test
    public void tabListClosesReleaseTheirPages() throws Exception {
        PrefZone.mTabViewType = 2;
        // Undelete is off here; the frames of the closed tabs are checked as destroyed afterwards.
        PrefZone.mTabUndelete = false;
        WebViewActivity activity = startWithTabs();
        WebNestFrame first = activity.getTabItem(0).frame;
        WebNestFrame current = activity.getTabItem(2).frame;
        DialogTabMini mini = openMini(activity);
        // Index 2 is closed before 0: closing 0 first would shift c.test to index 1 and leave no
        // index 2. b.test remains, the only tab and the only child of webLayout.
        mini.getAdapter(false).listener.onItemClose(2);
        mini.getAdapter(false).listener.onItemClose(0);
        mini.dismiss();
        settle(() -> activity.mDialogTabMini == null && activity.getTabCount() == 1);
        assertTrue(first.isDestroyed);
        assertTrue(current.isDestroyed);
        assertEquals(1, activity.webLayout.getChildCount());
        assertEquals("https://b.test/", loadedUrl(activity));
    }

    /**
     * Undo on the bar a close shows puts the tab back in its place, and the current tab stays
     * current.
     */
    @Test
    public void tabMainUndoPutsTheClosedTabBack() throws Exception {
        PrefZone.mTabViewType = 0;
        PrefZone.mTabUndelete = true;
        WebViewActivity activity = startWithTabs();
        WebTabAdapter adapter = openMain(activity);
        DialogTabMain main = activity.mDialogTabMain;
        // Closing index 1 leaves a and c, with the current c moved to index 1; undo puts b back at
        // 1 and c, still current, back at 2.
        adapter.listener.onItemClose(1);
        assertEquals(2, adapter.getTabCount());
        ViewGroup bar = main.snackbar.snackView;
        // The undo action is the bar's last child.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        assertEquals(3, adapter.getTabCount());
        assertEquals("https://b.test/", adapter.getTabItem(1).url);
        assertEquals(2, adapter.curIndex);
        main.dismiss();
        settle(() -> activity.mDialogTabMain == null);
        assertEquals(3, activity.getTabCount());
        assertEquals(2, activity.tabIndex);
    }

    /**
     * Undo after closing a tab of the other mode puts it back in that mode's saved list as well.
     */
    @Test
    public void tabMainUndoKeepsTheOtherModesTab() throws Exception {
        PrefZone.mTabViewType = 0;
        PrefZone.mTabUndelete = true;
        WebViewActivity activity = startWithTabs();
        // Feature 21 enters secret mode, so the normal tabs closed below belong to the other mode.
        activity.onMenuMainClick(null, 21);
        settle(() -> PrefSync.secretMode && activity.getTabCount() == 1);
        WebTabAdapter adapter = openMain(activity);
        DialogTabMain main = activity.mDialogTabMain;
        adapter.listener.onItemClose(1);
        // The close takes the tab out of the saved normal list at once, 3 becoming 2; undo and
        // dismiss restore the third.
        assertEquals(2, DbBookTab.getTabList(activity, false).size());
        ViewGroup bar = main.snackbar.snackView;
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        main.dismiss();
        assertEquals(3, DbBookTab.getTabList(activity, false).size());
    }

    /**
     * The same in the mini list.
     */
    @Test
    public void tabMiniUndoKeepsTheOtherModesTab() throws Exception {
        PrefZone.mTabViewType = 2;
        PrefZone.mTabUndelete = true;
        WebViewActivity activity = startWithTabs();
        activity.onMenuMainClick(null, 21);
        settle(() -> PrefSync.secretMode && activity.getTabCount() == 1);
        DialogTabMini mini = openMini(activity);
        mini.getAdapter(false).listener.onItemClose(1);
        assertEquals(2, DbBookTab.getTabList(activity, false).size());
        ViewGroup bar = mini.snackbar.snackView;
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        mini.dismiss();
        assertEquals(3, DbBookTab.getTabList(activity, false).size());
    }

    /**
     * Each card of the tab grid takes its column's width and the height the grid works out.
     */
    @Test
    public void tabMainCardsTakeTheGridSize() throws Exception {
        PrefZone.mTabViewType = 0;
        PrefZone.tabStyle = 0;
        WebViewActivity activity = startWithTabs();
        openMain(activity);
        DialogTabMain main = activity.mDialogTabMain;
        RecyclerView grid = main.normalGrid.recyclerView;
        // Waits until the first card has a height, that is, until the grid has laid it out.
        settle(() -> grid.getChildCount() > 0 && grid.getChildAt(0).getHeight() > 0);
        View card = grid.getChildAt(0);
        // Cards take the grid's computed gridItemHeight, which is smaller than the grid itself.
        assertTrue(main.gridItemHeight < grid.getHeight());
        assertEquals(main.gridItemHeight, card.getHeight());

        // the list type: one card a row, as wide as the list
        main.moreButton.performClick();
        // Item 0 of the normal menu opens a second menu held in secretMenu, whose item 1 is the
        // list type.
        pick(main.normalMenu, 0);
        pick(main.secretMenu, 1);
        // The new layout applies after the pick, so the test waits for the first card's width to
        // change.
        settle(() -> grid.getChildAt(0).getWidth() != card.getWidth());
        // The card spans the grid's inner width, its width less the left and right padding, while
        // its height stays gridItemHeight.
        assertEquals(grid.getWidth() - grid.getPaddingLeft() - grid.getPaddingRight(), grid.getChildAt(0).getWidth());
        assertEquals(main.gridItemHeight, grid.getChildAt(0).getHeight());
    }

    /**
     * Runs the item with id through the listener the shadow exposes, without showing or tapping
     * the popup; findItem gives null for an id the menu lacks, and the listener then receives
     * null.
     */
    private static void pick(PopupMenu menu, int id) {
        MenuItem item = menu.getMenu().findItem(id);
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(item);
    }

    /**
     * The tab list's ⋮ menu, its select-all box, a tap's count in edit mode and its "Open in new tab" / "Secret tab" text; the
     * pager turns with its pages.
     */
    @Test
    public void tabMainMenuSelectAllAndNewTab() throws Exception {
        PrefZone.mTabViewType = 0;
        PrefZone.tabStyle = 0;
        PrefSync.secretMode = false;
        WebViewActivity activity = startWithTabs();
        WebTabAdapter adapter = openMain(activity);
        DialogTabMain main = activity.mDialogTabMain;
        // No right-to-left qualifier is set here, yet the full list still turns its pager and page
        // root by 180 degrees, so the two turns cancel.
        assertEquals(180.0f, main.viewPager.getRotationY(), 0.0f);
        assertEquals(180.0f, main.normalGrid.rootView.getRotationY(), 0.0f);

        boolean undelete = PrefZone.mTabUndelete;
        main.moreButton.performClick();
        assertNotNull(main.normalMenu);
        pick(main.normalMenu, 4);
        assertEquals(!undelete, PrefZone.mTabUndelete);
        // Item 0 of the normal menu opens a second menu into secretMenu.
        pick(main.normalMenu, 0);
        assertNotNull(main.secretMenu);
        // the list type
        pick(main.secretMenu, 1);
        // The list type sets tabStyle to 1 and drops the grid to one column.
        assertEquals(1, PrefZone.tabStyle);
        assertEquals(1, main.gridColumns);

        main.editLayout.performClick();
        main.selectAllCheck.performClick();
        assertEquals(3, adapter.getCheckedCount());
        // The full list shows the checked count in titleText, where the mini list uses countText.
        assertEquals("3 / 3", main.titleText.getText().toString());
        assertTrue(main.deleteText.isEnabled());
        // A second click on select-all clears every check.
        main.selectAllCheck.performClick();
        assertEquals(0, adapter.getCheckedCount());
        // a tap checks its card, and the count follows
        RecyclerView grid = main.normalGrid.recyclerView;
        settle(() -> grid.getChildCount() > 0);
        grid.getChildAt(0).performClick();
        assertEquals("1 / 3", main.titleText.getText().toString());
        // Leaves edit mode before the new tab text is used.
        main.editLayout.performClick();

        // a new start page tab, then the secret page's text switches mode with a new tab
        main.newUrlText.performClick();
        // The new tab becomes index 3 of four and loads SHORTCUT_URL, which is awaited.
        settle(() -> activity.mDialogTabMain == null && activity.tabIndex == 3);
        assertEquals(4, activity.getTabCount());
        settle(() -> WebViewActivity.SHORTCUT_URL.equals(loadedUrl(activity)));
        assertEquals(WebViewActivity.SHORTCUT_URL, loadedUrl(activity));

        openMain(activity);
        DialogTabMain again = activity.mDialogTabMain;
        again.secretTabButton.performClick();
        // On the secret page the new tab text reads as the secret tab string, and clicking it
        // switches the browser to secret mode with one fresh tab.
        assertEquals(activity.getString(R.string.secret_tab), again.newUrlText.getText().toString());
        again.newUrlText.performClick();
        settle(() -> PrefSync.secretMode && activity.getTabCount() == 1);
        assertTrue(PrefSync.secretMode);
        assertEquals(1, activity.getTabCount());
    }

    /**
     * In secret mode each page of the tab list shows its own mode's tabs; a tap on a normal tab
     * goes back to normal mode at that tab, and closing secret tabs from normal mode takes them
     * from the saved list and leaves the browser's own tabs.
     */
    @Test
    public void tabMainPagesShowEachModesTabs() throws Exception {
        PrefZone.mTabViewType = 0;
        PrefSync.secretMode = false;
        WebViewActivity activity = startWithTabs();
        activity.onMenuMainClick(null, 21);
        settle(() -> PrefSync.secretMode && activity.getTabCount() == 1);
        activity.openNewTab(null, "https://s.test/", true, null);
        settle(() -> !activity.isTabAdding);

        openMain(activity);
        DialogTabMain main = activity.mDialogTabMain;
        assertEquals(3, main.normalGrid.adapter.getTabCount());
        assertEquals(2, main.secretGrid.adapter.getTabCount());
        // From secret mode, tapping normal tab 1 returns to normal mode with all three normal
        // tabs, on index 1.
        main.normalGrid.adapter.listener.onItemClick(1);
        settle(() -> !PrefSync.secretMode && activity.getTabCount() == 3 && activity.tabIndex == 1);
        assertEquals(1, activity.tabIndex);
        assertEquals("https://b.test/", activity.getTabItem(1).url);

        openMain(activity);
        DialogTabMain again = activity.mDialogTabMain;
        again.secretTabButton.performClick();
        // Closing secret tab 0 and then delete-all on the secret page empties the saved secret
        // list, while the browser keeps its three normal tabs.
        again.secretGrid.adapter.listener.onItemClose(0);
        DialogTabMain.showDeleteDialog(again, null);
        settle(() -> again.deleteDialog != null && again.deleteDialog.mainView != null);
        again.deleteDialog.mainView.findViewById(R.id.apply_view).performClick();
        again.dismiss();
        settle(() -> activity.mDialogTabMain == null);
        assertEquals(3, activity.getTabCount());
        assertEquals(0, DbBookTab.getTabList(activity, true).size());
    }
}

/*
 * Drives two list screens that share the same edit dialog and row menu: memos (MainListMemo with
 * MainListView2) and user agents (MainListAgent with MainListView). Each step opens a dialog or
 * popup and waits with settle for it to appear. It then fills and applies the dialog through
 * apply(), or picks a menu entry by id through chooseMenu(), and waits for the list to show the
 * change before asserting. The user agent test also reopens the screen to show the entry was
 * stored, and checks the preference written when a row is chosen.
 */
package com.mycompany.app.list;

import android.widget.PopupMenu;

import com.mycompany.app.dialog.DialogEditMemo;
import com.mycompany.app.main.ListTestUtil;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListView;
import com.mycompany.app.main.MainListView2;
import com.mycompany.app.main.list.MainListAgent;
import com.mycompany.app.main.list.MainListMemo;
import com.mycompany.app.pref.PrefZtwo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import static com.mycompany.app.main.ListTestUtil.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MemoAgentTest {

    /**
     * Waits for the apply view, since the dialog builds its views after it is shown. The title is
     * set only when one is given and the dialog has a title field; a null title leaves that field
     * untouched.
     */
    private static void apply(DialogEditMemo dialog, String title, String text) throws Exception {
        settle(() -> dialog.mApplyView != null);
        if (title != null && dialog.mTitleText != null) {
            dialog.mTitleText.setText(title);
        }
        dialog.mEditText.setText(text);
        dialog.mApplyView.performClick();
    }

    /**
     * A missing id fails on the assert here, instead of a null item being passed to the click
     * listener.
     */
    private static void chooseMenu(int id) throws Exception {
        settle(() -> ShadowPopupMenu.getLatestPopupMenu() != null);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertNotNull(menu.getMenu().findItem(id));
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(id));
        // a tapped item closes the menu
        menu.dismiss();
    }

    /**
     * Gives the first row's title, or null while the adapter is missing or empty, so it can be
     * polled inside settle.
     */
    private static String memoText(MainListView2 list) {
        return list.adapter == null || list.adapter.getCount() == 0 ? null
                : ((MainItem.ChildItem) list.adapter.getItem(0)).title;
    }

    @Test
    public void memosAreAddedEditedAndDeleted() throws Exception {
        MainListMemo memo = Robolectric.buildActivity(MainListMemo.class).setup().get();
        MainListView2 list = memo.mListView;
        settle(() -> list.adapter != null);

        list.addButton.performClick();
        settle(() -> memo.mMemoDialog != null);
        apply(memo.mMemoDialog, null, "buy milk");
        settle(() -> "buy milk".equals(memoText(list)));
        assertEquals(1, list.adapter.getCount());

        // Editing goes through the list's own memoDialog, not the activity's mMemoDialog used for
        // adding, and the count stays at one.
        list.adapter.moreListener.onMoreClick(list.listView, 0);
        chooseMenu(9);
        settle(() -> list.memoDialog != null);
        apply(list.memoDialog, null, "buy bread");
        settle(() -> "buy bread".equals(memoText(list)));
        assertEquals(1, list.adapter.getCount());

        // a second memo; "move to top" on the lower row puts it first
        settle(() -> memo.mMemoDialog == null);
        list.addButton.performClick();
        settle(() -> memo.mMemoDialog != null);
        apply(memo.mMemoDialog, null, "buy eggs");
        settle(() -> list.adapter.getCount() == 2);
        // The lower row's title is captured before the move, because positions change once it goes
        // to the top.
        String lower = ((MainItem.ChildItem) list.adapter.getItem(1)).title;
        list.adapter.moreListener.onMoreClick(list.listView, 1);
        chooseMenu(0);
        settle(() -> lower.equals(memoText(list)));
        assertEquals(lower, memoText(list));

        list.adapter.moreListener.onMoreClick(list.listView, 0);
        chooseMenu(6);
        settle(() -> list.deleteDialog != null && list.deleteDialog.mApplyView != null);
        list.deleteDialog.mApplyView.performClick();
        settle(() -> list.adapter.getCount() == 1);
        assertEquals(1, list.adapter.getCount());
    }

    @Test
    public void userAgentsAreAddedEditedDeletedAndChosen() throws Exception {
        MainListAgent agent = Robolectric.buildActivity(MainListAgent.class).setup().get();
        MainListView list = agent.listView;
        settle(() -> list.listAdapter != null && !list.isBusy());

        list.addButton.performClick();
        settle(() -> list.memoDialog != null);
        apply(list.memoDialog, "Mine", "Agent/1.0");
        // titles() equal to just Mine means the new agent is the only row.
        settle(() -> "Mine".equals(ListTestUtil.titles(list)));
        MainItem.ChildItem item = ListTestUtil.find(list, "Mine");
        assertEquals("Agent/1.0", item.text);

        settle(() -> !list.isBusy());
        list.listAdapter.moreListener.onMoreClick(list.expandView, ListTestUtil.index(list, item));
        chooseMenu(11);
        settle(() -> list.memoDialog != null);
        apply(list.memoDialog, "Mine", "Agent/2.0");
        // Both conditions are needed: the row must exist and carry the edited text, since find may
        // return null while the list reloads.
        settle(() -> ListTestUtil.find(list, "Mine") != null && "Agent/2.0".equals(ListTestUtil.find(list, "Mine").text));

        // A tap chooses it: the setting stores 100 + its id and the screen closes.
        ListTestUtil.tap(list, ListTestUtil.find(list, "Mine"));
        assertEquals(100 + ListTestUtil.find(list, "Mine").id, PrefZtwo.userAgentType);
        assertTrue(agent.isFinishing());

        // A second screen loads from storage, so its single row shows the agent outlived the first
        // screen.
        MainListAgent again = Robolectric.buildActivity(MainListAgent.class).setup().get();
        MainListView list2 = again.listView;
        settle(() -> list2.listAdapter != null && list2.listAdapter.getItemCount() == 1 && !list2.isBusy());
        list2.listAdapter.moreListener.onMoreClick(list2.expandView, 0);
        chooseMenu(8);
        settle(() -> list2.deleteDialog != null && list2.deleteDialog.mApplyView != null);
        list2.deleteDialog.mApplyView.performClick();
        settle(() -> list2.listAdapter.getItemCount() == 0);
        // With no rows left, titles() gives an empty string.
        assertEquals("", ListTestUtil.titles(list2));
    }
}

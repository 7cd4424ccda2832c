/*
 * Checks the browser's main menu, DialogMenuMain, from tap to result. tapFeature closes whatever
 * is open, opens the menu, binds the row for a feature id through the menu's own adapter, and
 * checks its label against MainConst.toolbarTitleIds. It then clicks that row and waits for the
 * menu to close. The tests assert the dialog, panel, clipboard content or setting each feature
 * leaves behind. tapUrlMenu builds on tapFeature to reach rows of the address-bar menu,
 * DialogSetUrl, by their title resource.
 */
package com.mycompany.app.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.mycompany.app.main.MainConst;
import com.mycompany.app.main.MainSelectAdapter;
import com.mycompany.app.main.MenuIconAdapter;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import static com.mycompany.app.dialog.DialogTestUtil.settle;
import static com.mycompany.app.dialog.DialogTestUtil.startBrowser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuMainDialogTest {

    /**
     * Opens the main menu and taps the row of feature id, as a finger would.
     */
    @SuppressWarnings("unchecked")
    private static void tapFeature(WebViewActivity activity, int id) throws Exception {
        // Starts from a bare browser: the menu, the dialogs the activity tracks and any other
        // shown dialog are closed first, so the menu can open and the null checks afterwards refer
        // to this tap alone.
        activity.closeMenuMain();
        activity.dismissAllDialogs();
        // Iterates over a copy because dismissing a dialog may change the shadow's list of shown
        // dialogs while it is being walked.
        for (android.app.Dialog dialog : new java.util.ArrayList<>(ShadowDialog.getShownDialogs())) {
            dialog.dismiss();
        }
        settle(() -> !activity.isDialogShown());
        activity.showMenuMain(0);
        DialogMenuMain menu = activity.mMenuMainDialog;
        assertNotNull(menu);
        settle(() -> menu.listView != null && menu.listView.getAdapter() != null);
        RecyclerView.Adapter<MenuIconAdapter.MenuHolder> adapter = menu.listView.getAdapter();
        // The whole array is scanned, so with a repeated id the last position wins; position stays
        // -1 when the id is not listed, which the assertion below reports.
        int position = -1;
        for (int i = 0; i < menu.menuItems.length; i++) {
            if (menu.menuItems[i] == id) {
                position = i;
            }
        }
        assertTrue("menu lists feature " + id, position >= 0);
        // A fresh holder on a throwaway parent, bound at that position, goes through the adapter's
        // binding for that row, so its click runs the row's own handling.
        MenuIconAdapter.MenuHolder holder = adapter.createViewHolder(new FrameLayout(activity), 0);
        adapter.bindViewHolder(holder, position);
        // The bound label must be the title string for id, which ties each menuItems position to
        // its toolbarTitleIds index.
        assertEquals(activity.getString(MainConst.toolbarTitleIds[id]), holder.textView.getText().toString());
        holder.itemView.performClick();
        // Every feature is expected to close the menu, including those that open nothing.
        settle(() -> activity.mMenuMainDialog == null);
    }

    @Test
    public void everyFeatureItListsOpens() throws Exception {
        WebViewActivity activity = startBrowser("https://example.com/");
        // The menu lists one feature fewer than there are toolbar titles.
        assertEquals(MainConst.toolbarTitleIds.length - 1, DialogMenuMain.getMenuItems().length);

        tapFeature(activity, 29);
        assertNotNull("bookmarks", activity.bookListDialog);
        activity.dismissBookList();

        tapFeature(activity, 30);
        // Which of the two tab lists opens depends on PrefZone.mTabViewType, which this test
        // leaves as it is.
        assertTrue("tab list", activity.mDialogTabMain != null || activity.mDialogTabMini != null);
        activity.releaseTabMainDialog();

        tapFeature(activity, 32);
        assertNotNull("page source", activity.viewSrcDialog);
        activity.viewSrcDialog.dismiss();

        tapFeature(activity, 48);
        assertNotNull("cookies", activity.cookieDialog);
        activity.cookieDialog.dismiss();

        tapFeature(activity, 49);
        assertNotNull("JavaScript", activity.javaDialog);
        activity.javaDialog.dismiss();

        tapFeature(activity, 62);
        assertNotNull("ad blocking", activity.adblockDialog);
        activity.adblockDialog.dismiss();

        // every other listed feature runs without leaving the menu open
        for (int id : DialogMenuMain.getMenuItems()) {
            if (MainConst.toolbarTitleIds[id] == R.string.app_exit) {
                continue;
            }
            tapFeature(activity, id);
            assertNull(activity.mMenuMainDialog);
        }
    }

    @Test
    public void closeAllTabsAsksWithAVisibleButton() throws Exception {
        WebViewActivity activity = startBrowser("https://example.com/");
        tapFeature(activity, 39);
        // Waits for layout as well as creation: while the height is still 0 the sheet is not laid
        // out, and the size checks below would prove nothing.
        settle(() -> activity.tabDeleteDialog != null && activity.tabDeleteDialog.mainView != null
                && activity.tabDeleteDialog.mainView.getHeight() > 0);
        View sheet = activity.tabDeleteDialog.mainView;
        TextView apply = sheet.findViewById(R.id.apply_view);
        assertEquals(activity.getString(R.string.close), apply.getText().toString());
        // Non-zero sizes show that the close button and the name view are laid out and visible,
        // not collapsed.
        assertTrue(apply.getWidth() > 0 && apply.getHeight() > 0);
        assertTrue(sheet.findViewById(R.id.name_view).getWidth() > 0);
    }

    /**
     * Taps the row titled titleRes of the address-bar menu (DialogSetUrl).
     */
    private static void tapUrlMenu(WebViewActivity activity, int titleRes) throws Exception {
        // Feature 51 opens the address-bar menu into menuSeekDialog; the wait also covers its
        // select adapter, which the row search needs.
        tapFeature(activity, 51);
        settle(() -> activity.menuSeekDialog != null && activity.menuSeekDialog.mSelectAdapter != null);
        DialogSetUrl dialog = activity.menuSeekDialog;
        assertNotNull("address-bar menu", dialog);
        assertFalse(dialog.mAddMode);
        MainSelectAdapter adapter = dialog.mSelectAdapter;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // The first row whose titleRes matches is bound and clicked, and the dialog must then
            // close; when no row matches, the loop ends in the AssertionError naming the title.
            if (adapter.getItem(i).titleRes == titleRes) {
                MainSelectAdapter.SelectHolder holder = adapter.createViewHolder(new FrameLayout(activity), 0);
                adapter.bindViewHolder(holder, i);
                holder.itemView.performClick();
                settle(() -> activity.menuSeekDialog == null);
                return;
            }
        }
        throw new AssertionError("address-bar menu lists " + activity.getString(titleRes));
    }

    @Test
    public void addressBarMenuCopiesAndPastesTheUrl() throws Exception {
        WebViewActivity activity = startBrowser("https://example.com/page");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

        tapUrlMenu(activity, R.string.copy_url);
        // Copy puts the loaded page URL on the clipboard exactly as loaded.
        assertEquals("https://example.com/page", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The pasted text has no scheme; the edit field must show it unchanged, and paste also
        // puts the browser into edit mode.
        clipboard.setPrimaryClip(ClipData.newPlainText("url", "example.org/copied"));
        tapUrlMenu(activity, R.string.paste_url);
        assertTrue(activity.isEditMode);
        assertEquals("example.org/copied", activity.editUrl.getText().toString());
    }

    @Test
    public void searchShowsTheQuickSearchPanel() throws Exception {
        WebViewActivity activity = startBrowser("https://example.com/");
        tapFeature(activity, 44);
        // The wait is for the panel to become visible, not merely to exist; the feature also
        // switches the browser into edit mode.
        settle(() -> activity.quickSearch != null && activity.quickSearch.getVisibility() == View.VISIBLE);
        assertTrue(activity.isEditMode);
        assertNotNull("quick search", activity.quickSearch);
        assertEquals(View.VISIBLE, activity.quickSearch.getVisibility());
    }

    @Test
    public void textZoomPickSavesAndZoomsThePage() throws Exception {
        WebViewActivity activity = startBrowser("https://example.com/");
        tapFeature(activity, 47);
        settle(() -> ShadowPopupMenu.getLatestPopupMenu() != null);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertNotNull("text zoom list", popup);
        // Index 6 of the popup must read 150%. The click listener is then called with that item,
        // as a tap would, and the pick both stores 150 in PrefZone.mTextZoom and applies it to the
        // current WebView's settings.
        assertEquals("150%", popup.getMenu().getItem(6).getTitle().toString());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(6));
        assertEquals(150, PrefZone.mTextZoom);
        assertEquals(150, activity.webView.getSettings().getTextZoom());
    }
}

package com.mycompany.app.dialog;

import android.widget.FrameLayout;

import com.mycompany.app.main.MainConst;
import com.mycompany.app.main.MenuIconAdapter;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import androidx.recyclerview.widget.RecyclerView;

import static com.mycompany.app.dialog.DialogTestUtil.settle;
import static com.mycompany.app.dialog.DialogTestUtil.startBrowser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MenuMainDialogTest {

    /**
     * Opens the main menu and taps the row of feature id, as a finger would.
     */
    @SuppressWarnings("unchecked")
    private static void tapFeature(WebViewActivity activity, int id) throws Exception {
        activity.closeMenuMain();
        activity.dismissAllDialogs();
        for (android.app.Dialog dialog : new java.util.ArrayList<>(ShadowDialog.getShownDialogs())) {
            dialog.dismiss();
        }
        settle(() -> !activity.isDialogShown());
        activity.showMenuMain(0);
        DialogMenuMain menu = activity.mMenuMainDialog;
        assertNotNull(menu);
        settle(() -> menu.listView != null && menu.listView.getAdapter() != null);
        RecyclerView.Adapter<MenuIconAdapter.MenuHolder> adapter = menu.listView.getAdapter();
        int position = -1;
        for (int i = 0; i < menu.menuItems.length; i++) {
            if (menu.menuItems[i] == id) {
                position = i;
            }
        }
        assertTrue("menu lists feature " + id, position >= 0);
        MenuIconAdapter.MenuHolder holder = adapter.createViewHolder(new FrameLayout(activity), 0);
        adapter.bindViewHolder(holder, position);
        assertEquals(activity.getString(MainConst.toolbarTitleIds[id]), holder.textView.getText().toString());
        holder.itemView.performClick();
        settle(() -> activity.mMenuMainDialog == null);
    }

    @Test
    public void everyFeatureItListsOpens() throws Exception {
        WebViewActivity activity = startBrowser("https://example.com/");
        assertEquals(MainConst.toolbarTitleIds.length - 1, DialogMenuMain.getMenuItems().length);

        tapFeature(activity, 29);
        assertNotNull("bookmarks", activity.bookListDialog);
        activity.dismissBookList();

        tapFeature(activity, 30);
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
}

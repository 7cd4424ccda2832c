package com.mycompany.app.dialog;

import com.mycompany.app.data.book.DataBookJava;
import com.mycompany.app.data.book.DataBookPop;
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookPop;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.mycompany.app.dialog.DialogTestUtil.settle;
import static com.mycompany.app.dialog.DialogTestUtil.startBrowser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SiteListDialogTest {

    private static int countRows(WebViewActivity activity, String path) {
        return DbUtil.getCount(DbBookPop.getInstance(activity).getWritableDatabase(), "DbBookPop_table", null,
                "_path=?", new String[] {path});
    }

    @Test
    public void popupSiteIsAddedEditedAndDeleted() throws Exception {
        WebViewActivity activity = startBrowser("https://site.test/page");
        activity.showAdblock(1);
        DialogAllowPopup popup = activity.mDialogAllowPopup;
        assertNotNull(popup);
        settle(() -> popup.adapter != null);

        // add: pop-ups allowed on this site
        popup.adapter.listener.onSettingChanged(null, 0, true, 0);
        assertTrue(DataBookPop.getInstance().hasEntry("site.test"));
        settle(() -> countRows(activity, "site.test") == 1);
        assertEquals(1, countRows(activity, "site.test"));

        // edit the entry from the list, as the list's edit dialog does
        MainItem.ChildItem item = new MainItem.ChildItem();
        item.id = -1L;
        DialogEditUrl edit = new DialogEditUrl(activity, 20, item, null);
        settle(() -> edit.urlText != null);
        edit.urlText.setText("other.test");
        edit.applyView.performClick();
        settle(() -> countRows(activity, "other.test") == 1);
        assertTrue(DataBookPop.getInstance().hasEntry("other.test"));

        // delete: switched off again
        popup.adapter.listener.onSettingChanged(null, 0, false, 0);
        assertFalse(DataBookPop.getInstance().hasEntry("site.test"));
        settle(() -> countRows(activity, "site.test") == 0);
        assertEquals(0, countRows(activity, "site.test"));
        popup.dismiss();
    }

    @Test
    public void javaScriptOffForSiteIsHonoured() throws Exception {
        WebViewActivity activity = startBrowser("https://js.test/page");
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
        activity.showSettingDialog(6);
        DialogSetJava java = activity.javaDialog;
        assertNotNull(java);
        settle(() -> java.adapter != null);
        java.adapter.listener.onSettingChanged(null, 0, true, 0);
        assertTrue(DataBookJava.getInstance().hasEntry("js.test"));
        java.dismiss();
        settle(() -> !activity.webView.getSettings().getJavaScriptEnabled());
        assertFalse(activity.webView.getSettings().getJavaScriptEnabled());
    }
}

/*
 * Covers the per-site lists for pop-ups, JavaScript and blocked links. Each test opens the browser
 * on a test site, changes a list through its dialog's adapter listener, and checks both the
 * in-memory list (DataBookPop, DataBookJava) and what the WebView or its clients then do.
 * In-memory changes are asserted at once, while rows in DbBookPop are awaited with settle. Tests
 * that add an entry end by passing false for it to DialogSetAdblock.saveEntry.
 */
package com.mycompany.app.dialog;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mycompany.app.data.book.DataBookJava;
import com.mycompany.app.data.book.DataBookPop;
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookPop;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.mycompany.app.dialog.DialogTestUtil.loadedUrl;
import static com.mycompany.app.dialog.DialogTestUtil.pageLoaded;
import static com.mycompany.app.dialog.DialogTestUtil.settle;
import static com.mycompany.app.dialog.DialogTestUtil.startBrowser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SiteListDialogTest {

    /**
     * Counts DbBookPop_table rows whose _path equals path; the value is bound as a selection
     * argument, so the host is matched as plain text.
     */
    private static int countRows(WebViewActivity activity, String path) {
        return DbUtil.getCount(DbBookPop.getInstance(activity).getWritableDatabase(), "DbBookPop_table", null,
                "_path=?", new String[] {path});
    }

    @Test
    public void popupSiteIsAddedEditedAndDeleted() throws Exception {
        WebViewActivity activity = startBrowser("https://site.test/page");
        // Opens the pop-up dialog for the current page, held in mDialogAllowPopup.
        activity.showAdblock(1, null);
        DialogAllowPopup popup = activity.mDialogAllowPopup;
        assertNotNull(popup);
        settle(() -> popup.adapter != null);

        // add: pop-ups allowed on this site
        popup.adapter.listener.onSettingChanged(null, 0, true, 0);
        // Switching row 0 on puts the page's host, site.test, into DataBookPop immediately; its
        // database row follows and is awaited.
        assertTrue(DataBookPop.getInstance().hasEntry("site.test"));
        settle(() -> countRows(activity, "site.test") == 1);
        assertEquals(1, countRows(activity, "site.test"));

        // edit the entry from the list, as the list's edit dialog does
        MainItem.ChildItem item = new MainItem.ChildItem();
        item.id = -1L;
        // Type 20 is also the type the pop-up test below passes to saveEntry for its site.
        DialogEditUrl edit = new DialogEditUrl(activity, 20, item, null);
        settle(() -> edit.urlText != null);
        edit.urlText.setText("other.test");
        // Applying the typed host stores it in both the in-memory list and DbBookPop.
        edit.applyView.performClick();
        settle(() -> countRows(activity, "other.test") == 1);
        assertTrue(DataBookPop.getInstance().hasEntry("other.test"));

        // delete: switched off again
        popup.adapter.listener.onSettingChanged(null, 0, false, 0);
        // Switching off takes site.test out of memory at once; the row's deletion is awaited.
        assertFalse(DataBookPop.getInstance().hasEntry("site.test"));
        settle(() -> countRows(activity, "site.test") == 0);
        assertEquals(0, countRows(activity, "site.test"));
        popup.dismiss();
    }

    @Test
    public void javaScriptOffForSiteIsHonoured() throws Exception {
        WebViewActivity activity = startBrowser("https://js.test/page");
        // A site not on any list starts with JavaScript on.
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
        activity.showSettingDialog(6);
        DialogSetJava java = activity.javaDialog;
        assertNotNull(java);
        settle(() -> java.adapter != null);
        // Row 0 on lists the current host, js.test.
        java.adapter.listener.onSettingChanged(null, 0, true, 0);
        assertTrue(DataBookJava.getInstance().hasEntry("js.test"));
        // "Sites with JavaScript off" opens the list
        java.adapter.listener.onSettingChanged(null, 2, false, 0);
        assertNotNull(java.bookListDialog);
        java.bookListDialog.dismiss();
        java.dismiss();
        // The current page loses JavaScript once the dialog closes; the change is awaited, not
        // assumed immediate.
        settle(() -> !activity.webView.getSettings().getJavaScriptEnabled());
        assertFalse(activity.webView.getSettings().getJavaScriptEnabled());

        // each page start reads the list: an unlisted site runs JavaScript, the listed one does not
        activity.loadUrl("https://other.test/", null);
        pageLoaded(activity);
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
        activity.loadUrl("https://js.test/again", null);
        pageLoaded(activity);
        assertFalse(activity.webView.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void popupOpensOnlyWhereAllowedAndTheBlockOffersToAllow() throws Exception {
        WebViewActivity activity = startBrowser("https://pop.test/page");
        WebChromeClient chrome = shadowOf(activity.webView).getWebChromeClient();
        // The message targets the main looper and carries a WebViewTransport, the form
        // onCreateWindow receives; the same message serves both calls below.
        Message msg = Message.obtain(new Handler(Looper.getMainLooper()));
        msg.obj = activity.webView.new WebViewTransport();

        // an unlisted site: the pop-up is blocked and pop-ups on this site are offered
        assertFalse(chrome.onCreateWindow(activity.webView, false, false, msg));
        assertNull(activity.popupWeb);
        DialogAllowPopup offer = activity.mDialogAllowPopup;
        assertNotNull(offer);
        settle(() -> offer.adapter != null);
        assertEquals("pop.test", offer.siteHost);
        // Switching row 0 on in the offer adds pop.test to the allowed list, so the second call
        // below succeeds.
        offer.adapter.listener.onSettingChanged(null, 0, true, 0);
        offer.dismiss();

        // the allowed site opens its pop-up
        assertTrue(chrome.onCreateWindow(activity.webView, false, false, msg));
        assertNotNull(activity.popupWeb);
        // The new WebView is handed back through the message's transport.
        assertEquals(activity.popupWeb, ((WebView.WebViewTransport) msg.obj).getWebView());
        DialogSetAdblock.saveEntry(activity, 20, "pop.test", false);
    }

    @Test
    public void blockRowsOfTheLinkAndImageMenusOpenTheirDialogs() throws Exception {
        WebViewActivity activity = startBrowser("https://page.test/start");

        // link menu, "Block this link": the dialog is for the link, which does not load
        activity.showUrlLink("https://ads.test/promo", null, null);
        settle(() -> activity.dialogUrlLink != null && activity.dialogUrlLink.mContentView != null);
        // Row 11 is "Block this link"; the last argument is false for the link and true below for
        // the image, and each opens its own dialog.
        DialogUrlLink.onItemClick(activity.dialogUrlLink, null, 11, false);
        DialogBlockLink block = activity.mDialogBlockLink;
        assertNotNull(block);
        settle(() -> block.adapter != null);
        // The page still shows its start URL, so the blocked link was not followed.
        assertEquals("https://page.test/start", loadedUrl(activity));
        assertEquals("ads.test", block.siteHost);
        block.adapter.listener.onSettingChanged(null, 0, true, 0);
        block.dismiss();
        // the page's links to that site no longer open; others do
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // A true return keeps the WebView from loading the link: the blocked host is refused while
        // the page's own host still loads.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "https://ads.test/other"));
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, "https://page.test/next"));
        DialogSetAdblock.saveEntry(activity, 21, "ads.test", false);

        // image menu, "Block this image": the dialog holds the image's address
        activity.showUrlLink("https://page.test/a", "https://page.test/img/banner.png", null);
        settle(() -> activity.dialogUrlLink != null && activity.dialogUrlLink.mContentView != null);
        // The image branch closes the link menu, so dialogUrlLink is null once the image block
        // dialog is up.
        DialogUrlLink.onItemClick(activity.dialogUrlLink, null, 11, true);
        settle(() -> activity.mDialogBlockImage != null && activity.mDialogBlockImage.editText != null);
        assertNull(activity.dialogUrlLink);
        assertEquals("https://page.test/img/banner.png", activity.mDialogBlockImage.editText.getText().toString());
    }
}

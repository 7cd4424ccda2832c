/*
 * Exercises DialogUrlLink, the link and image menu, on a WebViewActivity parked at PAGE. longPress
 * imitates the page's script bridge passing the pressed html and the web view reporting a hit,
 * then fires the long-click listener. menu opens the dialog directly through showUrlLink once
 * close has dismissed every dialog. tap finds a row by the start of its title and clicks it. Each
 * row's effect is read from what it leaves behind: clipboard text, started intents, tab count and
 * current URL, the preview and download dialogs, or the popup menu it opened.
 */
package com.mycompany.app.web;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.data.DataUrl;
import com.mycompany.app.dialog.DialogUrlLink;
import com.mycompany.app.image.ImageViewActivity;
import com.mycompany.app.main.MainLinkAdapter;
import com.mycompany.app.main.image.MainImageWallpaper;
import com.mycompany.app.soulbrowser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;

import static com.mycompany.app.web.WebTestUtil.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The long-press menu of a link or an image on a page (DialogUrlLink).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebTestUtil.ScriptShadow.class)
public class LinkMenuTest {
    private static final String PAGE = "https://page.test/start";
    private static final String LINK = "https://page.test/next";
    private static final String IMAGE = "https://page.test/img/a.png";

    /**
     * Loads PAGE and waits until currentUrl reports it, so every menu acts from a known page.
     */
    private static WebViewActivity startOnPage() throws Exception {
        WebViewActivity activity = WebTestUtil.start();
        activity.loadUrl(PAGE, null);
        settle(() -> PAGE.equals(activity.currentUrl));
        return activity;
    }

    // a long press as the page and the WebView engine report it: the html first, then the long click on the hit
    private static void longPress(WebViewActivity activity, int hitType, String hit, String html) throws Exception {
        WebTestUtil.bridge(activity).onLongPressed(html);
        shadowOf(activity.webView).setHitTestResult(ShadowWebView.createHitTestResult(hitType, hit));
        // A condition that is already true just idles the looper once, so the bridge call and the
        // hit are handled before the long click.
        settle(() -> true);
        // The listener must consume the long click by returning true.
        assertTrue(shadowOf(activity.webView).getOnLongClickListener().onLongClick(activity.webView));
        settle(() -> activity.dialogUrlLink != null && activity.dialogUrlLink.mContentView != null);
    }

    // the menu's row of that title, tapped as a finger would
    private static void tap(WebViewActivity activity, boolean image, int title) throws Exception {
        // A row that is off screen has no view holder, so the list scrolls to the matched row and
        // waits for one before clicking.
        settle(() -> activity.dialogUrlLink != null && activity.dialogUrlLink.mContentView != null);
        DialogUrlLink menu = activity.dialogUrlLink;
        RecyclerView list = image ? menu.mImageRecycler : menu.mLinkRecycler;
        MainLinkAdapter adapter = (MainLinkAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            MainLinkAdapter.MainLinkItem item = adapter.getItem(i);
            // The title comes from textRes when it is non-zero, otherwise from text. The match
            // uses startsWith, so a longer title still matches, and the first matching row wins.
            String text = item.textRes != 0 ? activity.getString(item.textRes) : item.text;
            if (text.startsWith(activity.getString(title))) {
                // i is copied into a local that never changes, so the lambdas below can capture
                // it.
                int position = i;
                list.scrollToPosition(position);
                settle(() -> list.findViewHolderForAdapterPosition(position) != null);
                list.findViewHolderForAdapterPosition(position).itemView.performClick();
                settle(() -> true);
                return;
            }
        }
        // A missing row fails with its title instead of a null pointer.
        fail("no row " + activity.getString(title));
    }

    /**
     * Dismisses the preview, link menu and download dialogs and waits until none is shown, so each
     * menu opens with no dialog on top.
     */
    private static void close(WebViewActivity activity) throws Exception {
        activity.closeLinkPreviewDialog();
        activity.dismissUrlLinkDialog();
        activity.dismissDownUrlDialog();
        settle(() -> !activity.isDialogShown());
    }

    /**
     * Opens the menu as a long press would, without the bridge or the hit, for rows that need only
     * the link, image and text.
     */
    private static void menu(WebViewActivity activity, String link, String image, String text) throws Exception {
        close(activity);
        activity.showUrlLink(link, image, text);
    }

    /**
     * Text of the primary clip's first item. An empty clipboard throws here and fails the test.
     */
    private static String clip(WebViewActivity activity) {
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        return clip.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * A tab-opening row must add exactly one tab and make its URL current, checked once
     * isTabAdding is false. Loading PAGE again restores the start page for the next row.
     */
    private static void addsTab(WebViewActivity activity, boolean image, int title, String url) throws Exception {
        int tabs = activity.getTabCount();
        tap(activity, image, title);
        settle(() -> !activity.isTabAdding);
        assertEquals(tabs + 1, activity.getTabCount());
        assertEquals(url, activity.currentUrl);
        activity.loadUrl(PAGE, null);
    }

    @Test
    public void longPressOnAPageOpensTheMenu() throws Exception {
        WebViewActivity activity = startOnPage();
        // a link round a picture: the hit names the link, the page's html holds the picture
        longPress(activity, WebView.HitTestResult.SRC_ANCHOR_TYPE, LINK, "<a href=\"/next\"><img src=\"" + IMAGE + "\"></a>");
        // The dialog carries both URLs: the hit's link and the img src found in the html.
        assertEquals(LINK, activity.dialogUrlLink.mLinkUrl);
        assertEquals(IMAGE, activity.dialogUrlLink.mImageUrl);
    }

    @Test
    public void eachRowDoesWhatItsTitleSays() throws Exception {
        WebViewActivity activity = startOnPage();
        ShadowActivity shadow = shadowOf(activity);

        // link rows
        menu(activity, LINK, null, "Next page");
        tap(activity, false, R.string.preview);
        // The preview opens over the menu and leaves it in place.
        assertEquals(LINK, activity.linkPreviewDialog.url);
        assertNotNull(activity.dialogUrlLink);
        menu(activity, LINK, null, "Next page");
        tap(activity, false, R.string.open_url);
        // Open loads the link in the current web view.
        assertEquals(LINK, shadowOf(activity.webView).getLastLoadedUrl());
        activity.loadUrl(PAGE, null);
        menu(activity, LINK, null, "Next page");
        addsTab(activity, false, R.string.new_url, LINK);
        menu(activity, LINK, null, "Next page");
        addsTab(activity, false, R.string.group_url, LINK);
        menu(activity, LINK, null, "Next page");
        // The back-tab row adds a tab whose frame loads the link but stays hidden, and PAGE stays
        // current.
        int tabs = activity.getTabCount();
        tap(activity, false, R.string.back_url);
        settle(() -> !activity.isTabAdding);
        assertEquals(tabs + 1, activity.getTabCount());
        WebNestFrame back = activity.getTabItem(activity.getTabCount() - 1).frame;
        assertEquals(LINK, shadowOf(back.getPageView()).getLastLoadedUrl());
        assertNotEquals(View.VISIBLE, back.getVisibility());
        assertEquals(PAGE, activity.currentUrl);
        menu(activity, LINK, null, "Next page");
        tap(activity, false, R.string.copy_url);
        assertEquals(LINK, clip(activity));
        menu(activity, LINK, null, "Next page");
        tap(activity, false, R.string.copy_text);
        assertEquals("Next page", clip(activity));
        menu(activity, LINK, null, "Next page");
        tap(activity, false, R.string.share_url);
        // Sharing goes through a chooser, so the link sits in the wrapped intent under
        // EXTRA_INTENT.
        Intent share = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(LINK, share.getStringExtra(Intent.EXTRA_TEXT));
        menu(activity, LINK, null, "Next page");
        tap(activity, false, R.string.open_with);
        // Open with hands the link to other apps as a plain ACTION_VIEW with the link as data.
        Intent view = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(LINK, view.getDataString());

        // image rows
        menu(activity, null, IMAGE, null);
        tap(activity, true, R.string.preview_image);
        assertEquals(IMAGE, activity.linkPreviewDialog.url);
        assertNotNull(activity.dialogUrlLink);
        menu(activity, null, IMAGE, null);
        tap(activity, true, R.string.view_image);
        Intent viewer = shadow.getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(12, viewer.getIntExtra("EXTRA_TYPE", 0));
        assertEquals(Collections.singletonList(IMAGE), DataUrl.getInstance().urlList);
        menu(activity, null, IMAGE, null);
        addsTab(activity, true, R.string.tab_image, IMAGE);
        menu(activity, null, IMAGE, null);
        tap(activity, true, R.string.down_image);
        settle(() -> activity.mDialogDownUrl != null);
        assertEquals(IMAGE, activity.mDialogDownUrl.downUrl);
        menu(activity, null, IMAGE, null);
        tap(activity, true, R.string.downall_image);
        // Download-all waits for the image script's call and answers it with one image so the list
        // dialog opens. The dialog is then dismissed without downloading.
        settle(() -> WebTestUtil.ScriptShadow.answers.containsKey(WebEmgTask.IMG_JS));
        WebTestUtil.answer(WebEmgTask.IMG_JS, "\"0\\n" + IMAGE + "\"");
        settle(() -> activity.downListDialog != null);
        activity.downListDialog.dismiss();
        menu(activity, null, IMAGE, null);
        tap(activity, true, R.string.copy_img_url);
        assertEquals(IMAGE, clip(activity));
        menu(activity, null, IMAGE, null);
        tap(activity, true, R.string.share_img_url);
        share = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(IMAGE, share.getStringExtra(Intent.EXTRA_TEXT));
        // Popup items 0 and 1 both start MainImageWallpaper with the image URL and differ only in
        // EXTRA_SHORT.
        for (int home = 0; home < 2; home++) {
            menu(activity, null, IMAGE, null);
            tap(activity, true, R.string.set_wallpaper);
            PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(home));
            Intent wallpaper = shadow.getNextStartedActivity();
            assertEquals(MainImageWallpaper.class.getName(), wallpaper.getComponent().getClassName());
            assertEquals(IMAGE, wallpaper.getStringExtra("EXTRA_PATH"));
            // Soul home keeps the picture for the start page, Phone home sets the phone's wallpaper
            assertEquals(home == 0, wallpaper.getBooleanExtra("EXTRA_SHORT", false));
        }

        // a video beside the picture: the download row offers it as its second choice
        close(activity);
        longPress(activity, WebView.HitTestResult.IMAGE_TYPE, IMAGE, "<img src=\"" + IMAGE + "\"><video src=\"/v.mp4\"></video>");
        tap(activity, true, R.string.down_image);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(1));
        settle(() -> activity.mDialogDownUrl != null);
        assertEquals("https://page.test/v.mp4", activity.mDialogDownUrl.downUrl);
        assertEquals("video/*", activity.mDialogDownUrl.mimeType);
    }
}

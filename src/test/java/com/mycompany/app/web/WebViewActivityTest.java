/*
 * Starts the whole browser activity under Robolectric and checks its main paths: launch, typed
 * input, engine choice, tabs and secret mode, navigation, find in page, exit, permission prompts,
 * the clipboard bar, crash pages and quick links. start builds each activity through an
 * ActivityController kept in a static field, so controller.pause() acts on the activity started
 * last. settle drives the main looper until a condition holds. Which page loaded is read from the
 * shadow web view's last loaded URL. Several tests delete saved tabs and set PrefSync.secretMode
 * before starting, so that tab counts begin from the one launcher tab.
 */
package com.mycompany.app.web;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookIcon;
import com.mycompany.app.db.book.DbBookQuick;
import com.mycompany.app.db.book.DbBookRecent;
import com.mycompany.app.db.book.DbBookTab;
import com.mycompany.app.db.book.DbTabState;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSecret;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.pref.PrefZtri;
import com.mycompany.app.setting.SettingMain;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyIconView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    // 탭의 웹뷰가 받은 검색 요청을 기록한다
    static class FindRecorder extends WebNestView {
        String findText;
        int nextCount;
        int prevCount;

        FindRecorder(WebViewActivity activity) {
            super(activity);
        }

        @Override
        public void findAllAsync(String text) {
            this.findText = text;
        }

        @Override
        public void findNext(boolean forward) {
            if (forward) {
                this.nextCount++;
            } else {
                this.prevCount++;
            }
        }
    }

    /**
     * Runs up to 1000 rounds of idling the main looper and sleeping 10 ms, at least ten seconds,
     * and stops as soon as done holds; the last idle runs whatever the final round queued. It
     * never fails on timeout, so the assertions after each call are what catch a condition that
     * never came true.
     */
    private static void settle(BooleanCheck done) throws Exception {
        for (int i = 0; i < 1000 && !done.check(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    interface BooleanCheck {
        boolean check();
    }

    /**
     * Each start replaces it, so pause() acts on the newest activity.
     */
    private static ActivityController<WebViewActivity> controller;

    // Robolectric은 앱 클래스의 static을 비우지 않으므로, 탭과 설정 저장소를 놓아 다음 테스트가 새로 시작하게 한다
    @After
    public void dropStores() {
        DbBookTab.instance = null;
        DbTabState.instance = null;
        PrefSync.instance = null;
    }

    private static WebViewActivity start(Intent intent) throws Exception {
        controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        WebViewActivity activity = controller.get();
        // The web view, the event receiver and a first loaded URL are all awaited, so a test can
        // call loaded() at once.
        settle(() -> activity.webView != null && activity.eventReceiver != null
                && shadowOf(activity.webView).getLastLoadedUrl() != null);
        return activity;
    }

    /**
     * The app's launch intent; the first test checks that it targets WebViewActivity.
     */
    private static Intent launcher() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    private static String loaded(WebViewActivity activity) {
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    @Test
    public void launcherStartsBrowserOnStartPage() throws Exception {
        Intent intent = launcher();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewActivity activity = start(intent);
        assertNotNull(activity.contentView.getParent());
        assertNotNull(activity.addrView.getParent());
        assertNotNull(activity.webView.getParent());
        assertEquals(1, activity.getTabCount());
        assertEquals(WebViewActivity.SHORTCUT_URL, loaded(activity));
        assertTrue(activity.isShortcut);
        // quickView appears only after start, so it is awaited before its visibility is checked.
        settle(() -> activity.webView.quickView != null);
        assertEquals(View.VISIBLE, activity.webView.quickView.getVisibility());
        // Robolectric의 웹뷰는 페이지 이벤트를 내지 않으므로, 기기의 웹뷰처럼 시작 페이지의 시작을 알린다
        WebViewActivity.LocalWebViewClient client = (WebViewActivity.LocalWebViewClient) shadowOf(activity.webView).getWebViewClient();
        client.onPageStarted(activity.webView, WebViewActivity.SHORTCUT_URL, null);
        // The start page's onPageStarted turns on quickMode.
        assertTrue(activity.quickMode);
    }

    @Test
    public void addressBarShowsTheIconsItsResetGives() throws Exception {
        WebViewActivity activity = start(launcher());
        // the address bar dialog's reset: icons 0, 1 and 2
        assertArrayEquals(new int[]{0, 1, 2}, activity.addrView.iconList);
        // There is one button per entry in iconList.
        assertEquals(3, activity.addrView.iconButtons.length);
        assertNotNull(activity.addrView.iconButtons[0].getParent());
    }

    @Test
    public void viewIntentAndExtraPathOpenTheirUrl() throws Exception {
        // ACTION_VIEW with the page URL carried as the intent data.
        Intent view = new Intent(launcher()).setAction(Intent.ACTION_VIEW).setData(Uri.parse("https://example.com/page"));
        WebViewActivity first = start(view);
        assertEquals("https://example.com/page", loaded(first));
        // 떠날 때 탭 상태가 저장되어도 다음 시작은 인텐트의 주소를 연다
        controller.pause();
        // Waits for the save that pause starts, so the second start runs against stored tab state.
        settle(() -> !first.webView.isSaving);
        Intent main = MainUtil.getMainIntent(RuntimeEnvironment.getApplication());
        // The main intent carries the URL in its EXTRA_PATH extra.
        main.putExtra("EXTRA_PATH", "https://example.org/");
        assertEquals("https://example.org/", loaded(start(main)));
    }

    @Test
    public void typedUrlAndSearchTermAreLoaded() throws Exception {
        WebViewActivity activity = start(launcher());
        activity.loadEditText("example.com");
        String url = loaded(activity);
        // An address typed without a scheme is loaded with one, so the check accepts http or https
        // and requires currentUrl to match.
        assertTrue(url, url.startsWith("http") && url.contains("example.com"));
        assertEquals(url, activity.currentUrl);
        activity.loadEditText("soul browser");
        // Text that is not an address goes through MainUtil.getLoadUrl, so this line holds for
        // whichever engine is set.
        assertEquals(MainUtil.getLoadUrl(activity, "soul browser"), loaded(activity));
    }

    @Test
    public void enginePickerChoosesTheSearchEngine() throws Exception {
        WebViewActivity activity = start(launcher());
        // a new user searches on the engine the picker lists first (MainConst.sortOrder)
        activity.loadEditText("soul browser");
        // The query's space is sent as %20.
        assertEquals("https://www.google.com/search?q=soul%20browser", loaded(activity));
        activity.engineIcon.performClick();
        // Clicking the engine icon opens mMainMenu; picking an item closes it and sets the field
        // to null.
        assertNotNull(activity.mMainMenu);
        // Bing's item in the address bar's engine popup
        activity.mMainMenu.popupMenu.getMenu().performIdentifierAction(1, 0);
        assertNull(activity.mMainMenu);
        activity.loadEditText("soul browser");
        assertEquals("https://www.bing.com/search?q=soul%20browser", loaded(activity));
        // The engine icon changes to Bing's drawable along with the search URL.
        assertEquals(R.drawable.baseline_search_bing, shadowOf(activity.engineIcon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tabsOpenSwitchCloseUndoAndSecret() throws Exception {
        WebViewActivity activity = start(launcher());
        WebNestView first = activity.webView;
        // openNewTab adds the tab in the background, flagged by isTabAdding; the new tab is
        // selected, so index 1 shows a.test.
        activity.openNewTab(null, "https://a.test/", true, null);
        settle(() -> !activity.isTabAdding);
        assertEquals(2, activity.getTabCount());
        assertEquals(1, activity.tabIndex);
        assertEquals("https://a.test/", loaded(activity));

        activity.selectTab(0);
        assertEquals(0, activity.tabIndex);
        // Selecting tab 0 brings back its original web view object.
        assertEquals(first, activity.webView);

        activity.closeTab(1, true, true);
        assertEquals(1, activity.getTabCount());
        // Closing keeps the closed frame in deletedFrame so that it can be restored.
        assertNotNull(activity.deletedFrame);
        WebNestFrame closed = activity.deletedFrame;
        activity.restoreFrame = closed;
        // With restoreFrame set, this builds the activity's restore runnable by hand and runs it,
        // which adds the closed frame back as a second tab.
        new WebViewActivity$88$1$1(new WebViewActivity$88$1(new WebViewActivity$88(activity))).run();
        settle(() -> !activity.isTabAdding);
        assertEquals(2, activity.getTabCount());

        // Starting from normal mode means the toggle goes to secret; the switch finishes in the
        // background, hence the wait.
        PrefSync.secretMode = false;
        activity.toggleSecretMode();
        settle(() -> PrefSync.secretMode);
        assertTrue(PrefSync.secretMode);
    }

    @Test
    public void undoOfAClosedTopTabKeepsItTopLevel() throws Exception {
        WebViewActivity activity = start(launcher());
        activity.openNewTab(null, "https://a.test/", true, null);
        settle(() -> !activity.isTabAdding);
        // A tab opened from tab 0 takes tab 0's id as its parentId.
        assertEquals(activity.getTabItem(0).id, activity.getTabItem(1).parentId);
        // the first tab has no parent; close it, then tap Undo on the snackbar
        activity.closeTab(0, true, true);
        settle(() -> activity.snackbar != null);
        // The snackbar's last child is taken to be its Undo button.
        activity.snackbar.snackView.getChildAt(activity.snackbar.snackView.getChildCount() - 1).performClick();
        settle(() -> activity.getTabCount() == 2 && !activity.isTabAdding);
        // A restored top-level tab gets parentId 0, as the first tab had, instead of a parent of
        // its own.
        assertEquals(0L, activity.getTabItem(activity.tabIndex).parentId);
    }

    @Test
    public void secretModeSwitchShowsThatModesTabs() throws Exception {
        DbBookTab.deleteAll(RuntimeEnvironment.getApplication());
        PrefSync.secretMode = false;
        WebViewActivity activity = start(launcher());
        activity.loadUrl("https://a.test/", null);
        activity.openNewTab(null, "https://b.test/", true, null);
        settle(() -> !activity.isTabAdding);
        // The normal list now holds a.test and b.test.
        assertEquals(2, activity.getTabCount());

        // main menu 21: the secret list, whose new tab opens the page
        activity.onMenuMainClick(null, 21);
        settle(() -> PrefSync.secretMode && "https://b.test/".equals(loaded(activity)));
        // Only the secret list is shown, with its one tab.
        assertEquals(1, activity.getTabCount());
        assertEquals("https://b.test/", loaded(activity));
        activity.openNewTab(null, "https://c.test/", true, null);
        settle(() -> !activity.isTabAdding);
        assertEquals(2, activity.getTabCount());

        activity.onMenuMainClick(null, 21);
        // Switching back shows the two normal tabs plus a new third tab for the page that was
        // shown, c.test, which becomes selected at index 2.
        settle(() -> !PrefSync.secretMode && activity.getTabCount() == 3);
        assertEquals(3, activity.getTabCount());
        assertEquals("https://a.test/", activity.getTabItem(0).url);
        assertEquals("https://b.test/", activity.getTabItem(1).url);
        settle(() -> "https://c.test/".equals(loaded(activity)));
        assertEquals(2, activity.tabIndex);
        assertEquals("https://c.test/", loaded(activity));
    }

    /**
     * Tabs that the mode switch adds keep their own rows: two added to the secret list stay two
     * tabs after the list is saved and read again.
     */
    @Test
    public void secretModeSwitchTabsKeepTheirRows() throws Exception {
        DbBookTab.deleteAll(RuntimeEnvironment.getApplication());
        PrefSync.secretMode = false;
        WebViewActivity activity = start(launcher());
        activity.onMenuMainClick(null, 21);
        // Each switch adds one tab to the mode it enters: secret has 1, normal 2, secret 2, then
        // normal 3.
        settle(() -> PrefSync.secretMode && activity.getTabCount() == 1);
        activity.onMenuMainClick(null, 21);
        settle(() -> !PrefSync.secretMode && activity.getTabCount() == 2);
        activity.onMenuMainClick(null, 21);
        settle(() -> PrefSync.secretMode && activity.getTabCount() == 2);
        // leaving saves the secret list
        activity.onMenuMainClick(null, 21);
        settle(() -> !PrefSync.secretMode && activity.getTabCount() == 3);

        // Reading the secret list from storage gives rows with ids 1 and 2, so the two added tabs
        // were not written over the same row.
        java.util.List<WebTabAdapter.WebTabItem> secret = DbBookTab.getTabList(activity, true);
        assertEquals(2, secret.size());
        assertEquals(1, secret.get(0).id);
        assertEquals(2, secret.get(1).id);
    }

    /**
     * A tab closed in the tab list is gone from the saved list too: the browser started again
     * shows the tabs left.
     */
    @Test
    public void tabListCloseOutlastsARestart() throws Exception {
        DbBookTab.deleteAll(RuntimeEnvironment.getApplication());
        PrefSync.secretMode = false;
        WebViewActivity activity = start(launcher());
        activity.openNewTab(null, "https://a.test/", true, null);
        settle(() -> !activity.isTabAdding);
        activity.openNewTab(null, "https://b.test/", true, null);
        settle(() -> !activity.isTabAdding);
        activity.showTabList();
        settle(() -> activity.mDialogTabMain != null && activity.mDialogTabMain.normalGrid != null);
        // Closes tab 1, a.test, through the grid adapter's listener, as a tap on its close icon
        // would; the start page and b.test remain.
        activity.mDialogTabMain.normalGrid.adapter.listener.onItemClose(1);
        activity.mDialogTabMain.dismiss();
        settle(() -> activity.mDialogTabMain == null);
        assertEquals(2, activity.getTabCount());

        // A second activity reads its tabs from storage: the closed tab stays gone, and b.test is
        // at index 1.
        WebViewActivity again = start(launcher());
        assertEquals(2, again.getTabCount());
        assertEquals("https://b.test/", again.getTabItem(1).url);
    }

    /**
     * The floating "page images" button, switched on in the image settings, opens the page's
     * images.
     */
    @Test
    public void floatingImagesButtonOpensThePageImages() throws Exception {
        WebViewActivity activity = start(new Intent(launcher()).setAction(Intent.ACTION_VIEW).setData(Uri.parse("https://a.test/")));
        // This static preference is turned back off in finally so that later tests do not see the
        // floating button.
        PrefZtri.mImageFloat = true;
        try {
            // what DialogSetImage tells the browser when the switch changes
            new WebViewActivity$364(activity).onChanged();
            activity.floatView.buttonView.performClick();
            // The floating button's click opens mWebGridDialog.
            assertNotNull(activity.mWebGridDialog);
        } finally {
            PrefZtri.mImageFloat = false;
        }
    }

    /**
     * The tabs marked changed while the mode switch works in the background keep their own
     * mode's index: the switch still shows the tab it adds.
     */
    @Test
    public void secretModeSwitchKeepsItsNewTabAgainstAChangeMeanwhile() throws Exception {
        DbBookTab.deleteAll(RuntimeEnvironment.getApplication());
        PrefSync.secretMode = false;
        WebViewActivity activity = start(launcher());
        activity.onMenuMainClick(null, 21);
        // The two switches leave one secret tab and two normal tabs; tab 0 is then selected before
        // the next switch.
        settle(() -> PrefSync.secretMode && activity.getTabCount() == 1);
        activity.onMenuMainClick(null, 21);
        settle(() -> !PrefSync.secretMode && activity.getTabCount() == 2);
        activity.selectTab(0);

        // the second secret tab, added by the switch, is the one to show
        activity.toggleSecretMode();
        // toggleSecretMode does its work on a thread of that activity class; joining each such
        // thread ensures the background part is over before setTabsChanged runs, so the change
        // falls before the switch's result is applied.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof WebViewActivity$203) {
                thread.join();
            }
        }
        activity.setTabsChanged(true);
        settle(() -> PrefSync.secretMode && activity.getTabCount() == 2 && activity.webView != null);
        assertEquals(2, activity.getTabCount());
        // The tab added by the switch, index 1, is still the one shown despite the change.
        assertEquals(1, activity.tabIndex);
    }

    @Test
    public void backForwardReloadTitleAndAlert() throws Exception {
        WebViewActivity activity = start(launcher());
        activity.loadUrl("https://example.com/", null);
        // The shadow web view reports that it can go back only when told to.
        shadowOf(activity.webView).setCanGoBack(true);
        // goBack returns true when it went back, and exactly one goBack reached the web view.
        assertTrue(activity.goBack(false));
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        activity.goForward();
        activity.reloadPage();
        assertEquals(1, shadowOf(activity.webView).getReloadInvocations());

        WebViewActivity.LocalChromeClient chrome = (WebViewActivity.LocalChromeClient) shadowOf(activity.webView).getWebChromeClient();
        WebViewActivity.LocalWebViewClient client = (WebViewActivity.LocalWebViewClient) shadowOf(activity.webView).getWebViewClient();
        // Start, title and finish events are sent by hand; the title view and the address text
        // follow them.
        client.onPageStarted(activity.webView, "https://example.com/done", null);
        chrome.onReceivedTitle(activity.webView, "Example Domain");
        client.onPageFinished(activity.webView, "https://example.com/done");
        assertEquals("Example Domain", activity.titleView.getText().toString());
        assertEquals("https://example.com/done", activity.editUrl.getAutoText());

        // onJsAlert returns true, meaning the activity shows the alert in its own dialog.
        assertTrue(chrome.onJsAlert(activity.webView, "https://example.com/done", "hello", null));
        assertNotNull(activity.alertDialog);
        activity.dismissAlertDialog();
        assertNull(activity.alertDialog);
    }

    @Test
    public void findInPageSearchesAndMoves() throws Exception {
        WebViewActivity activity = start(launcher());
        FindRecorder recorder = new FindRecorder(activity);
        // Swapping in the recorder as the activity's web view routes the find calls to it.
        activity.webView = recorder;
        activity.openFind();
        settle(() -> activity.findView != null);
        assertNotNull(activity.findView);
        activity.findEdit.setText("needle");
        // Typing alone starts findAllAsync, with no button press.
        assertEquals("needle", recorder.findText);
        activity.findDownIcon.performClick();
        activity.findUpIcon.performClick();
        // Down maps to findNext(true) and up to findNext(false), one call each.
        assertEquals(1, recorder.nextCount);
        assertEquals(1, recorder.prevCount);
        activity.closeFind();
        assertNull(activity.findView);
    }

    @Test
    public void findBarFromMainMenuShowsItsButtons() throws Exception {
        WebViewActivity activity = start(launcher());
        activity.showMenuMain(0);
        // The main menu builds its list asynchronously, so listView is awaited before a row is
        // clicked.
        settle(() -> activity.mMenuMainDialog != null && activity.mMenuMainDialog.listView != null);
        // the menu's row 14, "Find in page"
        activity.mMenuMainDialog.listener.onItemClick(null, 14);
        settle(() -> activity.findView != null);
        activity.findEdit.setText("needle");
        MyIconView[] icons = {activity.findCloseIcon, activity.findClearIcon, activity.findUpIcon, activity.findDownIcon};
        // Waits for a layout pass so that the icons have a size.
        settle(() -> icons[0].getWidth() > 0);
        for (MyIconView icon : icons) {
            assertEquals(View.VISIBLE, icon.getVisibility());
            // Alpha 1 means each icon is fully shown, not dimmed.
            assertEquals(1f, icon.getAlpha(), 0f);
            assertTrue(icon.getWidth() > 0 && icon.getHeight() > 0);
            assertNotNull(icon.getDrawable());
        }
    }

    @Test
    public void exitRunsCleanupAndFinishes() throws Exception {
        WebViewActivity activity = start(launcher());
        // quickMode is set so that the stored copy can be compared after exit.
        activity.quickMode = true;
        activity.exitBrowser(false, true);
        assertTrue(activity.isClosing);
        // exitBrowser sets isClosing at once and finishes the activity later.
        settle(activity::isFinishing);
        assertTrue(activity.isFinishing());
        // Exit stores quickMode in PrefSecret.mLastQuick.
        assertEquals(activity.quickMode, PrefSecret.mLastQuick);
    }

    @Test
    public void exitKeepingHistoryKeepsSiteIcons() throws Exception {
        WebViewActivity activity = start(launcher());
        // Clearing the cached instance makes getInstance open the icon database again for this
        // activity.
        DbBookIcon.instance = null;
        SQLiteDatabase db = DbBookIcon.getInstance(activity).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("_host", "example.com");
        values.put("_time", System.currentTimeMillis());
        DbUtil.insert(db, "DbBookIcon_table", values);
        // the privacy choice: both kinds of tabs go on exit, history stays
        PrefWeb.mExitDelete2 = 32 | 64;
        try {
            activity.exitBrowser(false, true);
            settle(activity::isFinishing);
        } finally {
            // Reset in finally so that later exits use no delete choices.
            PrefWeb.mExitDelete2 = 0;
        }
        assertTrue(activity.isFinishing());
        // The one site icon row is still there after exit.
        assertEquals(1, DbUtil.getCount(db, "DbBookIcon_table", null, null, null));
    }

    @Test
    public void locationAskedAgainWhileItsDialogIsOpenIsAskedInANewDialog() throws Exception {
        WebViewActivity activity = start(launcher());
        activity.loadUrl("https://map.test/", null);
        settle(() -> "https://map.test/".equals(activity.currentUrl));
        WebChromeClient client = shadowOf(activity.webView).getWebChromeClient();
        // The callback ignores the answer; only the dialogs are checked.
        GeolocationPermissions.Callback callback = (origin, allow, retain) -> {
        };
        client.onGeolocationPermissionsShowPrompt("https://map.test/", callback);
        settle(() -> activity.permissionDialog != null && activity.permissionDialog.isShowing());
        MyDialogBottom first = activity.permissionDialog;
        assertTrue(first.isShowing());
        // the page asks again before the first dialog is answered
        client.onGeolocationPermissionsShowPrompt("https://map.test/", callback);
        // The second prompt replaces the dialog that is still open with a new one that is showing.
        settle(() -> activity.permissionDialog != first && activity.permissionDialog != null
                && activity.permissionDialog.isShowing());
        assertNotNull(activity.permissionDialog);
        assertTrue(activity.permissionDialog != first && activity.permissionDialog.isShowing());
    }

    @Test
    public void firstBackAtRootOnlyWarns() throws Exception {
        WebViewActivity activity = start(launcher());
        // At the root page the first back press sets closeBlocked instead of finishing, and
        // isClosing stays false.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertTrue(activity.closeBlocked);
        assertFalse(activity.isClosing);
    }

    @Test
    public void addressBarFocusShowsTheClipboardBarThatOpensItsText() throws Exception {
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("text", "example.com"));
        WebViewActivity activity = start(launcher());
        activity.titleView.performClick();
        settle(() -> activity.clipView != null && activity.clipView.textView != null);
        assertEquals(View.VISIBLE, activity.clipView.getVisibility());
        // The bar shows the copied_text label, not the clip itself.
        assertEquals(activity.getString(R.string.copied_text), activity.clipView.textView.getText().toString());
        activity.clipView.textView.performClick();
        // Tapping the bar loads the clip text as an address with https added.
        settle(() -> "https://example.com".equals(loaded(activity)));
        assertEquals("https://example.com", loaded(activity));
    }

    @Test
    public void crashPageButtonOpensItsSettingsRow() throws Exception {
        WebViewActivity activity = start(launcher());
        activity.loadEditText("example.com");
        WebNestView crashed = activity.webView;
        ((WebViewActivity.LocalWebViewClient) shadowOf(crashed).getWebViewClient()).onRenderProcessGone(crashed, new RenderProcessGoneDetail() {
            public boolean didCrash() {
                return true;
            }

            public int rendererPriorityAtExit() {
                return 0;
            }
        });
        // The activity replaces the crashed web view with a new one that carries crashView.
        settle(() -> activity.webView != crashed && activity.webView.crashView != null);
        // The crash page's second button is labeled ads_block.
        assertEquals(activity.getString(R.string.ads_block), activity.webView.crashView.button2.getText().toString());
        activity.webView.crashView.button2.performClick();
        // The click starts SettingMain, read here from the shadow's started-activity record.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingMain.class.getName(), next.getComponent().getClassName());
        // the main settings' "Ad blocking" row
        assertEquals(7, next.getIntExtra("EXTRA_INDEX", -1));
    }

    @Test
    public void quickLinkPickedInTheAddressBarListLoadsWithoutASearchEntry() throws Exception {
        WebViewActivity activity = start(launcher());
        // Clearing both cached instances makes them open against this test's databases.
        DbBookQuick.instance = null;
        DbBookRecent.instance = null;
        ContentValues values = new ContentValues();
        values.put("_path", "https://quick.test/");
        values.put("_title", "Quick");
        // A non-secret entry, so the normal quick list shows it.
        values.put("_secret", 0);
        DbUtil.insert(DbBookQuick.getInstance(activity).getWritableDatabase(), "DbBookQuick_table", values);
        activity.openQuickSearch();
        settle(() -> activity.quickSearch != null && activity.quickSearch.mAdapter != null
                && activity.quickSearch.mAdapter.getListSize() > 0);
        // Picks row 0, the only quick link.
        activity.quickSearch.mAdapter.listener.onItemClick(null, 0);
        assertEquals("https://quick.test/", loaded(activity));
        // The pick loads the link without writing a recent-search row, so the table stays empty.
        assertEquals(0, DbUtil.getCount(DbBookRecent.getInstance(activity).getWritableDatabase(),
                "DbBookRecent_table", null, null, null));
    }
}

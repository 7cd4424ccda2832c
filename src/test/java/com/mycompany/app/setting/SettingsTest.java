/*
 * End-to-end checks of the settings screens, driven from a browser activity. Each test starts the
 * browser, opens the hub for a result and taps rows by id to reach a screen. It changes a value
 * through that screen's own listeners or dialogs, then asserts the static preference field. Where
 * the browser is involved, the test hands back the hub's result with receiveResult, or restarts
 * the browser, and checks the visible effect. The browser and the screens read the same static
 * fields, which is why setup rebuilds them for every test.
 */
package com.mycompany.app.setting;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.ColorUtils;

import com.mycompany.app.dialog.DialogSetAddr;
import com.mycompany.app.dialog.DialogSetTabPos;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefEditor;
import com.mycompany.app.pref.PrefMain;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import static com.mycompany.app.setting.SettingTestUtil.awaitSave;
import static com.mycompany.app.setting.SettingTestUtil.choose;
import static com.mycompany.app.setting.SettingTestUtil.open;
import static com.mycompany.app.setting.SettingTestUtil.openHub;
import static com.mycompany.app.setting.SettingTestUtil.openHubIntent;
import static com.mycompany.app.setting.SettingTestUtil.settle;
import static com.mycompany.app.setting.SettingTestUtil.startBrowser;
import static com.mycompany.app.setting.SettingTestUtil.tapRow;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void fresh() throws Exception {
        SettingTestUtil.freshSettings();
    }

    /**
     * Opens the screen the intent names and checks that it shows its rows.
     */
    private static SettingActivity openScreen(Intent intent) throws Exception {
        // A null intent means the tapped row started nothing.
        assertNotNull(intent);
        // The class comes from the intent itself, so the helper opens whatever a row targets and
        // fails on anything that is not a SettingActivity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = open(type, intent);
        assertTrue(type.getName(), activity instanceof SettingActivity);
        SettingActivity screen = (SettingActivity) activity;
        assertNotNull(type.getName(), screen.mListView);
        // Each check is labelled with the class name, so a failure names its screen.
        assertNotNull(type.getName(), screen.titleText.getText());
        return screen;
    }

    @Test
    public void hubOpensFromMenuAndEveryScreenOpens() throws Exception {
        WebViewActivity browser = startBrowser();
        SettingMain main = openHub(browser);
        assertEquals(main.getString(R.string.setting), main.titleText.getText().toString());

        // The hub row ids that start a screen; ids missing from the sequence are not tapped here.
        int[] rows = {1, 2, 3, 4, 6, 7, 8, 9, 11, 12, 13, 14, 15, 17, 18, 19, 20, 21, 22, 24, 25, 26, 27, 28, 34};
        SettingActivity media = null;
        SettingActivity info = null;
        SettingActivity password = null;
        for (int row : rows) {
            SettingActivity screen = openScreen(tapRow(main, row));
            // A screen with no listAdapter passes; a screen with one must list at least two items.
            assertTrue(row + " lists rows", screen.listAdapter == null || screen.listAdapter.getItemCount() > 1);
            // Three screens are kept because their own rows lead to further screens, which are
            // checked below.
            if (row == 19) {
                media = screen;
            } else if (row == 34) {
                info = screen;
            } else if (row == 26) {
                password = screen;
            }
        }
        // Rows 1 to 4 of screen 19 must each start a screen that opens.
        for (int row = 1; row <= 4; row++) {
            openScreen(tapRow(media, row));
        }
        assertEquals(SettingInfoLegalView.class.getName(), openScreen(tapRow(info, 3)).getClass().getName());
        assertEquals(SettingInfoLicenseList.class.getName(), openScreen(tapRow(info, 5)).getClass().getName());
        assertEquals(SettingPassList.class.getName(), openScreen(tapRow(password, 1)).getClass().getName());
        // The quick access page opens these two from its own menu.
        openScreen(new Intent(browser, SettingNews.class));
        openScreen(new Intent(browser, SettingQuick.class));
    }

    @Test
    public void findBarSearchesEveryScreenAndOpensTheRow() throws Exception {
        SettingMain main = openHub(startBrowser());
        main.openFind();
        settle(() -> main.findEdit != null);
        // Typing the engine label's text switches the hub list into search mode over every
        // screen's rows.
        main.findEdit.setText(main.getString(R.string.search_engine));
        settle(() -> main.listAdapter.searching);
        int position = -1;
        for (int i = 0; i < main.listAdapter.getItemCount(); i++) {
            SettingListAdapter.SettingItem item = main.listAdapter.getItem(i);
            // In a found item, iconRes carries the hub row and id the row inside that screen; the
            // call below passes them back in that order. Hub row 1 opens SettingGeneral, as the
            // persistence test shows.
            if (item.type == 23 && item.iconRes == 1 && item.id == 2) {
                position = i;
            }
        }
        assertTrue("search engine row found", position >= 0);
        SettingListAdapter.SettingItem found = main.listAdapter.getItem(position);
        main.listAdapter.listener.onSettingChanged(null, found.iconRes, true, found.id);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingGeneral.class.getName(), intent.getComponent().getClassName());
        SettingActivity general = open(SettingGeneral.class, intent);
        // The opened screen scrolls to the searched row, so its scroll position equals that row's
        // list position.
        assertEquals(general.listAdapter.findItemPosition(2), general.getScrollPosition());

        // Back closes the find bar instead of leaving the hub, and the list returns to its plain
        // rows.
        main.onBackPressed();
        assertEquals(null, main.findLayout);
        assertTrue(main.listAdapter.getItem(1).type == 5);
    }

    @Test
    public void changedSettingsPersistAndTakeEffectInTheBrowser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WebViewActivity browser = startBrowser();
        ShadowActivity.IntentForResult hub = openHubIntent(browser);
        SettingMain main = open(SettingMain.class, hub.intent);
        SettingGeneral general = (SettingGeneral) openScreen(tapRow(main, 1));

        // Each change goes through the row's popup, and the static field is updated at once,
        // before any save finishes.
        tapRow(general, 2);
        choose(general, 1);
        assertEquals(1, PrefZtwo.engineId);
        tapRow(general, 4);
        choose(general, 6);
        assertEquals(150, PrefZone.mTextZoom);
        tapRow(general, 3);
        choose(general, 1);
        settle(() -> general.homeDialog != null && general.homeDialog.mListener != null);
        general.homeDialog.mListener.onApply("example.org/home");
        assertEquals("https://example.org/home", PrefWeb.homePage);
        tapRow(general, 1);
        choose(general, 1);
        assertTrue(MainApp.isDark);

        // Saves run off the test thread; each store is awaited before it is dropped, or the reload
        // below could read old files.
        awaitSave(PrefZtwo.getInstance(app, false));
        awaitSave(PrefZone.getInstance(app, false));
        awaitSave(PrefWeb.getInstance(app, false));
        awaitSave(PrefMain.getInstance(app, false));
        // The instances are dropped and the fields set to other values, so the assertions after
        // the reload pass only if the values came back from storage.
        PrefZtwo.instance = null;
        PrefZone.instance = null;
        PrefWeb.instance = null;
        PrefMain.instance = null;
        PrefZtwo.engineId = 0;
        PrefZone.mTextZoom = 100;
        PrefWeb.homePage = "";
        PrefMain.darkType = 0;
        MainApp.resLoaded = false;
        MainApp.loadResources(app, app.getResources());
        assertEquals(1, PrefZtwo.engineId);
        assertEquals(150, PrefZone.mTextZoom);
        assertEquals("https://example.org/home", PrefWeb.homePage);
        assertEquals(1, PrefMain.darkType);
        assertTrue(MainApp.isDark);

        // Back in the browser: the settings result applies them.
        shadowOf(browser).receiveResult(hub.intent, Activity.RESULT_OK, null);
        settle(() -> true);
        // The title colour is compared as a raw ARGB int.
        assertEquals(-328966, browser.titleView.getCurrentTextColor());
        browser.loadEditText("soul browser");
        // Typed text must be loaded through engine 1's URL, and must be exactly the URL that
        // getLoadUrl builds.
        assertTrue(shadowOf(browser.webView).getLastLoadedUrl().startsWith(MainConst.searchEngineUrls[1]));
        assertEquals(MainUtil.getLoadUrl(browser, "soul browser"), shadowOf(browser.webView).getLastLoadedUrl());
        // the home button
        browser.runAction(null, 28);
        assertEquals("https://example.org/home", shadowOf(browser.webView).getLastLoadedUrl());
        // Text zoom is applied after a page load, so the load is reported and the zoom is awaited.
        WebViewActivity.onPageLoaded(browser);
        settle(() -> browser.webView.getSettings().getTextZoom() == 150);
        assertEquals(150, browser.webView.getSettings().getTextZoom());
    }

    @Test
    public void darkOnlyAtNightFollowsTheSystem() throws Exception {
        SettingGeneral general = (SettingGeneral) openScreen(tapRow(openHub(startBrowser()), 1));
        tapRow(general, 1);
        choose(general, 2);
        assertEquals(2, PrefMain.darkType);
        // With darkType 2, isDark equals the runtime's system state whatever that is, and the row
        // shows the matching label from nightUseTitleIds.
        assertEquals(MainApp.isSystemDark, MainApp.isDark);
        assertEquals(MainConst.nightUseTitleIds[2],
                general.listAdapter.getItem(general.listAdapter.findItemPosition(1)).valueRes);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void darkModeAddressRowTitleReadsOnItsBackgroundAfterARestart() throws Exception {
        SettingGeneral general = (SettingGeneral) openScreen(tapRow(openHub(startBrowser()), 1));
        tapRow(general, 1);
        choose(general, 1);
        awaitSave(PrefMain.getInstance(RuntimeEnvironment.getApplication(), false));
        // Waiting for the save and then rebuilding the settings stands for a restart, so the next
        // browser starts dark from the stored value.
        SettingTestUtil.freshSettings();
        WebViewActivity browser = startBrowser();
        View root = browser.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // the title's start padding shows the row's background
        int[] at = new int[2];
        browser.titleView.getLocationInWindow(at);
        // Samples one pixel, one column in from the title's left edge and halfway down, and
        // requires a calculateContrast ratio above 4.5 against the text colour.
        int background = bitmap.getPixel(at[0] + 1, at[1] + browser.titleView.getHeight() / 2);
        assertTrue(ColorUtils.calculateContrast(browser.titleView.getCurrentTextColor(), background) > 4.5);
    }

    @Test
    public void tabBarSitsWhereTheTabSettingPutsIt() throws Exception {
        WebViewActivity browser = startBrowser();
        // the setting's default: not shown
        assertEquals(View.GONE, browser.tabFrame.getVisibility());

        ShadowActivity.IntentForResult hub = openHubIntent(browser);
        SettingTab tabs = (SettingTab) openScreen(tapRow(open(SettingMain.class, hub.intent), 13));
        tapRow(tabs, 1);
        settle(() -> tabs.tabPosDialog != null && tabs.tabPosDialog.mApplyView != null);
        DialogSetTabPos dialog = tabs.tabPosDialog;
        // Choosing menu item 3 below stores 4, not 3, in mTabBar2.
        dialog.mPosFrame.performClick();
        // "below the bottom bar"
        MenuItem below = dialog.mPopupMenu.getMenu().findItem(3);
        shadowOf(dialog.mPopupMenu).getOnMenuItemClickListener().onMenuItemClick(below);
        dialog.mApplyView.performClick();
        assertEquals(4, PrefWeb.mTabBar2);

        shadowOf(browser).receiveResult(hub.intent, Activity.RESULT_OK, null);
        settle(() -> true);
        assertEquals(View.VISIBLE, browser.tabFrame.getVisibility());
        // After the result, the tab frame sits in the bottom toolbar's parent as its last child.
        ViewGroup bottom = (ViewGroup) browser.bottomToolbar.getParent();
        assertSame(bottom, browser.tabFrame.getParent());
        assertEquals(bottom.getChildCount() - 1, bottom.indexOfChild(browser.tabFrame));

        // a new start reads it too
        PrefWeb.mTabBar2 = 1;
        WebViewActivity again = startBrowser();
        ViewGroup top = (ViewGroup) again.topToolbar.getParent();
        assertSame(top, again.tabFrame.getParent());
        assertEquals(0, top.indexOfChild(again.tabFrame));
    }

    @Test
    public void barsPickedInSettingsShowOnReturn() throws Exception {
        WebViewActivity browser = startBrowser();
        ShadowActivity.IntentForResult hub = openHubIntent(browser);
        SettingMain main = open(SettingMain.class, hub.intent);
        SettingLayout layout = (SettingLayout) openScreen(tapRow(main, 11));
        tapRow(layout, 5);
        settle(() -> layout.barDialog != null && layout.barDialog.adapter != null);
        // "Tab list" and "Home page" on the bottom bar
        layout.barDialog.adapter.listener.onSettingChanged(null, 30, true, 0);
        layout.barDialog.adapter.listener.onSettingChanged(null, 28, true, 0);
        // the address bar's last icon taken off
        SettingCustom custom = (SettingCustom) openScreen(tapRow(main, 15));
        tapRow(custom, 1);
        settle(() -> custom.addrDialog != null && custom.addrDialog.addrAdapter != null);
        List<?> icons = custom.addrDialog.addrAdapter.items;
        // Removing from the adapter's live list and saving through saveAddrItems stores the
        // shortened list without using the dialog's apply button.
        icons.remove(icons.size() - 1);
        DialogSetAddr.saveAddrItems(custom.addrDialog, true);

        shadowOf(browser).receiveResult(hub.intent, Activity.RESULT_OK, null);
        settle(() -> true);
        // The bottom bar holds the two ticked items in tick order, followed by 1001; two address
        // icons, 0 and 1, remain.
        assertArrayEquals(new int[]{30, 28, 1001}, browser.mBottomBar.items);
        assertArrayEquals(new int[]{0, 1}, browser.addrView.iconList);
    }

    @Test
    public void screenFilterSetInSettingsCoversTheBrowser() throws Exception {
        // Built through a kept controller so the same activity can be paused and resumed later;
        // startBrowser does not return its controller.
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class,
                RuntimeEnvironment.getApplication().getPackageManager()
                        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())).setup();
        WebViewActivity browser = controller.get();
        settle(() -> browser.webView != null);
        // No filter is drawn before the setting is switched on.
        assertEquals(null, browser.getWindow().getDecorView().getForeground());
        SettingDisplay display = (SettingDisplay) openScreen(tapRow(openHub(browser), 17));
        tapRow(display, 2);
        settle(() -> display.filterDialog != null && display.filterDialog.adapter != null);
        display.filterDialog.adapter.listener.onSettingChanged(null, 0, true, 0);
        assertEquals(1, PrefEditor.scrFilUse);

        // back in the browser
        controller.pause().resume();
        assertTrue(browser.getWindow().getDecorView().getForeground() instanceof ColorDrawable);
        assertEquals(PrefEditor.scrFilArgb, ((ColorDrawable) browser.getWindow().getDecorView().getForeground()).getColor());
    }

    @Test
    public void pageGestureDialogSwitchIsTheGestureSetting() throws Exception {
        WebViewActivity browser = startBrowser();
        assertTrue(PrefZone.useTouchGesture);
        // Opens the gesture dialog straight from the browser, with no settings screen in between.
        browser.showSettingDialog(5);
        settle(() -> browser.gestureDialog != null && browser.gestureDialog.adapter != null);
        // "Use gestures" off
        browser.gestureDialog.adapter.listener.onSettingChanged(null, 0, false, 0);
        assertEquals(false, PrefZone.useTouchGesture);
        browser.gestureDialog.dismiss();

        SettingGesture gestures = (SettingGesture) openScreen(tapRow(openHub(browser), 14));
        // The settings screen reads the same static field, so row 1 shows the switch off with no
        // save or reload.
        assertEquals(false, gestures.listAdapter.getItem(gestures.listAdapter.findItemPosition(1)).checked);
    }

    @Test
    public void recentSearchesSwitchHidesThemInTheAddressBar() throws Exception {
        WebViewActivity browser = startBrowser();
        // The search is recorded, so it appears first in the recent list once edit mode builds the
        // adapter.
        browser.searchText("soul browser", null);
        browser.setEditMode(true);
        settle(() -> browser.searchAdapter != null);
        assertEquals("soul browser", browser.searchAdapter.recentList.get(0).title);
        browser.setEditMode(false);

        SettingAdvanced advanced = (SettingAdvanced) openScreen(tapRow(openHub(browser), 2));
        // "Recent searches" off
        advanced.listAdapter.listener.onSettingChanged(null, 1, false, 0);
        // The adapter is cleared so edit mode builds a new one, which reads the switch again.
        browser.searchAdapter = null;
        browser.setEditMode(true);
        settle(() -> browser.searchAdapter != null);
        assertTrue(browser.searchAdapter.recentList == null || browser.searchAdapter.recentList.isEmpty());
    }
}

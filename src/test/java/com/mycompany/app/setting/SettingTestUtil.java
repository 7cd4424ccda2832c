/*
 * Shared driver for the settings tests. freshSettings rebuilds the static preference state for
 * each test, while startBrowser and openHub bring up the browser and its settings hub. tapRow,
 * choose and nextStarted send taps through the same listeners that the list and popups use, and
 * pull the next started intent from the Robolectric shadow. settle and awaitSave cover the gap
 * between the test thread and work posted to the main looper or to a save thread. Callers
 * therefore go in the order: start, open, tap, settle, then assert.
 */
package com.mycompany.app.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;

import com.mycompany.app.dialog.DialogMenuMain;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefCore;
import com.mycompany.app.web.WebViewActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the browser as the launcher does, opens the settings from its main menu, and taps
 * settings rows and popup choices as a finger would.
 */
public final class SettingTestUtil {

    /**
     * A condition that settle polls on the test thread between looper runs.
     */
    public interface Check {
        boolean holds();
    }

    private SettingTestUtil() {
    }

    /**
     * Robolectric gives each test new app folders while static fields outlive a test: the stores
     * are dropped and every setting is read again from the new folders, as a new process would.
     */
    public static void freshSettings() throws Exception {
        for (String name : new String[]{"PrefAlbum", "PrefEditor", "PrefFloat", "PrefImage", "PrefList", "PrefMain",
                "PrefPath", "PrefPdf", "PrefRead", "PrefSecret", "PrefSub", "PrefSync", "PrefTts", "PrefVideo",
                "PrefWeb", "PrefZone", "PrefZtri", "PrefZtwo"}) {
            // Each listed class must have a public static field named instance; a missing class or
            // field throws, which fails the test setup.
            Class.forName("com.mycompany.app.pref." + name).getField("instance").set(null, null);
        }
        // The flag is cleared before loadResources, the same pair the persistence test uses to
        // read settings back from disk.
        MainApp.resLoaded = false;
        MainApp.loadResources(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getResources());
    }

    public static void settle(Check check) throws Exception {
        // Polls at most 1000 times. Each pass advances the looper clock by 10 ms and sleeps 10 ms
        // of real time so other threads can progress, giving about ten seconds in all. If the
        // check never holds, settle returns silently and the caller's own assertion reports the
        // failure.
        for (int i = 0; i < 1000 && !check.holds(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // A final idle runs anything posted by the last step, even when the check held at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static WebViewActivity startBrowser() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Uses the launcher intent, so the activity sees what a cold start would. The browser
        // counts as ready once its WebView exists and has loaded a first URL.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        settle(() -> activity.webView != null && shadowOf(activity.webView).getLastLoadedUrl() != null);
        return activity;
    }

    /**
     * The browser's main menu, its settings button: the hub opens for a result.
     */
    public static ShadowActivity.IntentForResult openHubIntent(WebViewActivity browser) throws Exception {
        browser.showMenuMain(0);
        DialogMenuMain menu = browser.mMenuMainDialog;
        assertNotNull(menu);
        // The menu's listener is set after the dialog is built, so it is awaited before the
        // settings click.
        settle(() -> menu.listener != null);
        menu.listener.onSettingClick();
        // Taking the intent, rather than peeking at it, removes it from the shadow's queue, so a
        // later nextStarted sees only what came after.
        ShadowActivity.IntentForResult started = shadowOf(browser).getNextStartedActivityForResult();
        assertNotNull(started);
        return started;
    }

    public static SettingMain openHub(WebViewActivity browser) throws Exception {
        return open(SettingMain.class, openHubIntent(browser).intent);
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Taps the row with the id and returns the screen it started (plain or for a result).
     */
    public static Intent tapRow(SettingActivity screen, int id) {
        screen.listAdapter.listener.onSettingChanged(null, id, false, 0);
        return nextStarted(screen);
    }

    public static Intent nextStarted(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        // Peeks first so that a plain start is not lost. A start for a result is removed from its
        // queue and its intent returned; otherwise the plain queue is read, which gives null when
        // nothing started.
        ShadowActivity.IntentForResult forResult = shadow.peekNextStartedActivityForResult();
        if (forResult != null) {
            shadow.getNextStartedActivityForResult();
            return forResult.intent;
        }
        return shadow.getNextStartedActivity();
    }

    /**
     * Picks the choice at index in the screen's open popup.
     */
    public static void choose(SettingActivity screen, int index) {
        assertNotNull("popup shown", screen.listPopup);
        // The popup's item ids equal the choice indexes; the click listener is called directly
        // instead of performing a click.
        MenuItem item = screen.listPopup.getMenu().findItem(index);
        shadowOf(screen.listPopup).getOnMenuItemClickListener().onMenuItemClick(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until the store has written its pending save.
     */
    public static void awaitSave(PrefCore core) throws InterruptedException {
        // Waits at most 500 passes of 10 ms and returns even if the save is still running; the
        // caller gets no signal of a timeout.
        for (int i = 0; i < 500 && (core.saveThread != null || core.isSaving); i++) {
            Thread.sleep(10);
        }
    }
}

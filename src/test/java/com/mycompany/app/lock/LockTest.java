/*
 * Tests the app lock with a PIN: setting it through the settings screens, checking it on entry,
 * asking for it when the browser starts, and clearing it with the secret data through the reset
 * entry. Every test starts from freshSettings, so no earlier PIN carries over. setPin walks the
 * settings path and enters the code twice, and startLock opens PinActivity with the stored lock
 * type. PIN digits are typed through enter(), which presses number buttons and lets queued work
 * run.
 */
package com.mycompany.app.lock;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookHistory;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSecret;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.setting.SettingActivity;
import com.mycompany.app.setting.SettingMain;
import com.mycompany.app.setting.SettingSecure;
import com.mycompany.app.setting.SettingTestUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.mycompany.app.setting.SettingTestUtil.choose;
import static com.mycompany.app.setting.SettingTestUtil.nextStarted;
import static com.mycompany.app.setting.SettingTestUtil.open;
import static com.mycompany.app.setting.SettingTestUtil.openHub;
import static com.mycompany.app.setting.SettingTestUtil.settle;
import static com.mycompany.app.setting.SettingTestUtil.startBrowser;
import static com.mycompany.app.setting.SettingTestUtil.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockTest {

    @Before
    public void fresh() throws Exception {
        SettingTestUtil.freshSettings();
    }

    /**
     * Maps each digit character to its button, so c - '0' turns '7' into index 7 and the code must
     * contain digits only. settle with a condition that is already true just lets pending work run
     * before returning.
     */
    private static void enter(PinActivity pin, String code) throws Exception {
        for (char c : code.toCharArray()) {
            pin.pinLock.numberViews[c - '0'].performClick();
        }
        settle(() -> true);
    }

    /**
     * Sets the PIN from the settings as a user does: hub, app lock, lock type PIN, twice the code.
     */
    private static void setPin(String code) throws Exception {
        SettingMain main = openHub(startBrowser());
        SettingActivity secure = open(SettingSecure.class, tapRow(main, 24));
        tapRow(secure, 1);
        choose(secure, 1);
        Intent lock = nextStarted(secure);
        assertEquals(PinActivity.class.getName(), lock.getComponent().getClassName());
        PinActivity pin = open(PinActivity.class, lock);
        enter(pin, code);
        // The apply view is enabled once four digits are entered; the first press asks for the
        // code again.
        assertTrue(pin.applyView.isEnabled());
        pin.applyView.performClick();
        assertEquals(pin.getString(R.string.reinput), pin.statusText.getText().toString());
        enter(pin, code);
        pin.applyView.performClick();
        assertTrue(pin.isFinishing());
        // Only the second, matching entry finishes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(pin).getResultCode());
    }

    /**
     * Builds the lock intent from the stored lock type. EXTRA_TYPE 0 is the same extra value that
     * nextStartAsksForThePin sees in the browser's start request.
     */
    private static PinActivity startLock() throws Exception {
        Intent intent = MainUtil.getLockIntent(RuntimeEnvironment.getApplication(), PrefSecret.typeSecure);
        intent.putExtra("EXTRA_TYPE", 0);
        return open(PinActivity.class, intent);
    }

    @Test
    public void pinIsSetAndOnlyTheRightOnePasses() throws Exception {
        setPin("1234");
        assertEquals(2, PrefSecret.typeSecure);
        assertEquals("1234", PrefSecret.codeSecure);
        // The stored type, the code and the lock flag must all agree after setPin.
        assertTrue(MainUtil.needLockScreen());

        PinActivity pin = startLock();
        enter(pin, "9999");
        settle(() -> pin.statusText.getText().length() > 0);
        assertEquals(pin.getString(R.string.wrong_input), pin.statusText.getText().toString());
        // A wrong code clears the typed input, so the next digits start a fresh attempt.
        assertEquals("", pin.pinLock.getInput());
        assertFalse(pin.isFinishing());

        enter(pin, "1234");
        assertTrue(pin.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pin).getResultCode());
    }

    @Test
    public void aSecondEntryThatDiffersIsRefused() throws Exception {
        SettingActivity secure = open(SettingSecure.class, tapRow(openHub(startBrowser()), 24));
        tapRow(secure, 1);
        choose(secure, 1);
        PinActivity pin = open(PinActivity.class, nextStarted(secure));
        enter(pin, "1111");
        pin.applyView.performClick();
        enter(pin, "2222");
        // After a second entry that differs, the apply view is disabled and nothing is stored: the
        // type stays 0 and the code stays null.
        assertFalse(pin.applyView.isEnabled());
        settle(() -> pin.getString(R.string.wrong_input).contentEquals(pin.statusText.getText()));
        assertEquals(pin.getString(R.string.wrong_input), pin.statusText.getText().toString());
        assertFalse(pin.isFinishing());
        assertEquals(0, PrefSecret.typeSecure);
        assertNull(PrefSecret.codeSecure);
    }

    @Test
    public void nextStartAsksForThePin() throws Exception {
        setPin("2580");
        WebViewActivity browser = startBrowser();
        Intent asked = nextStarted(browser);
        assertNotNull("the lock is asked at start", asked);
        assertEquals(PinActivity.class.getName(), asked.getComponent().getClassName());
        assertEquals(0, asked.getIntExtra("EXTRA_TYPE", -1));
    }

    @Test
    public void resetDropsTheLockAndSecretData() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        setPin("4321");
        DbBookHistory.addHistory(app, "https://secret.test/", "Secret", null, true);
        // Clears normal start both in the static field and in the saved preference, so the lock
        // screen offers the reset button asserted below.
        PrefSecret.normalStart = false;
        PrefSet.saveBoolean(9, app, "mNormalStart", false);

        PinActivity pin = startLock();
        assertEquals(pin.getString(R.string.secret_reset), pin.normalButton.getText().toString());
        pin.normalButton.performClick();
        settle(() -> pin.resetDialog != null && pin.resetDialog.mainView != null);
        View apply = pin.resetDialog.mainView.findViewById(R.id.apply_view);
        apply.performClick();
        settle(() -> true);

        assertEquals(0, PrefSecret.typeSecure);
        assertNull(PrefSecret.codeSecure);
        assertFalse(MainUtil.needLockScreen());
        // Counts history rows whose _secret is 1; the one added above must be gone after the
        // reset.
        assertEquals(0, DbUtil.getCount(DbBookHistory.getInstance(app).getWritableDatabase(),
                "DbBookHistory_table", null, "_secret=?", new String[]{"1"}));
        // The reset ends by starting the main screen's intent.
        Intent main = nextStarted(pin);
        assertNotNull(main);
        assertEquals(MainUtil.getMainIntent(app).getComponent(), main.getComponent());
    }
}

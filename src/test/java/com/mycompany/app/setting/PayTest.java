/*
 * Opens the pay screen against FakeBillingClient, which the ShadowBillingBuilder shadow supplies
 * in place of the real client. One test checks the unpaid path: a purchase needs a correct quiz
 * answer and then only launches the flow. The other checks the paid path: the remove-ads row shows
 * the paid label and refuses a second sale. The billing package is listed for instrumentation so
 * that the shadow applies to its classes.
 */
package com.mycompany.app.setting;

import android.app.Application;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefMain;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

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

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowBillingBuilder.class, instrumentedPackages = "com.android.billingclient")
public class PayTest {

    @Before
    public void fresh() throws Exception {
        SettingTestUtil.freshSettings();
        // Clears the static billing flags left by the previous test before any screen queries
        // them.
        FakeBillingClient.reset();
    }

    /**
     * Looks the row up by id rather than position, so reordering the rows does not break the price
     * checks.
     */
    private static String value(SettingPay pay, int id) {
        SettingListAdapter.SettingItem item = pay.listAdapter.getItem(pay.listAdapter.findItemPosition(id));
        return item.valueText;
    }

    private static SettingPay openPay() throws Exception {
        WebViewActivity browser = startBrowser();
        SettingMain main = openHub(browser);
        SettingPay pay = open(SettingPay.class, tapRow(main, 6));
        // Prices arrive through posted callbacks. The screen counts as ready once row 1 shows
        // either the remove-ads price or the paid label, which covers both tests.
        settle(() -> "$1.00".equals(value(pay, 1)) || pay.getString(R.string.paid).equals(value(pay, 1)));
        return pay;
    }

    @Test
    public void purchaseGoesThroughTheQuizAndAdsStayOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingPay pay = openPay();
        assertEquals("$1.00", value(pay, 1));
        assertEquals("$2.00", value(pay, 6));
        assertEquals("$5.00", value(pay, 7));
        assertFalse(pay.alreadyPaid);

        pay.listAdapter.listener.onSettingChanged(null, 1, false, 0);
        assertNotNull(pay.payQuizDialog);
        settle(() -> pay.payQuizDialog.mAnswerEdit != null);
        int answer = pay.payQuizDialog.mAnswer;
        // answer + 1 is wrong whatever number the quiz picked, so this first apply must be
        // rejected.
        pay.payQuizDialog.mAnswerEdit.setText(String.valueOf(answer + 1));
        pay.payQuizDialog.mApplyView.performClick();
        // An always-true check only idles the looper once, so any posted reaction to the click has
        // run.
        settle(() -> true);
        assertEquals(0, FakeBillingClient.launchCount);
        assertNotNull("a wrong answer keeps the quiz", pay.payQuizDialog);

        // The expected answer is read back from the dialog, so the test passes whatever random
        // quiz was shown.
        pay.payQuizDialog.mAnswerEdit.setText(String.valueOf(pay.payQuizDialog.mAnswer));
        pay.payQuizDialog.mApplyView.performClick();
        settle(() -> FakeBillingClient.launchCount > 0);
        assertEquals(1, FakeBillingClient.launchCount);
        assertNull(pay.payQuizDialog);

        // The flow was only launched: billing still answers unpaid and the ads stay.
        assertFalse(PrefMain.mPurchased);
        assertTrue(MainApp.canShowAds(app));
        assertFalse(MainApp.isPremium(app));
    }

    @Test
    public void paidRemoveAdsIsShownAndNotSoldAgain() throws Exception {
        // Must come before openPay, because the purchase query runs while the screen opens.
        FakeBillingClient.setPaid();
        SettingPay pay = openPay();
        assertTrue(pay.alreadyPaid);
        assertEquals(pay.getString(R.string.paid), value(pay, 1));
        assertTrue(PrefMain.mPurchased);

        // Tapping the paid row must not start the quiz; the only response is a toast.
        pay.listAdapter.listener.onSettingChanged(null, 1, false, 0);
        assertNull(pay.payQuizDialog);
        assertEquals(pay.getString(R.string.already_paid), ShadowToast.getTextOfLatestToast());
    }
}

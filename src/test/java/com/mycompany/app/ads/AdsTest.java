/*
 * Drives the browser activity's ad path under Robolectric. After setup it runs the ads
 * initialisation thread body directly. It then prepares and shows the native ad dialog and waits
 * for the dialog's ad view to build its loader. Finally it checks that no ad arrived, the view is
 * not ready, and dismissing the dialog leaves the activity running.
 */
package com.mycompany.app.ads;

import android.os.Looper;

import com.mycompany.app.dialog.DialogAdNative;
import com.mycompany.app.view.MyAdNative;
import com.mycompany.app.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Polls up to 1000 times, idling the main looper and sleeping 10 ms each round, which gives a
     * condition about ten seconds. A last idle runs whatever the final round posted.
     */
    private static void settle(Check done) throws Exception {
        for (int i = 0; i < 1000 && !done.check(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    interface Check {
        boolean check();
    }

    @Test
    public void adsInitialiseAndShowNoAd() throws Exception {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // the ads start-up thread the purchase check starts (AdInitTask)
        Constructor<?> task = Class.forName("com.mycompany.app.web.WebViewActivity$333")
                .getDeclaredConstructor(WebViewActivity.class);
        task.setAccessible(true);
        ((Thread) task.newInstance(activity)).run();
        assertTrue(activity.mAdInitDone);

        activity.prepareAds();
        activity.showAds();
        final DialogAdNative dialog = activity.mDialogAdNative;
        assertNotNull(dialog);
        // The loader appears later through the looper, so the test waits for it instead of
        // asserting at once.
        settle(() -> dialog.adView != null && dialog.adView.adLoader != null);

        MyAdNative adView = dialog.adView;
        assertNotNull(adView);
        // the loader is built through the ads service, which loads no ad
        assertNotNull(adView.adLoader);
        assertNull(adView.nativeAd);
        assertFalse(adView.isReady());

        dialog.dismiss();
        // A check that never passes makes settle run all its rounds, giving the dismissal's posted
        // work the full wait before the activity is checked.
        settle(() -> false);
        assertFalse(activity.isFinishing());
    }
}

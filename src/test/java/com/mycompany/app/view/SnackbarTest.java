/*
 * Drives WebViewActivity under Robolectric to check the app-link snackbar. An intent: URI goes to
 * overrideUrl, and the test waits for the activity's snackbar to sit inside contentView. It finds
 * the message and the Open button by their text, clicks Open, then checks the started intent and
 * that the references are cleared. Each result is waited for through settle rather than asserted
 * right after the call.
 */
package com.mycompany.app.view;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * A page's link to another app is blocked and offered in a snackbar: the snackbar shows the
 * message, its Open button starts the app's intent, and the snackbar goes away.
 */
@RunWith(RobolectricTestRunner.class)
public class SnackbarTest {

    /**
     * Checks done, then idles the main looper and sleeps 10 ms, for at most 1000 rounds (about 10
     * seconds plus idle time). On timeout it returns instead of failing, so the asserts that
     * follow report the failure. The final idle runs whatever the last round left posted.
     */
    static void settle(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search, children in index order, for the first TextView whose text equals text
     * exactly. It returns null when none matches, and the callers' asserts turn that into a
     * failure. A null text throws once a TextView is reached.
     */
    static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void blockedAppLinkSnackbarOpensTheApp() throws Exception {
        // The app's own launch intent starts the activity as the launcher would; setup runs
        // create, start and resume.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, launch).setup().get();
        // overrideUrl needs the web view, and the snackbar attaches to contentView, so both must
        // be set first.
        settle(() -> activity.webView != null && activity.contentView != null);

        // the web view hands the page's app link to the activity
        activity.overrideUrl(activity.webView,
                "intent://scan/#Intent;scheme=zxing;package=com.example.scanner;end", true);
        settle(() -> activity.snackbar != null && activity.snackbar.snackView != null);

        MySnackbar snackbar = activity.snackbar;
        // The snackbar view must hang directly under contentView.
        assertSame(activity.contentView, snackbar.snackView.getParent());
        assertNotNull(findText(snackbar.snackView, activity.getString(R.string.app_block_noti)));
        TextView open = findText(snackbar.snackView, activity.getString(R.string.open));
        assertNotNull(open);

        // Open must start an intent for the package named by package= in the URI and then dismiss.
        // On dismissal the activity drops its snackbar and the snackbar drops its view.
        open.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.example.scanner", started.getPackage());
        settle(() -> activity.snackbar == null);
        assertNull(activity.snackbar);
        assertNull(snackbar.snackView);
    }
}

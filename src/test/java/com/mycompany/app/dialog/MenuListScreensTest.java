/*
 * Starts the browser, passes feature ids to onMenuMainClick as the main menu does, and checks what
 * each one opens: a dialog held by the activity, or an intent to a list activity carrying the
 * extras that list needs.
 */
package com.mycompany.app.dialog;

import android.content.Intent;

import com.mycompany.app.main.list.MainListAgent;
import com.mycompany.app.main.list.MainListAlbum;
import com.mycompany.app.main.list.MainListDown;
import com.mycompany.app.main.list.MainListMemo;
import com.mycompany.app.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static com.mycompany.app.dialog.DialogTestUtil.settle;
import static com.mycompany.app.dialog.DialogTestUtil.startBrowser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main menu's list features open their screens: history, downloads, albums, memos and user
 * agents (the agent list answers the browser when the agent changed).
 */
@RunWith(RobolectricTestRunner.class)
public class MenuListScreensTest {

    /**
     * Returns the next activity the browser started, looking first at starts for a result and then
     * at plain starts. Each call takes that intent off the shadow's queue, so one call after each
     * click pairs the click with its own intent.
     */
    private static Intent started(WebViewActivity activity) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult forResult = shadow.getNextStartedActivityForResult();
        return forResult != null ? forResult.intent : shadow.getNextStartedActivity();
    }

    @Test
    public void listFeaturesOpenTheirScreens() throws Exception {
        WebViewActivity activity = startBrowser("https://a.test/");

        // DialogMenuMain hands the feature id on as the browser's menu listener does
        activity.onMenuMainClick(null, 3);
        settle(() -> activity.listBookDialog != null);
        assertNotNull("history", activity.listBookDialog);
        assertEquals(18, activity.listBookDialog.mBookType);
        activity.listBookDialog.dismiss();

        activity.onMenuMainClick(null, 4);
        // Feature 4 starts the downloads list with a plain or for-result start; started accepts
        // either.
        assertEquals(MainListDown.class.getName(), started(activity).getComponent().getClassName());
        activity.onMenuMainClick(null, 23);
        Intent album = started(activity);
        assertEquals(MainListAlbum.class.getName(), album.getComponent().getClassName());
        // getIntExtra falls back to 0, so a missing EXTRA_TYPE fails just as a wrong value does.
        assertEquals(1, album.getIntExtra("EXTRA_TYPE", 0));
        activity.onMenuMainClick(null, 33);
        assertEquals(MainListMemo.class.getName(), started(activity).getComponent().getClassName());
        activity.onMenuMainClick(null, 42);
        Intent agent = started(activity);
        assertEquals(MainListAgent.class.getName(), agent.getComponent().getClassName());
        // The false default likewise makes a missing EXTRA_POPUP fail.
        assertTrue(agent.getBooleanExtra("EXTRA_POPUP", false));
    }
}

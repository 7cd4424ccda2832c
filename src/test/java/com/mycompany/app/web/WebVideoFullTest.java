/*
 * Runs the full-screen video player under Robolectric. The test calls the web view's chrome client
 * onShowCustomView as the page would, and the activity wraps the page's view in a WebVideoFull
 * frame on its root view. The first test clicks each control and checks either activity state or
 * the script text that WebTestUtil.ScriptShadow records, read back through ran. settle polls until
 * each asynchronous step is done. The second test sets the video guide preferences, which are
 * static fields, before the player opens, so that the icon guide appears and can be long-pressed.
 */
package com.mycompany.app.web;

import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.pref.PrefVideo;
import com.mycompany.app.soulbrowser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import static com.mycompany.app.web.WebTestUtil.ran;
import static com.mycompany.app.web.WebTestUtil.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebTestUtil.ScriptShadow.class)
public class WebVideoFullTest {

    /**
     * Clicks an item in the popup shown most recently by calling its click listener directly, so
     * it must come after the click that opens that menu.
     */
    private static void pick(int id) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(id));
    }

    @Test
    public void pageVideoFullScreenControlsPipBackgroundAndLeave() throws Exception {
        WebViewActivity activity = WebTestUtil.start();
        activity.loadUrl("https://video.test/watch", null);
        // Robolectric's web view never asks for full screen itself, so the test calls the
        // activity's own chrome client with a custom view and a hide callback.
        WebChromeClient chrome = shadowOf(activity.webView).getWebChromeClient();
        FrameLayout custom = new FrameLayout(activity);
        // Held in an array so the lambda can set it; it turns true only when the page's hide
        // callback runs.
        boolean[] hidden = {false};
        chrome.onShowCustomView(custom, () -> hidden[0] = true);
        // The frame and its controls are waited for separately, since the frame can exist before
        // mControlView is built.
        settle(() -> activity.videoFrame instanceof WebVideoFull && ((WebVideoFull) activity.videoFrame).mControlView != null);
        WebVideoFull full = (WebVideoFull) activity.videoFrame;
        assertSame(activity.rootView, full.getParent());
        // The page's view is moved into the player's video view, and the exit at the end checks
        // that it is detached again.
        assertSame(full.mVideoView, custom.getParent());
        assertEquals(View.VISIBLE, full.mControlView.getVisibility());
        assertEquals(View.VISIBLE, full.mControlFrame.getVisibility());

        // until the page's script finds its video element, the controls only say so
        full.findViewById(R.id.video_play).performClick();
        assertEquals(activity.getString(R.string.not_support_video), ShadowToast.getTextOfLatestToast());
        full.onVideoFound();
        // Clears the recorded scripts so ran only sees what the clicks below send.
        WebTestUtil.ScriptShadow.scripts.clear();
        full.findViewById(R.id.video_play).performClick();
        // settle waits until the play click's script has run; the assert then checks that it
        // toggles ele between play and pause.
        settle(() -> ran("ele.pause()"));
        assertTrue(ran("if(ele.paused){ele.play();}else{ele.pause();}"));
        full.findViewById(R.id.video_ffwd).performClick();
        // Fast forward sends a script that moves ele ahead by 10 seconds.
        settle(() -> ran("ele.currentTime+10"));
        assertTrue(ran("ele.currentTime+10"));

        // speed: the menu's 1.5x
        full.findViewById(R.id.video_speed).performClick();
        // The speed menu is built after the click, so mSpeedPopup is awaited before an item is
        // picked.
        settle(() -> full.mSpeedPopup != null);
        pick(5);
        settle(() -> ran("ele.playbackRate=1.5"));
        // The picked item id is kept as the speed index.
        assertEquals(5, full.mSpeedIndex);

        // lock: only the lock button stays; unlocked again (no lock type set)
        full.mLockButton.performClick();
        assertTrue(full.mLockButton.checked);
        // While locked, the fading controls stay hidden.
        assertFalse(full.mControlView.isFadeShown());
        full.mLockButton.performClick();
        assertFalse(full.mLockButton.checked);

        // more: background play, then picture-in-picture (guide already seen)
        full.findViewById(R.id.video_more).performClick();
        pick(1);
        assertTrue(activity.backPlay);
        // Set before the second menu opens, so the pick below goes straight into
        // picture-in-picture.
        PrefVideo.guidePip = false;
        full.findViewById(R.id.video_more).performClick();
        pick(0);
        assertTrue(activity.isInPictureInPictureMode());

        // leaving gives the page its view back
        full.findViewById(R.id.video_exit).performClick();
        // Exit finishes asynchronously; videoFrame turns null once the player is torn down.
        settle(() -> activity.videoFrame == null);
        assertTrue(hidden[0]);
        assertNull(activity.customView);
        assertNull(custom.getParent());
    }

    @Test
    public void longPressOnTheIconGuideHidesIt() throws Exception {
        WebViewActivity activity = WebTestUtil.start();
        PrefVideo.guidePlayer = false;
        PrefVideo.guideLong = true;
        // All three flags are set before onShowCustomView so that the player it builds has an
        // mIconGuide to press.
        PrefPdf.videoIconLong = true;
        activity.loadUrl("https://video.test/watch", null);
        shadowOf(activity.webView).getWebChromeClient().onShowCustomView(new FrameLayout(activity), () -> { });
        settle(() -> activity.videoFrame instanceof WebVideoFull && ((WebVideoFull) activity.videoFrame).mIconGuide != null);
        WebVideoFull full = (WebVideoFull) activity.videoFrame;
        full.mIconGuide.performLongClick();
        // The long press removes the guide and stores guideLong as false.
        settle(() -> full.mIconGuide == null);
        assertNull(full.mIconGuide);
        assertFalse(PrefVideo.guideLong);
    }
}

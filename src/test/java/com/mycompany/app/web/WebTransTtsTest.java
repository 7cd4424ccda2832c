package com.mycompany.app.web;

import android.view.View;
import android.widget.PopupMenu;

import com.mycompany.app.pref.PrefAlbum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.Locale;

import static com.mycompany.app.web.WebTestUtil.ran;
import static com.mycompany.app.web.WebTestUtil.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebTestUtil.ScriptShadow.class)
public class WebTransTtsTest {

    @Test
    public void pageTranslationStartsAndFinishesThroughTheBridge() throws Exception {
        WebViewActivity activity = WebTestUtil.start();
        activity.loadUrl("https://page.test/", null);
        activity.webView.isSecure = true;
        PrefAlbum.mTransLang = "ko";
        activity.openTransControl();
        settle(() -> activity.transControl != null);
        WebTransControl control = activity.transControl;

        control.langView.performClick();
        assertEquals(1, activity.transState);
        settle(() -> ran("googtrans=/auto/ko"));
        assertTrue(ran("googtrans=/auto/ko"));

        // the page's script reports the finished translation
        WebTestUtil.bridge(activity).onObserDet("ko", 2);
        settle(() -> activity.transState == 3);
        assertEquals(Locale.forLanguageTag("ko").getDisplayName(), control.langView.getText().toString());
        assertTrue(control.restoreButton.isEnabled());
        WebTestUtil.ScriptShadow.scripts.clear();
        control.restoreButton.performClick();
        settle(() -> ran("googtrans=;expires"));
        assertTrue(ran("googtrans=;expires"));

        // the menu's language entry opens the language list
        activity.openTransControl();
        settle(() -> activity.transControl != null);
        activity.transControl.menuButton.performClick();
        settle(() -> activity.transMenu != null && ShadowPopupMenu.getLatestPopupMenu() != null);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(1));
        assertNotNull(activity.langDialog);
    }

    @Test
    public void translateAsksTheLanguageFirstThenTranslates() throws Exception {
        WebViewActivity activity = WebTestUtil.start();
        activity.loadUrl("https://page.test/", null);
        PrefAlbum.mTransLang = "";
        WebTestUtil.ScriptShadow.scripts.clear();
        // what DialogMenuMain hands on for feature 11 (translate)
        activity.onMenuMainClick(null, 11);
        settle(() -> activity.langDialog != null && activity.langDialog.adapter != null);
        assertEquals(0, activity.transState);
        // the second language of the list is Korean
        activity.langDialog.adapter.listener.onSettingChanged(null, 1, true, 0);
        settle(() -> ran("googtrans=/auto/ko"));
        assertEquals("ko", PrefAlbum.mTransLang);
        assertEquals(1, activity.transState);
        assertTrue(ran("googtrans=/auto/ko"));
    }

    @Test
    public void readAloudSpeaksThePageTextAndStops() throws Exception {
        WebViewActivity activity = WebTestUtil.start();
        WebViewActivity.initTts(activity);
        settle(() -> activity.textToSpeech != null);
        // a tap on the page's text comes through the bridge
        WebTestUtil.bridge(activity).onTextDet("Hello from the page");
        settle(() -> "Hello from the page".equals(shadowOf(activity.textToSpeech).getLastSpokenText()));
        assertEquals("Hello from the page", shadowOf(activity.textToSpeech).getLastSpokenText());

        activity.showTtsView(true);
        settle(() -> activity.ttsView != null);
        shadowOf(activity.textToSpeech).getUtteranceProgressListener().onStart("tts");
        settle(() -> activity.ttsView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.ttsView.getVisibility());
        activity.ttsView.stopView.performClick();
        settle(() -> activity.ttsView.getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.ttsView.getVisibility());
    }
}

/*
 * Covers page translation and text-to-speech. The translation tests follow transState through the
 * language button or the main-menu entry. Choosing a language injects a script that sets a
 * googtrans cookie for it, the bridge reports the finished translation, and restore expires the
 * cookie. The speech tests start the engine through initTts, the mode action and the switch
 * dialog. They then check what is spoken, the floating buttons, engine shutdown and the stored
 * mTtsMode preference. modeOff resets the static PrefTts.mTtsMode after every test, so a mode left
 * on does not carry over to the next.
 */
package com.mycompany.app.web;

import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.PopupMenu;

import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefTts;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.Locale;

import static com.mycompany.app.web.WebTestUtil.ran;
import static com.mycompany.app.web.WebTestUtil.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebTestUtil.ScriptShadow.class)
public class WebTransTtsTest {

    @After
    public void modeOff() {
        PrefTts.mTtsMode = false;
    }

    @Test
    public void pageTranslationStartsAndFinishesThroughTheBridge() throws Exception {
        WebViewActivity activity = WebTestUtil.start();
        activity.loadUrl("https://page.test/", null);
        // The secure flag and target language are set directly before the control opens.
        activity.webView.isSecure = true;
        PrefAlbum.mTransLang = "ko";
        activity.openTransControl();
        settle(() -> activity.transControl != null);
        WebTransControl control = activity.transControl;

        // With ko set, a click on the language button moves transState to 1. It also injects a
        // cookie script naming auto as the source and ko as the target.
        control.langView.performClick();
        assertEquals(1, activity.transState);
        settle(() -> ran("googtrans=/auto/ko"));
        assertTrue(ran("googtrans=/auto/ko"));

        // the page's script reports the finished translation
        WebTestUtil.bridge(activity).onObserDet("ko", 2);
        // After the bridge report, transState reaches 3, the button shows the language's display
        // name, and restore becomes usable.
        settle(() -> activity.transState == 3);
        assertEquals(Locale.forLanguageTag("ko").getDisplayName(), control.langView.getText().toString());
        assertTrue(control.restoreButton.isEnabled());
        // Cleared so the expired-cookie match below can only come from restore.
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
        // findItem looks the entry up by its id 1, not by its position.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(1));
        assertNotNull(activity.langDialog);
    }

    @Test
    public void translateAsksTheLanguageFirstThenTranslates() throws Exception {
        WebViewActivity activity = WebTestUtil.start();
        activity.loadUrl("https://page.test/", null);
        // With no language stored, feature 11 must ask for one first, and transState stays 0 until
        // a choice is made.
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
        // The engine is created asynchronously, so the test waits for textToSpeech.
        WebViewActivity.initTts(activity);
        settle(() -> activity.textToSpeech != null);
        // a tap on the page's text comes through the bridge
        WebTestUtil.bridge(activity).onTextDet("Hello from the page");
        settle(() -> "Hello from the page".equals(shadowOf(activity.textToSpeech).getLastSpokenText()));
        assertEquals("Hello from the page", shadowOf(activity.textToSpeech).getLastSpokenText());

        activity.showTtsView(true);
        settle(() -> activity.ttsView != null);
        // An utterance start reported with id tts makes ttsView visible, and the stop button hides
        // it with GONE.
        shadowOf(activity.textToSpeech).getUtteranceProgressListener().onStart("tts");
        settle(() -> activity.ttsView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.ttsView.getVisibility());
        activity.ttsView.stopView.performClick();
        settle(() -> activity.ttsView.getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.ttsView.getVisibility());
    }

    @Test
    public void leavingReadAloudStopsTheEngineAndTakesItsButtons() throws Exception {
        WebViewActivity activity = WebTestUtil.start();
        // main menu 60 enters the mode; a tap on the page's text is being read
        activity.runAction(null, 60);
        settle(() -> activity.firstFltView != null && activity.textToSpeech != null);
        WebTestUtil.bridge(activity).onTextDet("Hello from the page");
        settle(() -> activity.ttsSpeaking);
        // Kept in a local because the field is cleared on leaving, while shutdown still has to be
        // checked on this instance.
        TextToSpeech engine = activity.textToSpeech;
        // the mode's floating button leaves it
        activity.firstFltView.buttonView.performClick();
        // Leaving has to both stop speaking and shut the old engine down, and the floating view
        // goes too.
        settle(() -> !activity.ttsSpeaking && shadowOf(engine).isShutdown());
        assertFalse(activity.ttsSpeaking);
        assertTrue(shadowOf(engine).isShutdown());
        assertNull(activity.firstFltView);

        // entered again and switched off in main menu 69: its three buttons go with the engine
        activity.runAction(null, 60);
        settle(() -> activity.firstFltView != null && activity.textToSpeech != null);
        activity.runAction(null, 69);
        settle(() -> activity.useTtsDialog != null && activity.useTtsDialog.mSettingAdapter != null);
        // Position 0 set to false switches speech off; the change takes effect when the dialog is
        // dismissed.
        activity.useTtsDialog.mSettingAdapter.listener.onSettingChanged(null, 0, false, 0);
        activity.useTtsDialog.dismiss();
        settle(() -> activity.textToSpeech == null && activity.firstFltView == null);
        assertNull(activity.textToSpeech);
        assertNull(activity.firstFltView);
        assertNull(activity.secondFltView);
        assertNull(activity.thirdFltView);
    }

    @Test
    public void speakPageSwitchAndTtsModeReadThePage() throws Exception {
        WebViewActivity activity = WebTestUtil.start();
        // main menu 69: the text-to-speech switch
        activity.runAction(null, 69);
        settle(() -> activity.useTtsDialog != null && activity.useTtsDialog.mSettingAdapter != null);
        // Switching on both creates the engine and stores mTtsMode as true in the preferences.
        activity.useTtsDialog.mSettingAdapter.listener.onSettingChanged(null, 0, true, 0);
        activity.useTtsDialog.dismiss();
        settle(() -> activity.textToSpeech != null);
        assertNotNull(activity.textToSpeech);
        assertTrue(PrefTts.getInstance(activity, false).getBoolean("mTtsMode", false));

        // a page of my own text is read once it has loaded
        activity.loadUrl("https://page.test/own", null);
        // The shadow never finishes a load by itself, so onPageFinished is called by hand to
        // trigger reading.
        shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, "https://page.test/own");
        // The first script asks whether the sb_cln_style marker exists. Its empty answer leads to
        // the second script, which takes the body's innerText, and that text is what gets spoken.
        String marked = "(function(){return document.getElementById('sb_cln_style')?document.URL:'';})();";
        settle(() -> ran(marked));
        // Results are JSON, so the quoted empty string is the page's empty answer.
        WebTestUtil.answer(marked, "\"\"");
        String body = "(function(){return document.body?document.body.innerText:'';})();";
        settle(() -> ran(body));
        WebTestUtil.answer(body, "\"My own words on a page\"");
        settle(() -> shadowOf(activity.textToSpeech).getLastSpokenText() != null);
        assertEquals("My own words on a page", shadowOf(activity.textToSpeech).getLastSpokenText());

        // the switch off stops the engine
        activity.runAction(null, 69);
        settle(() -> activity.useTtsDialog != null && activity.useTtsDialog.mSettingAdapter != null);
        activity.useTtsDialog.mSettingAdapter.listener.onSettingChanged(null, 0, false, 0);
        activity.useTtsDialog.dismiss();
        settle(() -> activity.textToSpeech == null);
        assertNull(activity.textToSpeech);

        // main menu 60 enters the mode: its buttons, the engine, and the mode kept
        activity.runAction(null, 60);
        // Action 60 alone must bring back the engine and the stored mode, even after the switch
        // was turned off.
        settle(() -> activity.firstFltView != null);
        assertNotNull(activity.firstFltView);
        assertNotNull(activity.textToSpeech);
        assertTrue(PrefTts.getInstance(activity, false).getBoolean("mTtsMode", false));
        activity.exitTtsMode();
        // Read with a default of true, so only a stored false passes; exitTtsMode writes it at
        // once.
        assertFalse(PrefTts.getInstance(activity, false).getBoolean("mTtsMode", true));
    }
}

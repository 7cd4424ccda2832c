/*
 * Checks the reader path. The activity asks the page for its markup by script, keeps the story's
 * text and loads a cleaned page. The first test starts the read with openReadPage and hands
 * readTask the script's result directly. The second opens the reader dialog, answers its title and
 * markup scripts in turn through answer, and then tries its font and speech buttons. PAGE holds
 * navigation, story and footer paragraphs plus an og:image, so the assertions can show what is
 * kept and what is dropped.
 */
package com.mycompany.app.web;

import com.mycompany.app.pref.PrefZtwo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import static com.mycompany.app.web.WebTestUtil.ran;
import static com.mycompany.app.web.WebTestUtil.settle;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebTestUtil.ScriptShadow.class)
public class WebReadTest {
    /**
     * The nav and footer paragraphs must be dropped. The two story paragraphs, the title and an
     * img built from og:image must remain.
     */
    private static final String PAGE = "<head><title>Long read</title><meta property=\"og:image\" content=\"https://news.test/pic.jpg\"></head>"
            + "<body><nav><p>Home News Sport</p></nav><div class=\"story\"><p>First paragraph of the story.</p>"
            + "<p>Second paragraph, with more to say than the menu.</p></div><footer><p>Copyright</p></footer></body>";

    @Test
    public void pageTextComesIntoTheReader() throws Exception {
        WebViewActivity activity = WebTestUtil.start();
        activity.loadUrl("https://news.test/story", null);
        PrefZtwo.readHtml = false;
        WebViewActivity.openReadPage(activity, activity.webView, "https://news.test/story");
        settle(() -> ran("document.documentElement.innerHTML"));
        assertTrue(ran("document.documentElement.innerHTML"));

        // the page's script answers with its markup (a JSON string)
        activity.readTask.onJsResult(JSONObject.quote(PAGE));
        // The cleaned page goes into the activity's own WebView through loadDataWithBaseURL, and
        // the last such call is inspected.
        settle(() -> shadowOf(activity.webView).getLastLoadDataWithBaseURL() != null);
        ShadowWebView.LoadDataWithBaseURL data = shadowOf(activity.webView).getLastLoadDataWithBaseURL();
        assertTrue(data.data, data.data.contains("First paragraph of the story."));
        assertTrue(data.data.contains("Second paragraph, with more to say than the menu."));
        assertTrue(data.data.contains("<img src=\"https://news.test/pic.jpg\">"));
        assertTrue(data.data.contains("<title>Long read</title>"));
        assertFalse(data.data.contains("Home News Sport"));
        assertFalse(data.data.contains("Copyright"));
        // The base URL keeps the story's origin, so relative links in the cleaned page still
        // resolve.
        assertTrue(data.baseUrl, data.baseUrl.startsWith("https://news.test/"));
        // readTask is cleared once its result has been handled, so null shows the read finished.
        assertNull(activity.readTask);
    }

    @Test
    public void readerDialogGetsThePageTextWithFontAndSpeechControls() throws Exception {
        WebViewActivity activity = WebTestUtil.start();
        activity.loadUrl("https://news.test/story", null);
        activity.showViewRead();
        // The dialog asks for the title first. The markup script is only recorded after the title
        // has been answered, so the two answers go in this order.
        settle(() -> activity.viewReadDialog != null && ran("document.title"));
        WebTestUtil.answer("document.title", "\"Long read\"");
        settle(() -> ran("document.documentElement.innerHTML"));
        WebTestUtil.answer("document.documentElement.innerHTML", JSONObject.quote(PAGE));
        com.mycompany.app.dialog.DialogViewRead dialog = activity.viewReadDialog;
        settle(() -> dialog.mWebView != null && shadowOf(dialog.mWebView).getLastLoadDataWithBaseURL() != null);
        String shown = shadowOf(dialog.mWebView).getLastLoadDataWithBaseURL().data;
        assertTrue(shown, shown.contains("Second paragraph, with more to say than the menu."));
        assertFalse(shown.contains("Home News Sport"));

        // The size icon opens a text dialog (mDialogText), which is closed before the play button
        // is tried.
        dialog.mIconSize.performClick();
        assertTrue(dialog.mDialogText != null);
        dialog.mDialogText.dismiss();
        dialog.mIconPlay.performClick();
        // The play button counts as having started speech if either mPlayState leaves 0 or
        // mSpeechInit is set.
        settle(() -> dialog.mPlayState != 0 || dialog.mSpeechInit);
        assertTrue(dialog.mPlayState != 0 || dialog.mSpeechInit);
    }
}

/*
 * Loads the selected text as a small HTML page in a WebNestView, and once the page has loaded it
 * injects the translator scripts. The page reports back through the WebAppInterface bridge named
 * android. Reading aloud uses one TextToSpeech engine: startReading pulls the page's current text,
 * splits it into one item per line and starts a DialogViewTrans$18 reader. setTtsState,
 * refreshControl and showControl keep the play button, dim layer and control popup in step with
 * ttsState. transState and ttsBusy gate what may start, and dismiss tears down the engine, the web
 * view and the popups.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainTransText;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefTts;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.web.WebNestView;
import com.mycompany.app.web.WebReadTask;
import com.mycompany.app.web.WebTransControl;
import com.mycompany.app.web.WebViewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Bottom dialog with a selected text, translated in place by the page translator into the
 * target language (transState 1 while translating, 3 once done), and read aloud sentence by
 * sentence with a prev / pause / stop / next control (ttsState 0 stopped, 1 speaking, 2 paused).
 */
public class DialogViewTrans extends MyDialogBottom {
    public WebViewActivity activity;
    public Context context;
    public String plainText;
    public String title;
    public String sourceLang;
    public String targetLang;
    public int transOption;
    /**
     * 0 before translating, 1 once the scripts are injected, 3 after the page reports it is
     * translated; startTranslate runs only from 0.
     */
    public int transState;
    public boolean translateMode;
    public boolean translated;

    public View contentView;
    public WebNestView webView;
    public WebTransControl transControl;
    public View dimView;
    public View anchorView;
    public MyButtonImage ttsButton;
    public MyButtonImage loadingButton;
    public DialogTransLang langDialog;
    public PopupWindow controlPopup;
    public boolean inflating;
    public MainTransText transTask;
    /**
     * Lines split by the last reset of startReading before the reader is started; null on a plain
     * continue.
     */
    public List<WebReadTask.ReadItem> pendingItems;

    public TextToSpeech tts;
    public boolean ttsAvailable;
    public boolean ttsBusy;
    public int ttsState;
    public List ttsItems;
    public int ttsIndex;
    public int ttsCharOffset;
    public int ttsRangeStart;
    public int lastMark;
    public String lastText;

    /**
     * The page translator's bridge: state 0 reports the page language, 2 that it is translated.
     */
    public class WebAppInterface {
        @JavascriptInterface
        public void onObserDet(String lang, int state) {
            if (webView == null) {
                return;
            }
            webView.post(() -> {
                if (state == 0) {
                    sourceLang = lang;
                } else if (state == 2) {
                    // initTts reads this to speak in the target language rather than the detected
                    // one.
                    transState = 3;
                }
            });
        }
    }

    public DialogViewTrans(WebViewActivity activity, String jsText, String title, String transLang) {
        super(activity);
        this.activity = activity;
        context = getContext();
        plainText = MainUtil.getJsValue(jsText);
        this.title = title;
        targetLang = transLang;
        mIsFixedSize = true;

        setBotView(R.layout.dialog_view_trans, view -> {
            if (view == null || context == null) {
                return;
            }
            contentView = view.findViewById(R.id.content_view);
            dimView = view.findViewById(R.id.dim_view);
            anchorView = view.findViewById(R.id.bottom_bar);
            transControl = view.findViewById(R.id.trans_control);
            ttsButton = view.findViewById(R.id.tts_button);
            view.setBackgroundColor(MainApp.isDark ? 0xFF212121 : 0xFFFFFFFF);
            ttsButton.setImageResource(MainApp.isDark ? R.drawable.baseline_play_arrow_dark_24 : R.drawable.baseline_play_arrow_black_24);
            ttsButton.setOnClickListener(new DialogViewTrans$2(this));
            transControl.setListener(new DialogViewTrans$13(this));

            webView = new WebNestView(context);
            webView.getSettings().setJavaScriptEnabled(true);
            // The injected translator calls back under the name android; dismiss removes the same
            // name.
            webView.addJavascriptInterface(new WebAppInterface(), "android");
            webView.setWebListener(new WebNestView.WebViewListener() {
                @Override
                public void onPageEnd() {
                    // Fires when the generated page has loaded, so the translator scripts act on
                    // its paragraphs; a further call does nothing once transState has left 0.
                    startTranslate();
                }
            });
            ((FrameLayout) contentView).addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            MainUtil.loadHtml(webView, null, getHtml());

            tts = new TextToSpeech(context, new DialogViewTrans$16(this));
            tts.setOnUtteranceProgressListener(new DialogViewTrans$17(this));
            show();
        });
    }

    /**
     * The text as a page, one paragraph a line.
     */
    public String getHtml() {
        StringBuilder builder = new StringBuilder("<!DOCTYPE html><html><head><meta charset='utf-8'/>"
                + "<meta name='viewport' content='width=device-width,initial-scale=1.0'/><style>body{margin:16px;"
                + "font-size:16px;line-height:1.5;word-wrap:break-word;");
        builder.append(MainApp.isDark ? "color:#fafafa;background:#212121;" : "color:#000000;background:#ffffff;");
        builder.append("}</style></head><body>");
        if (!TextUtils.isEmpty(title)) {
            // Title and lines are HTML-escaped so text with < or & shows as written rather than as
            // markup; blank or whitespace-only lines give no paragraph, so "a\n \nb" yields just
            // two paragraphs.
            builder.append("<h3>").append(TextUtils.htmlEncode(title)).append("</h3>");
        }
        if (plainText != null) {
            for (String line : plainText.split("\n")) {
                if (!TextUtils.isEmpty(line.trim())) {
                    builder.append("<p>").append(TextUtils.htmlEncode(line)).append("</p>");
                }
            }
        }
        return builder.append("</body></html>").toString();
    }

    public void startTranslate() {
        if (webView == null || TextUtils.isEmpty(targetLang) || transState != 0) {
            return;
        }
        // Set before injecting so a second page-end callback cannot inject twice.
        transState = 1;
        String langScript = MainUtil.getLangScript(targetLang);
        // A language script, when there is one for the target, is prepended so it runs before the
        // translator.
        MainUtil.runJavascript(webView, (langScript == null ? "" : langScript) + MainUtil.getTransScript(), true);
    }

    /**
     * True while reading cannot take a command yet: no engine, a translation running, or, for the
     * control buttons, a sentence being started.
     */
    public boolean checkBusy(boolean control) {
        if (tts == null || transTask != null) {
            return true;
        }
        // Example: with the engine ready and no translation running, a sentence being started
        // blocks callers passing true but not those passing false.
        return control && ttsBusy;
    }

    public void dismissLangDialog() {
        if (langDialog != null) {
            langDialog.dismiss();
            langDialog = null;
        }
    }

    /**
     * Reading speed, pitch and the language of what is read.
     */
    public void initTts() {
        if (tts == null) {
            return;
        }
        tts.setSpeechRate(PrefTts.rate);
        tts.setPitch(PrefTts.pitch);
        // Before translation finishes the detected page language is used; if none was reported
        // yet, the engine keeps its current language.
        String lang = transState == 3 ? targetLang : sourceLang;
        if (!TextUtils.isEmpty(lang)) {
            tts.setLanguage(Locale.forLanguageTag(lang));
        }
    }

    public void onTtsInitFailed() {
        MainUtil.showToast(context, R.string.tts_error);
        setTtsState(0, false);
    }

    /**
     * Reading stops where it is; the sentence and its place are kept for resuming.
     */
    public void pauseSpeaking(boolean pause) {
        if (tts != null && tts.isSpeaking()) {
            tts.stop();
        }
        // Only pause true keeps the position; false goes through state 0, which clears the items
        // and index.
        setTtsState(pause ? 2 : 0, false);
    }

    public void stopSpeaking() {
        // Halts the engine only, leaving ttsState and the position as they are, for callers that
        // set them next.
        if (tts != null && tts.isSpeaking()) {
            tts.stop();
        }
    }

    public void speakFromStart() {
        // Clearing every position makes the reset read from the first line of the page as it now
        // reads.
        ttsItems = null;
        ttsIndex = 0;
        ttsCharOffset = 0;
        ttsRangeStart = 0;
        startReading(true);
    }

    /**
     * With reset the text is split into sentences again, from the page as it now reads
     * (translated or not); otherwise reading goes on with the next sentence.
     */
    public void startReading(boolean reset) {
        // With no reset, or no page left to read, the reader starts at once without new items.
        if (!reset || webView == null) {
            pendingItems = null;
            new DialogViewTrans$18(this).start();
            return;
        }
        // Busy until setTtsState runs, so checkBusy refuses control buttons while the page text is
        // fetched and split.
        ttsBusy = true;
        ttsCharOffset = 0;
        ttsRangeStart = 0;
        webView.evaluateJavascript("(function(){return document.body?document.body.innerText:'';})();", value -> {
            String text = MainUtil.getJsValue(value);
            // An empty page text falls back to the original selection.
            pendingItems = getReadItems(TextUtils.isEmpty(text) ? plainText : text);
            new DialogViewTrans$18(this).start();
        });
    }

    /**
     * One item per line, blank lines included, pos being the line number; split drops trailing
     * empty strings, so "A\n\nB\n" gives three items, A, an empty one and B, at pos 0 to 2. Null
     * gives an empty list.
     */
    public static List<WebReadTask.ReadItem> getReadItems(String text) {
        List<WebReadTask.ReadItem> items = new ArrayList<>();
        if (text == null) {
            return items;
        }
        String[] lines = text.split("\n");
        for (int i = 0; i < lines.length; i++) {
            WebReadTask.ReadItem item = new WebReadTask.ReadItem();
            item.pos = i;
            item.offset = 0;
            item.text = lines[i];
            item.transText = lines[i];
            items.add(item);
        }
        return items;
    }

    /**
     * Goes back (prev) or on by one sentence.
     */
    public static void skipSentence(DialogViewTrans dialog, boolean prev) {
        if (dialog.ttsItems == null) {
            return;
        }
        dialog.stopSpeaking();
        if (prev) {
            // Steps back two because the continue path moves on by one: while sentence 3 is read
            // this gives 1, so sentence 2 is read next; at 0 the floor of -1 restarts at the
            // first.
            dialog.ttsIndex = Math.max(-1, dialog.ttsIndex - 2);
        }
        dialog.ttsCharOffset = 0;
        dialog.ttsRangeStart = 0;
        dialog.startReading(false);
    }

    public void setTtsState(int state, boolean started) {
        ttsState = state;
        // Any state change ends a busy start; state 0 also drops the items and the control popup,
        // so the next play starts fresh.
        ttsBusy = false;
        if (state == 0) {
            ttsItems = null;
            ttsIndex = 0;
            ttsCharOffset = 0;
            if (controlPopup != null) {
                controlPopup.dismiss();
                controlPopup = null;
            }
        }
        if (anchorView != null) {
            // Posted to the anchor view so the follow-up runs on the UI thread whichever thread
            // calls this.
            anchorView.post(new DialogViewTrans$19(this));
        }
    }

    /**
     * The play button and the dim behind the control follow the reading state.
     */
    public void refreshControl() {
        if (ttsButton != null) {
            boolean playing = ttsState == 1;
            ttsButton.setImageResource(playing
                    ? (MainApp.isDark ? R.drawable.baseline_pause_dark_24 : R.drawable.baseline_pause_black_24)
                    : (MainApp.isDark ? R.drawable.baseline_play_arrow_dark_24 : R.drawable.baseline_play_arrow_black_24));
        }
        if (dimView != null) {
            // The dim shows at 40 percent opacity while the control popup is up.
            dimView.setAlpha(controlPopup != null ? 0.4f : 0.0f);
        }
    }

    /**
     * Marks the sentence being read on the page and scrolls it into view.
     */
    public void highlightText(int start, int end, int index, boolean scroll) {
        if (webView == null || ttsItems == null || index < 0 || index >= ttsItems.size()) {
            return;
        }
        String text = ((DialogViewRead.TtsItem) ttsItems.get(index)).text;
        // Repeating the same sentence text is skipped so the page is not searched again.
        if (TextUtils.isEmpty(text) || text.equals(lastText)) {
            return;
        }
        lastText = text;
        // quote turns the text into a JavaScript string literal with quotes and escapes, so quotes
        // or newlines in it cannot break the script.
        String quoted = org.json.JSONObject.quote(text);
        // The script clears the selection, selects a match with window.find and returns its top
        // and bottom in page coordinates as "top,bottom", or an empty string when nothing is
        // found.
        String script = "(function(){var s=window.getSelection();if(!s)return '';s.removeAllRanges();if(!window.find("
                + quoted + "))return '';var r=s.getRangeAt(0).getBoundingClientRect();"
                + "return (r.top+window.scrollY)+','+(r.bottom+window.scrollY);})();";
        webView.post(new DialogViewTrans$22(this, script));
    }

    /**
     * Shows the reading control over the bottom bar.
     */
    public void showControl() {
        if (controlPopup == null || anchorView == null) {
            return;
        }
        // The listener clears the field and refreshes, so the dim goes away however the popup is
        // closed.
        controlPopup.setOnDismissListener(() -> {
            controlPopup = null;
            refreshControl();
        });
        controlPopup.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        refreshControl();
    }

    @Override
    public void dismiss() {
        dialogShown = false;
        // context marks a dialog already dismissed, so a second call releases nothing again.
        if (context == null) {
            return;
        }
        dismissLangDialog();
        if (transTask != null) {
            transTask.cancel();
            transTask = null;
        }
        if (controlPopup != null) {
            controlPopup.dismiss();
            controlPopup = null;
        }
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            tts = null;
        }
        if (webView != null) {
            webView.removeJavascriptInterface("android");
            webView.destroy();
            webView = null;
        }
        if (ttsButton != null) {
            ttsButton.release();
            ttsButton = null;
        }
        activity = null;
        context = null;
        contentView = null;
        transControl = null;
        dimView = null;
        anchorView = null;
        loadingButton = null;
        ttsItems = null;
        pendingItems = null;
        super.dismiss();
    }
}

/*
 * Puts each language name in its own paragraph of an HTML page and loads that page in an invisible
 * 1 by 1 WebView added to parentView. When the page has loaded, it injects the translation script
 * and sets localeCode as the target. check then polls every CHECK_DELAY ms. Once the page root's
 * class contains "translated-", check gets back the paragraph texts joined by newlines. saveNames
 * maps these lines to langList by position, copies them to matching recent items and writes a
 * DbBookLocale row. finish reports to the listener at most once. release stops polling and removes
 * the web view.
 */
package com.mycompany.app.main;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookLocale;

import java.util.ArrayList;
import java.util.List;

/**
 * Translates the names of the news languages into the device language (localeCode) in a hidden
 * web view with the page translator. The names are stored in DbBookLocale (one per line, in the
 * order of the language list) and put in each item's transName; then the listener hears true.
 */
public class MainTransLocale {
    /**
     * With MAX_CHECKS, 60 polls of 500 ms give about 30 seconds after the script is set up before
     * giving up with false.
     */
    public static final long CHECK_DELAY = 500L;
    public static final int MAX_CHECKS = 60;

    public interface TransLocaleListener {
        void onTransDone(boolean success);
    }

    public Context context;
    public ViewGroup parentView;
    public WebView webView;
    public List<MainLangAdapter.MainLangItem> recentList;
    public List<MainLangAdapter.MainLangItem> langList;
    public String localeCode;
    public TransLocaleListener listener;
    public Handler handler;
    /**
     * Counts polls that found no translation; it is not reset when setBlocked resumes polling, so
     * a pause does not extend the limit.
     */
    public int checks;

    public MainTransLocale(Context context, ViewGroup parentView, List<MainLangAdapter.MainLangItem> recentList,
                           List<MainLangAdapter.MainLangItem> langList, String localeCode, TransLocaleListener listener) {
        this.context = context;
        this.parentView = parentView;
        this.recentList = recentList;
        this.langList = langList;
        this.localeCode = localeCode;
        this.listener = listener;
        // Missing input reports false from inside the constructor; handler and webView stay null,
        // so check and setBlocked then do nothing.
        if (parentView == null || langList == null || langList.isEmpty() || TextUtils.isEmpty(localeCode)) {
            finish(false);
            return;
        }
        handler = new Handler(Looper.getMainLooper());
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        // Invisible and only 1 by 1 in the parent, so the page never shows.
        webView.setVisibility(View.INVISIBLE);
        parentView.addView(webView, 1, 1);
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
        for (MainLangAdapter.MainLangItem item : langList) {
            // Names are HTML-encoded so that characters such as < or & stay text. A null name
            // still gets an empty paragraph, which keeps the paragraph count equal to langList's
            // size so that line i of the result belongs to item i.
            html.append("<p class=\"sb_lang\">").append(TextUtils.htmlEncode(item.name == null ? "" : item.name))
                    .append("</p>");
        }
        html.append("</body></html>");
        webView.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // After release webView is null, so a page load that ends late starts nothing.
                if (webView == null) {
                    return;
                }
                // The language is set only in the script's callback, after the script has been
                // injected, and polling starts only after that.
                webView.evaluateJavascript(MainUtil.getTransScript(), value -> {
                    if (webView != null) {
                        MainUtil.setTransLang(webView, localeCode);
                        handler.postDelayed(MainTransLocale.this::check, CHECK_DELAY);
                    }
                });
            }
        });
        webView.loadDataWithBaseURL("https://translate.google.com/", html.toString(), "text/html", "utf-8", null);
    }

    public final void check() {
        if (webView == null) {
            return;
        }
        // The script returns an empty string until the translator marks the root element. After
        // that it returns each paragraph's text, with inner line breaks turned into spaces, so
        // every name takes exactly one line.
        webView.evaluateJavascript("(function(){var c=document.documentElement.className||'';"
                + "if(c.indexOf('translated-')==-1)return '';var l=document.querySelectorAll('p.sb_lang');"
                + "var a=[];for(var i=0;i<l.length;i++){a.push(l[i].innerText.replace(/\\n/g,' '));}"
                + "return a.join('\\n');})();", value -> {
            if (webView == null) {
                return;
            }
            String text = MainUtil.getJsValue(value);
            // Empty text means not translated yet; the first non-empty result is saved and ends
            // the polling.
            if (!TextUtils.isEmpty(text)) {
                saveNames(text);
                finish(true);
            } else if (++checks >= MAX_CHECKS) {
                finish(false);
            } else {
                handler.postDelayed(this::check, CHECK_DELAY);
            }
        });
    }

    public final void saveNames(String text) {
        // String.split drops trailing empty strings. Example: three languages and the text "A\nB"
        // give the third item a null name.
        String[] lines = text.split("\n");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < langList.size(); i++) {
            String name = i < lines.length ? lines[i].trim() : null;
            names.add(name);
            MainLangAdapter.MainLangItem item = langList.get(i);
            item.transName = name;
            // Lowercased with Locale.US so the result does not depend on the device's locale
            // rules.
            item.transLower = name == null ? null : name.toLowerCase(java.util.Locale.US);
            item.transState = 2;
        }
        if (recentList != null) {
            for (MainLangAdapter.MainLangItem item : recentList) {
                // Recent items of type 1 keep their langList position plus 1000. Example: index
                // 1003 takes names[3], and anything outside 0 to size-1 is left unchanged.
                int index = item.index - 1000;
                if (item.type == 1 && index >= 0 && index < names.size()) {
                    item.transName = names.get(index);
                    item.transState = 2;
                }
            }
        }
        // A database failure is only logged; the names are already in the items, so the caller
        // still hears true.
        try {
            ContentValues values = new ContentValues();
            values.put("_code", localeCode);
            values.put("_names", TextUtils.join("\n", names));
            values.put("_time", System.currentTimeMillis());
            DbUtil.insert(DbBookLocale.getInstance(context).getWritableDatabase(), "DbBookLocale_table", values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * While blocked (the dialog's page left the translator's addresses) the checks pause; they go
     * on when it is unblocked.
     */
    public final void setBlocked(boolean blocked, Context context) {
        // Before setup (missing input) or after release there is nothing to pause.
        if (handler == null || webView == null) {
            return;
        }
        // Drops any pending check. Unblocking schedules a single new check, which then keeps
        // rescheduling itself.
        handler.removeCallbacksAndMessages(null);
        if (!blocked) {
            handler.postDelayed(this::check, CHECK_DELAY);
        }
    }

    public final void finish(boolean success) {
        // The listener is cleared before the call, so a second finish, from a late check or the
        // constructor, reports nothing.
        TransLocaleListener done = listener;
        listener = null;
        if (done != null) {
            done.onTransDone(success);
        }
    }

    public final void release() {
        // Cleared first so nothing is reported after release. JavaScript callbacks still in flight
        // see webView null and stop.
        listener = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (webView != null) {
            if (parentView != null) {
                parentView.removeView(webView);
            }
            MainUtil.destroyWebView(webView);
            webView = null;
        }
        parentView = null;
        recentList = null;
        langList = null;
    }
}

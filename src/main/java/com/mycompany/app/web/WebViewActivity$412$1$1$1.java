/*
 * Background step of the language check that turns the page's lang value into decisions. It
 * updates pageLang for tap-to-speak, sets noTranslate, stores the translation script and posts
 * WebViewActivity$412$1$1$1$1 to run it. Its input comes through langResult, which is consumed and
 * cleared here.
 */
package com.mycompany.app.web;

import android.text.TextUtils;
import android.view.View;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefTts;

import java.util.Locale;

class WebViewActivity$412$1$1$1 extends Thread {
    public final WebViewActivity$412$1$1 callback;

    public WebViewActivity$412$1$1$1(WebViewActivity$412$1$1 webViewActivity$412$1$1) {
        this.callback = webViewActivity$412$1$1;
    }

    @Override
    public final void run() {
        WebViewActivity webViewActivity = this.callback.runnable.thread.activity;
        String result = webViewActivity.langResult;
        webViewActivity.langResult = null;
        boolean skip = false;
        webViewActivity.langChecking = false;
        String lang = MainUtil.getJsValue(result);
        // pageLang is kept only while tap-to-speak is on; otherwise it is reset to null.
        if (PrefTts.mTapSpeak) {
            if (!MainUtil.isEqualText(webViewActivity.pageLang, lang)) {
                webViewActivity.pageLang = lang;
            }
        } else {
            webViewActivity.pageLang = null;
        }
        // With translation off the chain ends here; it only releases a caller waiting on
        // waitLangCheck through onLangCheckSkipped.
        if (!webViewActivity.isTranslateOn(true)) {
            if (webViewActivity.waitLangCheck) {
                webViewActivity.waitLangCheck = false;
                webViewActivity.onLangCheckSkipped();
            }
            return;
        }
        // When PrefAlbum.mTransType is 3, none of the tests below apply and skip stays false, so
        // the page is translated.
        if (PrefAlbum.mTransType != 3) {
            String host = webViewActivity.pageHost;
            // An empty host skips translation, while hosts ending in the matched suffix bypass the
            // language test and are translated.
            if (TextUtils.isEmpty(host)) {
                skip = true;
            } else if (!host.endsWith("tiktok.com")) {
                // YouTube Shorts pages are never translated
                String url = webViewActivity.currentUrl;
                boolean shorts = false;
                if (!TextUtils.isEmpty(url)) {
                    int index = url.indexOf("youtube.com/");
                    if (index != -1) {
                        // The search resumes after the 12-character site prefix. A match counts
                        // only when at least one character follows the 7-character segment,
                        // because index + 7 must be below the length.
                        index = url.indexOf("shorts/", index + 12);
                        if (index != -1 && index + 7 < url.length()) {
                            shorts = true;
                        }
                    }
                }
                if (shorts) {
                    skip = true;
                } else if (!TextUtils.isEmpty(lang)) {
                    if (!TextUtils.isEmpty(PrefAlbum.mTransLang)) {
                        // Prefix match: a page lang of en-US against a target of en gives skip
                        // true, since the page is already in the target language.
                        skip = lang.startsWith(PrefAlbum.mTransLang);
                    } else {
                        Locale locale = MainUtil.getLocale();
                        if (locale != null) {
                            String language = locale.getLanguage();
                            if (!TextUtils.isEmpty(language)) {
                                skip = lang.startsWith(language);
                            }
                        }
                    }
                }
            }
        }
        webViewActivity.noTranslate = skip;
        webViewActivity.pageScript = MainUtil.getTransScript();
        View view = webViewActivity.webView;
        if (view == null) {
            return;
        }
        view.post(new WebViewActivity$412$1$1$1$1(this));
    }
}

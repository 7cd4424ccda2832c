/*
 * First step of the page language check, run on its own thread. It decides whether a check is
 * needed, builds JavaScript that returns the document's lang attribute, and posts
 * WebViewActivity$412$1 to run it on the UI thread. Later steps receive data through activity
 * fields rather than parameters.
 */
package com.mycompany.app.web;

import android.speech.tts.TextToSpeech;
import android.view.View;

import com.mycompany.app.pref.PrefTts;

class WebViewActivity$412 extends Thread {
    public final WebViewActivity activity;

    public WebViewActivity$412(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void run() {
        // No check is needed once the activity is released, or when neither tap-to-speak nor
        // translation is on; any waiter is released and the check state is reset.
        if (this.activity.released || (!PrefTts.mTapSpeak && !this.activity.isTranslateOn(true))) {
            this.activity.pageLang = null;
            if (this.activity.waitLangCheck) {
                this.activity.waitLangCheck = false;
                this.activity.onLangCheckSkipped();
            }
            this.activity.langState = 0;
            this.activity.langChecking = false;
            return;
        }
        StringBuilder sb = new StringBuilder("(function(){var dce=document.documentElement;if(!dce)return 0;");
        if (PrefTts.mTapSpeak) {
            // With tap-to-speak on, a marker div with id sbtts is added once. It guards a single
            // click listener that sends the clicked element's text to android.onTextDet when the
            // text is shorter than the engine's maximum input length.
            sb.append("var sbtts=document.querySelector(\"div[id='sbtts']\");");
            sb.append("if(!sbtts){sbtts=document.createElement('div');sbtts.id='sbtts';");
            sb.append("document.head.appendChild(sbtts);function myTts(evt){var ele=evt.target||evt.srcElement;");
            sb.append("if(ele){if(ele.innerText.length<");
            sb.append(TextToSpeech.getMaxSpeechInputLength());
            sb.append("){android.onTextDet(ele.innerText);}}}document.addEventListener(\"click\",myTts);}");
        }
        sb.append("return dce.lang;})();");
        this.activity.langScript = sb.toString();
        View view = this.activity.webView;
        if (view == null) {
            this.activity.langState = 0;
            this.activity.langChecking = false;
            return;
        }
        view.post(new WebViewActivity$412$1(this));
    }
}

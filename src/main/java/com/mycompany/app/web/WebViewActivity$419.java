/*
 * Thread that injects a page script. If a span with class page-desc exists and its parent's HTML
 * lacks the word Captcha, the script calls android.onManaDet. If no such span exists yet, a
 * MutationObserver on the whole document waits for one and disconnects once it is found.
 * window.sb_mana stops a second run from adding another observer.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;

class WebViewActivity$419 extends Thread {
    public final WebViewActivity activity;

    public WebViewActivity$419(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void run() {
        MainUtil.runJavascript(this.activity.webView, "function myMana(doc){if(!doc)return false;var ele=doc.querySelector(\"span[class='page-desc']\");if(!ele)return false;if(ele.parentNode.innerHTML.indexOf('Captcha')==-1){android.onManaDet();}return true;}(function(){if(myMana(document))return;if(!document.documentElement||window.sb_mana)return;window.sb_mana=new MutationObserver(e=>{for(var i=0;i<e.length;i++){var tgt=e[i].target;if(myMana(tgt)){if(window.sb_mana){window.sb_mana.disconnect();window.sb_mana=null;}break;}if(tgt.tagName=='BODY')break;}}),window.sb_mana.observe(document.documentElement,{childList:!0,subtree:!0});})();", true);
    }
}

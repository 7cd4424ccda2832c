/*
 * Injects a script into the current web view from a background thread. The script reports whether
 * a video is playing and, if one is, registers playing and pause listeners that call back into the
 * page's android interface.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;

class WebViewActivity$17 extends Thread {
    public final WebViewActivity activity;

    public WebViewActivity$17(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void run() {
        WebNestView webNestView = this.activity.webView;
        // The appended code uses ele without declaring it, so it relies on the
        // getVideoScript(null) prefix. A playing event reports paused false and a pause event
        // reports paused true. When no video is playing, a null source is reported.
        if (webNestView != null) {
            // Reports the playing video and hooks its playing/pause events
            MainUtil.runJavascript(webNestView,
                    MainUtil.getVideoScript(null).append("if(ele&&!ele.paused){android.onVideoAddListener(ele.src,false,true);")
                    .append("function myVideoPlaying(evt){var src=null;var ele=evt.target||evt.srcElement;if(ele){src=ele.src;}android.onVideoPaused(src,false);}")
                    .append("function myVideoPaused(evt){var src=null;var ele=evt.target||evt.srcElement;if(ele){src=ele.src;}android.onVideoPaused(src,true);}")
                    .append("ele.addEventListener(\"playing\",myVideoPlaying);")
                    .append("ele.addEventListener(\"pause\",myVideoPaused);}")
                    .append("else{android.onVideoAddListener(null,false,false);}").toString(), true);
        }
    }
}

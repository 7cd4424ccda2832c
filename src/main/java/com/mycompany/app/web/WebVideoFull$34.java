/*
 * Runs on a background thread. It reapplies the stored zoom ratio to the full-screen web view. For
 * video types 2 and 3 it also injects a page script that watches the player overlay element.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefVideo;

class WebVideoFull$34 extends Thread {
    public final WebVideoFull mFull;

    public WebVideoFull$34(WebVideoFull full) {
        super();
        this.mFull = full;
    }

    @Override
    public final void run() {
        MainUtil.applyVideoPref(this.mFull.mWebView, null, PrefVideo.ratio);
        // Only these two video types get the overlay watcher. The script returns early when
        // window.sb_you_con is already set, so repeated runs install one observer per page.
        if (this.mFull.mVideoType == 2 || this.mFull.mVideoType == 3) {
            WebNestView webNestView = this.mFull.mWebView;
            if (webNestView != null) {
                // Watches the player control overlay and reports its class changes
                MainUtil.runJavascript(webNestView, "var youConCls;function myYct(ele){if(ele.tagName!='DIV')return false;if(ele.id!='player-control-overlay')return false;if(youConCls!=ele.className){youConCls=ele.className;android.onYouClass(youConCls);return true;}}(function(){if(!document.body||window.sb_you_con)return;var ele=document.querySelector(\"div[id='player-control-overlay']\");if(ele){youConCls=ele.className;android.onYouClass(youConCls);}window.sb_you_con=new MutationObserver(e=>{for(var i=0;i<e.length;i++){if(myYct(e[i].target))break;}}),window.sb_you_con.observe(document.body,{childList:!0,subtree:!0,attributeOldValue:0});})();", true);
            }
        }
    }
}

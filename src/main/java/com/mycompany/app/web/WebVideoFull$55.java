/*
 * Posted runnable that appends a play-if-paused check to the shared video script and runs it in
 * the web view. It does nothing when the web view is gone.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;

class WebVideoFull$55 implements Runnable {
    public final WebVideoFull mFull;

    public WebVideoFull$55(WebVideoFull full) {
        this.mFull = full;
    }

    @Override
    public final void run() {
        if (this.mFull.mWebView != null) {
            // Resumes the video element if it is paused
            StringBuilder script = MainUtil.getVideoScript(null);
            // The appended code uses a variable ele that the getVideoScript prefix must define. If
            // ele is falsy, nothing runs.
            script.append("if(ele){");
            script.append("if(ele.paused){");
            script.append("ele.play();");
            script.append("}");
            script.append("}");
            MainUtil.runJavascript(this.mFull.mWebView, script.toString(), false);
        }
    }
}

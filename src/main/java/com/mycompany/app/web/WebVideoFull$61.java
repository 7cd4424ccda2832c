/*
 * Receives a script result and calls onVideoFound only when the result is exactly "1". Any other
 * value, including null, is ignored.
 */
package com.mycompany.app.web;

import android.webkit.ValueCallback;

class WebVideoFull$61 implements ValueCallback<String> {
    public final WebVideoFull mFull;

    public WebVideoFull$61(WebVideoFull full) {
        this.mFull = full;
    }

    @Override
    public final void onReceiveValue(String value) {
        if ("1".equals(value)) {
            this.mFull.onVideoFound();
        }
    }
}

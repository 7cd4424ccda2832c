/*
 * Receives a script result. Only the exact string "1" switches the view to video type 3 and tells
 * the listener the type changed. Any other result, including null, is ignored.
 */
package com.mycompany.app.web;

import android.webkit.ValueCallback;

class WebVideoFull$56 implements ValueCallback<String> {
    public final WebVideoFull mFull;

    public WebVideoFull$56(WebVideoFull full) {
        this.mFull = full;
    }

    @Override
    public final void onReceiveValue(String value) {
        if ("1".equals(value)) {
            this.mFull.mVideoType = 3;
            if (this.mFull.mListener != null) {
                this.mFull.mListener.onTypeChanged();
            }
        }
    }
}

/*
 * Builds a load wrapper from a type code: 1 and 2 give the WebEmgLoad and WebHmgLoad subclasses,
 * which receive the listener.
 */
package com.mycompany.app.web;

import android.widget.FrameLayout;

import com.mycompany.app.image.ImageViewActivity;

public class WebLoadWrap {

    public static WebLoadWrap create(int loadType, ImageViewActivity parent, FrameLayout loadWrap, String url,
                                     boolean popup, EmgLoadListener emgLoadListener) {
        if (loadType == 1) {
            return new WebEmgLoad(parent, loadWrap, url, popup, emgLoadListener);
        } else if (loadType == 2) {
            return new WebHmgLoad(parent, loadWrap, url, popup, emgLoadListener);
        }
        // Any other loadType, such as 0 or -1, gets a base wrapper whose onProgress and cancel do
        // nothing, so create never returns null.
        return new WebLoadWrap();
    }

    public void onProgress(int progress) {
    }

    public void cancel() {
    }

    public interface EmgLoadListener {
        void onLoadFinished();

        void onLoadError(int errCode, String errMsg);
    }
}

/*
 * Asks the shown page, through one script run in the WebView, for its image addresses and the
 * index of the image with the largest natural area, then reports them to an EmgTaskListener.
 * startLoad reports failure at once for a missing view or a non-network address. Otherwise it
 * reports pending, and the script callback later delivers the result. stop() sets mStopped, so a
 * callback that arrives after it is dropped.
 */
package com.mycompany.app.web;

import android.text.TextUtils;
import android.webkit.URLUtil;
import android.webkit.WebView;

import com.mycompany.app.main.MainUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the images of the page a WebView shows: their addresses, which one is the page's main
 * picture (the largest on screen) and how many there are.
 */
public class WebEmgTask {

    public interface EmgTaskListener {
        void onLoadPending();

        void onLoadFailed();

        void onLoadResult(List<String> imgList, int idx, int width, String orgUrl);
    }

    /**
     * Keeps only addresses that start with http and skips repeats. It returns the index of the
     * largest-area image on the first line, followed by one address a line. m stays -1 when no
     * image has a nonzero area.
     */
    public static final String IMG_JS = "(function(){var r=[],m=-1,a=0,e=document.images;for(var i=0;i<e.length;i++){"
            + "var s=e[i].currentSrc||e[i].src;if(!s||s.indexOf('http')!=0||r.indexOf(s)!=-1)continue;"
            + "var z=e[i].naturalWidth*e[i].naturalHeight;if(z>a){a=z;m=r.length;}r.push(s);}return m+'\\n'+r.join('\\n');})();";

    public WebView mWebView;
    public EmgTaskListener mListener;
    public boolean mIsServerError;
    public boolean mStopped;

    public WebEmgTask(WebView webView, EmgTaskListener listener) {
        mWebView = webView;
        mListener = listener;
    }

    public final int getProgress() {
        return mWebView != null ? mWebView.getProgress() : 0;
    }

    public final void startLoad(String url, boolean keepReferer) {
        // Cleared on each start so that a stop from an earlier load does not swallow this result.
        mStopped = false;
        if (mWebView == null || !URLUtil.isNetworkUrl(url)) {
            if (mListener != null) {
                mListener.onLoadFailed();
            }
            return;
        }
        if (mListener != null) {
            mListener.onLoadPending();
        }
        mWebView.evaluateJavascript(IMG_JS, value -> {
            if (mStopped || mListener == null) {
                return;
            }
            String text = MainUtil.getJsValue(value);
            List<String> list = new ArrayList<>();
            int index = 0;
            if (!TextUtils.isEmpty(text)) {
                String[] lines = text.split("\n");
                index = MainUtil.parseInt(lines[0]);
                for (int i = 1; i < lines.length; i++) {
                    list.add(lines[i]);
                }
            }
            if (list.isEmpty()) {
                mListener.onLoadResult(null, 0, 0, null);
                return;
            }
            // Example: images A 10x10, B 20x20 and A again give "1\nA\nB", so index 1 and address
            // B are reported. If every image has zero area the script answers -1, and the first
            // address is used instead.
            if (index < 0 || index >= list.size()) {
                index = 0;
            }
            // The third argument carries the number of addresses, and the last one the chosen
            // address.
            mListener.onLoadResult(list, index, list.size(), list.get(index));
        });
    }

    public final void stop() {
        mStopped = true;
        if (mWebView != null) {
            mWebView.stopLoading();
        }
    }
}

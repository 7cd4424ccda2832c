/*
 * A WebView that reports each vertical scroll position to a WebNestView.WebViewListener; the
 * compute overrides only widen View's protected scroll metrics to public so other code can read
 * them.
 */
package com.mycompany.app.web;

import android.webkit.WebView;

import com.mycompany.app.main.MainActivity;

public class WebSrcView extends WebView {

    public WebNestView.WebViewListener mListener;

    public WebSrcView(MainActivity context) {
        super(context);
    }

    @Override
    public int computeVerticalScrollExtent() {
        return super.computeVerticalScrollExtent();
    }

    @Override
    public int computeVerticalScrollOffset() {
        return super.computeVerticalScrollOffset();
    }

    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null) {
            // Only the new top offset t is passed on; the horizontal and old values are dropped.
            mListener.onScrollChanged(t);
        }
    }

    @Override
    public void destroy() {
        // The listener is dropped after destroy so no scroll events reach it afterward.
        super.destroy();
        mListener = null;
    }

    public void setListener(WebNestView.WebViewListener listener) {
        mListener = listener;
    }
}

/*
 * Supplies MyScrollBar with the reader web view's vertical scroll extent, range and offset. Each
 * value is read live from this$0.mWebView on every call, and 0 is reported while the view is null.
 * Dragging the bar scrolls the view, and the end of a drag is ignored.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.view.MyScrollBar;
import com.mycompany.app.web.WebNestView;

class DialogViewRead$9 implements MyScrollBar.ScrollBarListener {
    public final DialogViewRead this$0;

    public DialogViewRead$9(final DialogViewRead this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final int getScrollExtent() {
        final WebNestView webView = this.this$0.mWebView;
        if (webView == null) {
            return 0;
        }
        return webView.computeVerticalScrollExtent();
    }

    @Override
    public final int getScrollRange() {
        final WebNestView webView = this.this$0.mWebView;
        if (webView == null) {
            return 0;
        }
        return webView.computeVerticalScrollRange();
    }

    @Override
    public final int getScrollOffset() {
        final WebNestView webView = this.this$0.mWebView;
        if (webView == null) {
            return 0;
        }
        return webView.computeVerticalScrollOffset();
    }

    @Override
    public final void onScrollEnd(int offset, int posY) {
    }

    @Override
    public final void onScrollTo(final int n) {
        final View webView = this.this$0.mWebView;
        if (webView == null) {
            return;
        }
        // The x position is always set to 0, so dragging the bar also resets any horizontal
        // scroll.
        webView.scrollTo(0, n);
    }
}

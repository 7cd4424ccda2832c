/*
 * Connects the URL-link dialog to the activity: link clicks and link actions are passed unchanged
 * to onUrlLinkClick and onUrlLinkAction. The page URL comes from urlLinkPage, which the dismiss
 * listener in $202 clears.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogUrlLink;

class WebViewActivity$201 implements DialogUrlLink.UrlLinkListener {
    final WebViewActivity this$0;

    WebViewActivity$201(WebViewActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onLinkClick(int type, String openUrl, String contents) {
        this.this$0.onUrlLinkClick(type, openUrl, contents);
    }

    @Override
    public void onLinkAction(int action, int type, String openUrl, String contents, String contentAlt, boolean isImage) {
        this.this$0.onUrlLinkAction(action, type, openUrl, contents, contentAlt, isImage);
    }

    @Override
    public String getPageUrl() {
        return this.this$0.urlLinkPage;
    }
}

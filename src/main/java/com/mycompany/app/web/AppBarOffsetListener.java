/*
 * Mirrors the app bar's scroll offset into mBarOffset and fades the top content and shadow as the
 * bar collapses.
 */
package com.mycompany.app.web;

import com.google.android.material.appbar.AppBarLayout;

class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    private final WebViewActivity activity;

    AppBarOffsetListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // Stored before the top-bar check, so WebTouchListener still sees the offset when there is
        // no top bar.
        this.activity.mBarOffset = offset;
        if (this.activity.mTopBar == null) {
            return;
        }
        // An offset of -50 with a bar height of 100 gives -0.5 + 1 = 0.5 alpha, and an offset of 0
        // gives 1.
        float alpha = (float) offset / this.activity.mTopBar.getHeight() + 1.0f;
        if (this.activity.mTopContent != null) {
            this.activity.mTopContent.setAlpha(alpha);
        }
        if (this.activity.mTopShadow != null) {
            this.activity.mTopShadow.setAlpha(alpha);
        }
    }
}

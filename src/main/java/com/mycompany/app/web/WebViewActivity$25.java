package com.mycompany.app.web;

import androidx.viewpager.widget.ViewPager;

class WebViewActivity$25 implements ViewPager.OnPageChangeListener {
    public final WebViewActivity activity;

    public WebViewActivity$25(WebViewActivity activity) {
        this.activity = activity;
    }

    // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    @Override
    public final void b(float f, int i, int j) {
    }

    // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    @Override
    public final void c(int i) {
    }

    // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    @Override
    public final void d(int position) {
        // Of the three listener methods only this one acts: it passes the position to setTabPage.
        // The other two are empty.
        this.activity.setTabPage(position);
    }
}

/*
 * Keeps the activity's tab page in step with the ViewPager. Only page selection is handled,
 * passing the new position to setTabPage; scroll progress and scroll-state changes are ignored.
 */
package com.mycompany.app.web;

import androidx.viewpager.widget.ViewPager;

class WebViewActivity$25 implements ViewPager.OnPageChangeListener {
    public final WebViewActivity activity;

    public WebViewActivity$25(WebViewActivity activity) {
        this.activity = activity;
    }

    // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    @Override
    public final void onPageScrolled(int i, float f, int j) {
    }

    // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    @Override
    public final void onPageSelected(int position) {
        this.activity.setTabPage(position);
    }
}

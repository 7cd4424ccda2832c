/*
 * Page listener for the link/image pager that setupViewPager creates. The base TabLayout listener
 * keeps the tab indicator following the swipe. On every scroll step, both recyclers are forced
 * visible so the page coming into view is drawn during the drag.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

class DialogUrlLink$14 extends TabLayout.TabLayoutOnPageChangeListener {
    public final DialogUrlLink link;

    public DialogUrlLink$14(DialogUrlLink link, TabLayout layout) {
        super(layout);
        this.link = link;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Calling super first keeps the tab strip in step with the pages.
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        if (this.link.mLinkRecycler != null) {
            this.link.mLinkRecycler.setVisibility(View.VISIBLE);
        }
        if (this.link.mImageRecycler != null) {
            this.link.mImageRecycler.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Tab listener for the two-tab strip built when both URLs exist. Selecting a tab stores the choice
 * in mImagePref, where any position other than 0 means image. It then swaps the header icon and
 * name, recolours the two selector texts so the chosen one stands out, and moves the pager.
 * dismiss() later saves mImagePref as the stored preference.
 */
package com.mycompany.app.dialog;

import com.google.android.material.tabs.TabLayout;
import com.mycompany.app.main.MainApp;

class DialogUrlLink$5 implements TabLayout.OnTabSelectedListener {
    public final DialogUrlLink link;

    public DialogUrlLink$5(DialogUrlLink link) {
        this.link = link;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab == null) {
            return;
        }
        // dismiss() clears mSelectLinkView, so a selection that arrives after dismissal stops
        // here.
        if (this.link.mSelectLinkView == null) {
            return;
        }
        final int position = tab.getPosition();
        this.link.mImagePref = position != 0;

        this.link.setImageVisible(this.link.mImagePref);
        if (this.link.mImagePref) {
            if (MainApp.isDark) {
                this.link.mSelectLinkView.setTextColor(-6184543);
                this.link.mSelectImageView.setTextColor(-328966);
            } else {
                this.link.mSelectLinkView.setTextColor(-10395295);
                this.link.mSelectImageView.setTextColor(-14784824);
            }
        } else {
            if (MainApp.isDark) {
                this.link.mSelectLinkView.setTextColor(-328966);
                this.link.mSelectImageView.setTextColor(-6184543);
            } else {
                this.link.mSelectLinkView.setTextColor(-14784824);
                this.link.mSelectImageView.setTextColor(-10395295);
            }
        }

        if (this.link.mViewPager == null) {
            return;
        }
        // setCurrentMin receives whether the chosen page has fewer items than the other. For
        // example, 3 image items against 5 link items gives true when the image tab is chosen.
        if (this.link.mImagePref) {
            this.link.mViewPager.setCurrentMin(this.link.mImageItemCount < this.link.mLinkItemCount);
        } else {
            this.link.mViewPager.setCurrentMin(this.link.mLinkItemCount < this.link.mImageItemCount);
        }
        this.link.mViewPager.setCurrentItem(position);
        this.link.mViewPager.requestLayout();
        // Padding is refreshed only when both counts are equal and the applied preference differs.
        // For example, counts of 4 and 4 with applied false and preferred true post an update,
        // while counts of 4 and 5 leave the padding unchanged.
        if (this.link.mLinkItemCount != this.link.mImageItemCount) {
            return;
        }
        if (this.link.mAppliedImagePref == this.link.mImagePref) {
            return;
        }
        this.link.mViewPager.post(new DialogUrlLink$5$1(this));
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }
}

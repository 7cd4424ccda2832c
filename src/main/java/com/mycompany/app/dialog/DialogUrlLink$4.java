/*
 * Click on the image selector text: moves the pager to page 1. It first passes setCurrentMin
 * whether the image list has fewer items than the link list.
 */
package com.mycompany.app.dialog;

import android.view.View;

class DialogUrlLink$4 implements View.OnClickListener {
    public final DialogUrlLink link;

    public DialogUrlLink$4(DialogUrlLink link) {
        this.link = link;
    }

    @Override
    public void onClick(View v) {
        if (this.link.mViewPager == null) {
            return;
        }
        this.link.mViewPager.setCurrentMin(this.link.mImageItemCount < this.link.mLinkItemCount);
        this.link.mViewPager.setCurrentItem(1);
    }
}

/*
 * Click on the link selector text: moves the pager to page 0. It first passes setCurrentMin
 * whether the link list has fewer items than the image list.
 */
package com.mycompany.app.dialog;

import android.view.View;

class DialogUrlLink$3 implements View.OnClickListener {
    public final DialogUrlLink link;

    public DialogUrlLink$3(DialogUrlLink link) {
        this.link = link;
    }

    @Override
    public void onClick(View v) {
        if (this.link.mViewPager == null) {
            return;
        }
        this.link.mViewPager.setCurrentMin(this.link.mLinkItemCount < this.link.mImageItemCount);
        this.link.mViewPager.setCurrentItem(0);
    }
}

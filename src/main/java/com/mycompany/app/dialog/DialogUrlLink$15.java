/*
 * Posted by setupViewPager so it runs after the new pager is in place. It re-lays out the
 * preferred list, then sets mAppliedImagePref to the opposite of mImagePref. updatePadding
 * therefore always sees a mismatch and recomputes the padding.
 */
package com.mycompany.app.dialog;

class DialogUrlLink$15 implements Runnable {
    public final DialogUrlLink link;

    public DialogUrlLink$15(DialogUrlLink link) {
        this.link = link;
    }

    @Override
    public void run() {
        if (link.mImagePref) {
            if (link.mImageRecycler != null) {
                link.mImageRecycler.requestLayout();
            }
        } else {
            if (link.mLinkRecycler != null) {
                link.mLinkRecycler.requestLayout();
            }
        }
        link.mAppliedImagePref = !link.mImagePref;
        DialogUrlLink.updatePadding(this.link);
    }
}

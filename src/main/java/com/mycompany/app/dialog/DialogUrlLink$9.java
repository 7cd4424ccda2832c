/*
 * Shows the image list's divider while the list is scrolled away from the top and hides it at
 * offset 0. Any positive vertical offset, even 1 px, counts as scrolled.
 */
package com.mycompany.app.dialog;

import androidx.recyclerview.widget.RecyclerView;

class DialogUrlLink$9 extends RecyclerView.OnScrollListener {
    public final DialogUrlLink link;

    public DialogUrlLink$9(DialogUrlLink link) {
        this.link = link;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (this.link.mImageRecycler == null) {
            return;
        }
        if (this.link.mImageRecycler.computeVerticalScrollOffset() > 0) {
            this.link.mImageRecycler.showDivider();
        } else {
            this.link.mImageRecycler.hideDivider();
        }
    }
}

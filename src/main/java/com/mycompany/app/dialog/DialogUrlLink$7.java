/*
 * Shows the link list's divider while the list is scrolled away from the top and hides it at
 * offset 0. For example, after scrolling 10 px down the offset is 10 and the divider appears.
 */
package com.mycompany.app.dialog;

import androidx.recyclerview.widget.RecyclerView;

class DialogUrlLink$7 extends RecyclerView.OnScrollListener {
    public final DialogUrlLink link;

    public DialogUrlLink$7(DialogUrlLink link) {
        this.link = link;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (this.link.mLinkRecycler == null) {
            return;
        }
        if (this.link.mLinkRecycler.computeVerticalScrollOffset() > 0) {
            this.link.mLinkRecycler.showDivider();
        } else {
            this.link.mLinkRecycler.hideDivider();
        }
    }
}

package com.mycompany.app.dialog;

import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyRecyclerView;

class DialogDownUrl$16$2 implements MyDialogBottom.BotListListener {
    public final DialogDownUrl$16 parent;

    public DialogDownUrl$16$2(DialogDownUrl$16 outer) {
        this.parent = outer;
    }

    @Override
    public final void onScrollState(boolean enabled) {
        // Shows the list's divider while it is scrolled away from the top. Nothing happens before
        // the list view is bound.
        MyRecyclerView myRecyclerView = this.parent.dialog.listView;
        if (myRecyclerView == null) {
            return;
        }
        if (enabled) {
            myRecyclerView.showDivider();
        } else {
            myRecyclerView.hideDivider();
        }
    }
}

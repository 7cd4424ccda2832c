/*
 * Forwards clicks in the link list to DialogUrlLink.onItemClick with isImage false, so the id goes
 * straight to the listener's onLinkClick.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.main.MainLinkAdapter;

class DialogUrlLink$6 implements MainLinkAdapter.MainLinkListener {
    public final DialogUrlLink link;

    public DialogUrlLink$6(DialogUrlLink link) {
        this.link = link;
    }

    @Override
    public void onItemClick(View view, int id) {
        DialogUrlLink.onItemClick(this.link, view, id, false);
    }
}

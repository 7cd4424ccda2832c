/*
 * Forwards clicks in the image list to onItemClick with isImage true, where ids 4, 6, 9 and 10 get
 * their own handling.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.main.MainLinkAdapter;

class DialogUrlLink$8 implements MainLinkAdapter.MainLinkListener {
    public final DialogUrlLink link;

    public DialogUrlLink$8(DialogUrlLink link) {
        this.link = link;
    }

    @Override
    public void onItemClick(View view, int id) {
        DialogUrlLink.onItemClick(this.link, view, id, true);
    }
}

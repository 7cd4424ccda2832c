/*
 * Shows the popup that showPopupMenu posted to the main view. The null check covers a dismiss()
 * that ran before the post.
 */
package com.mycompany.app.dialog;

class DialogUrlLink$26 implements Runnable {
    public final DialogUrlLink link;

    public DialogUrlLink$26(DialogUrlLink link) {
        this.link = link;
    }

    @Override
    public void run() {
        if (this.link.mPopupMenu == null) {
            return;
        }
        this.link.mPopupMenu.show();
    }
}

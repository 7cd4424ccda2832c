/*
 * Recomputes the pager's bottom padding after the tab change. DialogUrlLink$5 posts it only when
 * both lists have the same item count.
 */
package com.mycompany.app.dialog;

class DialogUrlLink$5$1 implements Runnable {
    public final DialogUrlLink$5 owner;

    public DialogUrlLink$5$1(DialogUrlLink$5 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DialogUrlLink.updatePadding(this.owner.link);
    }
}

/*
 * Reruns loadImage for the owner's dialog. DialogUrlLink$12 posts it after the first network
 * failure, so the retry goes through the image view's queue.
 */
package com.mycompany.app.dialog;

class DialogUrlLink$12$1 implements Runnable {
    public final DialogUrlLink$12 owner;

    public DialogUrlLink$12$1(DialogUrlLink$12 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DialogUrlLink.loadImage(owner.link);
    }
}

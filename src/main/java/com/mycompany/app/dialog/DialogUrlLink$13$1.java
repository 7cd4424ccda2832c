/*
 * Reruns loadPictureImage for the owner's dialog. DialogUrlLink$13 posts it once after the first
 * network failure, so the SVG retry runs without the referrer.
 */
package com.mycompany.app.dialog;

class DialogUrlLink$13$1 implements Runnable {
    public final DialogUrlLink$13 owner;

    public DialogUrlLink$13$1(DialogUrlLink$13 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.link.loadPictureImage();
    }
}

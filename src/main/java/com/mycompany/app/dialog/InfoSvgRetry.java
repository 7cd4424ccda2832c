/*
 * Posted by InfoSvgListener after a first failure. It reruns loadSvgImage, which now sees
 * urlFailed set and builds the url without a thumb.
 */
package com.mycompany.app.dialog;

class InfoSvgRetry implements Runnable {
    public final InfoSvgListener holder;

    public InfoSvgRetry(InfoSvgListener holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        holder.dialog.loadSvgImage();
    }
}

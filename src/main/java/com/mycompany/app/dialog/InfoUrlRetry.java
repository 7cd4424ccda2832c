/*
 * Posted by InfoUrlListener after a first failure. It reruns loadIcon, which sees urlFailed set
 * and requests the url without a thumb.
 */
package com.mycompany.app.dialog;

class InfoUrlRetry implements Runnable {
    public final InfoUrlListener holder;

    public InfoUrlRetry(InfoUrlListener holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        DialogInfo.loadIcon(holder.dialog);
    }
}

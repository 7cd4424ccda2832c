/*
 * Thread run when a torrent fails. It sets the item's state to 4, calls endDown, and then deletes
 * the item's temp directory.
 */
package com.mycompany.app.main;

class MainDownSvc$12$2 extends Thread {
    public final MainDownSvc$12 owner;

    public MainDownSvc$12$2(MainDownSvc$12 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        MainDownSvc$12 owner = this.owner;
        MainDownSvc.DownItem item = owner.item;
        item.state = 4;
        owner.svc.endDown(item);
        MainUtil.deleteDir(owner.item.tempPath);
    }
}

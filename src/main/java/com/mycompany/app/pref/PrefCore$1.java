/*
 * Background thread that writes the preferences to disk, clears saveThread, and then starts any
 * save that was queued in the meantime.
 */
package com.mycompany.app.pref;

class PrefCore$1 extends Thread {
    public final PrefCore core;

    public PrefCore$1(PrefCore core) {
        this.core = core;
    }

    @Override
    public final void run() {
        PrefCore core = this.core;
        core.save();
        // This must be cleared before runNextSave, which returns early while saveThread is set.
        core.saveThread = null;
        core.runNextSave();
    }
}

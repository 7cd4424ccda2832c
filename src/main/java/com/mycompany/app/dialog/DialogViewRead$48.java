/*
 * Passes each value from the audio seek dialog's onVolumeChanged, unchanged, to setTextZoom on the
 * reading dialog.
 */
package com.mycompany.app.dialog;

class DialogViewRead$48 implements DialogSeekAudio.DialogSeekListener {
    public final DialogViewRead dialog;

    public DialogViewRead$48(DialogViewRead dialogViewRead) {
        this.dialog = dialogViewRead;
    }

    @Override
    public final void onVolumeChanged(int i) {
        this.dialog.setTextZoom(i);
    }
}

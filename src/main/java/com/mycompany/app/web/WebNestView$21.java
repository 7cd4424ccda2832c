/*
 * Worker thread that writes a tab's saved state. It takes and clears the pending save fields,
 * serialises the frame list if a frame was given, and stores everything through
 * DbTabState.setState. It then notifies the listener and clears isSaving.
 */
package com.mycompany.app.web;

import android.os.Bundle;

import com.mycompany.app.db.book.DbTabState;

class WebNestView$21 extends Thread {
	public final WebNestView view;

	public WebNestView$21(WebNestView webNestView) {
        super();
        this.view = webNestView;
	}

	@Override
	public final void run() {
        WebNestFrame local_move_frame = this.view.saveFrame;
        long local_move_long = this.view.saveId;
        String local_move_string = this.view.saveUrl;
        Bundle local_move_bundle = this.view.saveBundle;
        WebNestView.WebBundleListener local_move_interface = this.view.saveListener;

        // The fields are cleared before the write; from here on, only the locals carry this
        // request.
        this.view.saveFrame = null;
        this.view.saveId = 0;
        this.view.saveUrl = null;
        this.view.saveBundle = null;
        this.view.saveListener = null;

		// str stays null when there is no frame, and setState then receives null.
		String str = null;
		if (local_move_frame != null) {
			str = local_move_frame.getListToStr();
		}
        DbTabState.setState(this.view.getContext(), local_move_long, local_move_string, local_move_bundle, str);
		// onBundleReady runs on this worker thread. isSaving is cleared only after the write and the
		// callback have finished.
		if (local_move_interface != null) {
            local_move_interface.onBundleReady();
		}
        this.view.isSaving = false;
    }
}

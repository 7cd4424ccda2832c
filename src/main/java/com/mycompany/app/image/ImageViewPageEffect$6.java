/*
 * Listens to a list task for the opened book, dropping the effect's listTask reference on start
 * and on load. A config with no child item shows an invalid-path toast and closes the view.
 * Otherwise its list position is stored in extraInfo, and the control view gets the current view
 * type, load mode and compress object.
 */
package com.mycompany.app.image;

import com.mycompany.app.list.ListTask;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class ImageViewPageEffect$6 extends ListTask.ListTaskSimpleListener {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$6(ImageViewPageEffect imageViewPageEffect) {
        this.effect = imageViewPageEffect;
    }

    @Override
    public final void onStart() {
        this.effect.listTask = null;
    }

    @Override
    public final void onConfigLoaded(ListTask.ListTaskConfig config) {
        this.effect.listTask = null;
        if (config.childItem == null) {
            MainUtil.showToast(this.effect.context, R.string.invalid_path);
            this.effect.closeView();
            return;
        }
        this.effect.extraInfo = config.childItem.listPos;
        if (this.effect.controlView != null) {
            this.effect.controlView.setInfo(this.effect.viewType, this.effect.loadMode, this.effect.mCompress);
        }
    }
}

/*
 * Listener for the list task that loads the viewer's album configuration. The task reference is
 * cleared both at start and when the config arrives.
 */
package com.mycompany.app.image;

import com.mycompany.app.list.ListTask;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class ImageViewListHori$5 extends ListTask.ListTaskSimpleListener {
    public final ImageViewListHori hori;

    public ImageViewListHori$5(ImageViewListHori imageViewListHori) {
        this.hori = imageViewListHori;
    }

    @Override
    public final void onStart() {
        this.hori.listTask = null;
    }

    @Override
    public final void onConfigLoaded(ListTask.ListTaskConfig listTaskConfig) {
        this.hori.listTask = null;
        // With a child item, its index becomes albumIndex and the control view's info is
        // refreshed. Without one, an invalid-path toast is shown and the activity is finished.
        if (listTaskConfig.childItem != null) {
            this.hori.albumIndex = listTaskConfig.childItem.index;
            if (this.hori.controlView != null) {
                this.hori.controlView.setViewInfo(this.hori.viewType, this.hori.loadType, this.hori.compress);
                return;
            }
            return;
        }
        MainUtil.showToast(this.hori.context, R.string.invalid_path);
        this.hori.finishActivity();
    }
}

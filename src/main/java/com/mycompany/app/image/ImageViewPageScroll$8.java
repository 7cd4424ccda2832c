/*
 * Listens to a list task for the page-scroll viewer: clears the viewer's listTask reference on
 * start and on load, closes the view with an invalid-path toast when the config has no child item,
 * and otherwise stores its list position.
 */
package com.mycompany.app.image;

import com.mycompany.app.list.ListTask;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class ImageViewPageScroll$8 extends ListTask.ListTaskSimpleListener {
    public final ImageViewPageScroll scroll;

    public ImageViewPageScroll$8(ImageViewPageScroll scroll) {
        this.scroll = scroll;
    }

    @Override
    public final void onStart() {
        this.scroll.listTask = null;
    }

    @Override
    public final void onConfigLoaded(ListTask.ListTaskConfig config) {
        this.scroll.listTask = null;
        if (config.childItem == null) {
            MainUtil.showToast(this.scroll.mContext, R.string.invalid_path);
            this.scroll.closeView();
        } else {
            // The list index is stored first, so setInfo runs after it changes.
            this.scroll.mExtra = config.childItem.listPos;
            // Controls may not exist yet, in which case only mExtra changes and nothing is
            // redrawn.
            if (this.scroll.mControl != null) {
                this.scroll.mControl.setInfo(this.scroll.mType, this.scroll.mLoadMode, this.scroll.mCompress);
            }
        }
    }
}

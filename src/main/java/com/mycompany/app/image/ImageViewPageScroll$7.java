/*
 * Listener for a list task started from the page-scroll viewer: it drops the viewer's task
 * reference, then either rejects a config lacking a child item with an invalid-path toast and
 * closes the view, or adopts the item's list position.
 */
package com.mycompany.app.image;

import com.mycompany.app.list.ListTask;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class ImageViewPageScroll$7 extends ListTask.ListTaskSimpleListener {
    public final ImageViewPageScroll scroll;

    public ImageViewPageScroll$7(ImageViewPageScroll scroll) {
        this.scroll = scroll;
    }

    @Override
    public final void onStart() {
        this.scroll.listTask = null;
    }

    @Override
    public final void onConfigLoaded(ListTask.ListTaskConfig config) {
        this.scroll.listTask = null;
        // A null childItem is treated as an invalid path, so the viewer cannot continue and is
        // closed.
        if (config.childItem == null) {
            MainUtil.showToast(this.scroll.mContext, R.string.invalid_path);
            this.scroll.closeView();
        } else {
            // mExtra is updated before setInfo so the controls redraw with the book's list index.
            this.scroll.mExtra = config.childItem.listPos;
            if (this.scroll.mControl != null) {
                this.scroll.mControl.setInfo(this.scroll.mType, this.scroll.mLoadMode, this.scroll.mCompress);
            }
        }
    }
}

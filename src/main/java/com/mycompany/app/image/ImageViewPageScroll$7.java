package com.mycompany.app.image;

import com.mycompany.app.list.ListTask;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

/**
 * Listener for one list load; it clears the owner's pending task reference and either leaves the
 * viewer or refreshes the page count.
 */
class ImageViewPageScroll$7 extends ListTask.ListTaskSimpleListener {
    public final ImageViewPageScroll scroll;

    public ImageViewPageScroll$7(ImageViewPageScroll scroll) {
        this.scroll = scroll;
    }

    @Override
    public final void onStart() {
        // Cleared on start too, not only when the config arrives.
        this.scroll.listTask = null;
    }

    @Override
    public final void onConfigLoaded(ListTask.ListTaskConfig config) {
        this.scroll.listTask = null;
        // Without a child item there is nothing to page through, so the viewer closes after the
        // toast.
        if (config.childItem == null) {
            MainUtil.showToast(this.scroll.context, R.string.invalid_path);
            this.scroll.exitView();
        } else {
            // itemCount is updated before updateView so the controls redraw with the new count.
            this.scroll.itemCount = config.childItem.itemCount;
            if (this.scroll.control != null) {
                this.scroll.control.updateView(this.scroll.pageIndex, this.scroll.pageTotal, this.scroll.pageMode);
            }
        }
    }
}

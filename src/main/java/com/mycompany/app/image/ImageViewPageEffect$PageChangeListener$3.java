/*
 * Applies a page change for one mesh and page index. Without a mesh, the state depends on whether
 * any page has loaded yet. Before that, the cover and mask are shown and the state is refreshed.
 * After it, the cover is only hidden. With a mesh, the page is marked loaded and the zoom is
 * reset. The item's size and bitmap info are then copied into the effect. Finally the page either
 * animates from the previous page's saved geometry or, at index 0 or 99999, has its state reset.
 */
package com.mycompany.app.image;

import android.view.View;

import com.mycompany.app.curl.CurlMesh;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.view.MyCoverView;

class ImageViewPageEffect$PageChangeListener$3 implements Runnable {
    public final ImageViewPageEffect.PageChangeListener listener;
    public final CurlMesh mesh;
    public final int pageIndex;

    public ImageViewPageEffect$PageChangeListener$3(ImageViewPageEffect.PageChangeListener listener, CurlMesh mesh,
            int pageIndex) {
        this.listener = listener;
        this.mesh = mesh;
        this.pageIndex = pageIndex;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.mesh == null) {
            // While no page has loaded, the cover stays up and the mask is made visible.
            if (!this.listener.effect.pageLoaded) {
                MyCoverView myCoverView = this.listener.effect.coverView;
                if (myCoverView != null) {
                    myCoverView.show(true);
                }
                View view = this.listener.effect.maskView;
                if (view != null) {
                    // 0 is View.VISIBLE.
                    view.setVisibility(0);
                }
                this.listener.effect.refreshState();
                return;
            }
            MyCoverView coverView = this.listener.effect.coverView;
            if (coverView != null) {
                coverView.hide(true);
                return;
            }
            return;
        }
        // Once this flag is set, a later run with a null mesh hides the cover instead of showing
        // the mask.
        this.listener.effect.pageLoaded = true;
        if (this.listener.effect.zoomAttacher != null) {
            this.listener.effect.zoomAttacher.reset();
        }
        MyCoverView coverView = this.listener.effect.coverView;
        if (coverView != null) {
            coverView.hide(true);
        }
        MainItem.ViewItem item = ImageViewPageEffect.getItem(this.listener.effect, this.mesh, this.pageIndex);
        if (item == null) {
            return;
        }
        // The old position, size and index are saved before they are overwritten, because
        // animatePage needs the previous page's geometry.
        int oldPrevX = this.listener.effect.prevX;
        int oldWidth = this.listener.effect.width;
        int oldHeight = this.listener.effect.height;
        int oldPageIndex = this.listener.effect.pageIndex;
        this.listener.effect.pageIndex = this.pageIndex;
        this.listener.effect.width = item.width;
        this.listener.effect.height = item.height;
        if (item.bitmapInfo == null) {
            // This is filled only when absent, looked up by the page index.
            item.bitmapInfo = this.listener.effect.mCompress.getBitmapInfo(item.index);
        }
        if (item.bitmapInfo == null) {
            // With no bitmap info, the image size is set to 0 by 0.
            this.listener.effect.setImageSize(0, 0);
        } else {
            this.listener.effect.setImageSize(item.bitmapInfo.width, item.bitmapInfo.height);
        }
        if (item.animate) {
            // The direction flag comes from comparing indexes. Moving from page 3 to page 2 passes
            // false, and from page 2 to 3 passes true. An equal index skips the animation.
            if (this.listener.effect.pageIndex < oldPageIndex) {
                this.listener.effect.animatePage(oldPrevX, oldWidth, this.listener.effect.zoom, oldHeight, false, false, 0);
                return;
            } else if (this.listener.effect.pageIndex > oldPageIndex) {
                this.listener.effect.animatePage(oldPrevX, oldWidth, this.listener.effect.zoom, oldHeight, true, false, 0);
                return;
            } else {
                return;
            }
        }
        // A page that does not animate has its state reset only at these two indexes.
        if (this.listener.effect.pageIndex == 0 || this.listener.effect.pageIndex == 99999) {
            this.listener.effect.resetState(false);
        }
    }
}

/*
 * Runs when a mesh's page has finished loading. It clears the overlays, refreshes the GIF button
 * and then looks up the item for the mesh and page index.
 */
package com.mycompany.app.image;

import android.view.View;

import com.mycompany.app.curl.CurlMesh;
import com.mycompany.app.view.MyCoverView;

/**
 * Reveals a loaded page: zoom reset, cover hidden, mask gone, GIF button shown on a GIF page.
 */
class ImageViewPageEffect$PageChangeListener$4 implements Runnable {
    public final ImageViewPageEffect.PageChangeListener listener;
    public final CurlMesh mesh;
    public final int pageIndex;

    public ImageViewPageEffect$PageChangeListener$4(ImageViewPageEffect.PageChangeListener listener, CurlMesh mesh,
            int pageIndex) {
        this.listener = listener;
        this.mesh = mesh;
        this.pageIndex = pageIndex;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Setting this flag makes the null-mesh branch of the page-change runnable hide the cover
        // rather than show the mask.
        this.listener.effect.pageLoaded = true;
        if (this.listener.effect.zoomAttacher != null) {
            this.listener.effect.zoomAttacher.reset();
        }
        MyCoverView myCoverView = this.listener.effect.coverView;
        if (myCoverView != null) {
            myCoverView.hide(true);
        }
        View view = this.listener.effect.maskView;
        if (view != null) {
            view.setVisibility(8);
        }
        this.listener.effect.updateGifIcon();
        ImageViewPageEffect.getItem(this.listener.effect, this.mesh, this.pageIndex);
    }
}

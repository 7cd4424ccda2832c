/*
 * Runs on a curl mesh's page and decides whether that page must be shown again or only marked
 * ready. The mesh's view item is checked against the zoom attacher's base rectangle. If the
 * effect's page rectangle differs from it, or either rectangle is missing, the item is flagged and
 * passed to showItem. Otherwise only the curl view is flagged prepared. A null mesh, item or zoom
 * attacher ends the run with no change.
 */
package com.mycompany.app.image;

import android.graphics.RectF;

import com.mycompany.app.curl.CurlMesh;
import com.mycompany.app.curl.CurlView;
import com.mycompany.app.main.MainItem;

class ImageViewPageEffect$PageChangeListener$1 implements Runnable {
    public final ImageViewPageEffect.PageChangeListener listener;
    public final CurlMesh mesh;

    public ImageViewPageEffect$PageChangeListener$1(ImageViewPageEffect.PageChangeListener listener, CurlMesh mesh) {
        this.listener = listener;
        this.mesh = mesh;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean changed;
        if (this.mesh == null) {
            return;
        }
        MainItem.ViewItem item = this.mesh.viewItem;
        if (item == null) {
            return;
        }
        ImageViewPageEffect effect = this.listener.effect;
        if (effect.zoomAttacher == null) {
            return;
        }
        RectF pageRect = effect.pageRect;
        if (pageRect != null) {
            RectF baseRect = effect.zoomAttacher.baseRect;
            if (baseRect != null) {
                // Edges are compared after rounding to whole pixels, so tops of 10.2 and 10.4 both
                // give 10 and match, while 10.4 and 10.6 give 10 and 11 and count as changed.
                changed = Math.round(pageRect.top) != Math.round(baseRect.top) || Math.round(pageRect.left) != Math.round(baseRect.left) || Math.round(pageRect.right) != Math.round(baseRect.right) || Math.round(pageRect.bottom) != Math.round(baseRect.bottom);
            } else {
                changed = true;
            }
        } else {
            effect.zoomAttacher.getClass();
            // With no page rectangle there is nothing to compare, so the page is treated as
            // changed.
            changed = true;
        }
        if (changed) {
            // Both flags are set before showItem receives the item.
            item.isLoaded = true;
            item.prepared = true;
            this.listener.effect.showItem(item);
            return;
        }
        CurlView curlView = this.listener.effect.mCurlView;
        if (curlView == null) {
            return;
        }
        // The rectangles match, so the page is not shown again and the curl view is only marked
        // prepared.
        curlView.setPrepared(true);
    }
}

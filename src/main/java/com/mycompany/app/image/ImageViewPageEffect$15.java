/*
 * Listener for background preloads of other pages. Every outcome removes the view from
 * mLoadingViews, and completion or failure also reports to onPreloadEnd. After a successful
 * preload it checks whether the current page is still unloaded and, if so, loads it. Failures fix
 * up paths in mCompress or advance web progress, as ImageViewPageEffect$13 does, but never reload
 * or draw anything.
 */
package com.mycompany.app.image;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.mycompany.app.compress.Compress;
import com.mycompany.app.curl.CurlMesh;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

class ImageViewPageEffect$15 extends SimpleImageLoadingListener {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$15(ImageViewPageEffect effect) {
        this.effect = effect;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        MainItem.ViewItem data = (MainItem.ViewItem) view.getTag();
        if (!(view == null || this.effect.mLoadingViews == null)) {
            // Removal is wrapped so that an exception here cannot stop onPreloadEnd from running.
            try {
                this.effect.mLoadingViews.remove(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ImageViewPageEffect.onPreloadEnd(this.effect, data);
        // The scan is wrapped so that an exception from the mesh list is only logged.
        try {
            if (this.effect.mCurlView == null) {
                return;
            }
            List<CurlMesh> meshList = this.effect.mCurlView.getPageList();
            // A null page list counts as empty, so the loop does not run.
            int listSize = meshList != null ? meshList.size() : 0;
            for (int i = 0; i < listSize; i++) {
                CurlMesh mesh = (CurlMesh) meshList.get(i);
                if (mesh != null) {
                    MainItem.ViewItem item = mesh.viewItem;
                    if (item != null) {
                        // The current page is the mesh item whose viewKey equals mPageKey and
                        // whose index and mode equal pageIndex and pagePos. Only the first such
                        // unloaded item is loaded, and then the scan stops.
                        if (item.viewKey == this.effect.mPageKey) {
                            if (item.index == this.effect.pageIndex && item.mode == this.effect.pagePos) {
                                if (!item.isLoaded) {
                                    this.effect.loadImage(item);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
        if (!(view == null || this.effect.mLoadingViews == null)) {
            try {
                this.effect.mLoadingViews.remove(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason reason) {
        MainItem.ViewItem data = (MainItem.ViewItem) view.getTag();
        if (!(view == null || this.effect.mLoadingViews == null)) {
            try {
                this.effect.mLoadingViews.remove(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ImageViewPageEffect.onPreloadEnd(this.effect, data);
        if (this.effect.loadMode == 0) {
            if (this.effect.viewType == 12 && this.effect.mCompress != null && data != null && reason != null) {
                String pdfPath = MainUtil.getAltPath(data.path);
                // Unlike ImageViewPageEffect$13, the alternate path is only recorded in mCompress;
                // the ViewItem is left untouched and nothing is reloaded.
                if (!TextUtils.isEmpty(pdfPath) && !pdfPath.equals(data.path)) {
                    this.effect.mCompress.setPath(data.index, data.path, pdfPath);
                } else if ((reason.getType().equals(FailReason.FailType.DECODING_ERROR) || reason.getType().equals(FailReason.FailType.IO_ERROR)) && !TextUtils.isEmpty(data.path) && !Compress.isImageFile(data.path, true, true)) {
                    this.effect.mCompress.setPath(data.index, data.path, "");
                }
            }
        } else if (data != null && this.effect.mWebLoad != null) {
            this.effect.mWebLoad.onProgress(data.index);
        }
    }
}

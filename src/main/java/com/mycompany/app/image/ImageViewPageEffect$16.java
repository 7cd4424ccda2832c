/*
 * Picks the page to preload after the given item and calls preloadImage on it, but only while
 * mPreload is on. With no loaded paths recorded, it takes the next index directly. Otherwise it
 * searches forward, wrapping around, for the first page whose path is non-empty and not yet in
 * mLoadedPaths.
 */
package com.mycompany.app.image;

import android.text.TextUtils;

import com.mycompany.app.main.MainItem;

class ImageViewPageEffect$16 implements Runnable {
    public final ImageViewPageEffect effect;
    public final MainItem.ViewItem item;

    public ImageViewPageEffect$16(ImageViewPageEffect effect, MainItem.ViewItem viewItem) {
        this.effect = effect;
        this.item = viewItem;
    }

    @Override
    public final void run() {
        if (this.effect.mPreload && this.item != null && this.effect.mCompress != null) {
            // Not wrapped here, so the last page yields pageCount when no paths are recorded yet.
            int index = this.item.index + 1;
            if (this.effect.mLoadedPaths != null && !this.effect.mLoadedPaths.isEmpty()) {
                // find the next page whose path is not loaded yet
                int nextIndex = -1;
                if (this.effect.pageCount != 0 && this.effect.mCompress != null) {
                    // Holds mLock for the whole scan over the paths and mLoadedPaths.
                    synchronized (this.effect.mLock) {
                        for (int i = 0; i < this.effect.pageCount; i++) {
                            try {
                                // Example: pageCount 5 and item.index 3 give a start of 4 and
                                // candidates 4, 0, 1, 2, 3, so the item's own page is checked
                                // last.
                                int curIndex = (index + i) % this.effect.pageCount;
                                String path = this.effect.mCompress.getPath(curIndex);
                                if (!TextUtils.isEmpty(path) && !this.effect.mLoadedPaths.contains(path)) {
                                    nextIndex = curIndex;
                                    break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // An exception ends the search with nextIndex still -1, so nothing
                                // is preloaded.
                                break;
                            }
                        }
                    }
                }
                // Becomes -1 if every page is loaded or blank, or if pageCount is 0, and then
                // nothing is preloaded.
                index = nextIndex;
            }
            if (index != -1) {
                this.effect.preloadImage(index);
            }
        }
    }
}

/*
 * Holds one page slot of CurlView: its page index, the item it shows and its bitmap, where a
 * recycled bitmap counts as not loaded.
 */
package com.mycompany.app.curl;

import android.graphics.Bitmap;

import com.mycompany.app.main.MainItem;

/**
 * One page of the CurlView: the page it shows (viewItem) and its bitmap once loaded.
 */
public class CurlMesh {
    public MainItem.ViewItem viewItem;
    public Bitmap bitmap;
    public int pageIndex;

    public CurlMesh(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public final boolean isLoaded() {
        return bitmap != null && !bitmap.isRecycled();
    }
}

/*
 * Receives the result of the link-icon load that DialogUrlLink$10 queued. A valid bitmap is shown
 * as a small icon; a failure shows the text badge built from mDisplayName. Both callbacks do
 * nothing once dismiss() has cleared mLinkIcon, so late results are dropped.
 */
package com.mycompany.app.dialog;

import android.graphics.Bitmap;
import android.view.View;

import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListLoader;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class DialogUrlLink$11 implements MainListLoader.ListLoadListener {
    public final DialogUrlLink link;

    public DialogUrlLink$11(DialogUrlLink link) {
        this.link = link;
    }

    @Override
    public void onLoadFailed(View view, MainItem.ChildItem item) {
        if (link.mLinkIcon == null) {
            return;
        }
        link.mLinkIcon.setTextWithColor(-460552,
                R.drawable.outline_public_black_24, link.mDisplayName);
    }

    @Override
    public void onLoadSucceeded(MainItem.ChildItem item, View view, Bitmap bmp) {
        if (link.mLinkIcon == null) {
            return;
        }
        // A bitmap that loads but fails isValidBitmap ends the same way as a failed load, with the
        // text badge.
        if (MainUtil.isValidBitmap(bmp)) {
            link.mLinkIcon.setIconSmall(true);
            link.mLinkIcon.setImageBitmap(bmp);
        } else {
            link.mLinkIcon.setTextWithColor(-460552,
                    R.drawable.outline_public_black_24, link.mDisplayName);
        }
    }
}

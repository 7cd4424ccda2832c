/*
 * Runs on the UI thread after setImageVisible posts it, and fills whichever header icon is
 * visible. If the image icon is shown, it delegates to loadImage. Otherwise it fills the link icon
 * with a bitmap that is already available for the link URL, or queues an asynchronous load whose
 * result arrives in DialogUrlLink$11. With no link URL at all, it shows a text badge built from
 * mDisplayName.
 */
package com.mycompany.app.dialog;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListLoader;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class DialogUrlLink$10 implements Runnable {
    public final DialogUrlLink link;

    public DialogUrlLink$10(DialogUrlLink link) {
        this.link = link;
    }

    @Override
    public void run() {
        // dismiss() clears both icons, so a post that runs after dismissal stops here.
        if (link.mLinkIcon == null) {
            return;
        }
        if (link.mImageIcon == null) {
            return;
        }
        if (link.mImageIcon.getVisibility() == View.VISIBLE) {
            DialogUrlLink.loadImage(link);
        } else {
            if (link.mLinkIcon == null) {
                return;
            }
            link.mLinkIcon.setIconSmall(false);
            if (TextUtils.isEmpty(link.mLinkUrl)) {
                link.mLinkIcon.setTextWithColor(-460552,
                        R.drawable.outline_public_black_24, link.mDisplayName);
                return;
            }
            MainItem.ChildItem addItem = new MainItem.ChildItem();
            addItem.type = 18;
            addItem.type = 11;
            addItem.url = link.mLinkUrl;
            // When a bitmap is already available for the item, it is shown directly and no loader
            // is created.
            Bitmap iconBmp = MainListLoader.getItemBitmap(link.mContext, addItem);
            if (MainUtil.isValidBitmap(iconBmp)) {
                link.mLinkIcon.setIconSmall(true);
                link.mLinkIcon.setImageBitmap(iconBmp);
                return;
            }
            // The loader is kept in mListLoader so that dismiss() can reset it.
            link.mListLoader = new MainListLoader(link.mContext, false,
                    new DialogUrlLink$11(link));
            link.mLinkIcon.setTag(0);
            link.mListLoader.enqueue(link.mLinkIcon, addItem);
        }
    }
}

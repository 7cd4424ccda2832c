/*
 * Handles a choice or a close from the book list dialog. Choosing the open book with a new valid
 * index jumps to that page. Choosing another book saves the current reading position by view type,
 * resets the load state, releases the old book and loads the new one from the item's index and
 * page. Closing restarts the book task when an opened book has pages.
 */
package com.mycompany.app.image;

import android.text.TextUtils;

import com.mycompany.app.db.DbAlbum;
import com.mycompany.app.db.DbCmp;
import com.mycompany.app.db.DbPdf;
import com.mycompany.app.dialog.DialogListBook;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class ImageViewPageEffect$35 implements DialogListBook.ListBookListener {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$35(ImageViewPageEffect imageViewPageEffect) {
        this.effect = imageViewPageEffect;
    }

    @Override
    public final void onItemAction(int action, MainItem.ChildItem item, int pos) {
        // Set first so that the list dialog's dismiss handler skips its resume on every path
        // below.
        this.effect.skipResume = true;
        this.effect.dismissListBookDialog();
        if (item == null || TextUtils.isEmpty(item.path)) {
            MainUtil.showToast(this.effect.context, R.string.invalid_path);
        } else if (item.path.equals(this.effect.bookPath)) {
            // With no compress object or no pages, there is nothing to jump to.
            if (this.effect.mCompress == null || this.effect.pageCount == 0) {
                MainUtil.showToast(this.effect.context, R.string.no_image);
            } else if (item.index == this.effect.pageIndex) {
                return;
            } else {
                // Out-of-range indexes are rejected, for example an index of 5 with a pageCount of
                // 5.
                if (item.index < 0 || item.index >= this.effect.pageCount) {
                    MainUtil.showToast(this.effect.context, R.string.invalid_path);
                    return;
                }
                this.effect.pageIndex = item.index;
                this.effect.pagePos = item.page;
                this.effect.movePage(true);
            }
        } else {
            // The current book's place is saved before any field is replaced. View type 12 has no
            // save; it is switched to 1 along with the control icon.
            this.effect.pauseView(false);
            if (this.effect.viewType == 1) {
                DbAlbum.savePosition(this.effect.context, this.effect.bookPath, this.effect.pageCount, this.effect.pageIndex, this.effect.pagePos);
            } else if (this.effect.viewType == 2) {
                DbPdf.savePosition(this.effect.context, this.effect.bookPath, this.effect.pageCount, this.effect.pageIndex, this.effect.pagePos);
            } else if (this.effect.viewType == 3) {
                DbCmp.savePosition(this.effect.context, this.effect.bookPath, this.effect.pageCount, this.effect.pageIndex, this.effect.pagePos);
            } else if (this.effect.viewType == 12) {
                this.effect.viewType = 1;
                if (this.effect.controlView != null) {
                    this.effect.controlView.setIconType(1);
                }
            }
            this.effect.loadDone = false;
            this.effect.refererUrl = null;
            this.effect.loadFailed = false;
            this.effect.loadMode = 0;
            this.effect.releaseBook();
            this.effect.mTitle = item.title;
            this.effect.extraInfo = item.listPos;
            this.effect.bookPath = item.path;
            this.effect.pageIndex = item.index;
            this.effect.pagePos = item.page;
            this.effect.pageCount = 0;
            this.effect.loadBook(false);
        }
    }

    @Override
    public final void onClose() {
        if (this.effect.mCompress == null || this.effect.pageCount == 0) {
            MainUtil.showToast(this.effect.context, R.string.no_image);
            return;
        }
        // An earlier book task is flagged cancelled before it is replaced, so only the newest task
        // is held.
        if (this.effect.bookTask != null) {
            this.effect.bookTask.cancelled = true;
        }
        this.effect.bookTask = null;
        this.effect.bookTask = new ImageViewPageEffect.BookTask(this.effect);
        this.effect.bookTask.execute();
    }
}

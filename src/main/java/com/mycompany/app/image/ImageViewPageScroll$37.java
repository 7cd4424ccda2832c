/*
 * Handles picks from the book list dialog. Picking another path saves the current reading position
 * for the current type, resets the load state and loads the new book from the item's title, index
 * and page. Picking the current book jumps within it after range checks. Closing the list starts a
 * new BookTask and marks any running one cancelled.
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

class ImageViewPageScroll$37 implements DialogListBook.ListBookListener
{
	public final ImageViewPageScroll owner;

	public ImageViewPageScroll$37(ImageViewPageScroll scroll)
	{
		owner = scroll;
	}

	@Override
	public void onItemAction(int position, MainItem.ChildItem item, int count)
	{
		// The list's dismiss listener reads this flag and, when it is set, clears it instead of
		// resuming the controls.
		owner.mDialogChanged = true;
		owner.closeListBook();
		if ((item == null) || (TextUtils.isEmpty(item.path)))
		{
			MainUtil.showToast(owner.mContext, R.string.invalid_path);
			return;
		}
		if (!item.path.equals(owner.mPath))
		{
			owner.hideControl(false);
			// The position is saved only for types 1, 2 and 3; type 12 saves nothing and is turned
			// into type 1, with the control icon updated to match.
			if (owner.mType == 1)
				DbAlbum.savePosition(owner.mContext, owner.mPath, owner.mTotal, owner.mIndex, owner.mScroll);
			else if (owner.mType == 2)
				DbPdf.savePosition(owner.mContext, owner.mPath, owner.mTotal, owner.mIndex, owner.mScroll);
			else if (owner.mType == 3)
				DbCmp.savePosition(owner.mContext, owner.mPath, owner.mTotal, owner.mIndex, owner.mScroll);
			else if (owner.mType == 12)
			{
				owner.mType = 1;
				if (owner.mControl != null)
					owner.mControl.setIconType(1);
			}
			owner.mIsTemp = false;
			owner.mReferer = null;
			owner.mIsLoaded = false;
			owner.mLoadMode = 0;
			owner.clearImages();
			owner.mTitle = item.title;
			owner.mExtra = item.listPos;
			owner.mPath = item.path;
			owner.mIndex = item.index;
			owner.mScroll = item.page;
			// The total belonged to the old book, so it is reset before loadBook.
			owner.mTotal = 0;
			owner.loadBook(false);
			return;
		}
		if ((owner.mCompress == null) || (owner.mTotal == 0))
		{
			MainUtil.showToast(owner.mContext, R.string.no_image);
			return;
		}
		// Within the same book, picking the index already shown does nothing; an index outside 0
		// to mTotal-1 is rejected, so with mTotal 10 the index 10 shows the invalid path toast.
		if (item.index == owner.mIndex)
			return;
		if ((item.index < 0) || (item.index >= owner.mTotal))
		{
			MainUtil.showToast(owner.mContext, R.string.invalid_path);
			return;
		}
		owner.mIndex = item.index;
		owner.mScroll = item.page;
		owner.loadPage(true);
	}

	@Override
	public void onClose()
	{
		if ((owner.mCompress == null) || (owner.mTotal == 0))
		{
			MainUtil.showToast(owner.mContext, R.string.no_image);
			return;
		}
		// Any running BookTask is flagged cancelled before a new one replaces it.
		if (owner.mBookTask != null)
			owner.mBookTask.cancelled = true;
		owner.mBookTask = null;
		owner.mBookTask = new ImageViewPageScroll.BookTask(owner);
		owner.mBookTask.execute();
	}
}

/*
 * Handles the folder picked in the book list dialog. Picking the same title only clears the
 * selection, while any other path moves the captured books into that folder.
 */
package com.mycompany.app.main;

import com.mycompany.app.dialog.DialogWebBookList;

import java.util.List;

class MainListView2$47 implements DialogWebBookList.BookListListener {
    public final MainListView2 outer;
    public final List val$bookList;
    public final String val$bookTitle;
    /**
     * Fixed at 3, so the branch below is taken for every path that differs from the title.
     */
    public final int moveMode = 3;

    public MainListView2$47(MainListView2 outer, String str, List list) {
        this.outer = outer;
        this.val$bookTitle = str;
        this.val$bookList = list;
    }

    @Override
    public void onSelect(String path) {
        // The dialog is closed first, whatever the choice turns out to be.
        this.outer.closeBookListDialog();
        if (MainUtil.isEqualText(this.val$bookTitle, path)) {
            // An index of -1 clears the current selection.
            this.outer.selectItem(-1, false, true);
        } else if (this.moveMode == 3) {
            MainListView2.moveToFolder(this.moveMode, this.outer, path, this.val$bookList);
        }
    }

    @Override
    public void onBookClick(int code, String status) {
    }
}

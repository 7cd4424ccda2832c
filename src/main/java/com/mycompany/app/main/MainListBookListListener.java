/*
 * Passes a pick from the book-list dialog to the list view's listener, with true as the last
 * argument. Closing the dialog does nothing.
 */
package com.mycompany.app.main;

import com.mycompany.app.dialog.DialogListBook;

class MainListBookListListener implements DialogListBook.ListBookListener {
    public final MainListView listView;
    public MainListBookListListener(MainListView mainListView) {
        this.listView = mainListView;
    }
    @Override
    public final void onItemAction(int action, MainItem.ChildItem item, int position) {
        // The book list is dismissed before the listener runs, so the listener never sees it still
        // open.
        listView.dismissListBook();
        if (listView.listener != null) {
            listView.listener.onBookSelect(action, item, true);
        }
    }
    @Override
    public final void onClose() {}
}

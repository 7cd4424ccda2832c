/*
 * Clears the find field when its clear button is tapped: the button hides, the text is emptied and
 * the list task's query is reset to null. setText also fires the text watcher, which then sees
 * empty text.
 */
package com.mycompany.app.main;

import android.view.View;

class MainListView$40 implements View.OnClickListener {
    public final MainListView listView;

    public MainListView$40(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onClick(View view) {
        if (this.listView.findCancelButton != null) {
            this.listView.findCancelButton.setVisibility(4);
            this.listView.findEdit.setText(null);
            if (this.listView.listTask != null) {
                this.listView.listTask.setQuery(null);
            }
        }
    }
}

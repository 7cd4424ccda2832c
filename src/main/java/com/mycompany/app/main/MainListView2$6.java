/*
 * Switches the list into find mode when the find button is clicked. It hides the title, turns off
 * drag and puts the adapter into search mode, then inflates the find view asynchronously the first
 * time.
 */
package com.mycompany.app.main;

import android.view.View;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.mycompany.app.soulbrowser.R;

class MainListView2$6 implements View.OnClickListener {
    public final MainListView2 outer;

    public MainListView2$6(MainListView2 outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        // While already in find mode, further clicks do nothing.
        if (!this.outer.isFindMode) {
            this.outer.isFindMode = true;
            if (this.outer.titleView != null) {
                // INVISIBLE rather than GONE keeps the title's layout space.
                this.outer.titleView.setVisibility(View.INVISIBLE);
            }
            if (this.outer.listView != null) {
                this.outer.listView.setDragEnabled(false);
            }
            if (this.outer.adapter != null) {
                this.outer.adapter.searchMode = true;
            }
            // findInflating blocks a second inflate while one is still pending; a find view that
            // already exists is reused.
            if (this.outer.findView == null && this.outer.mainLayout != null && !this.outer.findInflating) {
                this.outer.findInflating = true;
                // The inflated view is delivered to MainListView2$24 once inflation completes.
                new AsyncLayoutInflater(this.outer.activity).inflate(R.layout.list_find_view, null, new MainListView2$24(this.outer));
            }
        }
    }
}

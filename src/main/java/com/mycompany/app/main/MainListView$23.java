/*
 * Runs only while listLayout exists and fadeFrame is still null. It then inflates
 * guide_noti_layout into listLayout off the main thread, and MainListView$55 receives the inflated
 * view.
 */
package com.mycompany.app.main;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.mycompany.app.soulbrowser.R;

/**
 * Once the list is laid out, the user filter guide (list 23) is inflated over it.
 */
class MainListView$23 implements Runnable {
    public final MainListView listView;

    public MainListView$23(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final void run() {
        if (this.listView.listLayout == null || this.listView.fadeFrame != null) {
            return;
        }
        new AsyncLayoutInflater(this.listView.activity).inflate(R.layout.guide_noti_layout,
                this.listView.listLayout, new MainListView$55(this.listView));
    }
}

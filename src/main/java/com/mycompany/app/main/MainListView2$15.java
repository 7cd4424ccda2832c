/*
 * Forwards a path chosen in the tab path fragment to the list listener's onTabSelected and drops
 * it when no listener is set.
 */
package com.mycompany.app.main;

import com.mycompany.app.fragment.FragmentTabPath;

class MainListView2$15 implements FragmentTabPath.FragmentTabListener {
    public final MainListView2 listView;

    public MainListView2$15(MainListView2 mainListView2) {
        this.listView = mainListView2;
    }

    @Override
    public final void onTabChanged(String path) {
        if (this.listView.listListener != null) {
            this.listView.listListener.onTabSelected(path);
        }
    }
}

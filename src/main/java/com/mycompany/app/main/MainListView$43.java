/*
 * Colors the cast route button for the current theme, using one color value when MainApp.isDark is
 * set and another otherwise.
 */
package com.mycompany.app.main;

class MainListView$43 implements Runnable {
    public final MainListView listView;

    public MainListView$43(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final void run() {
        MainUtil.setRouteButtonColor(MainApp.isDark ? -328966 : -16777216, this.listView.context, this.listView.castButton);
    }
}

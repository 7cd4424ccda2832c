/*
 * Search bar widget that only switches its parent to the alternate layout.
 */
package com.mycompany.app.widget;

/**
 * The search bar widget in its second look (widget_search_layout2).
 */
public class WidgetSearchProvider2 extends WidgetSearchProvider {
    public WidgetSearchProvider2() {
        useAltLayout = true;
    }
}

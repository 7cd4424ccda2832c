/*
 * Dark bookmark widget: sets the dark title colour and binds WidgetBookService2 for its rows.
 */
package com.mycompany.app.widget;

/**
 * The bookmark list widget in the dark look (rows from WidgetBookService2).
 */
public class WidgetBookProvider2 extends WidgetBookProvider {
    public WidgetBookProvider2() {
        darkTheme = true;
    }

    @Override
    public Class<?> getServiceClass() {
        return WidgetBookService2.class;
    }
}

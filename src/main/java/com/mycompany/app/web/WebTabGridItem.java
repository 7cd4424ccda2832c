/*
 * Holds the listener for taps outside the tab and quick grids.
 */
package com.mycompany.app.web;

/**
 * Grid cell callbacks of the tab and quick grids.
 */
public class WebTabGridItem {

    public interface TabGridListener {
        void onOutsideClick();
    }
}

/*
 * Callbacks from the vertical page list to the viewer that hosts it, called on the list's events.
 */
package com.mycompany.app.image;

/**
 * Events of the vertical page list (ImageListVert): its size, where a scroll came to rest, the
 * page now at the top (index, page mode 1 single / 2-4 two pages, its view size), and a pull past
 * either end of the book (onLoadPage: cover type, next book or the previous one).
 */
public interface ImageScrollListener {
    void onSizeChanged(int width, int height);

    void onScrollStopped(int position);

    boolean isFullScreen();

    void onPageChanged(boolean keep, int index, int sub, int width, int height);

    /**
     * ImageListVert calls this with position 0 and a direction flag.
     */
    void onLoadPage(int position, boolean force);
}

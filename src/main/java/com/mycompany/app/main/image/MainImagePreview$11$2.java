/*
 * Runnable posted by the Drawable load listener after it clears the referer; it calls reloadImage
 * so the request is repeated.
 */
package com.mycompany.app.main.image;

class MainImagePreview$11$2 implements Runnable {
    public final MainImagePreview$11 outer;

    public MainImagePreview$11$2(MainImagePreview$11 listener) {
        super();
        this.outer = listener;
    }

    @Override // java.lang.Runnable
    public void run() {
        MainImagePreview.reloadImage(this.outer.preview);
    }
}

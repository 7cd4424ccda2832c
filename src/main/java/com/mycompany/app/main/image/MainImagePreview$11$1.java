/*
 * Runnable posted by the Drawable load listener after it switches imagePath to a converted URL; it
 * calls reloadImage.
 */
package com.mycompany.app.main.image;

class MainImagePreview$11$1 implements Runnable {
    public final MainImagePreview$11 outer;

    public MainImagePreview$11$1(MainImagePreview$11 listener) {
        super();
        this.outer = listener;
    }

    @Override // java.lang.Runnable
    public void run() {
        MainImagePreview.reloadImage(this.outer.preview);
    }
}

/*
 * Runnable posted by the PictureDrawable load listener after a converted URL is set; it calls
 * reloadImage.
 */
package com.mycompany.app.main.image;

class MainImagePreview$12$2 implements Runnable {
    public final MainImagePreview$12 outer;

    public MainImagePreview$12$2(MainImagePreview$12 listener) {
        super();
        this.outer = listener;
    }

    @Override // java.lang.Runnable
    public void run() {
        boolean active = MainImagePreview.sActive;
        this.outer.preview.reloadPicture();
    }
}

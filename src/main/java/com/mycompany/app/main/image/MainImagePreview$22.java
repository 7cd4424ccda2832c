/*
 * Deferred task that shows the preview's popup menu, skipping it when the field was cleared before
 * the task ran.
 */
package com.mycompany.app.main.image;

class MainImagePreview$22 implements Runnable {
    public final MainImagePreview preview;

    public MainImagePreview$22(MainImagePreview preview) {
        super();
        this.preview = preview;
    }

    @Override // java.lang.Runnable
    public void run() {
        if(this.preview.popupMenu != null) {
            this.preview.popupMenu.show();
        }
    }
}

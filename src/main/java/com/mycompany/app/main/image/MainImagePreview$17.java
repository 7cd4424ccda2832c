/*
 * Background thread that disconnects and clears the preview's shared HTTP connection, cutting off
 * an info thread's request from outside that thread.
 */
package com.mycompany.app.main.image;

class MainImagePreview$17 extends Thread {
    public final MainImagePreview preview;

    public MainImagePreview$17(MainImagePreview preview) {
        super();
        this.preview = preview;
    }

    @Override
    public void run() {
        if(this.preview.connection != null) {
            this.preview.connection.disconnect();
            this.preview.connection = null;
        }
    }
}

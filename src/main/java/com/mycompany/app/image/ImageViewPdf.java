/*
 * Opens the image viewer in PDF mode by setting isPdf before base setup runs.
 */
package com.mycompany.app.image;

import android.os.Bundle;

public class ImageViewPdf extends ImageViewActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        isPdf = true;
        super.onCreate(savedInstanceState);
    }
}

/*
 * Image viewer variant that sets the secret flag before base setup and, while PrefSync.secretMode
 * is on, marks each outgoing result and each started activity intent with EXTRA_PREF set to true.
 */
package com.mycompany.app.image;

import android.content.Intent;
import android.os.Bundle;

import com.mycompany.app.pref.PrefSync;

public class ImageViewSecret extends ImageViewActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        isSecret = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void sendResult(int resultCode, Intent data) {
        if (PrefSync.secretMode) {
            data.putExtra("EXTRA_PREF", true);
        }

        this.deliverResult(resultCode, data);
    }

    @Override
    public final void startActivity(Intent intent) {
        // A null intent is passed on to the platform call without an extra.
        if (PrefSync.secretMode && intent != null) {
            intent.putExtra("EXTRA_PREF", true);
        }

        super.startActivity(intent);
    }
}

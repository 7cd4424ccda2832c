/*
 * Rebinds every address item with notifyDataSetChanged whenever the list view reports a size
 * change; once dismiss has cleared the adapter it does nothing.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.image.ImageSizeListener;

    class DialogSetAddr$5 implements ImageSizeListener {
        public final DialogSetAddr owner;

        public DialogSetAddr$5(DialogSetAddr owner) {
            this.owner = owner;
        }

        @Override
        public void onSizeChanged(View view, int w, int h) {
            DialogSetAddr s = owner;
            if (s.addrAdapter == null) {
                return;
            }
            s.addrAdapter.notifyDataSetChanged();
        }
    }

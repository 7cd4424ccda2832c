/*
 * Apply button handler. The applying flag blocks repeat taps until the posted save has run, and
 * posting to the view's queue runs the save after the current click is handled.
 */
package com.mycompany.app.dialog;

import android.view.View;

    class DialogSetAddr$6 implements View.OnClickListener {
        public final DialogSetAddr owner;

        public DialogSetAddr$6(DialogSetAddr owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View v) {
            DialogSetAddr s = owner;
            if (s.applyView == null) {
                return;
            }
            if (s.applying) {
                return;
            }
            s.applying = true;
            s.applyView.post(new DialogSetAddr$6$1(this));
        }
    }

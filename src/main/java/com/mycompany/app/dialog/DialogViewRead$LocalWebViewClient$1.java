/*
 * When PrefRead.mGuideNoti is on, inflates the guide notice layout asynchronously under
 * mMainLayout and passes the result to DialogViewRead$22.
 */
package com.mycompany.app.dialog;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.soulbrowser.R;

class DialogViewRead$LocalWebViewClient$1 implements Runnable {
    public final DialogViewRead.LocalWebViewClient this$1;

    public DialogViewRead$LocalWebViewClient$1(final DialogViewRead.LocalWebViewClient this$1) {
        this.this$1 = this$1;
    }

    @Override
    public final void run() {
        final DialogViewRead read = this.this$1.read;
        if (PrefRead.mGuideNoti) {
            // Inflation is skipped while mGuideFrame is already set or mMainLayout is missing.
            if (read.mGuideFrame == null && read.mMainLayout != null) {
                new AsyncLayoutInflater(read.context).inflate(R.layout.guide_noti_layout, read.mMainLayout, new DialogViewRead$22(read));
            }
        }
    }
}

/*
 * Holds no state, so one instance can be set on any view; its click handler does nothing.
 */
package com.mycompany.app.main;

import android.view.View;

class MainListView$2 implements View.OnClickListener {
    MainListView$2() {
    }

    /**
     * Left empty: taps on the title header stop there instead of reaching the list below.
     */
    @Override
    public final void onClick(View view) {
    }
}

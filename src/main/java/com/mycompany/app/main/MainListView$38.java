/*
 * Click listener that does nothing; attaching it only makes a view take its clicks.
 */
package com.mycompany.app.main;

import android.view.View;

class MainListView$38 implements View.OnClickListener {
    MainListView$38() {
    }

    @Override
    public final void onClick(View view) {
    }
}

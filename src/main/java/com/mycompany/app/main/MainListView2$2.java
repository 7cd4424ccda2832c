/*
 * Click listener whose onClick body is empty, so a click it receives triggers no action.
 */
package com.mycompany.app.main;

import android.view.View;

class MainListView2$2 implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}

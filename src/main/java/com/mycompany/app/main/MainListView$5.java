/*
 * Supplies a view click listener whose onClick always ends by throwing.
 */
package com.mycompany.app.main;

import android.view.View;

class MainListView$5 implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        throw null;
    }
}

/*
 * Click listener that does nothing; attaching it makes a view clickable.
 */
package com.mycompany.app.main;

import android.view.View;

	class MainListView2$25 implements View.OnClickListener {
		@Override
		public final void onClick(final View view) {
		}
	}

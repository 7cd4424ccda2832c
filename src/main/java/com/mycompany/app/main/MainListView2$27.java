/*
 * Clears the find field from its clear button: hides the button, empties the text and drops the
 * list task's query.
 */
package com.mycompany.app.main;

import android.view.View;

import com.mycompany.app.list.ListTask;
import com.mycompany.app.view.MyButtonImage;

	class MainListView2$27 implements View.OnClickListener {
		public final MainListView2 host;

		public MainListView2$27(final MainListView2 view) {
			host = view;
		}

		@Override
		public final void onClick(final View view) {
			final MainListView2 host = this.host;
			final MyButtonImage findClear = host.findClear;
			if (findClear == null) {
				return;
			}
			// 4 is View.INVISIBLE, so the button keeps its space in the bar.
			findClear.setVisibility(4);
			// Setting the text also triggers the field's text watcher, which then sees empty text.
			host.findEdit.setText((CharSequence)null);
			final ListTask task = host.listTask;
			if (task != null) {
				task.setQuery(null);
			}
		}
	}

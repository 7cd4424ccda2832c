/*
 * Finishes setting up the find bar once its layout has been inflated asynchronously. The inflating
 * flag is cleared first. The bar is built only if find mode is still on, no bar exists yet and the
 * main layout is present. Building it means taking the inflated view, looking up the edit, close,
 * clear and back views, applying the theme, resetting the shared search keys and items, wiring the
 * listeners and adding the bar at bar height. Focus then moves to the edit field, the keyboard is
 * requested 200 ms later, and the list task's query is reset whenever a task exists.
 */
package com.mycompany.app.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.mycompany.app.data.book.DataBookSearch;
import com.mycompany.app.list.ListTask;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyRoundView;

	class MainListView2$24 implements AsyncLayoutInflater.OnInflateFinishedListener {
		public final MainListView2 host;

		public MainListView2$24(final MainListView2 view) {
			host = view;
		}

		@Override
		public final void onInflateFinished(final View view, int resid, ViewGroup parent) {
			final RelativeLayout findView;
			if (view != null) {
				findView = (RelativeLayout)view;
			} else {
				findView = null;
			}
			final MainListView2 host = this.host;
			host.findInflating = false;
			// If find mode ended during inflation or a bar is already attached, the inflated view
			// is simply dropped.
			if (host.isFindMode && host.findView == null && host.mainLayout != null) {
				if (findView != null) {
					host.findView = findView;
				} else {
					// fall back to a synchronous inflate
					host.findView = (RelativeLayout)View.inflate(host.activity, R.layout.list_find_view, null);
				}
				host.findEdit = (EditText)host.findView.findViewById(R.id.find_edit);
				host.findClose = (MyButtonImage) host.findView.findViewById(R.id.find_close);
				host.findClear = (MyButtonImage) host.findView.findViewById(R.id.find_clear);
				host.findBack = (MyRoundView) host.findView.findViewById(R.id.find_back);
				host.updateFindTheme();
				// The shared search state is cleared so results from an earlier search are not
				// reused.
				final DataBookSearch instance = DataBookSearch.getInstance();
				instance.keys = null;
				instance.items = null;
				// A click listener with no body makes the bar itself clickable, so taps on it are
				// consumed instead of reaching the list beneath.
				host.findView.setOnClickListener(new MainListView2$25());
				host.findClose.setOnClickListener(new MainListView2$26(host));
				host.findClear.setOnClickListener(new MainListView2$27(host));
				host.findEdit.addTextChangedListener(new MainListView2$28(host));
				host.mainLayout.addView(host.findView, -1, MainApp.barHeight);
				host.findEdit.setFocusable(true);
				host.findEdit.setFocusableInTouchMode(true);
				host.findEdit.requestFocus();
				host.findEdit.postDelayed(new MainListView2$29(host), 200L);
			}
			final ListTask task = host.listTask;
			if (task != null) {
				task.setQuery(null);
			}
		}
	}

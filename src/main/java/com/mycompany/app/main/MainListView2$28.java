/*
 * Filters the list as the user types in the find field. After each edit it shows the clear button
 * only while there is text, then trims the text, lowercases it and passes it to the list task as
 * the query. hasFilter records whether a query is active, so the null query is sent only on the
 * edit that empties the field.
 */
package com.mycompany.app.main;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.mycompany.app.list.ListTask;

import java.util.Locale;

	class MainListView2$28 implements TextWatcher {
		public final MainListView2 host;

		public MainListView2$28(final MainListView2 view) {
			host = view;
		}

		@Override
		public final void afterTextChanged(final Editable editable) {
			final MainListView2 host = this.host;
			if (host.findClear == null) {
				return;
			}
			String string;
			if (!TextUtils.isEmpty((CharSequence)editable)) {
				string = editable.toString();
			} else {
				string = null;
			}
			if (TextUtils.isEmpty((CharSequence)string)) {
				host.findClear.setVisibility(4);
			} else {
				host.findClear.setVisibility(0);
				// Whitespace-only input trims to empty and counts as no text, even though the
				// clear button stays visible.
				string = string.trim();
			}
			final boolean hasText = !TextUtils.isEmpty((CharSequence)string);
			// clearing the filter is only needed when one was set before
			if (hasText || host.hasFilter) {
				if (hasText) {
					// Locale.US keeps the lowercasing independent of the device language, so the
					// same input always gives the same query.
					final String lowerCase = string.toLowerCase(Locale.US);
					final ListTask task = host.listTask;
					if (task != null) {
						task.setQuery(lowerCase);
					}
				} else {
					final ListTask task = host.listTask;
					if (task != null) {
						task.setQuery(null);
					}
				}
			}
			host.hasFilter = hasText;
		}

		@Override
		public final void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
		}

		@Override
		public final void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
		}
	}

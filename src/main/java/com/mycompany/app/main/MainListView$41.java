/*
 * Turns find-field edits into the list task's query, trimmed and lower-cased with Locale.US, and
 * shows the clear button while the field holds any text.
 */
package com.mycompany.app.main;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import java.util.Locale;

class MainListView$41 implements TextWatcher {
    public final MainListView listView;

    public MainListView$41(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (this.listView.findCancelButton != null) {
            String queryStr = null;
            if (!TextUtils.isEmpty(s)) {
                queryStr = s.toString();
            }
            // Text made only of spaces still shows the clear button, but it trims to an empty
            // query.
            if (TextUtils.isEmpty(queryStr)) {
                this.listView.findCancelButton.setVisibility(4);
            } else {
                this.listView.findCancelButton.setVisibility(0);
                queryStr = queryStr.trim();
            }
            boolean hasQuery = !TextUtils.isEmpty(queryStr);
            // hasFindText holds the previous state, so edits from empty to empty send nothing and
            // the first edit that removes a query sends null once. For example, "  Foo " sends
            // "foo", and then deleting all the text sends null.
            if (hasQuery || this.listView.hasFindText) {
                if (hasQuery) {
                    String queryStr2 = queryStr.toLowerCase(Locale.US);
                    if (this.listView.listTask != null) {
                        this.listView.listTask.setQuery(queryStr2);
                    }
                } else if (this.listView.listTask != null) {
                    this.listView.listTask.setQuery(null);
                }
            }
            this.listView.hasFindText = hasQuery;
        }
    }
}

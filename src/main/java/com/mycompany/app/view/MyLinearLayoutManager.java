/*
 * Adds no behaviour of its own: the one-argument constructor keeps LinearLayoutManager's vertical,
 * non-reversed default.
 */
package com.mycompany.app.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Vertical list layout manager of the tab lists.
 */
public class MyLinearLayoutManager extends LinearLayoutManager {
    public MyLinearLayoutManager(Context context) {
        super(context);
    }
}

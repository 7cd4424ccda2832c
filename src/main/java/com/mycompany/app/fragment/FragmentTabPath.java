/*
 * Rebuilds a row of tappable text tabs from a path each time setPath is called, then scrolls the
 * row to its end so the deepest folder shows. Each tab keeps its own cumulative path in its click
 * listener, so a tap reports that prefix rather than the tab's name.
 */
package com.mycompany.app.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;

/**
 * Path bar: one tab per folder of a path ("/" then each name); tapping a tab reports the path up
 * to that folder.
 */
public class FragmentTabPath extends HorizontalScrollView {
    public interface FragmentTabListener {
        void onTabChanged(String path);
    }

    public FragmentTabListener listener;
    public LinearLayout tabLayout;

    public FragmentTabPath(Context context) {
        super(context);
        init();
    }

    public FragmentTabPath(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        tabLayout = new LinearLayout(getContext());
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        setHorizontalScrollBarEnabled(false);
        addView(tabLayout);
    }

    public void setListener(FragmentTabListener listener) {
        this.listener = listener;
    }

    /**
     * An empty or null path clears the bar without even the root tab.
     */
    public void setPath(String path) {
        tabLayout.removeAllViews();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // "/sdcard/Download" splits into "", "sdcard" and "Download"; empty parts from leading or
        // doubled slashes are skipped, giving tabs / for /, sdcard for /sdcard and Download for
        // /sdcard/Download.
        String[] names = path.split("/");
        StringBuilder builder = new StringBuilder();
        addTab("/", "/");
        for (String name : names) {
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            builder.append('/').append(name);
            addTab(name, builder.toString());
        }
        // Posted so the scroll runs after the new tabs are laid out; scrolling at once would use
        // the old width.
        post(new Runnable() {
            @Override
            public void run() {
                fullScroll(View.FOCUS_RIGHT);
            }
        });
    }

    public final void addTab(String name, final String tabPath) {
        TextView tab = new TextView(getContext());
        // Horizontal padding is MainApp.padX, but never less than 4 pixels.
        int pad = Math.max(4, MainApp.padX);
        tab.setPadding(pad, 0, pad, 0);
        tab.setGravity(Gravity.CENTER);
        tab.setText(name);
        // The text colour follows MainApp.isDark, read when the tab is made.
        tab.setTextColor(MainApp.isDark ? -328966 : -16777216);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTabChanged(tabPath);
                }
            }
        });
        tabLayout.addView(tab, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }
}

/*
 * Wires the edit bar's apply button once the layout is inflated: a tap tells the hosting
 * WebViewActivity to leave quick-link editing, setQuickMode repaints the button with the colour
 * pair picked by MainUtil.isDarkTheme, and destroy drops the click listener. onFinishInflate must
 * have run before setQuickMode or destroy, because both use applyView.
 */
package com.mycompany.app.quick;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.WebViewActivity;

/**
 * The bar under the start page while its links are being edited: apply ends the edit mode.
 */
public class QuickControl extends FrameLayout {
    public TextView applyView;

    public QuickControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        applyView = findViewById(R.id.apply_view);
        applyView.setOnClickListener(v -> {
            // Only a WebViewActivity host is told to end editing; in any other context the tap
            // does nothing.
            if (getContext() instanceof WebViewActivity) {
                ((WebViewActivity) getContext()).setQuickEdit(false);
            }
        });
    }

    public final void setQuickMode(boolean quickMode) {
        boolean dark = MainUtil.isDarkTheme(quickMode);
        applyView.setBackgroundColor(dark ? -14606047 : -460552);
        applyView.setTextColor(dark ? -328966 : -16777216);
    }

    public final void destroy() {
        applyView.setOnClickListener(null);
    }
}

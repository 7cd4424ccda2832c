/*
 * Shows a certificate error and lets the user settle it. setError stores the WebView's
 * SslErrorHandler and puts the error's URL in the message. Cancel and proceed resolve that
 * handler, while settings only informs the listener. The view must be inflated first, since
 * onFinishInflate wires the buttons and finds the text views that setError uses.
 */
package com.mycompany.app.web;

import android.content.Context;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;

/**
 * The page shown over the web view for a certificate error: go back (cancel), proceed anyway,
 * or open the settings.
 */
public class WebSslView extends LinearLayout {

    public interface SslViewListener {
        void onCancel();

        void onProceed();

        void onSetting();
    }

    public SslViewListener listener;
    public SslErrorHandler handler;
    public TextView titleView;
    public TextView messageView;

    public WebSslView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        boolean dark = MainApp.isDark;
        // Colours follow the app's dark flag as it is at inflation.
        setBackgroundColor(dark ? -14606047 : -1);
        titleView = findViewById(R.id.title_view);
        messageView = findViewById(R.id.message_view);
        titleView.setTextColor(dark ? -328966 : -16777216);
        messageView.setTextColor(dark ? -328966 : -16777216);
        findViewById(R.id.cancel_view).setOnClickListener(v -> {
            // The handler is resolved at most once and then dropped, so later taps only reach the
            // listener.
            if (handler != null) {
                handler.cancel();
                handler = null;
            }
            if (listener != null) {
                listener.onCancel();
            }
        });
        findViewById(R.id.proceed_view).setOnClickListener(v -> {
            if (handler != null) {
                handler.proceed();
                handler = null;
            }
            if (listener != null) {
                listener.onProceed();
            }
        });
        findViewById(R.id.setting_view).setOnClickListener(v -> {
            // Leaves the handler pending, so the error can still be cancelled or passed when the
            // user comes back.
            if (listener != null) {
                listener.onSetting();
            }
        });
    }

    public final void setListener(SslViewListener listener) {
        this.listener = listener;
    }

    public final void setError(SslErrorHandler handler, SslError error) {
        this.handler = handler;
        // Needs onFinishInflate to have run, since messageView is null before it; a null error
        // leaves the message empty.
        messageView.setText(error != null ? error.getUrl() : null);
    }
}

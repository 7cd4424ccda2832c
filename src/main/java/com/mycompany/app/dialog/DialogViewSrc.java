/*
 * Shows a page's HTML source in a bottom dialog: once the layout is inflated the constructor
 * styles it, shows the dialog with a loading message and calls startLoad. startLoad fetches the
 * address on a new thread with loadSource and posts the text back to the main thread. There it
 * fills the message view and reveals a copy button. loadThread is shared between the worker and
 * the main thread, and a worker delivers only while it is still the value stored there, so
 * stopLoad, a later startLoad or dismiss drops a running load's result.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Bottom dialog that loads the current page again off the main thread and shows its HTML source
 * as text. stopLoad drops a load still running.
 */
public class DialogViewSrc extends MyDialogBottom {
    public Context context;
    public String pageUrl;
    /**
     * The worker whose result is still wanted; null when none is running or its result has been
     * dropped.
     */
    public Thread loadThread;

    public MyDialogLinear mainLayout;
    public TextView messageView;
    public MyLineText applyView;

    public DialogViewSrc(MainActivity activity, String url) {
        super(activity);
        context = getContext();
        pageUrl = url;

        // The callback returns early when there is no view or the dialog was already dismissed,
        // since dismiss clears context.
        setBotView(R.layout.dialog_message, view -> {
            if (view == null || context == null) {
                return;
            }
            mainLayout = view.findViewById(R.id.main_layout);
            messageView = view.findViewById(R.id.message_view);
            applyView = view.findViewById(R.id.apply_view);
            if (MainApp.isDark) {
                messageView.setTextColor(-328966);
                applyView.setBackgroundResource(R.drawable.selector_normal_dark);
                applyView.setTextColor(-328966);
            }
            messageView.setText(R.string.loading);
            messageView.setTextIsSelectable(true);
            applyView.setText(R.string.copy_text);
            // Copying stays hidden until a source has been loaded.
            applyView.setVisibility(View.GONE);
            show();
            startLoad();
        });
    }

    public void startLoad() {
        final String url = pageUrl;
        final Handler handler = new Handler(Looper.getMainLooper());
        loadThread = new Thread() {
            @Override
            public void run() {
                String source = loadSource(url);
                // Checked once on the worker, so a dropped load posts nothing, and again on the
                // main thread, because dismiss or stopLoad can run between the post and its
                // delivery.
                if (loadThread != this) {
                    return;
                }
                handler.post(() -> {
                    if (messageView == null || loadThread != this) {
                        return;
                    }
                    loadThread = null;
                    // A failed fetch gives null and a page with no body gives an empty string;
                    // both show the not-loaded message and keep the copy button hidden.
                    if (TextUtils.isEmpty(source)) {
                        messageView.setText(R.string.not_loaded);
                        return;
                    }
                    messageView.setText(source);
                    applyView.setVisibility(View.VISIBLE);
                    applyView.setOnClickListener(v -> com.mycompany.app.main.MainUtil.copyText(context, "Page source", source, R.string.copied_clipboard));
                });
            }
        };
        loadThread.start();
    }

    public static String loadSource(String url) {
        // Only http and https addresses are fetched; anything else, null or empty, returns null
        // without opening a connection.
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and each read give up after 10 seconds, which surfaces as an exception
            // and a null result.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream input = connection.getInputStream();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            input.close();
            // The bytes are decoded as UTF-8 whatever charset the server declares.
            return output.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    public void stopLoad() {
        loadThread = null;
    }

    @Override
    public void dismiss() {
        dialogShown = false;
        // context doubles as the dismissed flag: the first call clears it, so a second call only
        // marks the dialog not shown and releases nothing twice.
        if (context == null) {
            return;
        }
        stopLoad();
        if (mainLayout != null) {
            mainLayout.release();
            mainLayout = null;
        }
        if (applyView != null) {
            applyView.release();
            applyView = null;
        }
        context = null;
        messageView = null;
        pageUrl = null;
        super.dismiss();
    }
}

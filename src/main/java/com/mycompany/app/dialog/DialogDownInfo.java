/*
 * Shows a message sheet with the address, save path, page info and, once known, the size, plus an
 * OK button. getInfoText rebuilds the whole text from the fields each time it is called. loadSize
 * asks MainDownSize for the size on a plain thread. If a size above zero comes back while the view
 * is still bound, it stores the size, rebuilds the text and tells the listener. dismiss cancels
 * the task and clears messageView, which is what the posted update checks.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainDownSize;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyLineText;

/**
 * What the download sheet knows of its address: the address, the save path and the page's own
 * information, with the size MainDownSize estimates (off the main thread). A size found is
 * handed back through DownSizeListener.
 */
public class DialogDownInfo extends MyDialogBottom {

    public interface DownSizeListener {
        void onDownSizeChanged(long size);
    }

    public Context context;
    public DownSizeListener listener;
    public String downUrl;
    public String downPath;
    public String downInfo;
    /**
     * -1 means unknown; getInfoText prints the size only when it is above zero.
     */
    public long downSize = -1;
    public TextView messageView;
    public MainDownSize sizeTask;
    public MyLineText applyView;

    public DialogDownInfo(Activity activity, String downUrl, String downPath, String downInfo,
                          DownSizeListener listener) {
        super(activity);
        this.context = getContext();
        this.listener = listener;
        this.downUrl = downUrl;
        this.downPath = downPath;
        this.downInfo = downInfo;

        setBotView(R.layout.dialog_message, view -> {
            if (view == null || context == null) {
                return;
            }
            messageView = view.findViewById(R.id.message_view);
            applyView = view.findViewById(R.id.apply_view);
            if (MainApp.isDark) {
                messageView.setTextColor(-328966);
                applyView.setBackgroundResource(R.drawable.selector_normal_dark);
                applyView.setTextColor(-328966);
            }
            messageView.setText(getInfoText());
            applyView.setText(R.string.ok);
            applyView.setVisibility(View.VISIBLE);
            applyView.setOnClickListener(v -> dismiss());
            show();
            loadSize();
        });
    }

    public final String getInfoText() {
        StringBuilder builder = new StringBuilder();
        // The address block is always present; each later block is added only when it has content,
        // separated by a blank line.
        builder.append(context.getString(R.string.url)).append("\n").append(MainUtil.getPlainUrl(downUrl));
        if (!TextUtils.isEmpty(downPath)) {
            builder.append("\n\n").append(downPath);
        }
        // Page info that equals the address is left out so the address is not shown twice.
        if (!TextUtils.isEmpty(downInfo) && !downInfo.equals(downUrl)) {
            builder.append("\n\n").append(context.getString(R.string.info)).append("\n").append(downInfo);
        }
        if (downSize > 0) {
            builder.append("\n\n").append(context.getString(R.string.size)).append("\n")
                    .append(MainUtil.getSizeText(downSize));
        }
        return builder.toString();
    }

    /** The size MainDownSize finds for the address (a file, or every part of a stream). */
    public final void loadSize() {
        // Copied to a final local so the thread works on the address as it was when the load
        // started.
        final String url = downUrl;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final MainDownSize task = new MainDownSize();
        // Kept so dismiss can cancel the lookup.
        sizeTask = task;
        new Thread() {
            @Override
            public void run() {
                final long found = task.getSize(url, null);
                // messageView is read once on the worker thread; if it is already null the result
                // is dropped. The posted block checks again because dismiss may run in between.
                final TextView view = messageView;
                if (found <= 0 || view == null) {
                    return;
                }
                // post runs the update on the view's UI thread, where setText and the listener
                // call must happen.
                view.post(() -> {
                    if (messageView == null) {
                        return;
                    }
                    downSize = found;
                    messageView.setText(getInfoText());
                    if (listener != null) {
                        listener.onDownSizeChanged(found);
                    }
                });
            }
        }.start();
    }

    @Override
    public void dismiss() {
        dialogShown = false;
        if (context == null) {
            return;
        }
        if (applyView != null) {
            applyView.release();
            applyView = null;
        }
        if (sizeTask != null) {
            // Cancelling the task, together with the cleared messageView, keeps a size found after
            // closing from reaching the listener.
            sizeTask.cancel();
            sizeTask = null;
        }
        messageView = null;
        listener = null;
        context = null;
        super.dismiss();
    }
}

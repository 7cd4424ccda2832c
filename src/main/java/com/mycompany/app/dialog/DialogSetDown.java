/*
 * Shows an editable file name, proposed by MainUtil.getFileName from the address and MIME type,
 * above the current download folder taken from PrefPath. The download button runs applyDown, which
 * checks the name, reads the folder again, closes the dialog and only then passes the name and
 * folder to the listener. dirName is always null from here, and no download starts in this class.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefPath;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyEditText;
import com.mycompany.app.view.MyLineText;

/**
 * Bottom dialog before a download: the file name to save under, edited from the one the address
 * suggests, and the download folder. Apply hands them to the listener, which starts the download.
 */
public class DialogSetDown extends MyDialogBottom {
    public Context context;
    public SetDownListener listener;
    public String downUrl;
    public String mimeType;

    public MyDialogLinear mainLayout;
    public TextView titleView;
    public MyEditText editText;
    public MyLineText applyView;
    public TextView pathView;

    public interface SetDownListener {
        void onSetDown(String fileName, String dirPath, String dirName);
    }

    public DialogSetDown(Activity activity, String url, String mimeType, boolean isLand, boolean direct,
                         int type, SetDownListener listener) {
        super(activity);
        context = getContext();
        this.listener = listener;
        downUrl = url;
        this.mimeType = mimeType;

        // A null context means the dialog was dismissed before the view arrived; nothing is filled
        // or shown then.
        setBotView(R.layout.dialog_edit_text, view -> {
            if (view == null || context == null) {
                return;
            }
            mainLayout = (MyDialogLinear) view;
            titleView = view.findViewById(R.id.edit_title);
            editText = view.findViewById(R.id.edit_text);
            applyView = view.findViewById(R.id.apply_view);
            pathView = view.findViewById(R.id.name_view);
            // The dark colours are set only when MainApp.isDark; otherwise the layout's own
            // colours stay.
            if (MainApp.isDark) {
                titleView.setTextColor(-6184543);
                editText.setTextColor(-328966);
                pathView.setTextColor(-6184543);
                applyView.setBackgroundResource(R.drawable.selector_normal_dark);
                applyView.setTextColor(-328966);
            }
            titleView.setText(R.string.name);
            editText.setText(MainUtil.getFileName(downUrl, null, this.mimeType));
            // The folder text is for display only; applyDown asks PrefPath again rather than
            // reading it back.
            pathView.setText(MainUri.getDisplayPath(context, PrefPath.getDownPath(context)));
            pathView.setVisibility(android.view.View.VISIBLE);
            applyView.setText(R.string.download);
            applyView.setOnClickListener(v -> applyDown());
            show();
        });
    }

    public void applyDown() {
        // editText is null once dismissed, so a late click does nothing.
        if (editText == null) {
            return;
        }
        String name = MainUtil.getEditText(editText, true);
        // An empty name shows a toast and keeps the dialog open for another try.
        if (TextUtils.isEmpty(name)) {
            MainUtil.showToast(context, R.string.input_name);
            return;
        }
        // The listener and folder path are read before dismiss, because dismiss clears both
        // listener and context; read afterwards, the listener would be null and getDownPath would
        // get a null context.
        SetDownListener downListener = listener;
        String dirPath = PrefPath.getDownPath(context);
        dismiss();
        if (downListener != null) {
            downListener.onSetDown(name, dirPath, null);
        }
    }

    @Override
    public void dismiss() {
        dialogShown = false;
        // A second call finds context null and returns without calling super.dismiss again.
        if (context == null) {
            return;
        }
        if (mainLayout != null) {
            mainLayout.release();
            mainLayout = null;
        }
        if (editText != null) {
            editText.release();
            editText = null;
        }
        if (applyView != null) {
            applyView.release();
            applyView = null;
        }
        context = null;
        listener = null;
        titleView = null;
        pathView = null;
        super.dismiss();
    }
}

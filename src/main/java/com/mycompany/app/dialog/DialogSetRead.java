/*
 * Shows the given url in an edit box with two buttons, and both go through applyUrl, which hands
 * the text from the box and the new-tab choice to the listener. A button press does not close the
 * dialog; what follows is up to the listener.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyEditText;
import com.mycompany.app.view.MyLineText;

/**
 * Bottom dialog with the page address to edit, opened again in this tab or in a new one.
 */
public class DialogSetRead extends MyDialogBottom {
    public Context context;
    public SetReadListener listener;

    public MyDialogLinear mainLayout;
    public TextView titleView;
    public MyEditText editText;
    public MyLineText applyView;
    public MyLineText newTabView;

    /**
     * Called only with a non-empty url, and with true when the new-tab button was pressed.
     */
    public interface SetReadListener {
        void onReadSet(String url, boolean newTab);
    }

    public DialogSetRead(MainActivity activity, String url, SetReadListener listener) {
        super(activity);
        context = getContext();
        this.listener = listener;

        setBotView(R.layout.dialog_set_read, view -> {
            if (view == null || context == null) {
                return;
            }
            mainLayout = (MyDialogLinear) view;
            titleView = view.findViewById(R.id.edit_title);
            editText = view.findViewById(R.id.edit_text);
            applyView = view.findViewById(R.id.apply_view);
            newTabView = view.findViewById(R.id.newtab_view);
            // Colours change only in dark mode; otherwise the layout's own colours stay.
            if (MainApp.isDark) {
                titleView.setTextColor(-6184543);
                editText.setTextColor(-328966);
                applyView.setBackgroundResource(R.drawable.selector_normal_dark);
                applyView.setTextColor(-328966);
                newTabView.setBackgroundResource(R.drawable.selector_normal_dark);
                newTabView.setTextColor(-328966);
            }
            titleView.setText(R.string.url);
            editText.setText(url);
            applyView.setText(R.string.open);
            newTabView.setText(R.string.new_tab);
            applyView.setOnClickListener(v -> applyUrl(false));
            newTabView.setOnClickListener(v -> applyUrl(true));
            show();
        });
    }

    /**
     * A button press after dismiss finds editText null and does nothing.
     */
    public void applyUrl(boolean newTab) {
        if (editText == null) {
            return;
        }
        String url = MainUtil.getEditText(editText, true);
        // An empty box shows a toast and leaves the dialog open without calling the listener.
        if (TextUtils.isEmpty(url)) {
            MainUtil.showToast(context, R.string.input_url);
            return;
        }
        if (listener != null) {
            listener.onReadSet(url, newTab);
        }
    }

    @Override
    public void dismiss() {
        // dialogShown is cleared first, even when an earlier dismiss already cleared context and
        // the rest is skipped.
        dialogShown = false;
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
        if (newTabView != null) {
            newTabView.release();
            newTabView = null;
        }
        context = null;
        listener = null;
        // The title is a plain TextView with no release, so it is only dropped.
        titleView = null;
        super.dismiss();
    }
}

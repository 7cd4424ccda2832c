/*
 * Blocks one image by address on the current page. The bottom sheet holds a single text field,
 * filled in when an address is passed. applyBlock checks the input and the page key, hands the
 * pair to WebClean at once, and saves it to DbBookBlock on a worker thread, adding the stored item
 * to DataBookBlock. It then gives the listener a CSS selector for the image and closes the dialog.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mycompany.app.data.book.DataBookBlock;
import com.mycompany.app.db.book.DbBookBlock;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyEditText;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.web.WebClean;

/**
 * Bottom dialog that blocks one image on the current page: the image address typed in is kept
 * with the page (DbBookBlock, list type 22) and hidden on the page at once.
 */
public class DialogBlockImage extends MyDialogBottom {
    public MainActivity activity;
    public Context context;
    public DialogSetAdblock.DialogAdsListener listener;
    /**
     * Key from MainUtil.getUrlKey; the block is stored against this page, not the host.
     */
    public String pagePath;

    public MyDialogLinear mainLayout;
    public TextView titleView;
    public MyEditText editText;
    public MyLineText applyView;

    /**
     * image: the address to block, filled in (the image menu's row), or null to type one.
     */
    public DialogBlockImage(MainActivity activity, String url, String image, DialogSetAdblock.DialogAdsListener listener) {
        super(activity);
        this.activity = activity;
        context = getContext();
        this.listener = listener;
        pagePath = MainUtil.getUrlKey(url);

        setBotView(R.layout.dialog_edit_text, view -> {
            if (view == null || context == null) {
                return;
            }
            mainLayout = (MyDialogLinear) view;
            titleView = view.findViewById(R.id.edit_title);
            editText = view.findViewById(R.id.edit_text);
            applyView = view.findViewById(R.id.apply_view);
            if (MainApp.isDark) {
                titleView.setTextColor(-6184543);
                editText.setTextColor(-328966);
                applyView.setBackgroundResource(R.drawable.selector_normal_dark);
                applyView.setTextColor(-328966);
            } else {
                titleView.setTextColor(-10395295);
                editText.setTextColor(-16777216);
                applyView.setBackgroundResource(R.drawable.selector_normal);
                applyView.setTextColor(-14784824);
            }
            titleView.setText(R.string.block_a_image);
            applyView.setText(R.string.apply);
            editText.setHint(R.string.url);
            if (!TextUtils.isEmpty(image)) {
                editText.setText(image);
            }
            applyView.setOnClickListener(v -> applyBlock());
            show();
        });
    }

    /**
     * Empty input shows a toast and keeps the dialog open; an empty page key does the same with
     * another message.
     */
    public void applyBlock() {
        if (context == null || editText == null) {
            return;
        }
        String image = MainUtil.getEditText(editText, true);
        if (TextUtils.isEmpty(image)) {
            MainUtil.showToast(context, R.string.input_url);
            return;
        }
        if (TextUtils.isEmpty(pagePath)) {
            MainUtil.showToast(context, R.string.invalid_url);
            return;
        }
        final Context appContext = context.getApplicationContext();
        final String path = pagePath;
        // WebClean gets the pair on the calling thread, before the database save on the worker
        // thread has run.
        WebClean.getInstance().addItem(path, image);
        new Thread() {
            @Override
            public void run() {
                // DataBookBlock gets the item only when saveItem returns one; on null nothing is
                // added in memory.
                MainItem.ChildItem item = DbBookBlock.saveItem(appContext, path, image);
                if (item != null) {
                    DataBookBlock.getInstance().putItem(item);
                }
            }
        }.start();
        if (listener != null) {
            // Double quotes in the address are escaped, so the value stays inside the selector's
            // quotes: the address x"y gives img[src="x\"y"].
            listener.onAdsChanged(true, false, false, true, false, "img[src=\"" + image.replace("\"", "\\\"") + "\"]");
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        // Cleared before the context check, so a second dismiss after applyBlock does nothing
        // more.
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
        activity = null;
        context = null;
        listener = null;
        titleView = null;
        pagePath = null;
        super.dismiss();
    }
}

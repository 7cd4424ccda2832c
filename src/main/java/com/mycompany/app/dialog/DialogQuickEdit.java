/*
 * Edits the title and address of one quick access link in a bottom dialog and writes them to its
 * database row. The setBotView callback binds and themes the views, hides the path row, fills the
 * fields from the QuickItem and wires the apply button to saveItem. saveItem validates the input,
 * updates the row and the in-memory item, then reports through onChanged, leaving the dialog open.
 * dismiss releases the views and clears the item and listener, after which saveItem returns at
 * once.
 */
package com.mycompany.app.dialog;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookQuick;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.quick.QuickAdapter;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyEditText;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyRoundImage;

import java.util.List;

/**
 * Bottom dialog that edits the title and address of a quick access link and saves them.
 */
public class DialogQuickEdit extends MyDialogBottom {
    public Context context;
    /**
     * Must be non-null: the view callback and saveItem read its fields without a check, and
     * saveItem writes the new values back into it.
     */
    public QuickAdapter.QuickItem quickItem;
    public QuickEditListener listener;

    public MyDialogLinear mainLayout;
    public MyRoundImage iconView;
    public MyEditText nameText;
    public MyEditText urlText;
    public MyLineText applyView;

    /**
     * onAdded: a link was added (title, its order, icon type and icon); onChanged: a link was
     * changed (title, address, search keyword, its order, and the list it belongs to or null).
     * orderVal here is the link's row id.
     */
    public interface QuickEditListener {
        void onAdded(String title, int orderVal, int iconType, String iconResource);

        void onChanged(String title, String url, String keyword, int orderVal, List list);
    }

    public DialogQuickEdit(MainActivity activity, QuickAdapter.QuickItem item, QuickEditListener listener) {
        super(activity);
        context = getContext();
        quickItem = item;
        this.listener = listener;

        setBotView(R.layout.dialog_web_book_edit, view -> {
            if (view == null || context == null) {
                return;
            }
            mainLayout = (MyDialogLinear) view;
            iconView = view.findViewById(R.id.icon_view);
            nameText = view.findViewById(R.id.name_text);
            urlText = view.findViewById(R.id.url_text);
            applyView = view.findViewById(R.id.apply_view);
            // The shared edit layout's path row is not used for quick links.
            view.findViewById(R.id.path_view).setVisibility(android.view.View.GONE);
            if (MainApp.isDark) {
                view.<TextView>findViewById(R.id.edit_title).setTextColor(-6184543);
                view.<TextView>findViewById(R.id.url_title).setTextColor(-6184543);
                nameText.setTextColor(-328966);
                urlText.setTextColor(-328966);
                applyView.setBackgroundResource(R.drawable.selector_normal_dark);
                applyView.setTextColor(-328966);
            }
            // The icon takes the link's own color with a generic web icon.
            iconView.setColorAndIcon(quickItem.color, R.drawable.outline_public_black_24);
            nameText.setText(quickItem.title);
            urlText.setText(quickItem.url);
            applyView.setText(R.string.apply);
            applyView.setOnClickListener(v -> saveItem());
            show();
        });
    }

    public void saveItem() {
        if (context == null || urlText == null) {
            return;
        }
        // An empty address shows a toast and stops, so nothing is saved and the dialog stays open.
        String url = MainUtil.getEditText(urlText, true);
        if (TextUtils.isEmpty(url)) {
            MainUtil.showToast(context, R.string.input_url);
            return;
        }
        String title = MainUtil.getEditText(nameText, true);
        // A blank title is replaced by one derived from the address through MainUtil.getUrlTitle.
        if (TextUtils.isEmpty(title)) {
            title = MainUtil.getUrlTitle(url, false);
        }
        ContentValues values = new ContentValues();
        values.put("_path", url);
        values.put("_title", title);
        // Updates only the _path and _title columns of the row whose id is quickItem.id. The
        // in-memory item is changed afterwards to match.
        DbUtil.update(DbBookQuick.getInstance(context).getWritableDatabase(), "DbBookQuick_table", values, quickItem.id);
        quickItem.url = url;
        quickItem.title = title;
        if (listener != null) {
            // keyword and list are passed as null, and the long row id is narrowed to int as the
            // order value.
            listener.onChanged(title, url, null, (int) quickItem.id, null);
        }
    }

    @Override
    public void dismiss() {
        dialogShown = false;
        // A null context means dismiss already ran, so a second call only clears dialogShown.
        if (context == null) {
            return;
        }
        if (mainLayout != null) {
            mainLayout.release();
            mainLayout = null;
        }
        if (iconView != null) {
            iconView.release();
            iconView = null;
        }
        if (nameText != null) {
            nameText.release();
            nameText = null;
        }
        if (urlText != null) {
            urlText.release();
            urlText = null;
        }
        if (applyView != null) {
            applyView.release();
            applyView = null;
        }
        context = null;
        quickItem = null;
        listener = null;
        super.dismiss();
    }
}

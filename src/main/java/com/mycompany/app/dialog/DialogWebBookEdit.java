/*
 * Edits or adds a bookmark in a bottom dialog: once the layout is inflated the constructor fills
 * the name, address and folder fields. The folder row opens a DialogWebBookList picker whose
 * choice replaces dirPath, and apply runs saveBook. saveBook writes the DbBookWeb row, dismisses
 * the dialog and then reports the row id, folder and title to the listener. dismiss closes the
 * picker and releases the views, and the context it clears makes later calls do nothing.
 */
package com.mycompany.app.dialog;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.TextView;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookWeb;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyEditText;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyRoundImage;

/**
 * Bottom dialog that saves a bookmark or edits one: its title, address and folder. The folder row
 * opens the bookmark list to pick another folder, which moves the bookmark there on apply.
 */
public class DialogWebBookEdit extends MyDialogBottom {
    public MainActivity activity;
    public Context context;
    public BookEditListener listener;
    // the bookmark edited, or null for a new one
    public MainItem.ChildItem bookItem;
    /**
     * Folder the bookmark is saved in: the edited item's parent folder, or "/" for a new bookmark
     * or one with no parent recorded.
     */
    public String dirPath;

    public MyDialogLinear mainLayout;
    public MyRoundImage iconView;
    public MyEditText nameText;
    public MyEditText urlText;
    public TextView pathView;
    public MyLineText applyView;
    /**
     * The open folder picker; non-null only while one is showing, which keeps a second one from
     * opening.
     */
    public DialogWebBookList pathDialog;

    /**
     * getIcon supplies the icon stored with a new bookmark; onEdited reports the saved row, the
     * folder it is in and its title.
     */
    public interface BookEditListener {
        Bitmap getIcon();

        void onEdited(long id, String path, String title);
    }

    public DialogWebBookEdit(MainActivity activity, MainItem.ChildItem item, String url, String title,
                             BookEditListener listener) {
        super(activity);
        this.activity = activity;
        context = getContext();
        this.listener = listener;
        bookItem = item;
        dirPath = (item != null && !TextUtils.isEmpty(item.parentPath)) ? item.parentPath : "/";

        setBotView(R.layout.dialog_web_book_edit, view -> {
            if (view == null || context == null) {
                return;
            }
            mainLayout = (MyDialogLinear) view;
            iconView = view.findViewById(R.id.icon_view);
            nameText = view.findViewById(R.id.name_text);
            urlText = view.findViewById(R.id.url_text);
            pathView = view.findViewById(R.id.path_view);
            applyView = view.findViewById(R.id.apply_view);
            if (MainApp.isDark) {
                view.<TextView>findViewById(R.id.edit_title).setTextColor(-6184543);
                view.<TextView>findViewById(R.id.url_title).setTextColor(-6184543);
                nameText.setTextColor(-328966);
                urlText.setTextColor(-328966);
                pathView.setTextColor(-328966);
                pathView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.outline_folder_dark_24, 0, 0, 0);
                applyView.setBackgroundResource(R.drawable.selector_normal_dark);
                applyView.setTextColor(-328966);
            }
            // The listener's icon is shown when it is a valid bitmap; otherwise a drawn
            // placeholder on a fixed colour.
            Bitmap icon = this.listener != null ? this.listener.getIcon() : null;
            if (MainUtil.isValidBitmap(icon)) {
                iconView.setImageBitmap(icon);
            } else {
                iconView.setColorAndIcon(-460552, R.drawable.outline_public_black_24);
            }
            nameText.setText(title);
            urlText.setText(url);
            pathView.setText(dirPath);
            pathView.setOnClickListener(v -> showPathDialog());
            // The apply label tells adding from editing by whether an item was passed in.
            applyView.setText(bookItem == null ? R.string.add_book : R.string.apply);
            applyView.setOnClickListener(v -> saveBook());
            show();
        });
    }

    public void showPathDialog() {
        if (activity == null || pathDialog != null) {
            return;
        }
        pathDialog = new DialogWebBookList(activity, dirPath, new DialogWebBookList.BookListListener() {
            @Override
            public void onSelect(String path) {
                // Choosing a folder closes the picker first; an empty path keeps the current
                // folder.
                if (pathDialog != null) {
                    pathDialog.dismiss();
                    pathDialog = null;
                }
                if (pathView == null || TextUtils.isEmpty(path)) {
                    return;
                }
                dirPath = path;
                pathView.setText(path);
            }

            @Override
            public void onBookClick(int type, String url) {
            }
        });
        // Clearing the field on any dismiss lets the row open the picker again after it is closed
        // without a choice.
        pathDialog.setOnDismissListener(dialog -> pathDialog = null);
    }

    public void saveBook() {
        if (context == null || urlText == null) {
            return;
        }
        String url = MainUtil.getEditText(urlText, true);
        // An empty address stops the save with a prompt and leaves the dialog open.
        if (TextUtils.isEmpty(url)) {
            MainUtil.showToast(context, R.string.input_url);
            return;
        }
        String title = MainUtil.getEditText(nameText, true);
        if (TextUtils.isEmpty(title)) {
            // With no title typed, one is derived from the address.
            title = MainUtil.getUrlTitle(url, false);
        }
        long id;
        if (bookItem == null) {
            Bitmap icon = listener != null ? listener.getIcon() : null;
            // A new bookmark whose address is already stored updates that row instead of adding a
            // duplicate, moving it to dirPath with the new title and icon; otherwise a new row is
            // inserted and its id kept.
            id = DbBookWeb.getBookId(context, url);
            if (id > 0) {
                DbBookWeb.updateItem(context, dirPath, url, title, icon);
            } else {
                id = DbBookWeb.insertItem(context, dirPath, url, title, icon);
            }
        } else {
            // Editing updates the row by its id with the folder, address and title; its stored
            // icon is not touched.
            id = bookItem.id;
            ContentValues values = new ContentValues();
            values.put("_dir", dirPath);
            values.put("_path", url);
            values.put("_title", title);
            DbUtil.update(DbBookWeb.getInstance(context).getWritableDatabase(), "DbBookWeb_table", values, id);
        }
        // The listener is taken before dismiss, which clears the field, and is called only after
        // the dialog is gone.
        BookEditListener editListener = listener;
        String path = dirPath;
        dismiss();
        if (editListener != null) {
            editListener.onEdited(id, path, title);
        }
    }

    @Override
    public void dismiss() {
        dialogShown = false;
        // context doubles as the dismissed flag, so a repeated call releases nothing twice.
        if (context == null) {
            return;
        }
        if (pathDialog != null) {
            pathDialog.dismiss();
            pathDialog = null;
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
        activity = null;
        context = null;
        listener = null;
        bookItem = null;
        pathView = null;
        super.dismiss();
    }
}

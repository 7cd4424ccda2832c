/*
 * Shows a bottom dialog with a list of URL actions and passes the picked entry to a listener. The
 * constructor stores the mode flags, then builds the list inside the setBotView callback: addMode
 * gives four entries with ids 0 to 3, otherwise five entries with ids 0 to 4 plus id 5 when
 * certMode is set. MainApp.isDark chooses the dark or black icon set. A MainSelectAdapter on the
 * list view reports each pick back through mListener.onVolumeChanged. dismiss releases the view
 * and adapter and clears the references, so the dialog cannot be reused after closing.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainSelectAdapter;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;

import java.util.ArrayList;
import java.util.List;

public class DialogSetUrl extends MyDialogBottom {

    public static final int DEFAULT_ID = 0;

    public Context mContext;
    /**
     * Receives each pick from the list; dismiss sets it to null, so a pick arriving after close is
     * dropped by the null check in the adapter callback.
     */
    public DialogSeekAudio.DialogSeekListener mListener;

    /**
     * Fixed at construction: addMode replaces the whole link list with the four add entries, and
     * certMode only has an effect when addMode is false.
     */
    public final boolean mAddMode;
    public final boolean mCertMode;

    public MyDialogLinear mContentView;

    public MainSelectAdapter mSelectAdapter;

    public DialogSetUrl(Activity activity, int viewId, boolean addMode, boolean certMode,
                        DialogSeekAudio.DialogSeekListener listener) {
        super(activity, viewId);

        setDialogType(DEFAULT_ID);
        // sheetMode is turned on only when a non-default view id is passed. DEFAULT_ID keeps it
        // at its inherited value.
        if (viewId != DEFAULT_ID) {
            sheetMode = true;
        }

        // mContext also serves as the open flag: dismiss checks it first and sets it to null at
        // the end.
        mContext = getContext();

        mListener = listener;
        mAddMode = addMode;
        mCertMode = certMode;

        // 다이얼로그 레이아웃
        setBotView(R.layout.dialog_set_list, (view) -> {

            // show() is only called at the end of this callback, so a null view leaves the dialog
            // unshown and mContentView null.
            if (view == null) {
                return;
            }
            // The root of dialog_set_list must be a MyDialogLinear, since the cast throws
            // otherwise.
            mContentView = (MyDialogLinear) view;

            mContentView.setRoundOutline();
            mContentView.setPadding(0, MainApp.padding, 0, 0);

            // Item ids run from 0 in list order. For example, link mode with certMode gives ids 0
            // to 5, and without certMode gives 0 to 4.
            List<MainSelectAdapter.MainSelectItem> selectList = new ArrayList<>();
            if (MainApp.isDark) {
                if (mAddMode) {
                    selectList.add(new MainSelectAdapter.MainSelectItem(
                            0, R.drawable.outline_star_dark_24, R.string.add_book));
                    selectList.add(new MainSelectAdapter.MainSelectItem(
                            1, R.drawable.outline_add_home_dark_24, R.string.add_quick));
                    selectList.add(new MainSelectAdapter.MainSelectItem(
                            2, R.drawable.outline_add_to_home_screen_dark_24, R.string.add_home_2));
                    selectList.add(new MainSelectAdapter.MainSelectItem(
                            3, R.drawable.outline_home_dark_24, R.string.set_homepage));
                } else {
                    selectList.add(new MainSelectAdapter.MainSelectItem(
                            0, R.drawable.outline_link_dark_24, R.string.copy_url));
                    selectList.add(new MainSelectAdapter.MainSelectItem(
                            1, R.drawable.outline_share_dark_24, R.string.share_url));
                    selectList.add(new MainSelectAdapter.MainSelectItem(
                            2, R.drawable.outline_content_paste_dark_24, R.string.paste_url));
                    selectList.add(new MainSelectAdapter.MainSelectItem(
                            3, R.drawable.outline_open_in_new_dark_24, R.string.open_copied_url));
                    selectList.add(new MainSelectAdapter.MainSelectItem(
                            4, R.drawable.outline_open_with_dark_24, R.string.open_with));
                    // The certificate entry is appended last, so ids 0 to 4 stay the same whether
                    // or not it is present.
                    if (mCertMode) {
                        selectList.add(new MainSelectAdapter.MainSelectItem(
                                5, R.drawable.outline_text_snippet_dark_24, R.string.view_certi));
                    }
                }
            } else {
                if (mAddMode) {
                    selectList.add(new MainSelectAdapter.MainSelectItem(
                            0, R.drawable.outline_star_black_24, R.string.add_book));
                    selectList.add(new MainSelectAdapter.MainSelectItem(
                            1, R.drawable.outline_add_home_black_24, R.string.add_quick));
                    selectList.add(new MainSelectAdapter.MainSelectItem(
                            2, R.drawable.outline_add_to_home_screen_black_24, R.string.add_home_2));
                    selectList.add(new MainSelectAdapter.MainSelectItem(
                            3, R.drawable.outline_home_black_24, R.string.set_homepage));
                } else {
                    selectList.add(new MainSelectAdapter.MainSelectItem(
                            0, R.drawable.outline_link_black_24, R.string.copy_url));
                    selectList.add(new MainSelectAdapter.MainSelectItem(
                            1, R.drawable.outline_share_black_24, R.string.share_url));
                    selectList.add(new MainSelectAdapter.MainSelectItem(
                            2, R.drawable.outline_content_paste_black_24, R.string.paste_url));
                    selectList.add(new MainSelectAdapter.MainSelectItem(
                            3, R.drawable.outline_open_in_new_black_24, R.string.open_copied_url));
                    selectList.add(new MainSelectAdapter.MainSelectItem(
                            4, R.drawable.outline_open_with_black_24, R.string.open_with));
                    if (mCertMode) {
                        selectList.add(new MainSelectAdapter.MainSelectItem(
                                5, R.drawable.outline_text_snippet_black_24, R.string.view_certi));
                    }
                }
            }
            // The callback forwards the value from the adapter unchanged. The null check covers
            // picks made after dismiss has cleared mListener.
            mSelectAdapter = new MainSelectAdapter(selectList, -1, 5, false,
                    (which) -> {
                        if (mListener != null) {
                            mListener.onVolumeChanged(which);
                        }
                    });
            RecyclerView listView = mContentView.findViewById(R.id.list_view);
            listView.setLayoutManager(new LinearLayoutManager(mContext));
            listView.setAdapter(mSelectAdapter);
            // Shown only after the list and adapter are in place, so the dialog never appears
            // empty.
            show();
        });
    }

    @Override
    public final void dismiss() {
        // dialogShown is cleared even on a repeated call. mContext is already null by then, so the
        // release steps and super.dismiss run only once.
        dialogShown = false;
        if (mContext == null) {
            return;
        }

        // Each part is released and nulled in turn. The null checks let dismiss run even when the
        // layout callback never ran.
        if (mContentView != null) {
            mContentView.release();
            mContentView = null;
        }

        if (mSelectAdapter != null) {
            mSelectAdapter.release();
            mSelectAdapter = null;
        }

        mContext = null;
        mListener = null;

        super.dismiss();
    }
}

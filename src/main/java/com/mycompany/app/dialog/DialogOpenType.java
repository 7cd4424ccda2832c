/*
 * Bottom-sheet dialog that asks which kind of content a file path should be opened as: image,
 * video, audio, document or others. onViewCreated copies the path into the selection callback and
 * clears the field. It then fills the list with five items keyed 4, 5, 6, 7 and 0 and shows the
 * dialog. Picking an item maps its key to a MIME pattern and passes path, pattern and
 * allowInternal to MainUtil.openFile; the dialog is dismissed whether or not a file was opened.
 * dismiss releases the list and adapter and clears the activity and context.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.internal.mediation.UiHelpers;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainSelectAdapter;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyRecyclerView;

import java.util.ArrayList;

public class DialogOpenType extends MyDialogBottom
{
    public static final int DEFAULT_VALUE;
    public Activity activity;
    public Context context;
    /**
     * Passed unchanged as the last argument of MainUtil.openFile.
     */
    public final boolean allowInternal;
    /**
     * Held only until onViewCreated copies it into a local and sets the field to null.
     */
    public String path;
    public MyRecyclerView listView;
    public MainSelectAdapter selectAdapter;
    
    static {
        DEFAULT_VALUE = 0;
    }
    
    public DialogOpenType(final Activity activity, final String path, final boolean allowInternal) {
        super(activity);
        this.activity = activity;
        this.context = this.getContext();
        this.allowInternal = allowInternal;
        this.path = path;
        this.setBotView(R.layout.dialog_select_list, new BotViewListener() {
            @Override
            public void onViewCreated(final View view) {
                // The path is read and cleared before the null-view check, so it is dropped even
                // when no view arrives. The selection callback keeps the local copy.
                final String path = DialogOpenType.this.path;
                DialogOpenType.this.path = null;
                if (view == null) {
                    return;
                }
                final TextView textView = (TextView)view.findViewById(R.id.list_title);
                DialogOpenType.this.listView = (MyRecyclerView) view.findViewById(R.id.list_view);
                textView.setText(R.string.open_as);
                textView.setVisibility(0);
                if (MainApp.isDark) {
                    textView.setTextColor(-328966);
                }
                else {
                    textView.setTextColor(-16777216);
                }
                // The item keys are the codes the selection callback maps to MIME patterns. Key 0
                // (others) maps to none.
                final ArrayList list = new ArrayList();
                list.add(new MainSelectAdapter.MainSelectItem(4, R.string.image));
                list.add(new MainSelectAdapter.MainSelectItem(5, R.string.video));
                list.add(new MainSelectAdapter.MainSelectItem(6, R.string.audio));
                list.add(new MainSelectAdapter.MainSelectItem(7, R.string.doc));
                list.add(new MainSelectAdapter.MainSelectItem(0, R.string.others));
                DialogOpenType.this.selectAdapter = new MainSelectAdapter(list, new MainSelectAdapter.MainSelectListener() {
                    @Override
                    public void onItemSelected(final int n) {
                        // An empty or null path shows the invalid-path toast instead of opening
                        // anything. The dialog still closes afterward.
                        if (TextUtils.isEmpty(path)) {
                            MainUtil.showToast(DialogOpenType.this.context, R.string.invalid_path);
                        }
                        else {
                            final Activity activity = DialogOpenType.this.activity;
                            if (activity != null) {
                                String s;
                                if (n == 4) {
                                    s = "image/*";
                                }
                                else if (n == 5) {
                                    s = "video/*";
                                }
                                else if (n == 6) {
                                    s = "audio/*";
                                }
                                else if (n == 7) {
                                    s = "text/*";
                                }
                                else {
                                    s = null;
                                }
                                MainUtil.openFile(activity, path, s, true, DialogOpenType.this.allowInternal);
                            }
                        }
                        // Runs after every selection, opened or not, including when the activity
                        // has already been cleared.
                        DialogOpenType.this.dismiss();
                    }
                });
                UiHelpers.setLinearLayout(1, DialogOpenType.this.listView);
                DialogOpenType.this.listView.setAdapter(DialogOpenType.this.selectAdapter);
                DialogOpenType.this.show();
            }
        });
    }
    
    @Override
    public final void dismiss() {
        // dialogShown is cleared before the context check. A repeated call stops there without
        // releasing again or calling super.dismiss.
        dialogShown = false;
        if (this.context == null) {
            return;
        }
        final MyRecyclerView listView = this.listView;
        if (listView != null) {
            listView.release();
            this.listView = null;
        }
        final MainSelectAdapter selectAdapter = this.selectAdapter;
        if (selectAdapter != null) {
            selectAdapter.release();
            this.selectAdapter = null;
        }
        this.activity = null;
        this.context = null;
        super.dismiss();
    }
    
    public interface OpenTypeListener
    {
    }
}

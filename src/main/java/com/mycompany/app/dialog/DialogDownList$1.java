/*
 * Fills in the bottom sheet of DialogDownList once its layout is inflated. It looks up the child
 * views into the dialog's fields, colours them for the current theme, shows the item count and
 * title, and resolves the stored download folder. It then wires listeners $2 to $11 onto the
 * inputs and buttons. The title and URL list are moved out of the dialog into locals here, so
 * after this only the listeners that receive mUrls hold the URLs. After show(), the first URL is
 * kept in firstUrl and a posted $12 loads it into the icon.
 */
package com.mycompany.app.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefPath;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonText;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyEditText;
import com.mycompany.app.view.MyLineFrame;
import com.mycompany.app.view.MyRoundImage;

import java.util.List;

/**
 * Passed to setBotView by the DialogDownList constructor; onViewCreated runs once the
 * dialog_down_list layout exists.
 */
class DialogDownList$1 implements MyDialogBottom.BotViewListener {
    public final DialogDownList list;

    public DialogDownList$1(DialogDownList list) {
        this.list = list;
    }

    @Override
    public final void onViewCreated(View view) {
        // Take the constructor's title and URL list and clear them from the dialog, so the list
        // stays reachable only through the listeners built below.
        String mTitle = list.title;
        List mUrls = list.urls;
        list.title = null;
        list.urls = null;
        // With no view nothing is bound and the dialog is never shown, and the title and URLs
        // cleared above are lost.
        if (view == null) {
            return;
        }

        // These fields are read by the listener classes and are released and nulled again in
        // dismiss().
        list.mainLayout = (MyDialogLinear) view.findViewById(R.id.main_layout);
        list.iconView = (MyRoundImage) view.findViewById(R.id.icon_view);
        list.nameView = (TextView) view.findViewById(R.id.name_view);
        list.itemInfo = (TextView) view.findViewById(R.id.item_info);
        list.editTitle = (TextView) view.findViewById(R.id.edit_title);
        list.editText = (MyEditText) view.findViewById(R.id.edit_text);
        list.pageView1 = (FrameLayout) view.findViewById(R.id.page_view_1);
        list.pageText1 = (MyButtonText) view.findViewById(R.id.page_text_1);
        list.fileEditView = (MyLineFrame) view.findViewById(R.id.file_edit_view);
        list.fileEditTitle = (TextView) view.findViewById(R.id.file_edit_title);
        list.fileEditText = (MyEditText) view.findViewById(R.id.file_edit_text);
        list.pageView2 = (FrameLayout) view.findViewById(R.id.page_view_2);
        list.pageText2 = (MyButtonText) view.findViewById(R.id.page_text_2);
        list.pathView = (FrameLayout) view.findViewById(R.id.path_view);
        list.pathTitle = (TextView) view.findViewById(R.id.path_title);
        list.pathInfo = (TextView) view.findViewById(R.id.path_info);
        list.applyView = (TextView) view.findViewById(R.id.apply_view);

        list.editTitle.setText(R.string.sub_dir);
        list.pathTitle.setText(R.string.down_location);
        list.applyView.setText(R.string.download);

        list.fileEditView.setVisibility(View.VISIBLE);

        // The dark branch recolours titles, texts and buttons and swaps the path and apply
        // backgrounds to the dark selector; the light branch sets only the two page buttons.
        if (MainApp.isDark) {
            ((TextView) view.findViewById(R.id.item_title)).setTextColor(-328966);
            list.editTitle.setTextColor(-6184543);
            list.fileEditTitle.setTextColor(-6184543);
            list.pathTitle.setTextColor(-6184543);
            list.nameView.setTextColor(-328966);
            list.itemInfo.setTextColor(-328966);
            list.editText.setTextColor(-328966);
            list.pageText1.setTextColor(-328966);
            list.pageText1.setTextOnly(-328966, MainApp.isDark);
            list.fileEditText.setTextColor(-328966);
            list.pageText2.setTextColor(-328966);
            list.pageText2.setTextOnly(-328966, MainApp.isDark);
            list.pathView.setBackgroundResource(R.drawable.selector_normal_dark);
            list.applyView.setBackgroundResource(R.drawable.selector_normal_dark);
            list.applyView.setTextColor(-328966);
        } else {
            list.pageText1.setTextColor(-16777216);
            list.pageText1.setTextOnly(-16777216, MainApp.isDark);
            list.pageText2.setTextColor(-16777216);
            list.pageText2.setTextOnly(-16777216, MainApp.isDark);
        }

        // Shows how many URLs were passed, e.g. a list of 12 URLs shows "12".
        list.itemInfo.setText(mUrls.size() + "");
        list.nameView.setText(mTitle);

        // imageName is the title shortened by getFileTitle, with "Image" as fallback; the page
        // buttons $5 and $9 copy it into the two inputs.
        list.imageName = MainUtil.getFileTitle(170, mTitle, "Image");
        list.uriList = MainUri.getUriList(list.context);
        // The stored download URI is re-checked against the freshly read folder list and written
        // back, so an empty result shows not_selected in the warning colour.
        PrefPath.mUriDown = MainUri.checkUriPath(list.context, PrefPath.mUriDown, list.uriList);
        if (TextUtils.isEmpty(PrefPath.mUriDown)) {
            list.pathInfo.setText(R.string.not_selected);
            list.pathInfo.setTextColor(-769226);
        } else {
            list.pathInfo.setText(MainUri.getDisplayPath(list.context, PrefPath.mUriDown));
            list.pathInfo.setTextColor(MainApp.isDark ?
                    -328966 : -16777216);
        }

        // Both page buttons start visible; the text watchers $3 and $7 hide each one once its
        // input has text.
        list.pageView1.setVisibility(View.VISIBLE);
        list.pageView2.setVisibility(View.VISIBLE);
        list.editText.setHint(R.string.not_used);
        list.fileEditText.setHint(R.string.real_name);
        // The underline colour pair marks the active input: editText starts highlighted, and $2,
        // $5, $6 and $9 swap the pair when focus moves.
        list.editText.setElineColor(-14784824);
        list.fileEditText.setElineColor(-2434342);
        list.editText.setSelectAllOnFocus(true);
        list.editText.setOnFocusChangeListener(new DialogDownList$2(list));
        list.editText.addTextChangedListener(new DialogDownList$3(list));
        // The keyboard action of either input starts the download the same way the apply button
        // does, guarded by the shared applying flag.
        list.editText.setOnEditorActionListener(new DialogDownList$4(list, mUrls));
        list.pageView1.setOnClickListener(new DialogDownList$5(list));
        list.fileEditText.setSelectAllOnFocus(true);
        list.fileEditText.setOnFocusChangeListener(new DialogDownList$6(list));
        list.fileEditText.addTextChangedListener(new DialogDownList$7(list));
        list.fileEditText.setOnEditorActionListener(new DialogDownList$8(list, mUrls));
        list.pageView2.setOnClickListener(new DialogDownList$9(list));
        list.pathView.setOnClickListener(new DialogDownList$10(list));
        list.applyView.setOnClickListener(new DialogDownList$11(list, mUrls));
        list.show();

        // get(0) needs a non-empty list; $12 takes and clears firstUrl when it runs.
        list.firstUrl = (String) mUrls.get(0);
        // The icon load is posted so it runs on a later pass of the main thread, after show().
        list.iconView.post(new DialogDownList$12(list));
    }
}

/*
 * The form keeps its state only in its two edit boxes; no field holds the values between taps. The
 * boxes are filled from PrefTts when the layout arrives, and the text goes back on apply: first to
 * PrefTts's fields, then through PrefSet to the stored keys. Apply's click is the only caller of
 * apply(), and dismiss nulls the views, so a late tap returns at once.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;

import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefTts;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyEditText;
import com.mycompany.app.view.MyLineText;

/**
 * Bottom dialog for the directly entered DNS server: a name and its DNS-over-HTTPS address. Apply
 * saves both, selects the entry (PrefTts.vpnServer -1), tells the listener and closes.
 */
public class DialogEditVpn extends MyDialogBottom {

    public Context mContext;
    public DialogSetFull.DialogApplyListener mListener;

    public MyLineText mNameTitle;
    public MyEditText mNameEdit;
    public MyLineText mUrlTitle;
    public MyEditText mUrlEdit;
    public MyLineText mApplyView;

    public DialogEditVpn(MainActivity activity, DialogSetFull.DialogApplyListener listener) {
        super(activity);

        mContext = getContext();
        mListener = listener;

        // Runs once the layout is inflated. If dismiss has already nulled mContext, nothing is
        // wired or shown.
        setBotView(R.layout.dialog_edit_vpn, new MyDialogBottom.BotViewListener() {
            @Override
            public void onViewCreated(View view) {
                if (view == null || mContext == null) {
                    return;
                }

                mNameTitle = view.findViewById(R.id.name_title);
                mNameEdit = view.findViewById(R.id.name_text);
                mUrlTitle = view.findViewById(R.id.url_title);
                mUrlEdit = view.findViewById(R.id.url_text);
                mApplyView = view.findViewById(R.id.apply_view);

                // Unlike the other dialogs here, both themes set the text colours and the Apply
                // style explicitly.
                int textColor = MainApp.isDark ? -328966 : -16777216;
                mNameTitle.setTextColor(textColor);
                mNameEdit.setTextColor(textColor);
                mUrlTitle.setTextColor(textColor);
                mUrlEdit.setTextColor(textColor);
                if (MainApp.isDark) {
                    mApplyView.setBackgroundResource(R.drawable.selector_normal_dark);
                    mApplyView.setTextColor(-328966);
                } else {
                    mApplyView.setBackgroundResource(R.drawable.selector_normal);
                    mApplyView.setTextColor(-14784824);
                }

                // The boxes show the current custom values so an edit starts from what is saved.
                mNameEdit.setText(PrefTts.customServer);
                mUrlEdit.setText(PrefTts.customWebsite);
                mUrlEdit.setHint("https://...");
                mNameEdit.setElineColor(-14784824);
                mUrlEdit.setElineColor(-14784824);

                mApplyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        apply();
                    }
                });

                show();
            }
        });
    }

    // Both values must be given, and the address must be https.
    public final void apply() {
        // Null views mean the dialog was already dismissed.
        if (mNameEdit == null || mUrlEdit == null) {
            return;
        }
        // A name failure returns before the address is read, so at most one toast appears per tap.
        String name = MainUtil.getEditText(mNameEdit, true);
        if (TextUtils.isEmpty(name)) {
            MainUtil.showToast(mContext, R.string.empty);
            return;
        }
        String url = MainUtil.getEditText(mUrlEdit, true);
        if (!URLUtil.isHttpsUrl(url)) {
            MainUtil.showToast(mContext, R.string.invalid_url);
            return;
        }

        // The in-memory values are set before the stored keys. mVpnServer is written with the same
        // -1, so memory and storage agree.
        PrefTts.customServer = name;
        PrefTts.customWebsite = url;
        PrefTts.vpnServer = -1;
        PrefSet.saveString(12, mContext, "mCustomServer", name);
        PrefSet.saveString(12, mContext, "mCustomWebsite", url);
        PrefSet.saveInt(mContext, 12, -1, "mVpnServer");

        // The listener is called before dismiss because dismiss nulls mListener.
        if (mListener != null) {
            mListener.onApply();
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        // Returns early on a repeat call because mContext is already null. This dialog only drops
        // references and releases no views.
        dialogShown = false;
        if (mContext == null) {
            return;
        }
        mContext = null;
        mListener = null;
        mNameTitle = null;
        mNameEdit = null;
        mUrlTitle = null;
        mUrlEdit = null;
        mApplyView = null;
        super.dismiss();
    }
}

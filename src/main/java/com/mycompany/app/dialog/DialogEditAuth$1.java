/*
 * Sets up the HTTP authentication bottom sheet once its layout is inflated. It binds the user and
 * password views into DialogEditAuth and colors them for the dark or light theme. It then wires
 * the listeners: DialogEditAuth$2 and $4 move the focus underline, $3, $5 and $7 queue a submit,
 * and $6 toggles password visibility. The password starts masked, and show() runs last.
 */
package com.mycompany.app.dialog;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;

class DialogEditAuth$1
        implements MyDialogBottom.BotViewListener {
    public final DialogEditAuth auth;

    public DialogEditAuth$1(DialogEditAuth auth) { this.auth = auth; }

    @Override
    public void onViewCreated(View view) {
        if (view == null) {
            return;
        }

        // Every listener and DialogEditAuth.submit and dismiss read these fields; each id must be
        // in the layout, because the calls below use every result without a check.
        this.auth.userNameView = view.findViewById(R.id.user_name);
        this.auth.userEdit = view.findViewById(R.id.user_edit);
        this.auth.passNameView = view.findViewById(R.id.pass_name);
        this.auth.passEdit = view.findViewById(R.id.pass_edit);
        this.auth.passShow = view.findViewById(R.id.pass_show);
        this.auth.applyView = view.findViewById(R.id.apply_view);

        if (MainApp.isDark) {
            this.auth.userNameView.setTextColor(-6184543);
            this.auth.userEdit.setTextColor(-328966);
            this.auth.passNameView.setTextColor(-6184543);
            this.auth.passEdit.setTextColor(-328966);
            this.auth.passShow.setCheckImage(R.drawable.outline_visibility_off_dark_24,
                    R.drawable.outline_visibility_dark_24);

            this.auth.applyView.setBackgroundResource(R.drawable.selector_normal_dark);
            this.auth.applyView.setTextColor(-328966);
        } else {
            this.auth.userNameView.setTextColor(-10395295);
            this.auth.userEdit.setTextColor(-16777216);
            this.auth.passNameView.setTextColor(-10395295);
            this.auth.passEdit.setTextColor(-16777216);
            this.auth.passShow.setCheckImage(R.drawable.outline_visibility_off_black_24,
                    R.drawable.outline_visibility_black_24);

            this.auth.applyView.setBackgroundResource(R.drawable.selector_normal);
            this.auth.applyView.setTextColor(-14784824);
        }

        // The starting underline colors match focus on the user field, the same pair
        // DialogEditAuth$2 sets; DialogEditAuth$4 swaps them when the password field gains focus.
        this.auth.userEdit.setElineColor(-14784824);
        this.auth.passEdit.setElineColor(-2434342);

        // With select-all on focus, typing replaces the old value.
        this.auth.userEdit.setSelectAllOnFocus(true);
        this.auth.userEdit.setOnFocusChangeListener(new DialogEditAuth$2(this.auth));
        this.auth.userEdit.setOnEditorActionListener(new DialogEditAuth$3(this.auth));

        this.auth.passEdit.setSelectAllOnFocus(true);
        this.auth.passEdit.setOnFocusChangeListener(new DialogEditAuth$4(this.auth));
        this.auth.passEdit.setOnEditorActionListener(new DialogEditAuth$5(this.auth));
        // masked password input
        this.auth.passEdit.setInputType(129);
        this.auth.passEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());

        this.auth.passShow.setOnClickListener(new DialogEditAuth$6(this.auth));

        this.auth.applyView.setOnClickListener(new DialogEditAuth$7(this.auth));

        // Runs only after all setup, so the dialog never appears with unbound or unstyled views.
        this.auth.show();
    }
}

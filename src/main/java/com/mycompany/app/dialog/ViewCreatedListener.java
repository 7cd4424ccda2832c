/*
 * Callback for the inflated dialog layout. It stores the views in the dialog's fields, colours
 * them for the dark or light theme, reveals the reset list rows picked by the mode bits, attaches
 * the apply listener and finally shows the dialog. The dialog is shown only here, so a null view
 * leaves it unshown and its apply view null, which ApplyClickListener checks for. Row fields whose
 * mode bit is not set are never looked up and stay null, which is why the theming below tests each
 * one.
 */
package com.mycompany.app.dialog;

import android.view.View;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;

class ViewCreatedListener implements MyDialogBottom.BotViewListener {
    public final DialogSetReset dialog;

    public ViewCreatedListener(DialogSetReset dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onViewCreated(View dialogView) {
        // On a null view every view field stays null, and dismiss copes with that through its own
        // null checks.
        if (dialogView == null) {
            return;
        }
        // The layout root is cast, so it must be a MyDialogLinear; dismiss later calls release on
        // it.
        dialog.dialogView = (MyDialogLinear) dialogView;
        // The lookups are used without null checks, so the layout must contain title_text and
        // apply_view.
        dialog.titleText = (TextView) dialog.dialogView.findViewById(R.id.title_text);
        dialog.applyView = (MyLineText) dialog.dialogView.findViewById(R.id.apply_view);

        // The title and the apply button get a different text colour and background selector for
        // each theme; ApplyRunnable later changes the button colour again when it disables the
        // button.
        if (MainApp.isDark) {
            dialog.titleText.setTextColor(-328966);
            dialog.applyView.setBackgroundResource(R.drawable.selector_normal_dark);
            dialog.applyView.setTextColor(-328966);
        } else {
            dialog.titleText.setTextColor(-16777216);
            dialog.applyView.setBackgroundResource(R.drawable.selector_normal);
            dialog.applyView.setTextColor(-14784824);
        }
        dialog.titleText.setText(R.string.reset_setting);
        dialog.applyView.setText(R.string.reset);

        // Each set bit of the mode shows one entry of the reset list
        if (dialog.mode != 0) {
            // The title padding and the guide text are applied only for a non-zero mode.
            dialog.titleText.setPadding(0, MainApp.padding, 0, MainApp.padding);
            // guideText is looked up only here, so it stays null when the mode is 0.
            dialog.guideText = (TextView) dialog.dialogView.findViewById(R.id.guide_text);
            dialog.guideText.setText(R.string.set_reset_guide);
            dialog.guideText.setVisibility(View.VISIBLE);

            // For example, mode 10 (2 + 8) shows the rows labelled R.string.locale and
            // R.string.tv_cast; the bit value 1 is never tested, so mode 1 shows the guide text
            // but no row.
            if ((dialog.mode & 2) == 2) {
                dialog.list1View = dialog.dialogView.findViewById(R.id.list_1_view);
                dialog.list1Icon = dialog.dialogView.findViewById(R.id.list_1_icon);
                dialog.list1Text = (TextView) dialog.dialogView.findViewById(R.id.list_1_text);

                // The row is made visible and its icon fully opaque; the icon artwork is set
                // later, once all the rows have been chosen.
                dialog.list1View.setVisibility(View.VISIBLE);
                dialog.list1Icon.setAlpha(1.0f);
                dialog.list1Text.setText(R.string.locale);
            }
            if ((dialog.mode & 4) == 4) {
                dialog.list2View = dialog.dialogView.findViewById(R.id.list_2_view);
                dialog.list2Icon = dialog.dialogView.findViewById(R.id.list_2_icon);
                dialog.list2Text = (TextView) dialog.dialogView.findViewById(R.id.list_2_text);

                dialog.list2View.setVisibility(View.VISIBLE);
                dialog.list2Icon.setAlpha(1.0f);
                dialog.list2Text.setText(R.string.storage);
            }
            if ((dialog.mode & 8) == 8) {
                dialog.list3View = dialog.dialogView.findViewById(R.id.list_3_view);
                dialog.list3Icon = dialog.dialogView.findViewById(R.id.list_3_icon);
                dialog.list3Text = (TextView) dialog.dialogView.findViewById(R.id.list_3_text);

                dialog.list3View.setVisibility(View.VISIBLE);
                dialog.list3Icon.setAlpha(1.0f);
                dialog.list3Text.setText(R.string.tv_cast);
            }
            if ((dialog.mode & 16) == 16) {
                dialog.list4View = dialog.dialogView.findViewById(R.id.list_4_view);
                dialog.list4Icon = dialog.dialogView.findViewById(R.id.list_4_icon);
                dialog.list4Text = (TextView) dialog.dialogView.findViewById(R.id.list_4_text);

                dialog.list4View.setVisibility(View.VISIBLE);
                dialog.list4Icon.setAlpha(1.0f);
                dialog.list4Text.setText(R.string.lock_type);
            }
            // 32 is the highest bit tested, so any higher bits in the mode have no effect.
            if ((dialog.mode & 32) == 32) {
                dialog.list5View = dialog.dialogView.findViewById(R.id.list_5_view);
                dialog.list5Icon = dialog.dialogView.findViewById(R.id.list_5_icon);
                dialog.list5Text = (TextView) dialog.dialogView.findViewById(R.id.list_5_text);

                dialog.list5View.setVisibility(View.VISIBLE);
                dialog.list5Icon.setAlpha(1.0f);
                dialog.list5Text.setText(R.string.vpn);
            }

            // Icons and texts are themed only for the rows looked up above, hence the null checks;
            // guideText is always assigned in this branch because the mode is non-zero.
            if (MainApp.isDark) {
                if (dialog.list1Icon != null) {
                    dialog.list1Icon.setBackgroundResource(R.drawable.outline_language_dark_24);
                }
                if (dialog.list2Icon != null) {
                    dialog.list2Icon.setBackgroundResource(R.drawable.outline_sd_card_dark_24);
                }
                if (dialog.list3Icon != null) {
                    dialog.list3Icon.setBackgroundResource(R.drawable.outline_cast_dark_24);
                }
                if (dialog.list4Icon != null) {
                    dialog.list4Icon.setBackgroundResource(R.drawable.outline_lock_dark_24);
                }
                if (dialog.list5Icon != null) {
                    dialog.list5Icon.setBackgroundResource(R.drawable.outline_vpn_key_dark_24);
                }

                if (dialog.guideText != null) {
                    dialog.guideText.setTextColor(-328966);
                }
                if (dialog.list1Text != null) {
                    dialog.list1Text.setTextColor(-328966);
                }
                if (dialog.list2Text != null) {
                    dialog.list2Text.setTextColor(-328966);
                }
                if (dialog.list3Text != null) {
                    dialog.list3Text.setTextColor(-328966);
                }
                if (dialog.list4Text != null) {
                    dialog.list4Text.setTextColor(-328966);
                }
                if (dialog.list5Text != null) {
                    dialog.list5Text.setTextColor(-328966);
                }
            } else {
                if (dialog.list1Icon != null) {
                    dialog.list1Icon.setBackgroundResource(R.drawable.outline_language_black_24);
                }
                if (dialog.list2Icon != null) {
                    dialog.list2Icon.setBackgroundResource(R.drawable.outline_sd_card_black_24);
                }
                if (dialog.list3Icon != null) {
                    dialog.list3Icon.setBackgroundResource(R.drawable.outline_cast_black_24);
                }
                if (dialog.list4Icon != null) {
                    dialog.list4Icon.setBackgroundResource(R.drawable.outline_lock_black_24);
                }
                if (dialog.list5Icon != null) {
                    dialog.list5Icon.setBackgroundResource(R.drawable.outline_vpn_key_black_24);
                }

                if (dialog.guideText != null) {
                    dialog.guideText.setTextColor(-16777216);
                }
                if (dialog.list1Text != null) {
                    dialog.list1Text.setTextColor(-16777216);
                }
                if (dialog.list2Text != null) {
                    dialog.list2Text.setTextColor(-16777216);
                }
                if (dialog.list3Text != null) {
                    dialog.list3Text.setTextColor(-16777216);
                }
                if (dialog.list4Text != null) {
                    dialog.list4Text.setTextColor(-16777216);
                }
                if (dialog.list5Text != null) {
                    dialog.list5Text.setTextColor(-16777216);
                }
            }
        }

        // The click listener is attached only after every view is bound, and show() comes last so
        // the dialog first appears fully set up.
        dialog.applyView.setOnClickListener(new ApplyClickListener(dialog));
        dialog.show();
    }
}

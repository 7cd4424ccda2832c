/*
 * Sets the number of days between automatic filter updates, from 0 to 30, and saves each change at
 * once. The bar and the minus, plus and reset controls all go through setValue. setValue clamps
 * the value, syncs the bar, stores PrefPdf.mFilterDay, persists it and notifies the listener. The
 * text shows the day count, or the not-used label for 0.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyLineText;

/**
 * Bottom dialog for how many days pass between automatic updates of the ad filters, 0 for never.
 */
public class DialogSeekFilter extends MyDialogBottom {
    public Context context;
    /**
     * Not set by the constructor; setValue notifies it only when a caller has assigned it.
     */
    public DialogSeekAudio.DialogSeekListener listener;

    public TextView titleView;
    public TextView valueView;
    public SeekBar seekBar;
    public MyButtonImage minusButton;
    public MyButtonImage plusButton;
    public MyLineText resetView;

    public int value;
    public final int minValue = 0;
    public final int maxValue = 30;

    public DialogSeekFilter(Activity activity) {
        super(activity);
        context = getContext();

        // A stored value outside 0 to 30 is clamped, so -1 starts as 0 and 45 as 30.
        value = Math.max(minValue, Math.min(maxValue, PrefPdf.mFilterDay));

        setBotView(R.layout.dialog_seek_simple, view -> {
            if (view == null || context == null) {
                return;
            }
            titleView = view.findViewById(R.id.seek_title);
            valueView = view.findViewById(R.id.seek_text);
            seekBar = view.findViewById(R.id.seek_seek);
            minusButton = view.findViewById(R.id.seek_minus);
            plusButton = view.findViewById(R.id.seek_plus);
            resetView = view.findViewById(R.id.reset_view);
            view.findViewById(R.id.apply_view).setVisibility(View.GONE);
            if (MainApp.isDark) {
                titleView.setTextColor(-328966);
                valueView.setTextColor(-328966);
                minusButton.setImageResource(R.drawable.outline_remove_dark_24);
                plusButton.setImageResource(R.drawable.outline_add_dark_24);
                resetView.setBackgroundResource(R.drawable.selector_normal_dark);
                resetView.setTextColor(-328966);
            } else {
                titleView.setTextColor(-16777216);
                valueView.setTextColor(-16777216);
                minusButton.setImageResource(R.drawable.outline_remove_black_24);
                plusButton.setImageResource(R.drawable.outline_add_black_24);
                resetView.setBackgroundResource(R.drawable.selector_normal);
                resetView.setTextColor(-16777216);
            }
            titleView.setText(R.string.auto_update);
            resetView.setText(R.string.reset);
            // minValue is 0 here, so progress and value are the same number.
            seekBar.setMax(maxValue - minValue);
            seekBar.setProgress(value - minValue);
            updateText();
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                    // setProgress calls from setValue arrive with fromUser false, so they do not
                    // re-enter it.
                    if (fromUser) {
                        setValue(progress + minValue);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                }
            });
            minusButton.setOnClickListener(v -> setValue(value - 1));
            plusButton.setOnClickListener(v -> setValue(value + 1));
            resetView.setVisibility(View.VISIBLE);
            // Unlike the brightness reset, this goes through setValue, so 0 is saved and reported
            // like any other change. When the value is already 0, nothing happens.
            resetView.setOnClickListener(v -> {
                setValue(0);
            });
            show();
        });
    }

    public void setValue(int newValue) {
        // Example: minus at 0 asks for -1, which clamps to 0, equals the current value and returns
        // without saving.
        newValue = Math.max(minValue, Math.min(maxValue, newValue));
        if (seekBar != null && seekBar.getProgress() != newValue - minValue) {
            seekBar.setProgress(newValue - minValue);
        }
        if (value == newValue) {
            return;
        }
        value = newValue;
        updateText();
        PrefPdf.mFilterDay = value;
        // Persisted in preference group 7 under mFilterDay, alongside the in-memory copy set
        // above.
        PrefSet.saveInt(context, 7, value, "mFilterDay");
        if (listener != null) {
            listener.onVolumeChanged(value);
        }
    }

    public void updateText() {
        if (valueView != null) {
            valueView.setText(getValueText());
        }
    }

    @Override
    public void dismiss() {
        dialogShown = false;
        // A repeat call only clears dialogShown.
        if (context == null) {
            return;
        }
        if (minusButton != null) {
            minusButton.release();
            minusButton = null;
        }
        if (plusButton != null) {
            plusButton.release();
            plusButton = null;
        }
        if (resetView != null) {
            resetView.release();
            resetView = null;
        }
        context = null;
        listener = null;
        titleView = null;
        valueView = null;
        seekBar = null;
        super.dismiss();
    }

    public String getValueText() {
        // Example: 0 shows the not-used text, and 7 shows 7, a space and the day unit. It reads
        // context, so it must not run after dismiss.
        return value == 0 ? context.getString(R.string.not_used) : value + " " + context.getString(R.string.day_unit);
    }
}

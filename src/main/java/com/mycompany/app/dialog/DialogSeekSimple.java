/*
 * Shows a bottom-sheet dialog for choosing one integer setting with a seek bar, minus and plus
 * buttons, an apply button and a reset button. The constructor picks a range from the type, clamps
 * the starting value into it, and hands the layout to setBotView, whose callback wires every
 * control and then shows the dialog. Seek bar moves, button steps and user drags all go through
 * applyValue, which clamps, stores and relabels the value. Apply passes the stored value to the
 * listener and dismisses. Reset opens a confirmation dialog that restores a per-type default and
 * reports it at once. Dismissing releases views and clears references, so late callbacks find null
 * fields and return.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyLineText;

/**
 * The integer type chooses the range, the title, the label format and the reset default; it is
 * fixed for the dialog's lifetime.
 */
public class DialogSeekSimple extends MyDialogBottom {

    public static final int ZERO = 0;

    public Activity activity;
    public Context context;
    public DialogSeekAudio.DialogSeekListener listener;

    public TextView titleView;
    public TextView valueView;
    public SeekBar seekBar;
    public MyButtonImage minusButton;
    public MyButtonImage plusButton;
    public TextView applyView;
    public MyLineText notiText;
    public MyLineText resetView;

    /**
     * Holds the reset confirmation dialog while it is open; a non-null value blocks a second one
     * from being created.
     */
    public MyDialogBottom resetDialog;
    /**
     * Used only for type 1: true when the value is above 20, and read by updateColors to pick the
     * notice text color and the seek bar drawables.
     */
    public boolean overLimit;

    public final int type;
    /**
     * Current selection, reported to the listener on apply or reset; applyValue clamps it into
     * [minValue, maxValue].
     */
    public int value;
    public final int minValue;
    public final int maxValue;

    public DialogSeekSimple(Activity act, int seekType, int seekValue,
                            DialogSeekAudio.DialogSeekListener seekListener) {
        super(act);
        this.activity = act;
        context = getContext();
        this.listener = seekListener;
        this.type = seekType;
        this.value = seekValue;
        // Types 0 to 5 each have their own range, and every other type, including 6 and 7, shares
        // 3..100.
        if (seekType == 0) {
            minValue = 10;
            maxValue = 200;
        } else if (seekType == 1) {
            minValue = 2;
            maxValue = 30;
        } else if (seekType == 2) {
            minValue = 0;
            maxValue = 100;
        } else if (seekType == 3) {
            minValue = 2;
            maxValue = 100;
        } else if (seekType == 4) {
            minValue = 1;
            maxValue = 100;
        } else if (seekType == 5) {
            minValue = 1;
            maxValue = 50;
        } else {
            minValue = 3;
            maxValue = 100;
        }
        // An out-of-range starting value is clamped, e.g. type 1 with seekValue 40 starts at 30,
        // and with 0 it starts at 2.
        if (seekValue < minValue) {
            this.value = minValue;
        } else if (seekValue > maxValue) {
            this.value = maxValue;
        }

        // Kept so the anonymous listeners below can call show and dismiss on the dialog, since
        // this inside them means the listener.
        final DialogSeekSimple dialog = this;
        setBotView(R.layout.dialog_seek_simple, new BotViewListener() {
            @Override
            public void onViewCreated(View view1) {
                // Without a view nothing is wired and show is never reached, so the dialog stays
                // hidden.
                if (view1 == null) {
                    return;
                }

                titleView = view1.findViewById(R.id.seek_title);
                valueView = view1.findViewById(R.id.seek_text);
                seekBar = view1.findViewById(R.id.seek_seek);
                minusButton = view1.findViewById(R.id.seek_minus);
                plusButton = view1.findViewById(R.id.seek_plus);
                applyView = view1.findViewById(R.id.apply_view);
                resetView = view1.findViewById(R.id.reset_view);
                // Text colors, button icons and backgrounds are chosen from the app-wide dark flag
                // once, when the view is created.
                if (MainApp.isDark) {
                    titleView.setTextColor(-328966);
                    valueView.setTextColor(-328966);
                    minusButton.setImageResource(R.drawable.outline_remove_dark_24);
                    plusButton.setImageResource(R.drawable.outline_add_dark_24);
                    applyView.setBackgroundResource(R.drawable.selector_normal_dark);
                    resetView.setBackgroundResource(R.drawable.selector_normal_dark);
                    applyView.setTextColor(-328966);
                    resetView.setTextColor(-328966);
                } else {
                    titleView.setTextColor(-16777216);
                    valueView.setTextColor(-16777216);
                    minusButton.setImageResource(R.drawable.outline_remove_black_24);
                    plusButton.setImageResource(R.drawable.outline_add_black_24);
                    applyView.setBackgroundResource(R.drawable.selector_normal);
                    resetView.setBackgroundResource(R.drawable.selector_normal);
                    applyView.setTextColor(-14784824);
                    resetView.setTextColor(-16777216);
                }

                // Only type 1 shows the notice text; updateColors runs here after notiText and
                // seekBar are found, because it reads both.
                if (type == 1) {
                    notiText = view1.findViewById(R.id.noti_view);
                    // E.g. a starting value of 25 sets overLimit, so the notice and seek bar start
                    // in their over-limit look.
                    overLimit = value > 20;
                    updateColors();
                    StringBuilder builder = new StringBuilder();
                    builder.append(context.getString(R.string.fast_down_guide));
                    builder.append("\n");
                    builder.append(context.getString(R.string.dark_mode_info_2));
                    notiText.setText(builder.toString());
                    notiText.setVisibility(View.VISIBLE);
                } else {
                    // Types other than 1 always use the seek_progress_a and seek_thumb_a drawables
                    // and never change them.
                    seekBar.setProgressDrawable(MainUtil.getDrawable(context, R.drawable.seek_progress_a));
                    seekBar.setThumb(MainUtil.getDrawable(context, R.drawable.seek_thumb_a));
                }

                if (type == 0) {
                    titleView.setText(R.string.swipe_sense);
                } else if (type == 1) {
                    titleView.setText(R.string.multi);
                } else if (type == 2) {
                    titleView.setText(R.string.retry_count);
                } else if (type == 3) {
                    titleView.setText(R.string.down_limit);
                } else if (type == 4) {
                    titleView.setText(R.string.recent_search);
                } else if (type == 5) {
                    titleView.setText(R.string.recent_lang);
                } else {
                    titleView.setText(R.string.open_limit);
                }

                // Type 0 shows a percent, such as 100%, type 1 a multiplier, such as x10, and the
                // rest the bare number.
                if (type == 0) {
                    valueView.setText(value + "%");
                } else if (type == 1) {
                    valueView.setText("x" + value);
                } else {
                    valueView.setText("" + value);
                }

                seekBar.setSplitTrack(false);
                // The seek bar runs from 0, so progress is the value minus minValue; type 0 with
                // value 150 gives max 190 and progress 140.
                seekBar.setMax(maxValue - minValue);
                seekBar.setProgress(value - minValue);
                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {
                        // Maps progress back to a value; setProgress calls from the buttons or
                        // from reset also land here.
                        applyValue(seekBar.getProgress() + minValue);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        // Start and stop report the same progress again; applyValue returns early
                        // when the value is unchanged.
                        applyValue(seekBar.getProgress() + minValue);
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        applyValue(seekBar.getProgress() + minValue);
                    }
                });

                minusButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (seekBar == null) {
                            return;
                        }

                        // Steps one unit down and ignores the click at progress 0; the resulting
                        // setProgress drives applyValue through the listener above.
                        int progress = seekBar.getProgress();
                        progress -= 1;
                        if (progress < 0) {
                            return;
                        }
                        seekBar.setProgress(progress);
                    }
                });

                plusButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (seekBar == null) {
                            return;
                        }

                        int progress = seekBar.getProgress();
                        progress += 1;
                        // Ignores the click at the top, so the value never passes maxValue through
                        // this button.
                        if (progress > seekBar.getMax()) {
                            return;
                        }
                        seekBar.setProgress(progress);
                    }
                });

                applyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            // Reports the current value only on apply; dragging alone does not
                            // notify the listener.
                            listener.onVolumeChanged(value);
                        }
                        dialog.dismiss();
                    }
                });

                // Type 7 gets no reset action at all, so its fallback default below is never used.
                if (type == 7) {
                    resetView.setVisibility(View.GONE);
                } else {
                    resetView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Ignores the click once the dialog is dismissed (activity cleared) or
                            // while a confirmation is already open.
                            if (activity == null || resetDialog != null) {
                                return;
                            }

                            dismissResetDialog();
                            resetDialog = new MyDialogBottom(activity);
                            resetDialog.setBotView(R.layout.dialog_message, new BotViewListener() {
                                @Override
                                public void onViewCreated(View view) {
                                    // Returns if the confirmation was dismissed before its view
                                    // was built.
                                    if (resetDialog == null) {
                                        return;
                                    }

                                    if (view == null) {
                                        return;
                                    }

                                    TextView messageView = view.findViewById(R.id.message_view);
                                    MyLineText applyView = view.findViewById(R.id.apply_view);
                                    messageView.setText(R.string.reset_setting);
                                    if (MainApp.isDark) {
                                        messageView.setTextColor(-328966);
                                        applyView.setBackgroundResource(R.drawable.selector_normal_dark);
                                        applyView.setTextColor(-328966);
                                    }

                                    applyView.setText(R.string.reset);
                                    applyView.setVisibility(View.VISIBLE);
                                    applyView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Closes the confirmation first, so a return below
                                            // still leaves it closed.
                                            dismissResetDialog();

                                            TextView textView = valueView;
                                            if (textView == null) {
                                                return;
                                            }

                                            // default value of each type
                                            int newValue;
                                            // Defaults per type; each shown reset default lies
                                            // inside that type's range, e.g. type 3 resets to 2,
                                            // its minimum.
                                            if (type == 0) {
                                                newValue = 100;
                                            } else if (type == 1) {
                                                newValue = 10;
                                            } else if (type == 2) {
                                                newValue = 10;
                                            } else if (type == 3) {
                                                newValue = 2;
                                            } else if (type == 4) {
                                                newValue = 20;
                                            } else if (type == 5) {
                                                newValue = 5;
                                            } else if (type == 6) {
                                                newValue = 8;
                                            } else {
                                                newValue = 0;
                                            }
                                            // When the value already equals the default, the
                                            // listener is still told, so reset always reports
                                            // something.
                                            if (value == newValue) {
                                                if (listener != null) {
                                                    listener.onVolumeChanged(value);
                                                }
                                                return;
                                            }

                                            // Label and overLimit are updated here by hand because
                                            // applyValue would later see the value as unchanged.
                                            value = newValue;
                                            if (type == 0) {
                                                textView.setText(value + "%");
                                            } else if (type == 1) {
                                                textView.setText("x" + value);
                                                boolean tempLimit = overLimit;
                                                overLimit = value > 20;
                                                if (tempLimit != overLimit) {
                                                    updateColors();
                                                }
                                            } else {
                                                textView.setText("" + value);
                                            }
                                            // This fires onProgressChanged, where applyValue finds
                                            // the value already set and returns without
                                            // relabelling.
                                            seekBar.setProgress(value - minValue);
                                            if (listener != null) {
                                                listener.onVolumeChanged(value);
                                            }
                                        }
                                    });
                                    // The confirmation is shown from inside its own view callback,
                                    // once its controls are wired.
                                    resetDialog.show();
                                }
                            });
                            // Whatever closes the confirmation, clearing the field lets the reset
                            // button open a new one.
                            resetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    dismissResetDialog();
                                }
                            });
                        }
                    });
                }

                dialog.show();
            }
        });
    }

    /**
     * Clamps the requested value, stores it and redraws the label; all seek bar changes funnel
     * through here.
     */
    public void applyValue(int newValue) {
        TextView textView = valueView;
        // After dismiss valueView is null, so callbacks arriving late change nothing.
        if (textView == null) {
            return;
        }

        // Progress cannot leave the range, so this clamp guards direct callers.
        if (newValue < minValue) {
            newValue = minValue;
        } else if (newValue > maxValue) {
            newValue = maxValue;
        }

        // Skips relabelling when the value is unchanged, which repeated start, change and stop
        // events produce.
        if (value == newValue) {
            return;
        }

        value = newValue;
        if (type == 0) {
            textView.setText(value + "%");
        } else if (type == 1) {
            textView.setText("x" + value);
            boolean tempLimit = overLimit;
            // Colors are redrawn only when the 20 boundary is crossed, e.g. 20 to 21 or 21 to 20,
            // not on 21 to 22.
            overLimit = value > 20;
            if (tempLimit != overLimit) {
                updateColors();
            }
        } else {
            textView.setText("" + value);
        }
    }

    @Override
    public final void dismiss() {
        // The inherited shown flag is cleared on every call, even a repeated one.
        dialogShown = false;
        // A null context means dismiss already ran, so a second call skips the cleanup and
        // super.dismiss.
        if (context == null) {
            return;
        }

        // Closes any open reset confirmation together with this dialog.
        dismissResetDialog();

        // The custom views are released and cleared; plain TextViews and the seek bar are only
        // cleared below.
        if (notiText != null) {
            notiText.release();
            notiText = null;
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

        // Clearing the activity makes a later reset click return at its first check.
        activity = null;
        context = null;
        listener = null;
        titleView = null;
        valueView = null;
        seekBar = null;
        applyView = null;
        super.dismiss();
    }

    public final void dismissResetDialog() {
        if (resetDialog != null) {
            resetDialog.dismiss();
            resetDialog = null;
        }
    }

    /**
     * Does nothing unless the type 1 notice exists; notiText is cleared on dismiss, which also
     * stops later calls.
     */
    public final void updateColors() {
        if (notiText == null) {
            return;
        }

        // The over-limit notice color takes precedence over the theme colors.
        if (overLimit) {
            notiText.setTextColor(-769226);
        } else if (MainApp.isDark) {
            notiText.setTextColor(-328966);
        } else {
            notiText.setTextColor(-16777216);
        }

        // Swaps the seek bar between the _r and _a drawables to match overLimit.
        if (overLimit) {
            seekBar.setProgressDrawable(MainUtil.getDrawable(context, R.drawable.seek_progress_r));
            seekBar.setThumb(MainUtil.getDrawable(context, R.drawable.seek_thumb_r));
        } else {
            seekBar.setProgressDrawable(MainUtil.getDrawable(context, R.drawable.seek_progress_a));
            seekBar.setThumb(MainUtil.getDrawable(context, R.drawable.seek_thumb_a));
        }
    }
}

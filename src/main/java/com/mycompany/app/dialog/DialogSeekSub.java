/*
 * Lets the user pick a time offset in whole seconds from -100 to +100 in a bottom dialog.
 * Internally the offset is held as a seek position from 0 to 200, where 100 means no offset. The
 * constructor turns the incoming milliseconds into that position and inflates the layout; the view
 * callback then themes the widgets, wires the seek bar, the minus, plus, apply and reset controls,
 * and shows the dialog. Seek changes flow through setSeekValue into the shared offset field and
 * updateText, while apply and the reset confirmation turn offset back into milliseconds for the
 * listener. dismiss nulls the widget references, so the handlers check for null before touching
 * them.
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

public class DialogSeekSub extends MyDialogBottom
{
    /**
     * Serves as both the lower bound of the position range and the shift between seek progress and
     * offset; because it is 0, progress and offset are always the same number.
     */
    public static final int zero = 0;

    public Activity activity;
    public Context context;
    /**
     * Gets the chosen offset in milliseconds through onVolumeChanged, both on apply and on reset;
     * it may be null, and every call site checks for that.
     */
    public DialogSeekAudio.DialogSeekListener listener;

    public TextView titleView;
    public TextView valueView;
    public SeekBar seekBar;
    public MyButtonImage minusButton;
    public MyButtonImage plusButton;
    public TextView applyView;
    public MyLineText resetView;
    /**
     * Non-null only while the reset confirmation exists; the reset handler uses it as a guard so
     * that taps cannot stack a second confirmation.
     */
    public MyDialogBottom resetDialog;

    /**
     * Seek position from 0 to 200, where seconds = offset - 100; for example 95 means -5 s and 130
     * means +30 s.
     */
    public int offset;
    public String unit;
    public final int titleId;

    public DialogSeekSub(Activity activity, int stringId, int offsetMs, DialogSeekAudio.DialogSeekListener listener) {
        super(activity);
        this.activity = activity;
        this.context = getContext();
        this.listener = listener;

        // milliseconds to seconds, shifted so that 100 means no offset (range 0~200)
        int value = offsetMs / 1000 + 100;
        // Integer division truncates toward zero, so 2500 ms gives 2 + 100 = 102, and -150000 ms
        // gives -150 + 100 = -50, which is then clamped to 0 here.
        if (value < zero) {
            value = zero;
        } else if (value > 200) {
            value = 200;
        }
        this.offset = value;
        unit = context.getString(R.string.time_s);
        // A titleId of 0 makes the view callback fall back to the sub_sync title.
        titleId = stringId;

        // The widget fields stay null until this callback runs, so updateText and setSeekValue
        // return early if they are called before inflation.
        setBotView(R.layout.dialog_seek_simple, new BotViewListener() {
            @Override
            public void onViewCreated(View view) {
                // A null view leaves the dialog unwired and never shown, because show() is only
                // reached at the end of this callback.
                if (view == null) {
                    return;
                }
                titleView = view.findViewById(R.id.seek_title);
                valueView = view.findViewById(R.id.seek_text);
                seekBar = view.findViewById(R.id.seek_seek);
                minusButton = view.findViewById(R.id.seek_minus);
                plusButton = view.findViewById(R.id.seek_plus);
                applyView = view.findViewById(R.id.apply_view);
                resetView = view.findViewById(R.id.reset_view);
                // 다크 테마
                if (MainApp.isDark) {
                    titleView.setTextColor(-328966);
                    valueView.setTextColor(-328966);
                    minusButton.setImageResource(R.drawable.outline_remove_dark_24);
                    plusButton.setImageResource(R.drawable.outline_add_dark_24);
                    seekBar.setProgressDrawable(MainUtil.getDrawable(context, R.drawable.seek_progress_a));
                    seekBar.setThumb(MainUtil.getDrawable(context, R.drawable.seek_thumb_a));
                    applyView.setBackgroundResource(R.drawable.selector_normal_dark);
                    resetView.setBackgroundResource(R.drawable.selector_normal_dark);
                    applyView.setTextColor(-328966);
                    resetView.setTextColor(-328966);
                }
                // 라이트 테마
                else {
                    titleView.setTextColor(-16777216);
                    valueView.setTextColor(-16777216);
                    minusButton.setImageResource(R.drawable.outline_remove_black_24);
                    plusButton.setImageResource(R.drawable.outline_add_black_24);
                    seekBar.setProgressDrawable(MainUtil.getDrawable(context, R.drawable.seek_progress_a));
                    seekBar.setThumb(MainUtil.getDrawable(context, R.drawable.seek_thumb_a));
                    applyView.setBackgroundResource(R.drawable.selector_normal);
                    resetView.setBackgroundResource(R.drawable.selector_normal);
                    applyView.setTextColor(-14784824);
                    resetView.setTextColor(-16777216);
                }
                // 제목 설정
                if (titleId != zero) {
                    titleView.setText(titleId);
                } else {
                    titleView.setText(R.string.sub_sync);
                }
                // 값 설정
                updateText();
                // The maximum of 200 matches the clamp range used in the constructor and in
                // setSeekValue, so a position never exceeds what the bar can display.
                seekBar.setSplitTrack(false);
                seekBar.setMax(200);
                seekBar.setProgress(offset - zero);
                // All three callbacks route to setSeekValue, which ignores a position that has not
                // changed, so repeated callbacks only refresh the text when the bar actually
                // moved.
                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar bar, int progress, boolean isUser) {
                        setSeekValue(bar.getProgress() + zero);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar bar) {
                        setSeekValue(bar.getProgress() + zero);
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar bar) {
                        setSeekValue(bar.getProgress() + zero);
                    }
                });
                minusButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (seekBar == null) {
                            return;
                        }
                        // Steps one second down and stops silently at 0; setProgress fires
                        // onProgressChanged, which updates offset and the text.
                        int progress = seekBar.getProgress() - 1;
                        if (progress < zero) {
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
                        int progress = seekBar.getProgress() + 1;
                        // The upper bound is taken from the bar itself (200), mirroring the
                        // lower-bound check on the minus button.
                        if (progress > seekBar.getMax()) {
                            return;
                        }
                        seekBar.setProgress(progress);
                    }
                });
                applyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (DialogSeekSub.this.listener != null) {
                            // Converts the position back to milliseconds, so offset 102 sends 2000
                            // and offset 100 sends 0; sub-second parts of the original value are
                            // not restored.
                            DialogSeekSub.this.listener.onVolumeChanged((offset - 100) * 1000);
                        }
                        dismiss();
                    }
                });
                resetView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Returns once the main dialog is dismissed (activity nulled) or while a
                        // confirmation already exists.
                        if (DialogSeekSub.this.activity == null || resetDialog != null) {
                            return;
                        }
                        dismissResetDialog();
                        resetDialog = new MyDialogBottom(DialogSeekSub.this.activity);
                        // The confirmation shows itself only after its view is configured; the
                        // null check on resetDialog covers dismissal before inflation.
                        resetDialog.setBotView(R.layout.dialog_message, new BotViewListener() {
                            @Override
                            public void onViewCreated(View view) {
                                if (resetDialog == null) {
                                    return;
                                }
                                if (view == null) {
                                    return;
                                }
                                TextView messageView = view.findViewById(R.id.message_view);
                                MyLineText applyTextView = view.findViewById(R.id.apply_view);
                                messageView.setText(R.string.reset_setting);
                                if (MainApp.isDark) {
                                    messageView.setTextColor(-328966);
                                    applyTextView.setBackgroundResource(R.drawable.selector_normal_dark);
                                    applyTextView.setTextColor(-328966);
                                }
                                applyTextView.setText(R.string.reset);
                                applyTextView.setVisibility(View.VISIBLE);
                                applyTextView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Closes the confirmation first; a null seekBar afterwards
                                        // means the main dialog was dismissed, so nothing is reset
                                        // or reported.
                                        dismissResetDialog();
                                        if (seekBar == null) {
                                            return;
                                        }
                                        // Moves the bar only when the offset differs, but reports
                                        // 0 ms to the listener in both cases; unlike apply, the
                                        // main dialog stays open.
                                        if (offset != 100) {
                                            offset = 100;
                                            updateText();
                                            seekBar.setProgress(offset + zero);
                                        }
                                        if (DialogSeekSub.this.listener != null) {
                                            DialogSeekSub.this.listener.onVolumeChanged((offset - 100) * 1000);
                                        }
                                    }
                                });
                                resetDialog.show();
                            }
                        });
                        // Clears the resetDialog field on any way of closing the confirmation,
                        // such as back or outside touch, so reset can be opened again.
                        resetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                dismissResetDialog();
                            }
                        });
                    }
                });
                // Showing from inside the callback means the dialog never appears with unwired
                // controls.
                show();
            }
        });
    }

    @Override
    public final void dismiss() {
        // A null context marks an earlier dismissal, so a second call returns before releasing
        // views again or calling super.dismiss.
        dialogShown = false;
        if (context == null) {
            return;
        }
        // Closes the confirmation first so it does not outlive the dialog it modifies.
        dismissResetDialog();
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
        activity = null;
        context = null;
        listener = null;
        titleView = null;
        valueView = null;
        seekBar = null;
        unit = null;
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
     * Builds the sign separately from the magnitude, so offset 97 shows "-3" plus the unit, 130
     * shows "+30", and 100 shows "0" without a sign.
     */
    public final void updateText() {
        if (valueView == null) {
            return;
        }
        int p = offset - 100;
        String sign;
        if (p > 0) {
            sign = "+";
        } else if (p < 0) {
            sign = "-";
        } else {
            sign = "";
        }
        // the sign is added separately, so only the magnitude follows it
        valueView.setText(sign + Integer.toString(Math.abs(p)) + unit);
    }

    /**
     * Clamps to 0–200 and updates offset and the text only on change; before inflation or after
     * dismissal, valueView is null and the call is ignored, leaving offset untouched.
     */
    public void setSeekValue(int progress) {
        if (valueView == null) {
            return;
        }
        if (progress < zero) {
            progress = zero;
        } else if (progress > 200) {
            progress = 200;
        }
        if (offset != progress) {
            offset = progress;
            updateText();
        }
    }
}

/*
 * A vertical keypad view that holds the entered PIN as a string and reports it through
 * PinLockListener. init builds the four rows of buttons once: digit buttons call addDigit, the
 * close button calls clearInput and the arrow button calls deleteDigit. Each of these updates
 * input and then calls the listener, so the listener always sees the whole current string rather
 * than the key pressed.
 */
package com.mycompany.app.lock;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyButtonText;

/**
 * The PIN keypad: digits 1 to 9 in three rows, then clear, 0 and delete. Every change of the
 * entered digits is reported with the whole input.
 */
public class PinLock extends LinearLayout {

    public interface PinLockListener {
        void onPinChanged(String input);

        void onPinCleared();
    }

    public MyButtonText[] numberViews;
    public MyButtonImage leftButton;
    public MyButtonImage rightButton;
    public PinLockListener listener;
    public String input = "";
    /**
     * Length cap enforced by addDigit.
     */
    public int maxDigit = 4;

    public PinLock(Context context) {
        super(context);
        init(context);
    }

    public PinLock(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public final void init(Context context) {
        setOrientation(VERTICAL);
        // Height of each row and cell: 64 dp in pixels, e.g. 128 px at density 2.
        int size = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64,
                context.getResources().getDisplayMetrics()));
        numberViews = new MyButtonText[10];
        LinearLayout row = null;
        // Twelve cells fill four rows of three. A new row is made whenever row is null, and row is
        // reset after every third cell, so cells 1-3, 4-6, 7-9 and 10-12 share rows. Cell 10 is
        // clear, 11 is the digit 0 and 12 is delete.
        for (int i = 1; i <= 12; i++) {
            if (row == null) {
                row = new LinearLayout(context);
                row.setOrientation(HORIZONTAL);
                row.setGravity(Gravity.CENTER);
                addView(row, LayoutParams.MATCH_PARENT, size);
            }
            View child;
            if (i == 10) {
                leftButton = new MyButtonImage(context);
                leftButton.setScaleType(MyButtonImage.ScaleType.CENTER);
                leftButton.setImageResource(MainApp.isDark ? R.drawable.outline_close_dark_24 : R.drawable.outline_close_black_24);
                leftButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearInput();
                    }
                });
                child = leftButton;
            } else if (i == 12) {
                rightButton = new MyButtonImage(context);
                rightButton.setScaleType(MyButtonImage.ScaleType.CENTER);
                rightButton.setImageResource(MainApp.isDark ? R.drawable.outline_keyboard_arrow_left_dark_24
                        : R.drawable.outline_keyboard_arrow_left_black_24);
                rightButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDigit();
                    }
                });
                child = rightButton;
            } else {
                // Cell 11 shows 0. numberViews is indexed by digit value, so numberViews[0] holds
                // that button and numberViews[1..9] hold the cells of the same number.
                final int digit = i == 11 ? 0 : i;
                MyButtonText numberView = new MyButtonText(context);
                numberView.setGravity(Gravity.CENTER);
                numberView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                numberView.setTextColor(MainApp.isDark ? -328966 : -16777216);
                numberView.setText(String.valueOf(digit));
                numberView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addDigit(digit);
                    }
                });
                numberViews[digit] = numberView;
                child = numberView;
            }
            // Width 0 with weight 1 splits each row into three equal columns.
            row.addView(child, new LayoutParams(0, size, 1));
            if (i % 3 == 0) {
                row = null;
            }
        }
    }

    /**
     * Existing input is not trimmed. If it is already as long as the new cap, addDigit simply
     * refuses further digits.
     */
    public final void setMaxDigit(int max) {
        maxDigit = max;
    }

    public final void setListener(PinLockListener listener) {
        this.listener = listener;
    }

    public final String getInput() {
        // input is a public field, so a null set from outside reads as empty.
        return input == null ? "" : input;
    }

    public final void addDigit(int digit) {
        String current = getInput();
        // At the cap the press is ignored and no callback fires. With maxDigit 4 and input "1234",
        // pressing 5 leaves "1234".
        if (current.length() >= maxDigit) {
            return;
        }
        input = current + digit;
        if (listener != null) {
            listener.onPinChanged(input);
        }
    }

    public final void deleteDigit() {
        String current = getInput();
        // Deleting from empty input does nothing and sends no callback.
        if (current.isEmpty()) {
            return;
        }
        input = current.substring(0, current.length() - 1);
        if (listener != null) {
            listener.onPinChanged(input);
        }
    }

    public final void clearInput() {
        // Both callbacks fire even when input was already empty: onPinChanged with "" first, then
        // onPinCleared.
        input = "";
        if (listener != null) {
            listener.onPinChanged(input);
            listener.onPinCleared();
        }
    }
}

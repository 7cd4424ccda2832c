/*
 * showView and hideView each cancel the running fade and start a 200 ms one, so repeated calls
 * retarget from the current alpha.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text that fades in when shown and out when hidden.
 */
public class MyFadeText extends AppCompatTextView {
    public MyFadeText(Context context) {
        super(context);
    }

    public MyFadeText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showView() {
        animate().cancel();
        // A view already visible, even in the middle of a fade-out, keeps its alpha and fades up
        // from there.
        if (getVisibility() != View.VISIBLE) {
            setAlpha(0);
            setVisibility(View.VISIBLE);
        }
        animate().alpha(1.0f).setDuration(200).start();
    }

    public void hideView() {
        // Only a visible view fades; a GONE or INVISIBLE one is left as it is.
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        animate().cancel();
        animate().alpha(0).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                setVisibility(View.GONE);
                setAlpha(1.0f);
            }
        }).start();
    }
}

/*
 * Centred text button whose label and activated state follow setSignIn; it starts in the
 * signed-out state.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;

/**
 * Account button: reads "Sign in", or "Sign out" once an account is signed in.
 */
public class MyButtonSignIn extends AppCompatTextView {
    public MyButtonSignIn(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSignIn(false);
    }

    public MyButtonSignIn(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setSignIn(false);
    }

    public void setSignIn(boolean signedIn) {
        // Activated mirrors signed-in, so state-based backgrounds and colours can differ between
        // the two labels.
        setActivated(signedIn);
        setText(signedIn ? R.string.sign_out : R.string.sign_in);
        // Only the dark theme overrides the text colour; otherwise the style's colour stays.
        if (MainApp.isDark) {
            setTextColor(-328966);
        }
    }
}

package com.mycompany.app.video;

import android.view.View;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.view.MyButtonCheck;

class VideoActivity$33$1 implements View.OnClickListener {
    public final MyButtonCheck check;
    public final TextView applyView;

    public VideoActivity$33$1(MyButtonCheck myButtonCheck, TextView textView) {
        this.check = myButtonCheck;
        this.applyView = textView;
    }

    @Override
    public void onClick(View view) {
        // The early return keeps the two branches apart, so one tap flips the state exactly once.
        if (this.check.checked) {
            this.check.setChecked(false, true);
            this.applyView.setEnabled(false);
            this.applyView.setTextColor(MainApp.isDark ? -8355712 : -2434342);
            return;
        }
        this.check.setChecked(true, true);
        this.applyView.setEnabled(true);
        this.applyView.setTextColor(MainApp.isDark ? -328966 : -14784824);
    }
}

/*
 * Finishes building the playback control popup whose layout $2 asked to inflate. It clears
 * inflating and replaces a null view with a direct inflate. It styles the frame and the four
 * buttons for the dark or light theme, wires previous, next, pause and stop to $24 through $27,
 * and creates controlPopup at MATCH_PARENT (-1) width and WRAP_CONTENT (-2) height. Showing the
 * popup is posted to anchorView through $28. Nothing is built if a popup already exists or dimView
 * is null.
 */
package com.mycompany.app.dialog;

import android.view.View;
import android.widget.PopupWindow;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyDialogLinear;

class DialogViewTrans$23 implements AsyncLayoutInflater.OnInflateFinishedListener {
    public final DialogViewTrans this$0;

    public DialogViewTrans$23(DialogViewTrans this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void onInflateFinished(View view, int resid, android.view.ViewGroup parent) {
        // inflating is cleared first, so a new inflate can start even when this result is thrown
        // away.
        this.this$0.inflating = false;
        if (this.this$0.controlPopup == null && this.this$0.dimView != null) {
            // A null view is replaced by a direct inflate of the same layout.
            if (view == null) {
                view = View.inflate(this.this$0.activity, R.layout.dialog_tts_control, null);
            }
            this.this$0.dimView.setAlpha(0.4f);
            int color;
            // The layout root must be a MyDialogLinear and must contain all four icon ids, or the
            // casts here fail.
            MyDialogLinear myDailogLayout = (MyDialogLinear) view;
            MyButtonImage btnPrev = (MyButtonImage) view.findViewById(R.id.icon_prev);
            MyButtonImage btnPause = (MyButtonImage) view.findViewById(R.id.icon_pause);
            MyButtonImage btnStop = (MyButtonImage) view.findViewById(R.id.icon_stop);
            MyButtonImage btnNext = (MyButtonImage) view.findViewById(R.id.icon_next);
            if (MainApp.isDark) {
                myDailogLayout.setStroke(-5197648, Math.round(MainUtil.dpToPx(this.this$0.context, 1.0f)));
                btnPrev.setImageResource(R.drawable.baseline_fast_rewind_dark_24);
                btnPause.setImageResource(R.drawable.baseline_pause_dark_24);
                btnStop.setImageResource(R.drawable.baseline_stop_dark_24);
                btnNext.setImageResource(R.drawable.baseline_fast_forward_dark_24);
                btnPrev.setBgNorColor(-11513776);
                btnPause.setBgNorColor(-11513776);
                btnStop.setBgNorColor(-11513776);
                btnNext.setBgNorColor(-11513776);
            } else {
                myDailogLayout.setStroke(-16777216, Math.round(MainUtil.dpToPx(this.this$0.context, 1.0f)));
                btnPrev.setImageResource(R.drawable.baseline_fast_rewind_black_24);
                btnPause.setImageResource(R.drawable.baseline_pause_black_24);
                btnStop.setImageResource(R.drawable.baseline_stop_black_24);
                btnNext.setImageResource(R.drawable.baseline_fast_forward_black_24);
                btnPrev.setBgNorColor(-460552);
                btnPause.setBgNorColor(-460552);
                btnStop.setBgNorColor(-460552);
                btnNext.setBgNorColor(-460552);
            }
            this.this$0.lastMark = -1234;
            // The stop button also serves as the loading indicator; $19 and $20 stop its animation
            // and clear loadingButton.
            this.this$0.loadingButton = btnStop;
            // If work is still pending when the popup is built, the loading animation starts
            // immediately.
            if (this.this$0.checkBusy(true)) {
                MyButtonImage stopButton = this.this$0.loadingButton;
                color = MainApp.isDark ? -328966 : -16777216;
                stopButton.setLoadColor(color, true);
            }
            btnPrev.setOnClickListener(new DialogViewTrans$24(this.this$0));
            btnNext.setOnClickListener(new DialogViewTrans$25(this.this$0));
            btnPause.setOnClickListener(new DialogViewTrans$26(this.this$0));
            btnStop.setOnClickListener(new DialogViewTrans$27(this.this$0));
            this.this$0.controlPopup = new PopupWindow(view, -1, -2);
            if (this.this$0.anchorView != null) {
                // The popup is created here, but showing it is left to $28, which runs later on
                // the anchor view's queue.
                this.this$0.anchorView.post(new DialogViewTrans$28(this.this$0));
            }
        }
    }
}

/*
 * Builds the floating speech-control sheet once its view exists. It themes the four buttons by
 * MainApp.isDark, keeps the stop button on the dialog, wires prev, next, pause and stop to
 * DialogViewRead$54$1 through $54$4, and shows the sheet. Each button handler first calls
 * checkBusy and refuses with a toast while busy.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;

class DialogViewRead$54 implements MyDialogBottom.BotViewListener {
    public final DialogViewRead dialog;

    public DialogViewRead$54(DialogViewRead dialogViewRead) {
        this.dialog = dialogViewRead;
    }

    @Override
    public final void onViewCreated(View view) {
        DialogViewRead dialogViewRead = this.dialog;
        // If ttsControlDialog is null, the method returns before wiring anything, because the last
        // two steps call it directly.
        if (dialogViewRead.ttsControlDialog == null) {
            return;
        }
        if (view != null) {
            // The root view is cast to MyDialogLinear, so the sheet layout's root must be that
            // type. The stroke width is one dp converted to whole pixels with Math.round.
            MyDialogLinear myDialogLinear = (MyDialogLinear) view;
            MyButtonImage myButtonImage = (MyButtonImage) view.findViewById(R.id.icon_prev);
            MyButtonImage myButtonImage2 = (MyButtonImage) view.findViewById(R.id.icon_pause);
            MyButtonImage myButtonImage3 = (MyButtonImage) view.findViewById(R.id.icon_stop);
            MyButtonImage myButtonImage4 = (MyButtonImage) view.findViewById(R.id.icon_next);
            if (MainApp.isDark) {
                myDialogLinear.setStroke(-5197648, Math.round(MainUtil.dpToPx(dialogViewRead.context, 1.0f)));
                myButtonImage.setImageResource(R.drawable.baseline_fast_rewind_dark_24);
                myButtonImage2.setImageResource(R.drawable.baseline_pause_dark_24);
                myButtonImage3.setImageResource(R.drawable.baseline_stop_dark_24);
                myButtonImage4.setImageResource(R.drawable.baseline_fast_forward_dark_24);
                myButtonImage.setBgNorColor(-11513776);
                myButtonImage2.setBgNorColor(-11513776);
                myButtonImage3.setBgNorColor(-11513776);
                myButtonImage4.setBgNorColor(-11513776);
            } else {
                myDialogLinear.setStroke(-16777216, Math.round(MainUtil.dpToPx(dialogViewRead.context, 1.0f)));
                myButtonImage.setImageResource(R.drawable.baseline_fast_rewind_black_24);
                myButtonImage2.setImageResource(R.drawable.baseline_pause_black_24);
                myButtonImage3.setImageResource(R.drawable.baseline_stop_black_24);
                myButtonImage4.setImageResource(R.drawable.baseline_fast_forward_black_24);
                myButtonImage.setBgNorColor(-460552);
                myButtonImage2.setBgNorColor(-460552);
                myButtonImage3.setBgNorColor(-460552);
                myButtonImage4.setBgNorColor(-460552);
            }
            // ttsPosition is reset to -1234 each time the sheet is built, the same value that the
            // pause and stop handlers write.
            this.dialog.ttsPosition = -1234;
            // The stop button is kept on the dialog as stopButton. If checkBusy already reports
            // busy, it gets setLoadColor at once with the theme's color.
            this.dialog.stopButton = myButtonImage3;
            if (DialogViewRead.checkBusy(this.dialog, true)) {
                this.dialog.stopButton.setLoadColor(MainApp.isDark ? -328966 : -16777216, true);
            }
            myButtonImage.setOnClickListener(new DialogViewRead$54$1(this));
            myButtonImage4.setOnClickListener(new DialogViewRead$54$2(this));
            myButtonImage2.setOnClickListener(new DialogViewRead$54$3(this));
            myButtonImage3.setOnClickListener(new DialogViewRead$54$4(this));
            // Clearing flag 2, which is WindowManager.LayoutParams.FLAG_DIM_BEHIND, keeps the
            // content behind the sheet undimmed while the sheet is shown.
            this.dialog.ttsControlDialog.getWindow().clearFlags(2);
            this.dialog.ttsControlDialog.show();
        }
    }
}

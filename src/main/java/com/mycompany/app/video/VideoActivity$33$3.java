package com.mycompany.app.video;

import android.view.View;

import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefSub;
import com.mycompany.app.view.MyButtonCheck;

class VideoActivity$33$3 implements View.OnClickListener {
    public final VideoActivity$33 listener;
    public final MyButtonCheck check;

    public VideoActivity$33$3(VideoActivity$33 videoActivity$33, MyButtonCheck myButtonCheck) {
        this.listener = videoActivity$33;
        this.check = myButtonCheck;
    }

    @Override
    public void onClick(View view) {
        if (this.check.checked) {
            // The static flag and the saved mGuideSub value are both set to false, so the running
            // app and later launches agree.
            PrefSub.guideSub = false;
            PrefSet.saveBoolean(10, this.listener.activity.context, "mGuideSub", false);
        }
        this.listener.activity.closeSubGuideDialog();
    }
}

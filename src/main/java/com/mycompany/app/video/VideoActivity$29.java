package com.mycompany.app.video;

import android.content.IntentFilter;

import com.mycompany.app.dialog.DialogDownUrl;
import com.mycompany.app.dialog.DialogSetDown;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.WebNestView;

class VideoActivity$29 implements DialogDownUrl.DownUrlListener {
    public final VideoActivity activity;

    public VideoActivity$29(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public WebNestView getWebView() {
        // No web view backs this screen, so null is returned.
        return null;
    }

    @Override
    public void onDownSetting(String url, String fileName, String mimeType) {
        this.activity.closeDownUrlDialog();
        // When downloads are blocked, the URL dialog is only closed and no settings dialog opens.
        if (!this.activity.isDownBlocked()) {
            // Any earlier settings dialog is closed before a new one replaces the setDownDialog
            // field.
            this.activity.closeSetDownDialog();
            this.activity.setDownShown = true;
            MainUtil.setDialogMode(this.activity, true);
            this.activity.setDownDialog = new DialogSetDown(this.activity, url, mimeType, MainUtil.isLandscape(this.activity), false, 0, new VideoActivity$31(this.activity, url, fileName, mimeType));
            this.activity.setDownDialog.setOnDismissListener(new VideoActivity$32(this.activity));
        }
    }

    @Override
    public void onDownAlbum(String url, String fileName) {
    }

    @Override
    public void onDownOther(String url, String fileName) {
        this.activity.closeDownUrlDialog();
        // The result is kept in downStarted, and onDownStarted runs only when the app accepted the
        // download.
        this.activity.downStarted = MainUtil.downloadByApp(this.activity, url, fileName);
        if (this.activity.downStarted) {
            this.activity.onDownStarted(true);
        }
    }

    @Override
    public void onDownUrl(String url, MainUri.UriItem item, int index, boolean isDirect, String fileName, String referer) {
        this.activity.closeDownUrlDialog();
        // A null item means there is nothing to fetch, so the call ends after closing the dialog.
        if (item != null) {
            MainApp app = MainApp.getApp(this.activity.getApplicationContext());
            if (app == null) {
                MainUtil.showToast(this.activity, R.string.down_fail);
                return;
            }
            // The receiver is created and registered only once; later downloads reuse it, so
            // repeat calls never register a second copy.
            if (this.activity.downReceiver == null) {
                this.activity.downReceiver = this.activity.new DownReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.mycompany.app.soulbrowser.ACTION_DOWN_COMPLETE");
                this.activity.registerReceiver(this.activity.downReceiver, intentFilter);
            }
            app.startDown(url, referer, item, isDirect);
        }
    }

    @Override
    public void onDownClick(String url, String fileName, String mimeType, boolean isDirect) {
        this.activity.closeDownUrlDialog();
    }
}

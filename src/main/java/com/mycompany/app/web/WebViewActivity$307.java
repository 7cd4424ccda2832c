/*
 * Loads the saved permission bits for the current page from DbBookPms_table on a background
 * thread. It then works out which permissions need a system grant and which need the user to be
 * asked. The results go into fields on the activity (dbAllow, dbBlock and the need and ask flags),
 * which the UI-thread task and the dialog buttons read later. Last, it posts WebViewActivity$307$1
 * to the content view along with the allow bits.
 */
package com.mycompany.app.web;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookPms;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;

class WebViewActivity$307 extends Thread {
    public final WebViewActivity activity;
    public final PermissionRequest request;
    public final GeolocationPermissions.Callback callback;
    public final String origin;

    public WebViewActivity$307(GeolocationPermissions.Callback callback, PermissionRequest request, WebViewActivity activity, String origin) {
        this.activity = activity;
        this.request = request;
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public final void run() {
        Context context = this.activity.context;
        String pagePath = this.activity.pagePath;
        MainItem.ChildItem pmsLoad = null;
        // Without a context or page path no query runs, and the values come from a new ChildItem
        // with its default values.
        if (context != null && !TextUtils.isEmpty(pagePath)) {
            Cursor cursor = null;
            int allow = 0;
            int block;
            try {
                // Only the first row for this path is read; when no row is found, both values are
                // 0.
                cursor = DbUtil.query(DbBookPms.getInstance(context).getWritableDatabase(), "DbBookPms_table",
                        new String[]{"_allow", "_block"}, "_path=?", new String[]{pagePath}, null);
                if (cursor != null && cursor.moveToFirst()) {
                    allow = cursor.getInt(cursor.getColumnIndex("_allow"));
                    block = cursor.getInt(cursor.getColumnIndex("_block"));
                } else {
                    allow = 0;
                    block = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                block = 0;
            }
            // The cursor is closed on both the success path and the failure path.
            if (cursor != null) {
                cursor.close();
            }
            pmsLoad = new MainItem.ChildItem();
            pmsLoad.allowValue = allow;
            pmsLoad.blockValue = block;
        }
        if (pmsLoad == null) {
            pmsLoad = new MainItem.ChildItem();
        }
        this.activity.dbAllow = pmsLoad.allowValue;
        this.activity.dbBlock = pmsLoad.blockValue;
        // Bits 2, 4 and 8 feed the camera, audio and location flags. For example, dbAllow 6 allows
        // camera and audio but not location, since 6 & 8 is 0.
        boolean allowCamera = (this.activity.dbAllow & 2) == 2;
        boolean allowAudio = (this.activity.dbAllow & 4) == 4;
        boolean allowLocation = (this.activity.dbAllow & 8) == 8;
        boolean blockCamera = (this.activity.dbBlock & 2) == 2;
        boolean blockAudio = (this.activity.dbBlock & 4) == 4;
        boolean blockLocation = (this.activity.dbBlock & 8) == 8;
        // A type counts as set when the site has either an allow bit or a block bit stored for it.
        boolean setCamera = allowCamera || blockCamera;
        boolean setAudio = allowAudio || blockAudio;
        boolean setLocation = allowLocation || blockLocation;
        // A need flag is true when the page requests the type, the site has not blocked it, and
        // MainUtil.needPermission returns true for the matching code.
        this.activity.needCamera = this.activity.reqCamera && !blockCamera && MainUtil.needPermission(this.activity.context, 2);
        this.activity.needAudio = this.activity.reqAudio && !blockAudio && MainUtil.needPermission(this.activity.context, 3);
        this.activity.needLocation = this.activity.reqLocation && !blockLocation && MainUtil.needPermission(this.activity.context, 4);
        // An ask flag is true when a system grant is needed or a requested type has no stored
        // choice. For example, reqCamera with dbAllow 0 and dbBlock 0 gives askCamera true.
        this.activity.askCamera = this.activity.needCamera || (this.activity.reqCamera && !setCamera);
        this.activity.askAudio = this.activity.needAudio || (this.activity.reqAudio && !setAudio);
        this.activity.askLocation = this.activity.needLocation || (this.activity.reqLocation && !setLocation);
        // When the WebView or the content view is gone, no UI task is posted.
        if (this.activity.webView == null) {
            return;
        }
        View view = this.activity.contentView;
        if (view == null) {
            return;
        }
        // post moves the decision to the UI thread, where dialogs can be shown.
        view.post(new WebViewActivity$307$1(this, allowCamera, allowAudio, allowLocation));
    }
}

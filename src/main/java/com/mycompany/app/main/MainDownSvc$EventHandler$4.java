/*
 * Unpacks a batch of images sent in a bundle and hands them to the service as one list, off the
 * main thread. After taking and clearing the pending service and bundle, it reads the parcelable
 * array and stores the secret and limit settings. It then converts each MainParceImage with
 * toImageItem and calls addImageList.
 */
package com.mycompany.app.main;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.activity.ImageBundles;

import java.util.ArrayList;

class MainDownSvc$EventHandler$4 extends Thread {
    public final MainDownSvc.EventHandler eventHandler;

    public MainDownSvc$EventHandler$4(MainDownSvc.EventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    @Override
    public void run() {
        MainDownSvc.EventHandler eventHandler = this.eventHandler;
        MainDownSvc svc = eventHandler.mSvcImage;
        Bundle data = eventHandler.mDataImage;
        eventHandler.mSvcImage = null;
        eventHandler.mDataImage = null;
        if (svc == null || data == null) {
            return;
        }
        try {
            // The bundle must know the app class loader before it unparcels MainParceImage
            // entries, otherwise reading the array can fail to find the class.
            data.setClassLoader(MainParceImage.class.getClassLoader());
            Parcelable[] infoArray;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                infoArray = (Parcelable[]) ImageBundles.getImageArray(data);
            } else {
                infoArray = data.getParcelableArray("image");
            }
            if (infoArray == null) {
                return;
            }
            boolean isSecret = data.getBoolean("mSecretMode");
            svc.mSecretDown = data.getLong("mSecretDown");
            svc.mDownLimit = data.getInt("mDownLimit");
            ArrayList uriList = new ArrayList<>();
            // Null entries are skipped. An entry of another type fails the cast, and any exception
            // drops the whole batch after printing its trace.
            for (Parcelable infoObj : infoArray) {
                MainParceImage info = (MainParceImage) infoObj;
                if (info == null) {
                    continue;
                }
                uriList.add(info.toImageItem());
            }
            MainDownSvc.addImageList(svc, uriList, isSecret);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

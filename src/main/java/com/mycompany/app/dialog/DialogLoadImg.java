/*
 * Declares only the listener that image-loading dialogs report to. The outer class holds no state
 * or behavior of its own, so all the work lies in implementations of LoadImgListener.
 */
package com.mycompany.app.dialog;

import java.util.List;

/**
 * Loading a page's images for the image viewer (DialogLoadHmg, DialogLoadEmg): the callback they
 * report to.
 */
public class DialogLoadImg {

    public interface LoadImgListener {
        void onOpenUrl(String url);

        /**
         * The loader is done; finished is true when the viewer was opened through an activity
         * result, so the caller may show an ad on return.
         */
        void onFinish(boolean finished);

        /**
         * Asked before the images are shown: true when they were handed to a Cast receiver.
         */
        boolean onCast(String url, List list);
    }
}

/*
 * Worker thread that destroys the ad replaced by a new load, taken from owner.oldAd, and then
 * posts MyAdNativeReady to show the new one.
 */
package com.mycompany.app.view;

import android.os.Handler;

import com.google.android.gms.ads.nativead.NativeAd;

class MyAdNativeRelease extends Thread
{
    final private com.mycompany.app.view.MyAdNative owner;

    MyAdNativeRelease(final com.mycompany.app.view.MyAdNative owner)
    {
        super();
        this.owner = owner;
    }

    public void run()
    {
        NativeAd tempAd = owner.oldAd;
        owner.oldAd = null;
        if (tempAd != null)
        {
            try
            {
                tempAd.destroy();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        // The new ad is shown only if the owner is still live and still has a handler after the
        // old ad is destroyed.
        if (owner.destroyed || owner.nativeAd == null || owner.adView == null)
        {
            return;
        }
        Handler handler = owner.handler;
        if (handler == null)
        {
            return;
        }
        handler.post(new com.mycompany.app.view.MyAdNativeReady(owner));
    }
}

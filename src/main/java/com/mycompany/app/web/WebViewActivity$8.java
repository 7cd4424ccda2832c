/*
 * ProviderInstaller listener whose callbacks are both empty, so neither success nor the failure
 * code and intent leads to any action.
 */
package com.mycompany.app.web;

import android.content.Intent;

import com.google.android.gms.security.ProviderInstaller;

class WebViewActivity$8
implements ProviderInstaller.ProviderInstallListener
{
    @Override
    public final void onProviderInstalled()
    {
    }

    @Override
    public final void onProviderInstallFailed(int errorCode, Intent intent)
    {
    }
}

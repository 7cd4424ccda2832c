package com.mycompany.app.web;

import com.google.android.gms.security.ProviderInstaller;

/**
 * Both callbacks are empty, so the install result has no effect here.
 */
class WebViewActivity$8
implements ProviderInstaller.ProviderInstallListener
{
    @Override
    public final void a()
    {
    }

    @Override
    public final void b()
    {
    }
}

/*
 * Robolectric shadow of BillingClient.Builder whose build() ignores the builder's settings and
 * returns a new FakeBillingClient on every call.
 */
package com.mycompany.app.setting;

import com.android.billingclient.api.BillingClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Hands PayHelper the billing test double in place of the library's client.
 */
@Implements(BillingClient.Builder.class)
public class ShadowBillingBuilder {

    @Implementation
    protected BillingClient build() {
        return new FakeBillingClient();
    }
}

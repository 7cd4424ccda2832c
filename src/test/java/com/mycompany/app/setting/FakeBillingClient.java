/*
 * Stands in for BillingClient so the pay screen's connection, product query and purchase query
 * code can run. startConnection sets this instance's connected flag and posts the setup result.
 * The product and purchase queries build real library objects from JSON and post them to the main
 * looper, so callers see them only after the looper is idled. The static paid and launchCount are
 * shared by every instance and outlive a test until reset clears them. A test therefore calls
 * reset, then optionally setPaid, before the screen opens and queries.
 */
package com.mycompany.app.setting;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.InAppMessageParams;
import com.android.billingclient.api.InAppMessageResponseListener;
import com.android.billingclient.api.PriceChangeConfirmationListener;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Test double of the Play Billing service (the served library needs the Play Store app, which
 * Robolectric has not): it connects, lists the three products, and answers unpaid unless the
 * test itself calls setPaid. A purchase flow is only counted, never completed. Like the service,
 * it answers later, on the main thread.
 */
public class FakeBillingClient extends BillingClient {

    /**
     * Read at query time, not when the client is built, so setPaid must come before the screen
     * calls queryPurchasesAsync.
     */
    static boolean paid;
    /**
     * Incremented once per launchBillingFlow call; tests read it to tell whether the purchase path
     * was reached.
     */
    static int launchCount;

    /**
     * Static fields survive between Robolectric tests, so each test's setup calls this first.
     */
    static void reset() {
        paid = false;
        launchCount = 0;
    }

    /**
     * The test's own call: the store now holds a remove-ads purchase.
     */
    static void setPaid() {
        paid = true;
    }

    static BillingResult ok() {
        return BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build();
    }

    /**
     * ProductDetails is built through its private String constructor, reached by reflection, from
     * a JSON document with a one-time offer. The id serves as title and name, and price becomes
     * formattedPrice; for example, product("soul_donation_1", "$2.00") yields a formatted price of
     * "$2.00".
     */
    static ProductDetails product(String id, String price) {
        try {
            Constructor<ProductDetails> constructor = ProductDetails.class.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
            return constructor.newInstance("{\"productId\":\"" + id + "\",\"type\":\"inapp\",\"title\":\"" + id
                    + "\",\"name\":\"" + id + "\",\"description\":\"\",\"oneTimePurchaseOfferDetails\":{"
                    + "\"priceAmountMicros\":1000000,\"priceCurrencyCode\":\"USD\",\"formattedPrice\":\"" + price
                    + "\",\"offerIdToken\":\"token-" + id + "\"}}");
        } catch (Exception e) {
            // A reflection failure is rethrown unchecked, so the test fails at the query rather
            // than later on a missing product.
            throw new RuntimeException(e);
        }
    }

    /**
     * Unlike the static flags, this is per instance: only startConnection sets it and only
     * endConnection clears it.
     */
    boolean connected;

    /**
     * Posting instead of calling directly keeps the asynchronous timing callers expect: listeners
     * run only when the test idles the main looper, for example inside settle.
     */
    static void answer(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    @Override
    public int getConnectionState() {
        return connected ? ConnectionState.CONNECTED : ConnectionState.DISCONNECTED;
    }

    @Override
    public BillingResult isFeatureSupported(String feature) {
        return ok();
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // Only counted: no purchases-updated listener is ever called, so a launched flow never
        // yields a purchase.
        launchCount++;
        return ok();
    }

    @Override
    public BillingResult showInAppMessages(Activity activity, InAppMessageParams params, InAppMessageResponseListener listener) {
        return ok();
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        // Answered synchronously on the caller's thread, unlike the queries.
        listener.onAcknowledgePurchaseResponse(ok());
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
    }

    @Override
    public void endConnection() {
        connected = false;
    }

    @Override
    public void launchPriceChangeConfirmationFlow(Activity activity, PriceChangeFlowParams params,
                                                  PriceChangeConfirmationListener listener) {
    }

    @Override
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        // A new list on every call; the params are ignored, so these three products come back
        // whatever was asked for.
        List<ProductDetails> list = new ArrayList<>();
        list.add(product("soul_remove_ads", "$1.00"));
        list.add(product("soul_donation_1", "$2.00"));
        list.add(product("soul_donation_2", "$5.00"));
        answer(() -> listener.onProductDetailsResponse(ok(), list));
    }

    @Override
    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener listener) {
    }

    @Override
    public void queryPurchaseHistoryAsync(String type, PurchaseHistoryResponseListener listener) {
    }

    @Override
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        // Unpaid means an OK response with an empty list. When paid, the single purchase has
        // purchaseState 0 and is marked acknowledged.
        List<Purchase> purchases = new ArrayList<>();
        if (paid) {
            try {
                // The Purchase constructor parses its JSON and declares a checked exception, hence
                // the try.
                purchases.add(new Purchase("{\"orderId\":\"1\",\"packageName\":\"com.mycompany.app.soulbrowser\","
                        + "\"productId\":\"soul_remove_ads\",\"purchaseTime\":1,\"purchaseState\":0,"
                        + "\"purchaseToken\":\"token\",\"acknowledged\":true}", "signature"));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        answer(() -> listener.onQueryPurchasesResponse(ok(), purchases));
    }

    @Override
    public void queryPurchasesAsync(String type, PurchasesResponseListener listener) {
        // The string overload ignores the type and gives the same answer; the cast picks the
        // params overload instead of recursing into this one.
        queryPurchasesAsync((QueryPurchasesParams) null, listener);
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        // Sku details come back empty and at once, so only the product-details query supplies
        // prices.
        listener.onSkuDetailsResponse(ok(), Collections.emptyList());
    }

    @Override
    public void startConnection(BillingClientStateListener listener) {
        // Set before the posted callback runs, so isReady already returns true while the setup
        // answer is still pending.
        connected = true;
        answer(() -> listener.onBillingSetupFinished(ok()));
    }

    @Override
    public boolean isReady() {
        return connected;
    }
}

/*
 * Wraps a Play Billing client for one-time products: the constructor builds the client and starts
 * connecting, and onSetupDone signals that queryPurchase can now run. queryPurchase fetches owned
 * purchases and hands them to applyPurchases, which persists the remove-ads flag and reports its
 * state; when loadDetails is set, queryDetails then fetches details for all three products.
 * Results reach the listener through post, on the Handler given to queryPurchase or inline when
 * there is none. destroy ends the connection and clears the listener so late callbacks are
 * dropped.
 */
package com.mycompany.app.help;

import android.content.Context;
import android.os.Handler;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.mycompany.app.pref.PrefMain;
import com.mycompany.app.pref.PrefSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Play Billing for the remove-ads purchase and the two donations. Once connected it reports
 * onSetupDone; queryPurchase reports the remove-ads purchase state (Purchase.PurchaseState, 0
 * when there is none) and, when details are wanted, the product details by product id.
 */
public class PayHelper {

    /**
     * Product ids sent to Play; only PRODUCT_REMOVE_ADS is checked against purchases, while the
     * donations are only queried for details.
     */
    public static final String PRODUCT_REMOVE_ADS = "soul_remove_ads";
    public static final String PRODUCT_DONATION_1 = "soul_donation_1";
    public static final String PRODUCT_DONATION_2 = "soul_donation_2";

    public interface PayListener {
        void onSetupDone();

        /**
         * Receives a Purchase.PurchaseState value; the returned boolean is ignored here.
         */
        boolean onPurchaseResult(int state);

        /**
         * Keys are product ids and values ProductDetails; products Play did not return are absent,
         * and the map is empty when the query failed.
         */
        void onDetailsLoaded(HashMap productMap);
    }

    public Context context;
    public final boolean loadDetails;
    public PayListener listener;
    public BillingClient billingClient;
    public Handler handler;

    public PayHelper(Context context, boolean loadDetails, PayListener listener) {
        this.context = context;
        this.loadDetails = loadDetails;
        this.listener = listener;
        // A failure while building or connecting leaves billingClient null or never ready, and
        // later queries then return without reporting anything.
        try {
            billingClient = BillingClient.newBuilder(context).setListener(new PurchasesUpdatedListener() {
                @Override
                public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
                    // Purchases made while this helper is alive arrive here and go through the
                    // same path as queried ones.
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        applyPurchases(purchases);
                    }
                }
            }).enablePendingPurchases().build();
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult result) {
                    // Setup is reported only on success; a failed or lost connection is silent and
                    // is not retried.
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && PayHelper.this.listener != null) {
                        PayHelper.this.listener.onSetupDone();
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void queryPurchase(Handler handler) {
        // The handler is stored before the readiness check, so later posts use it even when this
        // call returns early.
        this.handler = handler;
        BillingClient client = billingClient;
        // Before onSetupDone the client is not ready and the call does nothing, so neither a
        // purchase state nor details are reported.
        if (client == null || !client.isReady()) {
            return;
        }
        client.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP).build(), new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    applyPurchases(purchases);
                }
                // Details are fetched after the purchase reply whether or not that reply was OK.
                if (loadDetails) {
                    queryDetails();
                }
            }
        });
    }

    /**
     * Stores whether remove-ads is owned, acknowledges a new purchase, and reports the state.
     */
    public final void applyPurchases(List<Purchase> purchases) {
        // If several purchases contain the remove-ads product, the last one in the list sets the
        // state.
        int state = Purchase.PurchaseState.UNSPECIFIED_STATE;
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase == null || !purchase.getProducts().contains(PRODUCT_REMOVE_ADS)) {
                    continue;
                }
                state = purchase.getPurchaseState();
                // A purchased but unacknowledged item is acknowledged here; the reply is ignored.
                if (state == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged() && billingClient != null) {
                    billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken()).build(), new AcknowledgePurchaseResponseListener() {
                        @Override
                        public void onAcknowledgePurchaseResponse(BillingResult result) {
                        }
                    });
                }
            }
        }
        // Only PURCHASED counts as paid, so a PENDING purchase keeps the flag false.
        boolean paid = state == Purchase.PurchaseState.PURCHASED;
        // The preference is written only when the in-memory flag changes, and never after destroy
        // has cleared context.
        if (PrefMain.mPurchased != paid && context != null) {
            PrefMain.mPurchased = paid;
            PrefSet.saveBoolean(5, context, "mPurchased", paid);
        }
        final int result = state;
        // Reported even when no remove-ads purchase was found.
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPurchaseResult(result);
                }
            }
        });
    }

    public final void queryDetails() {
        BillingClient client = billingClient;
        if (client == null) {
            return;
        }
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        // All three products are requested as INAPP products in a single call.
        for (String id : new String[]{PRODUCT_REMOVE_ADS, PRODUCT_DONATION_1, PRODUCT_DONATION_2}) {
            productList.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(id).setProductType(BillingClient.ProductType.INAPP).build());
        }
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(productList).build(),
                new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult result, List<ProductDetails> detailsList) {
                        final HashMap<String, ProductDetails> productMap = new HashMap<>();
                        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && detailsList != null) {
                            for (ProductDetails details : detailsList) {
                                if (details != null) {
                                    productMap.put(details.getProductId(), details);
                                }
                            }
                        }
                        // The map is delivered even when empty, so the listener learns that the
                        // query finished.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onDetailsLoaded(productMap);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Without a handler the runnable runs at once on the calling thread.
     */
    public final void post(Runnable runnable) {
        Handler target = handler;
        if (target != null) {
            target.post(runnable);
        } else {
            runnable.run();
        }
    }

    public final void destroy() {
        // The listener is cleared first so runnables already posted find it null and do nothing.
        listener = null;
        handler = null;
        context = null;
        if (billingClient != null) {
            try {
                billingClient.endConnection();
            } catch (Exception e) {
                e.printStackTrace();
            }
            billingClient = null;
        }
    }
}

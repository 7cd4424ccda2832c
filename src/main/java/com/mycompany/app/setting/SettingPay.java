/*
 * Runs the purchase screen: a list with a remove-ads row, two donation rows and a row that opens
 * SettingClean, plus a menu that opens either an ads guide sheet or a greeting web dialog.
 * onCreate builds the list, then starts a background thread that creates a PayHelper. Its
 * callbacks load product details and purchase state, and post price or paid text into rows 1, 6
 * and 7 on the UI thread. Tapping a priced row goes through startPurchase, which shows a
 * DialogPayQuiz and then launches the billing flow on a worker thread. Every opening path checks
 * isDialogShowing first, so only one of the guide, greeting and quiz dialogs is open at a time.
 */
package com.mycompany.app.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingFlowParams.ProductDetailsParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.mycompany.app.dialog.DialogGreeting;
import com.mycompany.app.dialog.DialogPayQuiz;
import com.mycompany.app.dialog.DialogWebView;
import com.mycompany.app.help.PayHelper;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.web.WebNestView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SettingPay extends SettingActivity {

    public static final int ZERO_CODE = 0;

    /**
     * Set only when a request 32 result comes back with RESULT_OK. finish reads it to decide
     * whether to return a result to the caller.
     */
    public boolean resultChanged;
    /**
     * Once true it stays true, because onRequestResult only overwrites it while it is false.
     */
    public boolean filterFlag;
    /**
     * Taken from the launching intent and passed on unchanged to SettingClean.
     */
    public String extraPath;

    /**
     * Scroll position captured at the end of onCreate. It is applied once, after product details
     * arrive, and then reset to -1 so later loads do not scroll again.
     */
    public int pendingPosition;
    /**
     * Created on a background thread in onCreate and destroyed on another thread in onPause when
     * the activity finishes.
     */
    public PayHelper payHelper;
    /**
     * Main-looper handler passed to queryPurchase. onDestroy nulls it, which makes the setup
     * thread and onSetupDone return without doing anything.
     */
    public Handler handler;

    /**
     * Updated by onPurchaseResult. It blocks a second remove-ads purchase and swaps that row's
     * price text for the paid label.
     */
    public boolean alreadyPaid;
    /**
     * These stay null until onDetailsLoaded finds the matching product id, and are handed to
     * DialogPayQuiz.
     */
    public ProductDetails removeAdsDetails;
    public ProductDetails donation1Details;
    public ProductDetails donation2Details;
    /**
     * Hands the product chosen in the quiz dialog to the billing thread, which takes it and clears
     * it immediately.
     */
    public ProductDetails pendingProduct;
    /**
     * An empty or null price means details are not loaded yet, and startPurchase answers with a
     * wait-and-retry toast.
     */
    public String removeAdsPrice;
    public String donation1Price;
    public String donation2Price;

    /**
     * A non-null value means the popup exists. Each dismiss path nulls the field so the menu icon
     * can build a fresh popup.
     */
    public PopupMenu popupMenu;
    public MyDialogBottom guideDialog;
    public DialogGreeting greetingDialog;
    public DialogPayQuiz payQuizDialog;

    @Override
    public final void onRequestResult(int requestCode, int resultCode, Intent data) {
        // Only request code 32, used when SettingClean is started, is handled here. Other codes
        // are ignored.
        if (requestCode == 32) {
            if (resultCode != RESULT_OK) {
                return;
            }
            resultChanged = true;
            if (!filterFlag) {
                if (data != null) {
                    // A missing extra counts as true, and so does null data on the branch below.
                    filterFlag = data.getBooleanExtra("EXTRA_FILTER", true);
                } else {
                    filterFlag = true;
                }
            }
        }
    }

    @Override
    public final void finish() {
        // Without a successful request result, no result is set, so the caller gets whatever the
        // activity's default result is.
        if (resultChanged) {
            Intent intent = new Intent();
            intent.putExtra("EXTRA_FILTER", filterFlag);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extraPath = getIntent().getStringExtra("EXTRA_PATH");

        startRequest(32, null);
        initMainView(R.layout.setting_list, R.string.purchase);

        listMode = MainApp.isDark;

        // The popup is rebuilt on every tap of the menu icon, and the tap is ignored while a popup
        // is still held in the field.
        setMenuIcon(false, v -> {
            if (popupMenu != null) {
                return;
            }
            if (popupMenu != null) {
                popupMenu.dismiss();
                popupMenu = null;
            }
            if (v == null) {
                return;
            }

            // In dark mode the popup is wrapped in the dark menu style so its items match the
            // theme.
            if (MainApp.isDark) {
                popupMenu = new PopupMenu(new ContextThemeWrapper(this, R.style.MenuThemeDark),
                        v);
            } else {
                popupMenu = new PopupMenu(this, v);
            }
            Menu menu = popupMenu.getMenu();
            // Item id 0 opens the ads guide sheet. The else branch below handles the only other
            // id, 1, which opens the greeting dialog.
            menu.add(Menu.NONE, 0, Menu.NONE, R.string.inapp_ads);
            menu.add(Menu.NONE, 1, Menu.NONE, R.string.greeting);
            popupMenu.setOnMenuItemClickListener(item -> {
                if (item.getItemId() == 0) {
                    // Returning true consumes the click even when another dialog blocks this one
                    // from opening.
                    if (isDialogShowing()) {
                        return true;
                    }
                    dismissGuideDialog();
                    guideDialog = new MyDialogBottom(this);
                    // The sheet is filled and shown inside this layout callback, so it appears
                    // only after the view is delivered. The null check skips the work if the sheet
                    // was dismissed before the callback ran.
                    guideDialog.setBotView(R.layout.dialog_guide_ads, view -> {
                        if (guideDialog == null) {
                            return;
                        }
                        if (view == null) {
                            return;
                        }
                        ImageView iconView = view.findViewById(R.id.icon_view);
                        TextView nameView = view.findViewById(R.id.name_view);
                        TextView guide1Title = view.findViewById(R.id.guide_1_title);
                        TextView guide1Text = view.findViewById(R.id.guide_1_text);
                        TextView guide2Title = view.findViewById(R.id.guide_2_title);
                        TextView guide2Text = view.findViewById(R.id.guide_2_text);
                        TextView guide3Title = view.findViewById(R.id.guide_3_title);
                        TextView applyView = view.findViewById(R.id.apply_view);

                        String guide1 = getString(R.string.ads_guide_1);
                        String guide2 = getString(R.string.ads_guide_2);
                        String guide3 = getString(R.string.ads_guide_3);
                        String guide4 = getString(R.string.ads_guide_4);
                        // Five strings are joined by newlines, with a blank line before
                        // remove_ads_info_4.
                        String guide5 =
                                getString(R.string.ads_guide_5) + "\n"
                                        + getString(R.string.ads_guide_6) + "\n"
                                        + getString(R.string.ads_guide_7) + "\n\n"
                                        + getString(R.string.remove_ads_info_4) + "\n"
                                        + getString(R.string.ads_guide_8);
                        String guide6 = "<" + getString(R.string.inapp_ads_sample) + ">";

                        guide1Title.setText(R.string.inapp_ads);
                        guide1Text.setText(guide1 + "\n" + guide2 + "\n" + guide3 + "\n\n" + guide4);
                        guide2Title.setText(R.string.website_ads);
                        guide2Text.setText(guide5);
                        guide3Title.setText(guide6);

                        // Text colors and the apply button background follow the current theme. In
                        // light mode the apply text gets its own color rather than the shared text
                        // color.
                        if (MainApp.isDark) {
                            iconView.setImageResource(R.drawable.outline_wb_incandescent_2_dark_24);
                            nameView.setTextColor(-328966);
                            guide1Title.setTextColor(-328966);
                            guide1Text.setTextColor(-328966);
                            guide2Title.setTextColor(-328966);
                            guide2Text.setTextColor(-328966);
                            guide3Title.setTextColor(-328966);
                            applyView.setBackgroundResource(R.drawable.selector_normal_dark);
                            applyView.setTextColor(-328966);
                        } else {
                            iconView.setImageResource(R.drawable.outline_wb_incandescent_2_black_24);
                            nameView.setTextColor(-16777216);
                            guide1Title.setTextColor(-16777216);
                            guide1Text.setTextColor(-16777216);
                            guide2Title.setTextColor(-16777216);
                            guide2Text.setTextColor(-16777216);
                            guide3Title.setTextColor(-16777216);
                            applyView.setBackgroundResource(R.drawable.selector_normal);
                            applyView.setTextColor(-14784824);
                        }

                        // The apply button simply closes the sheet, and nothing else is applied.
                        applyView.setOnClickListener(v1 -> {
                            dismissGuideDialog();
                        });
                        guideDialog.show();
                    });
                    // Clearing the field on dismiss lets isDialogShowing return false again, so
                    // the menu and purchase rows work afterwards.
                    guideDialog.setOnDismissListener(dialog -> {
                        dismissGuideDialog();
                    });
                } else {
                    if (isDialogShowing()) {
                        return true;
                    }
                    if (greetingDialog != null) {
                        greetingDialog.dismiss();
                        greetingDialog = null;
                    }
                    // Of the web listener callbacks, only onAction does anything. It reopens the
                    // main activity with the given path.
                    greetingDialog = new DialogGreeting(this, new DialogWebView.DialogWebListener() {
                        @Override
                        public void onPageOpen(WebNestView view, String url) {

                        }
                        @Override
                        public void onAction(int action, String path, String url) {
                            Intent intent = MainUtil.getMainIntent(context);
                            intent.putExtra("EXTRA_PATH", path);
                            // With CLEAR_TOP, if the main activity is already in the task, the
                            // activities above it are finished and the existing instance receives
                            // this intent.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                        @Override
                        public void onClose() {

                        }
                        @Override
                        public void onRefresh() {

                        }
                        @Override
                        public void onDownload(String url, String userAgent,
                                               String contentDisposition, long contentLength) {

                        }
                        @Override
                        public void onTransDone() {

                        }
                    });
                    // Any dismissal, including back or tapping outside, clears the field so a new
                    // greeting dialog can be opened later.
                    greetingDialog.setOnDismissListener(dialog -> {
                        if (greetingDialog == null) {
                            return;
                        }
                        greetingDialog.dismiss();
                        greetingDialog = null;
                    });
                }
                return true;
            });
            // Nulling the field here is what allows the next icon tap to build a new popup.
            popupMenu.setOnDismissListener(popup -> {
                if (popupMenu != null) {
                    popupMenu.dismiss();
                    popupMenu = null;
                }
            });
            if (contentView != null) {
                // The show call is posted to the content view's queue so it runs after the current
                // click handling. It is skipped if the popup was cleared in the meantime.
                contentView.post(() -> {
                    if (popupMenu != null) {
                        popupMenu.show();
                    }
                });
            }
        });

        List<SettingListAdapter.SettingItem> itemList = buildSettingItems();
        // The row values 1, 3, 6 and 7 checked below match the list indices of the remove-ads row,
        // the remove-info text row and the two donation rows built in buildSettingItems.
        listAdapter = new SettingListAdapter((ArrayList<SettingListAdapter.SettingItem>) itemList, false, layoutManager, (holder, type, check, value) -> {
            if (type == 1) {
                startPurchase(removeAdsPrice, removeAdsDetails, true);
            } else if (type == 3) {
                // Started with request code 32, so its result flows into onRequestResult and then
                // into finish.
                Intent intent = new Intent(context, SettingClean.class);
                intent.putExtra("EXTRA_PATH", extraPath);
                startRequest(32, intent);
            } else if (type == 6) {
                startPurchase(donation1Price, donation1Details, false);
            } else if (type == 7) {
                startPurchase(donation2Price, donation2Details, false);
            }
        });
        mListView.setAdapter(listAdapter);

        // The helper is set up only once per activity instance. The thread repeats both checks
        // because it runs later.
        if (payHelper == null) {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            new Thread() {
                @Override
                public void run() {
                    if (handler == null) {
                        return;
                    }
                    if (payHelper != null) {
                        return;
                    }
                    payHelper = new PayHelper(getApplicationContext(), true,
                            new PayHelper.PayListener() {
                                @Override
                                public void onSetupDone() {
                                    // Purchases are queried only after billing setup completes,
                                    // with the main handler passed along.
                                    if (handler == null) {
                                        return;
                                    }
                                    if (payHelper != null) {
                                        payHelper.queryPurchase(handler);
                                    }
                                }
                                @Override
                                public boolean onPurchaseResult(int state) {
                                    // Only state 1 (purchased) counts as paid. Any other state
                                    // clears alreadyPaid.
                                    alreadyPaid = state == 1;
                                    // If prices are not loaded yet, no row is updated here.
                                    // onDetailsLoaded applies alreadyPaid itself when the prices
                                    // arrive.
                                    if (TextUtils.isEmpty(removeAdsPrice)) {
                                        return true;
                                    }
                                    if (mListView == null) {
                                        return true;
                                    }
                                    // Row text is changed on the UI thread. The price is checked
                                    // again because onDestroy may have cleared it before the post
                                    // runs.
                                    mListView.post(() -> {
                                        if (TextUtils.isEmpty(removeAdsPrice)) {
                                            return;
                                        }
                                        if (listAdapter == null) {
                                            return;
                                        }
                                        String value = removeAdsPrice;
                                        if (alreadyPaid) {
                                            value = getString(R.string.paid);
                                        }
                                        listAdapter.setValueText(1, value);
                                    });
                                    return true;
                                }
                                @Override
                                public void onDetailsLoaded(HashMap productMap) {
                                    if (mListView == null) {
                                        return;
                                    }
                                    try {
                                        ProductDetails item1 = null;
                                        ProductDetails item2 = null;
                                        ProductDetails item3 = null;
                                        String product1 = null;
                                        String product2 = null;
                                        String product3 = null;
                                        // An empty map leaves every local null, so the fields
                                        // below are reset and the rows keep their loading text.
                                        if (!productMap.isEmpty()) {
                                            item1 = (ProductDetails) productMap.get("soul_remove_ads");
                                            item2 = (ProductDetails) productMap.get("soul_donation_1");
                                            item3 = (ProductDetails) productMap.get("soul_donation_2");
                                            if (item1 != null) {
                                                // If getOneTimePurchaseOfferDetails returns null,
                                                // the call throws. The catch below then skips all
                                                // field updates, leaving the earlier values in
                                                // place.
                                                product1 = item1.getOneTimePurchaseOfferDetails().getFormattedPrice();
                                            }
                                            if (item2 != null) {
                                                product2 = item2.getOneTimePurchaseOfferDetails().getFormattedPrice();
                                            }
                                            if (item3 != null) {
                                                product3 = item3.getOneTimePurchaseOfferDetails().getFormattedPrice();
                                            }
                                        }
                                        // The fields are assigned only after all three lookups
                                        // succeed, so a failure part-way leaves the previous set
                                        // untouched.
                                        removeAdsDetails = item1;
                                        donation1Details = item2;
                                        donation2Details = item3;
                                        removeAdsPrice = product1;
                                        donation1Price = product2;
                                        donation2Price = product3;
                                        if (mListView == null) {
                                            return;
                                        }
                                        mListView.post(() -> {
                                            if (listAdapter != null) {
                                                String price1 = removeAdsPrice;
                                                String price2 = donation1Price;
                                                String price3 = donation2Price;
                                                // The paid label replaces the remove-ads price only
                                                // when a price exists. Otherwise the row keeps
                                                // showing the loading text.
                                                if (!TextUtils.isEmpty(price1) && alreadyPaid) {
                                                    price1 = getString(R.string.paid);
                                                }
                                                if (!TextUtils.isEmpty(price1)) {
                                                    listAdapter.setValueText(1, price1);
                                                }
                                                if (!TextUtils.isEmpty(price2)) {
                                                    listAdapter.setValueText(6, price2);
                                                }
                                                if (!TextUtils.isEmpty(price3)) {
                                                    listAdapter.setValueText(7, price3);
                                                }
                                            }
                                            // The saved scroll position is applied once the rows
                                            // have their final text, then set to -1 so it is not
                                            // applied again.
                                            if (pendingPosition >= 0) {
                                                scrollToPosition(pendingPosition);
                                                pendingPosition = -1;
                                            }
                                        });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
            }.start();
        }

        // The saved position stays in the field until the details callback scrolls to it.
        pendingPosition = getScrollPosition();
    }

    @Override
    public final void onDestroy() {
        // The price fields are nulled, so any UI update posted later by the helper callbacks
        // returns early.
        super.onDestroy();
        extraPath = null;
        handler = null;
        removeAdsDetails = null;
        donation1Details = null;
        donation2Details = null;
        removeAdsPrice = null;
        donation1Price = null;
        donation2Price = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Full teardown happens only when the activity is finishing. An ordinary pause only pauses
        // the greeting dialog's web content.
        if (isFinishing()) {
            if (payHelper != null) {
                // The helper is destroyed on a worker thread and nulled there, which also makes a
                // pending billing thread bail out once it sees null.
                new Thread() {
                    @Override
                    public void run() {
                        if (payHelper != null) {
                            payHelper.destroy();
                            payHelper = null;
                        }
                    }
                }.start();
            }
            if (popupMenu != null) {
                popupMenu.dismiss();
                popupMenu = null;
            }
            dismissGuideDialog();
            if (greetingDialog != null) {
                greetingDialog.dismiss();
                greetingDialog = null;
            }
            dismissPayQuizDialog();
        } else if (greetingDialog != null) {
            if (greetingDialog.webView != null) {
                greetingDialog.webView.onPause();
            }
            if (greetingDialog.webDialog != null) {
                greetingDialog.webDialog.clearWebPage();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // This resumes the web views paused in onPause, both the greeting's own view and the inner
        // web dialog's view.
        if (greetingDialog != null) {
            if (greetingDialog.webView != null) {
                greetingDialog.webView.onResume();
            }
            if (greetingDialog.webDialog != null) {
                if (greetingDialog.webDialog.mWebView != null) {
                    greetingDialog.webDialog.mWebView.onResume();
                }
            }
        }
    }

    @Override
    public final List<SettingListAdapter.SettingItem> buildSettingItems() {
        String remove1 = getString(R.string.remove_ads_info_1);
        String remove2 = getString(R.string.remove_ads_info_2);
        String remove3 = getString(R.string.remove_ads_info_3) + "\n" + getString(R.string.remove_ads_info_4);
        String loading = getString(R.string.loading);
        String removeInfo = remove1 + "\n" + remove2;
        String remove = remove3;

        int vector1;
        int vector2;
        if (MainApp.isDark) {
            vector1 = R.drawable.outline_favorite_dark_4_20;
            vector2 = R.drawable.outline_local_cafe_dark_24;
        } else {
            vector1 = R.drawable.outline_favorite_black_4_20;
            vector2 = R.drawable.outline_local_cafe_black_24;
        }

        List<SettingListAdapter.SettingItem> settingList = new ArrayList<>();
        settingList.add(new SettingListAdapter.SettingItem(0, true));

        // The loading text is a placeholder that setValueText replaces with the price or the paid
        // label once details load.
        settingList.add(new SettingListAdapter.SettingItem(1, R.string.remove_ads, 0, loading, 1, 0));
        settingList.add(new SettingListAdapter.SettingItem(2, removeInfo, 0, 0, 0));
        settingList.add(new SettingListAdapter.SettingItem(remove));

        settingList.add(new SettingListAdapter.SettingItem(4, false));

        settingList.add(new SettingListAdapter.SettingItem(R.string.donation, vector1));
        settingList.add(new SettingListAdapter.SettingItem(6, R.string.donate_1, vector2, loading, 1, 0));
        settingList.add(new SettingListAdapter.SettingItem(7, R.string.donate_2, vector2, loading, 0, 0));
        settingList.add(new SettingListAdapter.SettingItem(8, R.string.donate_info, 0, 0, 0));

        settingList.add(new SettingListAdapter.SettingItem(R.drawable.dev_cat));
        settingList.add(new SettingListAdapter.SettingItem(10, false));
        return settingList;
    }

    /**
     * Safe to call repeatedly: it does nothing once the field is null.
     */
    public final void dismissGuideDialog() {
        if (guideDialog != null) {
            guideDialog.dismiss();
            guideDialog = null;
        }
    }

    public final void dismissPayQuizDialog() {
        if (payQuizDialog != null) {
            payQuizDialog.dismiss();
            payQuizDialog = null;
        }
    }

    /**
     * True while any of the three dialog fields is set. Every path that opens a dialog uses this
     * check to stop a second one from opening.
     */
    public final boolean isDialogShowing() {
        if (guideDialog != null) {
            return true;
        }
        if (greetingDialog != null) {
            return true;
        }
        return payQuizDialog != null;
    }

    /**
     * The checks run in order: an open dialog blocks the purchase, a missing price means details
     * are not loaded, and a paid remove-ads is refused. Donations are not blocked by alreadyPaid,
     * so they can be bought again.
     */
    public final void startPurchase(String price, ProductDetails details, boolean removeAds) {
        if (isDialogShowing()) {
            return;
        }
        dismissPayQuizDialog();

        if (TextUtils.isEmpty(price)) {
            MainUtil.showToast(this, R.string.wait_retry);
            return;
        }
        if (removeAds && alreadyPaid) {
            MainUtil.showToast(this, R.string.already_paid);
            return;
        }
        // The quiz dialog hands back the product to buy, and the billing launch then runs off the
        // UI thread.
        payQuizDialog = new DialogPayQuiz(this, details, productDetails -> {
            dismissPayQuizDialog();
            if (payHelper == null) {
                return;
            }
            pendingProduct = productDetails;
            new Thread() {
                @Override
                public void run() {
                    // The product is taken and cleared at once, so each quiz answer launches at
                    // most one billing flow.
                    ProductDetails productDetails = pendingProduct;
                    pendingProduct = null;
                    // A local copy of the helper is taken so a concurrent null from onPause cannot
                    // change it between the check and its use.
                    PayHelper helper = payHelper;
                    if (helper == null) {
                        return;
                    }
                    BillingClient client = helper.billingClient;
                    boolean result = false;
                    if (client != null && productDetails != null) {
                        try {
                            // A client that is not ready leaves result false, which ends in the
                            // failure toast.
                            if (client.isReady()) {
                                List<ProductDetailsParams> productList = new ArrayList<>();
                                // build() throws into the catch below. A product without the
                                // needed values then ends in the failure toast instead of a
                                // billing launch.
                                productList.add(ProductDetailsParams.newBuilder()
                                        .setProductDetails(productDetails).build());

                                BillingFlowParams.Builder flowBuilder = BillingFlowParams.newBuilder();
                                flowBuilder.setProductDetailsParamsList(productList);
                                BillingFlowParams flowParams = flowBuilder.build();

                                BillingResult billingResult =
                                        helper.billingClient.launchBillingFlow(SettingPay.this, flowParams);
                                // Only an OK response from launchBillingFlow counts as success. A
                                // null result, any other code, a missing client or product, or an
                                // exception all lead to the toast.
                                if (billingResult != null
                                        && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                    result = true;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (result) {
                        return;
                    }
                    // The toast is posted to the UI thread because this code runs on the worker
                    // thread.
                    if (contentView == null) {
                        return;
                    }
                    contentView.post(() -> MainUtil.showToast(SettingPay.this, R.string.pay_fail));
                }
            }.start();
        });
        // Dismissing the quiz dialog by any means clears the field so the rows accept taps again.
        payQuizDialog.setOnDismissListener(dialog -> {
            dismissPayQuizDialog();
        });
    }
}

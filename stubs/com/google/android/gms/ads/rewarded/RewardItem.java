package com.google.android.gms.ads.rewarded;

/**
 * Stand-in for the ads SDK's reward item (not served).
 */
public interface RewardItem {
    int getAmount();

    String getType();
}

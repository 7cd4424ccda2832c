package com.google.android.gms.xxx.initialization;

/**
 * Stand-in for the ads SDK's initialisation status (not served).
 */
public interface InitializationStatus {
}

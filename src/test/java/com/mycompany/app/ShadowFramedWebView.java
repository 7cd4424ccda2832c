/*
 * Overrides one WebView method under Robolectric, so laying out a WebView sizes it like a plain
 * View by running View's own setFrame on the real object.
 */
package com.mycompany.app;

import android.view.View;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Stands in for the WebView provider's frame handling: WebView.setFrame hands the frame to the
 * provider, which Robolectric's fake never applies, so every WebView (and the quick start page
 * laid out inside WebNestView) stayed 0x0. Here the frame is set as on any View.
 * Registered for all tests in robolectric.properties.
 */
@Implements(WebView.class)
public class ShadowFramedWebView extends ShadowWebView {
    /**
     * Robolectric injects the WebView this shadow belongs to.
     */
    @RealObject
    WebView realView;

    @Implementation
    protected boolean setFrame(int left, int top, int right, int bottom) {
        // @Direct runs View's original implementation, skipping WebView's override and this
        // shadow, so the call cannot recurse.
        return reflector(ViewReflector.class, realView).setFrame(left, top, right, bottom);
    }

    @ForType(View.class)
    interface ViewReflector {
        @Direct
        boolean setFrame(int left, int top, int right, int bottom);
    }
}

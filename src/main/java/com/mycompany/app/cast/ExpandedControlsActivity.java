package com.mycompany.app.cast;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.internal.view.SupportMenuItem;
import androidx.core.view.ActionProvider;
import androidx.mediarouter.app.MediaRouteActionProvider;
import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.cast.zzaa;
import com.google.android.gms.internal.cast.zzln;
import com.google.android.gms.internal.cast.zzr;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

import unnamed.antilog;

/**
 * Expanded Cast controller screen that adds a media route button to its options menu.
 */
public class ExpandedControlsActivity extends ExpandedControllerActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainUtil.initActivity(this);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The base class builds its menu first, so the route item is inflated alongside its items.
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.expanded_controller, menu);
        int menuItemId = R.id.media_route_menu_item;
        ArrayList menuItems = CastButtonFactory.a;
        Preconditions.checkMainThread("Must be called from the main thread.");
        Preconditions.checkNotNull(menu);
        MenuItem item = menu.findItem(menuItemId);
        // A menu without the route item fails fast, naming the missing ID.
        if (item == null) {
            throw new IllegalArgumentException(String.format(Locale.ROOT,
                    "menu doesn't contain a menu item whose ID is %d.", Integer.valueOf(menuItemId)));
        }
        boolean useDeviceDialog = CastButtonFactory.c(this);
        try {
            boolean isSupportItem = item instanceof SupportMenuItem;
            zzaa dialogFactory = null;
            ActionProvider provider;
            // Only a SupportMenuItem exposes an action provider; a plain MenuItem leaves the
            // provider null.
            if (isSupportItem) {
                provider = ((SupportMenuItem) item).getSupportActionProvider();
            } else {
                antilog.Zero();
                provider = null;
            }
            MediaRouteActionProvider routeProvider = (MediaRouteActionProvider) provider;
            if (routeProvider == null) {
                routeProvider = null;
            }
            // keep the route button visible when the device dialog is used
            if (routeProvider != null && CastButtonFactory.c(this) && !routeProvider.i) {
                routeProvider.i = true;
                routeProvider.h();
                MediaRouteButton button = routeProvider.h;
                if (button != null) {
                    button.setAlwaysVisible(routeProvider.i);
                }
            }
            // The factory is created once, then reused through zzaa.b; when the flag is false,
            // null is passed on.
            if (useDeviceDialog) {
                if (zzaa.b == null) {
                    zzaa.b = new zzaa();
                }
                dialogFactory = zzaa.b;
            }
            CastButtonFactory.b(this, item, dialogFactory);
            // The list holds the item weakly, so it does not keep a discarded menu alive.
            CastButtonFactory.a.add(new WeakReference(item));
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException(String.format(Locale.ROOT,
                    "menu item with ID %d doesn't have a MediaRouteActionProvider.",
                    Integer.valueOf(menuItemId)), e);
        }
        // Reached only when setup did not throw.
        zzr.a(useDeviceDialog ? zzln.CAST_SDK_DEFAULT_DEVICE_DIALOG :
                zzln.CAST_DEFAULT_MEDIA_ROUTER_DIALOG);
        // Returning true makes Android show the menu.
        return true;
    }
}

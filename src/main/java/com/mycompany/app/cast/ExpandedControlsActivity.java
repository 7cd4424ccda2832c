/*
 * Full-screen Cast playback controls that apply the app's shared activity setup and add a
 * route-picker button to the options menu.
 */
package com.mycompany.app.cast;

import android.os.Bundle;
import android.view.Menu;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

public class ExpandedControlsActivity extends ExpandedControllerActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the framework's own onCreate.
        MainUtil.initActivity(this);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.expanded_controller, menu);
        // Turns the inflated item into the Cast device chooser; the id must belong to the menu
        // just inflated.
        CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item);
        return true;
    }
}

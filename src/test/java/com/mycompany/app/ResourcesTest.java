/*
 * Checks resource linking from two sides. A string and an AppCompat theme attribute must resolve,
 * and every file in the layout source folder must inflate under the app theme. The layout list
 * comes from a relative path, so the tests must run from the module root.
 */
package com.mycompany.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;


import com.mycompany.app.soulbrowser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The resources that aapt links from src/main/res load through Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void appStringAndAppCompatThemeLoad() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Soul Browser", context.getString(R.string.app_name));

        // The activity is only built, not created; setting the theme is enough to resolve
        // colorPrimary through the AppCompat attributes.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).get();
        activity.setTheme(R.style.AppTheme);
        TypedValue value = new TypedValue();
        assertTrue(activity.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true));
    }

    /** Each layout the app ships inflates with the views it names, in the app's theme. */
    @Test
    public void everyLayoutInflates() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);
        FrameLayout parent = new FrameLayout(activity);
        // Names come from disk, not from R, so a file without an R field fails the lookup. list
        // returns null when the folder is absent, and the next line then throws
        // NullPointerException.
        String[] names = new File("src/main/res/layout").list();
        assertTrue(names.length > 100);
        for (String name : names) {
            // Cuts at the first dot, so main_view.xml gives main_view; every file must contain a
            // dot.
            String layout = name.substring(0, name.indexOf('.'));
            try {
                // Passing the parent without attaching makes the inflater build layout params from
                // the root element's attributes.
                inflater.inflate(R.layout.class.getField(layout).getInt(null), parent, false);
            } catch (RuntimeException e) {
                // Only runtime failures get the layout name; a missing R field throws a checked
                // exception that ends the test unwrapped.
                throw new AssertionError("layout " + layout, e);
            }
        }
    }
}

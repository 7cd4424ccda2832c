/*
 * Runs one end-to-end launch under Robolectric with native graphics. It resolves the launcher
 * activity from the package manager and optionally turns the start into a VIEW of a given address.
 * It drives the activity to visible, walks the window's view tree for visible text, then renders
 * that tree to a PNG.
 */
package com.mycompany.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a launcher would: the manifest's Application, then its MAIN/LAUNCHER activity
 * (created, started, resumed and visible, main looper idled), given a VIEW intent when the
 * system property app.url names a URL or a file. Prints the texts shown and writes a screenshot
 * to target/app-start.png. Run alone: mvn -q test -Dtest=AppStart -Dapp.url=...
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // An absent or empty property means a plain launch with the launcher intent unchanged.
        String url = System.getProperty("app.url");
        // A copy is changed so that launch still names the component used below.
        Intent intent = new Intent(launch);
        if (url != null && !url.isEmpty()) {
            // Anything with a scheme separator is parsed as is. Anything else is a path made
            // absolute against the working directory, so page.html becomes a file URI in the
            // directory the test runs from.
            Uri uri = url.contains("://") ? Uri.parse(url) : Uri.fromFile(new File(url).getAbsoluteFile());
            intent.setAction(Intent.ACTION_VIEW).setData(uri);
        }
        // asSubclass throws ClassCastException if the named component is not an Activity.
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        // Runs the tasks posted during start-up so the printed texts and the screenshot show their
        // results.
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        System.out.println("Started " + type.getName() + " on " + RuntimeEnvironment.getApplication().getClass().getName());
        printTexts(root);

        // A decor view with no size yet is drawn at 1080x1920, since createBitmap rejects a zero
        // size.
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, which must already contain a
        // target directory or the stream cannot open.
        File file = new File("target/app-start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // Leaving at a non-visible view skips its whole subtree too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Text wins over hint, so a filled field prints its value and an empty one prints its
            // hint; a view with neither prints nothing.
            if (text != null && text.length() > 0) {
                System.out.println("  text: " + text);
            } else if (hint != null && hint.length() > 0) {
                System.out.println("  hint: " + hint);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}

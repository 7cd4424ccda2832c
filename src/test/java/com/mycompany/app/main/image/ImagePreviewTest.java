/*
 * Follows an image from MainUtil.openFile into MainImagePreview and on to MainImageWallpaper. The
 * preview must show the bitmap and its size text. Item 1 of its more menu must start the wallpaper
 * screen with the file path. Applying there must set the system wallpaper held by the shadow
 * WallpaperManager. Each screen loads off the main thread, so every step waits with settle on the
 * fields that loading sets.
 */
package com.mycompany.app.main.image;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.PopupMenu;

import com.mycompany.app.main.ListTestUtil;
import com.mycompany.app.main.MainUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.FileOutputStream;

import static com.mycompany.app.main.ListTestUtil.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImagePreviewTest {

    /**
     * Writes a 40 x 30 opaque PNG of a single colour into the app's files folder; the quality
     * value of 100 has no effect on PNG, which is lossless.
     */
    private static File writeImage() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF336699);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void previewShowsTheImageAndSetsItAsWallpaper() throws Exception {
        File file = writeImage();
        // The program opens images through MainUtil.openFile, which starts the preview.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(MainUtil.openFile(host, file.getAbsolutePath(), "image/png", false, true));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(MainImagePreview.class.getName(), intent.getComponent().getClassName());

        // visible() attaches the activity's window so its views are laid out, as they are on a
        // device.
        MainImagePreview preview = Robolectric.buildActivity(MainImagePreview.class, intent).setup().visible().get();
        // coverView hides once loading ends, so a drawable alone does not show that the preview is
        // done.
        settle(() -> preview.imageView.getDrawable() != null && preview.coverView.getVisibility() != View.VISIBLE);
        assertNotNull(preview.imageView.getDrawable());
        settle(() -> preview.infoView != null);
        // The info text gives the size as width x height, such as "40 x 30" for this image; only
        // the separator is checked.
        assertTrue(String.valueOf(preview.infoView.getText()).contains(" x "));

        // The more button's menu: "set as wallpaper" starts the wallpaper screen with the image.
        preview.moreButton.performClick();
        settle(() -> ShadowPopupMenu.getLatestPopupMenu() != null);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener directly with item 1, the set-as-wallpaper entry, rather than
        // tapping a shown menu row.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(1));
        Intent wallIntent = shadowOf(preview).getNextStartedActivity();
        assertEquals(MainImageWallpaper.class.getName(), wallIntent.getComponent().getClassName());
        assertEquals(file.getAbsolutePath(), wallIntent.getStringExtra("EXTRA_PATH"));

        MainImageWallpaper wallpaper = Robolectric.buildActivity(MainImageWallpaper.class, wallIntent)
                .setup().visible().get();
        // Both the loading dialog and firstLoad must clear before apply is pressed, so apply acts
        // on the loaded image.
        settle(() -> wallpaper.loadView != null && !wallpaper.loadView.isShowing() && !wallpaper.firstLoad);
        wallpaper.applyView.performClick();
        WallpaperManager manager = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
        // The wallpaper is written asynchronously, so the test waits until the shadow manager
        // holds a system bitmap.
        settle(() -> shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        assertNotNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }
}

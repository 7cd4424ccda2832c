/*
 * Drives the image editor under Robolectric with native graphics, so bitmaps are really drawn,
 * encoded and decoded. One test adds an emoji, a red text and an eraser stroke through the
 * dialogs' listeners, saves, and checks the returned path and the saved pixels. Another checks the
 * emoji list, and the last crops an area with DialogCapture into the download folder. writeImage
 * makes the white input images, and drag feeds a touch stroke in view coordinates.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.mycompany.app.editor.EditorActivity;
import com.mycompany.app.editor.EditorEmoji;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefPath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import static com.mycompany.app.dialog.DialogTestUtil.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    /**
     * Writes an opaque white PNG, size pixels on each side. The white fill lets the tests tell
     * untouched pixels from erased ones. PNG is lossless, so the quality of 100 does not change
     * any pixel.
     */
    private static File writeImage(File dir, String name, int size) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        File file = new File(dir, name);
        FileOutputStream output = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        output.close();
        return file;
    }

    /**
     * Sends one horizontal stroke as down, move and up events that share one down time, 10 and 20
     * ms apart, all at height y. The coordinates are in the view's space, not the image's.
     */
    private static void drag(EditorActivity.EditorView view, float fromX, float toX, float y) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void emojiTextAndEraserAreSavedAsFile() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File image = writeImage(dir, "in.png", 200);
        File output = new File(dir, "out.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditorActivity.class)
                .putExtra("EXTRA_PATH", image.getPath()).putExtra("EXTRA_OUTPUT", output.getPath());
        EditorActivity activity = Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
        assertNotNull(activity.editorView);

        activity.findViewById(com.mycompany.app.soulbrowser.R.id.emoji_view).performClick();
        settle(() -> activity.emojiDialog != null && activity.emojiDialog.recyclerView != null);
        // Calls the emoji dialog's listener directly instead of tapping a grid cell, which adds
        // the first emoji as the first item.
        activity.emojiDialog.listener.onTextSet(0, EditorEmoji.emojiList[0]);
        assertEquals(EditorEmoji.emojiList[0], activity.editorView.items.get(0).text);

        activity.showTextDialog();
        settle(() -> activity.textDialog != null);
        activity.textDialog.listener.onTextSet(Color.RED, "Hello");
        // The text becomes the second item, so the emoji stays at index 0 and the colour is on
        // index 1.
        assertEquals(2, activity.editorView.items.size());
        assertEquals(Color.RED, activity.editorView.items.get(1).color);

        activity.showEraseDialog();
        settle(() -> activity.eraseDialog != null);
        // Passing 0 and null through the erase dialog's listener switches the view to erase mode.
        activity.eraseDialog.listener.onTextSet(0, null);
        assertTrue(activity.editorView.eraseMode);
        // from image pixel (10, 20) to (60, 20), as the view shows them
        float[] points = {10, 20, 60, 20};
        // mapPoints rewrites the array in place with view coordinates: x at indices 0 and 2, the
        // shared y at 1 and 3. The stroke then lands on the same image pixels whatever scale the
        // view fits the image at.
        activity.editorView.fitMatrix.mapPoints(points);
        drag(activity.editorView, points[0], points[2], points[1]);

        activity.findViewById(com.mycompany.app.soulbrowser.R.id.save_view).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(output.getPath(), shadowOf(activity).getResultIntent().getStringExtra("EXTRA_PATH"));
        Bitmap saved = BitmapFactory.decodeFile(output.getPath());
        assertEquals(200, saved.getWidth());
        // Pixel (30, 20) lies on the stroke between x 10 and x 60, so a zero alpha shows the
        // eraser cleared it to transparent. The far corner keeps the original white, and the width
        // keeps the input's 200.
        assertEquals(0, Color.alpha(saved.getPixel(30, 20)));
        assertEquals(Color.WHITE, saved.getPixel(190, 190));
    }

    @Test
    public void emojiListOffersAnimalsAndTravel() {
        List<String> list = Arrays.asList(EditorEmoji.emojiList);
        assertTrue(list.contains(new String(Character.toChars(0x1F436))));
        assertTrue(list.contains(new String(Character.toChars(0x1F680))));
        // Character.toChars turns each supplementary code point into a surrogate pair, so the list
        // must hold these as two-char strings, and no entry may be null.
        assertFalse(list.contains(null));
    }

    @Test
    public void captureSavesThePickedArea() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File image = writeImage(dir, "cap.png", 100);
        File down = new File(dir, "down");
        down.mkdirs();
        // The capture dialog saves into this static path, which stays set for any later test in
        // the same process.
        PrefPath.mUriDown = down.getPath();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditorActivity.class)
                .putExtra("EXTRA_PATH", image.getPath());
        EditorActivity activity = Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
        DialogCapture capture = new DialogCapture(activity, BitmapFactory.decodeFile(image.getPath()), false, "cap");
        settle(() -> capture.areaView != null);
        // The picked rectangle is given as 400 by 400. The test expects one file in the folder, an
        // 80 by 80 crop from the 100-pixel image.
        capture.areaView.setRect2(new RectF(0, 0, 400, 400));
        capture.applyView.performClick();
        File[] files = down.listFiles();
        assertNotNull(files);
        assertEquals(1, files.length);
        Bitmap area = BitmapFactory.decodeFile(files[0].getPath());
        assertEquals(80, area.getWidth());
        assertEquals(80, area.getHeight());
        assertTrue(MainUtil.isValidBitmap(area));
    }
}

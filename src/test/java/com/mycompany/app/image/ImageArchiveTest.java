/*
 * Opens books from files in ImageViewActivity and checks page counts and the first page's pixels
 * through the page-effect viewer. setUp sets the portrait and landscape view modes to 0 before
 * each activity starts. open passes EXTRA_TYPE (3 for the zips here, 2 for the PDF), index 0 and
 * the path. Each zip holds a red and then a blue 30x40 PNG, so page 0 reads red. The PDF test
 * swaps in shadows for PdfRenderer and its Page. The password tests enter refused values first and
 * expect the dialog to stay open with no pages, then the right one, which closes it and loads two
 * pages.
 */
package com.mycompany.app.image;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefImage;
import com.mycompany.app.soulbrowser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Books opened from a file (EXTRA_PATH, as the file list and other apps do) in the default page
 * effect view: a PDF's pages, a zip's images, and a zip with a password, which is asked for and
 * opens only with the right one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageArchiveTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Both orientations set to 0, which these tests expect to give the ImageViewPageEffect
        // they cast viewWrapper to.
        PrefImage.viewModePort = 0;
        PrefImage.viewModeLand = 0;
    }

    /**
     * Each name gets its own page folder, and any earlier zip at the target path is deleted before
     * writing. A null password makes a plain archive.
     */
    private File makeZip(String name, String password) throws Exception {
        File dir = new File(app.getCacheDir(), name + "-pages");
        dir.mkdirs();
        ArrayList<File> files = new ArrayList<>();
        files.add(ViewerTestUtil.makePng(new File(dir, "a.png"), 0xFFFF0000, 30, 40));
        files.add(ViewerTestUtil.makePng(new File(dir, "b.png"), 0xFF0000FF, 30, 40));
        File zip = new File(app.getCacheDir(), name + ".zip");
        zip.delete();
        ViewerTestUtil.zip(zip, files, password);
        return zip;
    }

    private ActivityController<ImageViewActivity> open(int type, File file) {
        Intent intent = MainUtil.getImageIntent(app);
        intent.putExtra("EXTRA_TYPE", type);
        intent.putExtra("EXTRA_INDEX", 0);
        intent.putExtra("EXTRA_PATH", file.getAbsolutePath());
        // visible() attaches the window so the views are laid out and the pages can load.
        return Robolectric.buildActivity(ImageViewActivity.class, intent).setup().visible();
    }

    @Test
    public void zipImages() throws Exception {
        ActivityController<ImageViewActivity> controller = open(3, makeZip("book", null));
        ImageViewControl control = controller.get().findViewById(R.id.control_view);
        ViewerTestUtil.waitFor("2 pages", () -> control.pageCount == 2);
        ImageViewPageEffect viewer = (ImageViewPageEffect) controller.get().viewWrapper;
        // Mesh 0 being loaded means the first page has been decoded into its bitmap.
        ViewerTestUtil.waitFor("first page shown", () -> viewer.mCurlView.getMesh(0) != null
                && viewer.mCurlView.getMesh(0).isLoaded());
        // Pixel (5,5) is red, taken from a.png, the first entry of the zip.
        assertEquals(0xFFFF0000, viewer.mCurlView.getMesh(0).bitmap.getPixel(5, 5));
        controller.pause().stop().destroy();
    }

    @Test
    public void zipAsksForItsPassword() throws Exception {
        ActivityController<ImageViewActivity> controller = open(3, makeZip("locked", "secret"));
        ImageViewPageEffect viewer = (ImageViewPageEffect) controller.get().viewWrapper;
        ImageViewControl control = controller.get().findViewById(R.id.control_view);
        ViewerTestUtil.waitFor("password dialog", () -> viewer.passwordDialog != null
                && viewer.passwordDialog.mEditText != null);

        viewer.passwordDialog.mEditText.setText("wrong");
        viewer.passwordDialog.mApplyView.performClick();
        // A check has finished when the dialog's task is cleared and the apply button is no longer
        // activated.
        ViewerTestUtil.waitFor("wrong password checked", () -> viewer.passwordDialog != null
                && viewer.passwordDialog.mTask == null && !viewer.passwordDialog.mApplyView.isActivated());
        assertNotNull(viewer.passwordDialog);
        // A refused password leaves the book without pages.
        assertEquals(0, control.pageCount);

        viewer.passwordDialog.mEditText.setText("secret");
        viewer.passwordDialog.mApplyView.performClick();
        ViewerTestUtil.waitFor("2 pages", () -> control.pageCount == 2);
        // A correct password clears the dialog reference.
        assertNull(viewer.passwordDialog);
        controller.pause().stop().destroy();
    }

    /**
     * An encrypted archive from the album list, which is read from a copy of its content://
     * document: its password is asked for, an empty and a wrong one are refused, the right one
     * opens its pages.
     */
    @Test
    public void archiveFromAlbumListAsksForItsPassword() throws Exception {
        ImageViewActivity activity = ViewerTestUtil.openArchiveFromAlbumList("secret", 0xFFFF0000, 0xFF0000FF);
        ImageViewPageEffect viewer = (ImageViewPageEffect) activity.viewWrapper;
        ImageViewControl control = activity.findViewById(R.id.control_view);
        ViewerTestUtil.waitFor("password dialog", () -> viewer.passwordDialog != null
                && viewer.passwordDialog.mEditText != null);

        // An empty and a wrong password are each refused the same way, with the dialog kept open.
        for (String text : new String[] {"", "wrong"}) {
            viewer.passwordDialog.mEditText.setText(text);
            viewer.passwordDialog.mApplyView.performClick();
            ViewerTestUtil.waitFor("password checked", () -> viewer.passwordDialog != null
                    && viewer.passwordDialog.mTask == null && !viewer.passwordDialog.mApplyView.isActivated());
            assertNotNull(viewer.passwordDialog);
            assertEquals(0, control.pageCount);
        }

        viewer.passwordDialog.mEditText.setText("secret");
        viewer.passwordDialog.mApplyView.performClick();
        ViewerTestUtil.waitFor("first page shown", () -> control.pageCount == 2 && viewer.mCurlView.getMesh(0) != null
                && viewer.mCurlView.getMesh(0).isLoaded());
        assertNull(viewer.passwordDialog);
        // The first page comes from the first image, red, as in the zip opened by path.
        assertEquals(0xFFFF0000, viewer.mCurlView.getMesh(0).bitmap.getPixel(5, 5));
    }

    /**
     * Robolectric has no PDF engine (PdfRenderer's pdfium): this stands in for it with a
     * two-page document whose pages render black.
     */
    @Implements(PdfRenderer.class)
    public static class ShadowPdfRenderer {
        /**
         * The real renderer that this shadow stands for; openPage passes it to the new page.
         */
        @RealObject
        PdfRenderer realRenderer;

        @Implementation
        protected void __constructor__(ParcelFileDescriptor input) {
        }

        @Implementation
        protected int getPageCount() {
            // Always two pages, whatever the file holds.
            return 2;
        }

        @Implementation
        protected PdfRenderer.Page openPage(int index) {
            // Builds a Page through its (renderer, index) constructor by reflection;
            // ShadowPdfPage's empty constructor runs in its place.
            return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                    ReflectionHelpers.ClassParameter.from(PdfRenderer.class, realRenderer),
                    ReflectionHelpers.ClassParameter.from(int.class, index));
        }

        @Implementation
        protected void close() {
        }
    }

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPdfPage {
        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
        }

        @Implementation
        protected int getWidth() {
            // 60x80 is the size the viewer asks for when it renders a page.
            return 60;
        }

        @Implementation
        protected int getHeight() {
            return 80;
        }

        @Implementation
        protected void render(Bitmap bitmap, Rect clip, Matrix transform, int mode) {
            // Fills the whole target bitmap, so any pixel of a rendered page reads black.
            bitmap.eraseColor(Color.BLACK);
        }

        @Implementation
        protected void close() {
        }
    }

    @Test
    @Config(shadows = {ShadowPdfRenderer.class, ShadowPdfPage.class})
    public void pdfPages() throws Exception {
        File pdf = new File(app.getCacheDir(), "doc.pdf");
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            // Only a header; the shadowed renderer never reads the file.
            out.write("%PDF-1.4\n".getBytes());
        }

        ActivityController<ImageViewActivity> controller = open(2, pdf);
        ImageViewControl control = controller.get().findViewById(R.id.control_view);
        ViewerTestUtil.waitFor("2 pages", () -> control.pageCount == 2);
        ImageViewPageEffect viewer = (ImageViewPageEffect) controller.get().viewWrapper;
        ViewerTestUtil.waitFor("first page shown", () -> viewer.mCurlView.getMesh(0) != null
                && viewer.mCurlView.getMesh(0).isLoaded());
        // Black at (5,5) shows that page 0 went through the shadowed render.
        assertEquals(Color.BLACK, viewer.mCurlView.getMesh(0).bitmap.getPixel(5, 5));
        controller.pause().stop().destroy();
    }
}

/*
 * Tests the scan-from-picture path across two activities. A QR image of a known address goes to
 * the cache, and the browser starts the scan activity, which receives the picked file URI. The
 * scan result then goes back to the browser, which must end up at that address. Play services
 * availability and the vision detector are shadowed so detection runs on the host by decoding the
 * frame's bitmap with ZXing. The shadows take effect because their packages are listed as
 * instrumented in the class configuration.
 */
package com.mycompany.app.barcode;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.util.SparseArray;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mycompany.app.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.vision"},
        shadows = {BarcodeTest.ShadowApiAvailability.class, BarcodeTest.ShadowBarcodeDetector.class})
public class BarcodeTest {

    // 호스트 대역: Play 서비스가 설치되어 있다
    @Implements(GoogleApiAvailability.class)
    public static class ShadowApiAvailability {
        /**
         * 0 is ConnectionResult.SUCCESS, the value callers read as services being usable.
         */
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return 0;
        }
    }

    // 호스트 대역: Play 서비스의 바코드 인식기, 그림의 QR 코드를 zxing 으로 읽는다
    @Implements(BarcodeDetector.class)
    public static class ShadowBarcodeDetector {
        @Implementation
        protected boolean isOperational() {
            return true;
        }

        /**
         * Reads the frame's pixels as ARGB ints, turns them into luminance and binarises them for
         * the QR reader. Any decode failure yields an empty array, so callers see no code rather
         * than an error.
         */
        @Implementation
        protected SparseArray<Barcode> detect(Frame frame) {
            SparseArray<Barcode> found = new SparseArray<>();
            Bitmap bitmap = frame.getBitmap();
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            try {
                Result result = new QRCodeReader().decode(
                        new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
                // Only a QR code is reported, at key 0, with the decoded text as both raw and
                // display value.
                Barcode barcode = new Barcode();
                barcode.format = Barcode.QR_CODE;
                barcode.rawValue = result.getText();
                barcode.displayValue = result.getText();
                found.put(0, barcode);
            } catch (Exception e) {
                // no code in the picture
            }
            return found;
        }
    }

    private static File qrImage(Application app, String text) throws Exception {
        // The 240x240 bit matrix is painted one pixel per bit, black where set and white
        // otherwise.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // The fixed name overwrites any earlier image in the cache directory.
        File file = new File(app.getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void settle(Check done) throws Exception {
        for (int i = 0; i < 1000 && !done.check(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    interface Check {
        boolean check();
    }

    @Test
    public void pickedQrImageOpensInBrowser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Only the URL string is compared, so nothing has to listen at this loopback address.
        String text = "http://127.0.0.1:8080/scanned";
        File image = qrImage(app, text);

        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the address bar's scan button (WebViewActivity$36)
        web.startRequest(15, new Intent(web, BarcodeActivity.class));
        Intent scanIntent = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(BarcodeActivity.class.getName(), scanIntent.getComponent().getClassName());

        // The scan activity is built from the same intent the browser sent, so it sees the same
        // extras.
        final BarcodeActivity scan = Robolectric.buildActivity(BarcodeActivity.class, scanIntent).setup().get();
        scan.mIconButton.performClick();
        // The icon button must start an activity for a result; that intent is reused as the key
        // for the result fed in below.
        Intent pick = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertNotNull(pick);
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // Waits for the scan activity to decode the image and finish, including any work it posts
        // to the main looper.
        settle(scan::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        Intent result = shadowOf(scan).getResultIntent();
        // The decoded text comes back under EXTRA_PATH.
        assertEquals(text, result.getStringExtra("EXTRA_PATH"));

        // the browser opens the text it got back
        shadowOf(web).receiveResult(scanIntent, Activity.RESULT_OK, result);
        // Loading the URL may pass through the looper, hence the wait before the final check.
        settle(() -> text.equals(web.currentUrl));
        assertEquals(text, web.currentUrl);
    }
}

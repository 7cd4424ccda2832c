/*
 * Builds an HLS playlist with AES-128 segments in memory, serves it through DownTestUtil and asks
 * MainApp to download it into one file. The test then compares that file with the plain segments
 * joined in order. Each test starts the server and binds the service before startDown, waits for
 * the completion broadcast, and checks the type the broadcast carries. The first test uses one key
 * for all five segments. The second turns the key off for a middle segment and then uses a
 * different key.
 */
package com.mycompany.app.down;

import android.content.Intent;

import com.mycompany.app.db.book.DbBookDown;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUri;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 2: an HLS playlist whose segments are AES-128 encrypted is saved as one decrypted file.
 */
@RunWith(RobolectricTestRunner.class)
public class HlsDownTest {
    /**
     * JUnit makes a new instance per test, so every test gets its own server and result list.
     */
    private final DownTestUtil util = new DownTestUtil();

    @After
    public void tearDown() {
        // Runs after every test, including one whose assertion failed, so no server is left
        // listening.
        util.stop();
    }

    @Test
    public void savesEncryptedPlaylistAsOneFile() throws Exception {
        // 16 bytes, the AES-128 key size; it is also served as key.bin, the URI in the key tag.
        byte[] key = "0123456789abcdef".getBytes("UTF-8");
        // IV bytes 0 to 15, the same as the IV hex in the EXT-X-KEY tag, so decrypting with the
        // tag's IV undoes this encryption.
        byte[] iv = new byte[16];
        for (int i = 0; i < 16; i++) {
            iv[i] = (byte) i;
        }
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-TARGETDURATION:2\n"
                + "#EXT-X-KEY:METHOD=AES-128,URI=\"key.bin\",IV=0x000102030405060708090a0b0c0d0e0f\n");
        for (int n = 0; n < 5; n++) {
            // Lengths 3000, 3007, 3014, 3021 and 3028 are none of them multiples of 16, so every
            // encrypted segment ends in PKCS#5 padding that must be stripped for the bytes to
            // match.
            byte[] segment = new byte[3000 + n * 7];
            for (int i = 0; i < segment.length; i++) {
                // Adding n makes each segment's bytes differ, so segments joined out of order
                // would fail the comparison.
                segment[i] = (byte) (i * 31 + n);
            }
            plain.write(segment);
            // Each segment is encrypted on its own, starting from the same IV.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            util.files.put("/hls/seg" + n + ".ts", cipher.doFinal(segment));
            // The segment URIs are relative and resolve under /hls/, next to index.m3u8.
            playlist.append("#EXTINF:2.0,\nseg").append(n).append(".ts\n");
        }
        playlist.append("#EXT-X-ENDLIST\n");
        util.files.put("/hls/index.m3u8", playlist.toString().getBytes("UTF-8"));
        util.files.put("/hls/key.bin", key);
        String base = util.start();

        MainApp app = (MainApp) RuntimeEnvironment.getApplication();
        util.bindService();
        File dir = new File(app.getFilesDir(), "Download");
        MainUri.UriItem item = MainUri.createUriItem(app, dir.getPath(), null, "video.ts");
        // item.path, filled by createUriItem, is where the download must write.
        app.startDown(base + "/hls/index.m3u8", null, item, false);

        File file = new File(item.path);
        assertTrue(DownTestUtil.waitFor(() -> util.lastResult() != null));
        Intent result = util.lastResult();
        // The first completion broadcast carries EXTRA_TYPE 3, which this test expects.
        assertEquals(3, result.getIntExtra("EXTRA_TYPE", 0));
        assertArrayEquals(plain.toByteArray(), Files.readAllBytes(file.toPath()));
        // The broadcast's id names the download row, whose save path must be the item's path.
        long id = result.getLongExtra("EXTRA_ID", 0);
        assertEquals(item.path, DbBookDown.getSavePath(app, id));
    }

    /**
     * A key tag with METHOD=NONE ends the key: the next segment is saved as it is, and a later
     * key applies to the segment after it.
     */
    @Test
    public void savesPlainSegmentAfterKeyEnds() throws Exception {
        byte[] key = "0123456789abcdef".getBytes("UTF-8");
        // A second, different key, so decrypting seg2 with the first key would fail the
        // comparison.
        byte[] key2 = "fedcba9876543210".getBytes("UTF-8");
        String ivText = ",IV=0x000102030405060708090a0b0c0d0e0f\n";
        byte[][] segments = new byte[3][];
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        for (int n = 0; n < 3; n++) {
            segments[n] = new byte[2000 + n * 5];
            for (int i = 0; i < segments[n].length; i++) {
                segments[n][i] = (byte) (i * 17 + n);
            }
            plain.write(segments[n]);
        }
        util.files.put("/hls/seg0.ts", encrypt(key, segments[0]));
        // seg1 is served as plain bytes, to match the METHOD=NONE tag in front of it.
        util.files.put("/hls/seg1.ts", segments[1]);
        util.files.put("/hls/seg2.ts", encrypt(key2, segments[2]));
        util.files.put("/hls/key.bin", key);
        util.files.put("/hls/key2.bin", key2);
        // Key tags come before the segments they cover: key.bin for seg0, none for seg1, key2.bin
        // for seg2.
        util.files.put("/hls/index.m3u8", ("#EXTM3U\n#EXT-X-TARGETDURATION:2\n"
                + "#EXT-X-KEY:METHOD=AES-128,URI=\"key.bin\"" + ivText + "#EXTINF:2.0,\nseg0.ts\n"
                + "#EXT-X-KEY:METHOD=NONE\n#EXTINF:2.0,\nseg1.ts\n"
                + "#EXT-X-KEY:METHOD=AES-128,URI=\"key2.bin\"" + ivText + "#EXTINF:2.0,\nseg2.ts\n"
                + "#EXT-X-ENDLIST\n").getBytes("UTF-8"));
        String base = util.start();

        MainApp app = (MainApp) RuntimeEnvironment.getApplication();
        util.bindService();
        File dir = new File(app.getFilesDir(), "Download");
        MainUri.UriItem item = MainUri.createUriItem(app, dir.getPath(), null, "mixed.ts");
        app.startDown(base + "/hls/index.m3u8", null, item, false);

        assertTrue(DownTestUtil.waitFor(() -> util.lastResult() != null));
        assertEquals(3, util.lastResult().getIntExtra("EXTRA_TYPE", 0));
        assertArrayEquals(plain.toByteArray(), Files.readAllBytes(new File(item.path).toPath()));
    }

    /**
     * Uses the same IV as ivText, so the tag's IV decrypts what this returns.
     */
    private static byte[] encrypt(byte[] key, byte[] data) throws Exception {
        byte[] iv = new byte[16];
        for (int i = 0; i < 16; i++) {
            iv[i] = (byte) i;
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }
}

/*
 * Tests settings backup by pointing the Drive client at DriveServer, a loopback HttpServer that
 * keeps uploads and folders in maps, and driving GdriveManager and SettingBackup against it. One
 * test checks that a deleted folder path is created again. Another saves settings to a .dat file
 * in the download folder and restores them through the document picker. The last signs in, uploads
 * a backup to Drive and finds it listed. The engine id in PrefZtwo is the marker value: it is set,
 * saved, changed and read back after a restore.
 */
package com.mycompany.app.setting;

import android.accounts.Account;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.mycompany.app.gdrive.GdriveManager;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.pref.PrefPath;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefZtwo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import static com.mycompany.app.setting.SettingTestUtil.awaitSave;
import static com.mycompany.app.setting.SettingTestUtil.open;
import static com.mycompany.app.setting.SettingTestUtil.openHub;
import static com.mycompany.app.setting.SettingTestUtil.settle;
import static com.mycompany.app.setting.SettingTestUtil.startBrowser;
import static com.mycompany.app.setting.SettingTestUtil.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {

    /**
     * Drive's files endpoints on loopback: uploads (multipart or resumable) and new folders are kept
     * by name and listed back (only the asked name, when the query names one).
     */
    static class DriveServer {
        /**
         * Bound to loopback on port 0, so the system picks a free port, which root reads back.
         */
        final HttpServer server;
        /**
         * The handler thread writes these maps and the test thread reads them. Files are kept by
         * name and every id is id- plus the name, so a second upload of the same name replaces the
         * first.
         */
        final Map<String, byte[]> files = new ConcurrentHashMap<>();
        /**
         * Maps a resumable session path to the name announced when the session opened, until the
         * upload that uses it removes it.
         */
        final Map<String, String> sessions = new ConcurrentHashMap<>();

        DriveServer() throws Exception {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", this::handle);
            server.start();
        }

        String root() {
            return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        }

        /**
         * Takes the first JSON name value, up to the next quote: {"name": "b"} gives b, and text
         * with no name gives null.
         */
        static String nameIn(String body) {
            Matcher m = Pattern.compile("\"name\"\\s*:\\s*\"([^\"]+)\"").matcher(body);
            return m.find() ? m.group(1) : null;
        }

        void handle(HttpExchange exchange) throws java.io.IOException {
            // A body marked gzip is unpacked first, so names and contents are read from the plain
            // bytes.
            String encoding = exchange.getRequestHeaders().getFirst("Content-Encoding");
            byte[] body = readAll("gzip".equalsIgnoreCase(encoding)
                    ? new GZIPInputStream(exchange.getRequestBody()) : exchange.getRequestBody());
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getQuery();
            String reply;
            // The branches run from narrowest to widest. A session path also starts with /upload/,
            // and a resumable start must be told apart from a one-shot upload, so reordering them
            // would store the wrong body. A session's body is the file content, stored under the
            // name remembered for that session.
            if (path.startsWith("/upload/session/")) {
                String name = sessions.remove(path);
                files.put(name, body);
                reply = "{\"id\":\"id-" + name + "\",\"name\":\"" + name + "\"}";
            } else if (path.startsWith("/upload/") && query != null && query.contains("uploadType=resumable")) {
                // Sessions are numbered by the map's size, so the first is /upload/session/0. The
                // Location drops the leading slash because root already ends with one.
                String session = "/upload/session/" + sessions.size();
                sessions.put(session, nameIn(new String(body, StandardCharsets.UTF_8)));
                exchange.getResponseHeaders().add("Location", root() + session.substring(1));
                reply = "{}";
            } else if (path.startsWith("/upload/")) {
                // ISO-8859-1 maps each byte to one char, so binary content can't break the
                // decoding before the name is searched. The whole multipart body, metadata
                // included, is what gets stored.
                String text = new String(body, StandardCharsets.ISO_8859_1);
                String name = nameIn(text);
                files.put(name, body);
                reply = "{\"id\":\"id-" + name + "\",\"name\":\"" + name + "\"}";
            } else if ("POST".equals(exchange.getRequestMethod())) {
                String name = nameIn(new String(body, StandardCharsets.UTF_8));
                files.put(name, body);
                reply = "{\"id\":\"id-" + name + "\"}";
            } else if ("DELETE".equals(exchange.getRequestMethod())) {
                // a folder goes with all it holds; the tests delete only the top one
                files.clear();
                reply = "";
            } else {
                // A GET lists files. getQuery returns the decoded query, so a filter reads name =
                // 'b'. find(0) searches from the start on every pass, and with no filter every
                // stored file is listed.
                Matcher named = Pattern.compile("name = '([^']+)'").matcher(query == null ? "" : query);
                StringBuilder list = new StringBuilder("{\"files\":[");
                for (Map.Entry<String, byte[]> file : files.entrySet()) {
                    if (named.find(0) && !named.group(1).equals(file.getKey())) {
                        continue;
                    }
                    if (list.charAt(list.length() - 1) != '[') {
                        list.append(',');
                    }
                    // Size is written as a JSON string, the form Drive uses for 64-bit numbers,
                    // and every file gets the same fixed modified time.
                    list.append("{\"id\":\"id-").append(file.getKey()).append("\",\"name\":\"").append(file.getKey())
                            .append("\",\"mimeType\":\"application/octet-stream\",\"size\":\"")
                            .append(file.getValue().length).append("\",\"modifiedTime\":\"2024-01-02T03:04:05.000Z\"}");
                }
                reply = list.append("]}").toString();
            }
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
            // Every reply is 200 with its exact length, and closing the body stream ends the
            // exchange.
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        }

        static byte[] readAll(InputStream in) throws java.io.IOException {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            return buffer.toByteArray();
        }
    }

    DriveServer driveServer;

    @Before
    public void fresh() throws Exception {
        SettingTestUtil.freshSettings();
    }

    @After
    public void stopServer() {
        if (driveServer != null) {
            driveServer.server.stop(0);
        }
    }

    @Test
    public void deletedDriveFolderIsMadeAgainWithItsSubfolder() throws Exception {
        driveServer = new DriveServer();
        GdriveManager manager = new GdriveManager();
        // No request initializer is given, so requests go to the loopback root without
        // credentials.
        manager.drive = new Drive.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(), null)
                .setRootUrl(driveServer.root()).setApplicationName("Soul").build();
        // Making /a/b creates a and then b, and the id comes back as id-b because ids are built
        // from names.
        assertEquals("id-b", manager.getFolderId("/a/b", true));
        assertTrue(manager.deleteFile("/a"));
        // After the delete the map is empty, so this call finds no folder and must create the path
        // again; only b is checked.
        manager.getFolderId("/a/b", true);
        assertTrue("the subfolder is made again", driveServer.files.containsKey("b"));
    }

    /**
     * Sets the engine id in memory and in the saved preferences, then waits for PrefZtwo to finish
     * saving, so the next backup holds the new value.
     */
    private static void setEngine(Application app, int id) throws Exception {
        PrefZtwo.engineId = id;
        PrefSet.saveInt(app, 16, id, "mEngineId");
        awaitSave(PrefZtwo.getInstance(app, false));
    }

    @Test
    public void settingsSavedToDatFileAndRestoredFromIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingMain main = openHub(startBrowser());
        SettingBackup backup = open(SettingBackup.class, tapRow(main, 4));
        // 5 goes into the backup and is changed to 2 before the restore, so reading 5 afterwards
        // can only come from the file.
        setEngine(app, 5);

        tapRow(backup, 3);
        assertNotNull(backup.saveDialog);
        settle(() -> backup.saveDialog.applyView != null);
        backup.saveDialog.applyView.performClick();
        settle(() -> backup.saveDialog == null);
        File[] saved = new File(PrefPath.getDownPath(app)).listFiles((dir, name) -> name.endsWith(".dat"));
        assertNotNull(saved);
        assertEquals(1, saved.length);

        setEngine(app, 2);
        Intent picker = tapRow(backup, 2);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        // Only a .dat file is taken.
        File other = new File(saved[0].getParentFile(), "notes.txt");
        assertTrue(other.createNewFile());
        // A picked file without the .dat ending is turned away: no load dialog opens, and the
        // invalid_file toast shows.
        shadowOf(backup).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(other)));
        assertEquals(null, backup.loadDialog);
        assertEquals(backup.getString(com.mycompany.app.soulbrowser.R.string.invalid_file), ShadowToast.getTextOfLatestToast());
        picker = tapRow(backup, 2);
        shadowOf(backup).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(saved[0])));
        assertNotNull(backup.loadDialog);
        // Restoring ends with the app's process restart (System.exit), which a test run can't take.
        backup.loadDialog.setOnDismissListener(null);
        settle(() -> backup.loadDialog.applyView != null);
        backup.loadDialog.applyView.performClick();
        settle(() -> backup.restartPending);
        assertTrue(backup.restartPending);

        // Clearing the instance and setting the id to -1 makes load read the stored preferences
        // instead of the values in memory.
        PrefZtwo.instance = null;
        PrefZtwo.engineId = -1;
        PrefZtwo.load(app, false);
        assertEquals(5, PrefZtwo.engineId);
    }

    @Test
    public void settingsSavedToDriveAndListedBack() throws Exception {
        SettingMain main = openHub(startBrowser());
        SettingBackup backup = open(SettingBackup.class, tapRow(main, 4));

        tapRow(backup, 7);
        // Before sign-in, the Drive row opens no dialog.
        assertEquals(null, backup.gdriveDialog);

        ShadowActivity.IntentForResult signIn = null;
        // Calls the list listener for item 6 directly, which must start the sign-in activity for a
        // result.
        backup.listAdapter.listener.onSettingChanged(null, 6, false, 0);
        signIn = shadowOf(backup).getNextStartedActivityForResult();
        assertNotNull(signIn);
        // The sign-in stand-in answers with the account.
        Intent account = new Intent();
        account.putExtra("googleSignInAccount", GoogleSignInAccount.fromAccount(new Account("user@example.com", "com.google")));
        account.putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        shadowOf(backup).receiveResult(signIn.intent, Activity.RESULT_OK, account);
        // Delivering the account as the result creates the manager and its Drive client.
        assertNotNull(backup.gdriveManager);
        assertNotNull(backup.gdriveManager.drive);

        // The Drive host: the same service, served on loopback.
        driveServer = new DriveServer();
        // The signed-in client is replaced by one aimed at the loopback server, without
        // credentials.
        backup.gdriveManager.drive = new Drive.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(), null)
                .setRootUrl(driveServer.root()).setApplicationName("Soul").build();

        tapRow(backup, 8);
        assertNotNull(backup.saveDialog);
        assertNotNull(backup.saveDialog.gdriveManager);
        settle(() -> backup.saveDialog.applyView != null);
        backup.saveDialog.applyView.performClick();
        settle(() -> backup.saveDialog == null);
        // Exactly one entry means the upload stored the backup and nothing else. Its name must
        // follow the soul_backup_ and .dat pattern, and its content must not be empty.
        assertEquals(1, driveServer.files.size());
        String name = driveServer.files.keySet().iterator().next();
        assertTrue(name, name.startsWith("soul_backup_") && name.endsWith(".dat"));
        assertTrue(driveServer.files.get(name).length > 0);

        // Once signed in, the same row opens the Drive dialog, and its list comes from the
        // server's GET branch.
        tapRow(backup, 7);
        assertNotNull(backup.gdriveDialog);
        settle(() -> backup.gdriveDialog.adapter != null && backup.gdriveDialog.adapter.items != null
                && !backup.gdriveDialog.adapter.items.isEmpty());
        boolean listed = false;
        for (MainItem.ChildItem item : backup.gdriveDialog.adapter.items) {
            listed |= name.equals(item.name);
        }
        assertTrue("the saved file is listed", listed);
    }
}

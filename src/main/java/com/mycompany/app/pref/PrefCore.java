/*
 * Key-value preference store held in memory as a JSON object and written to a file under the app's
 * .pref folder. The constructor sets the paths and loads the file once. Getters read the in-memory
 * object and fall back to a default when the key is missing, the value is JSON null, or conversion
 * fails; putters change memory only. requestSave queues a request, and runNextSave starts one save
 * thread at a time, with each thread picking up the next request when it is done.
 */
package com.mycompany.app.pref;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.mycompany.app.main.MainUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class PrefCore {

    /**
     * Guards access to the entries of saveQueue.
     */
    public final Object queueLock = new Object();
    /**
     * Guards replacing json, serialising it and changing it.
     */
    public final Object jsonLock = new Object();

    /**
     * Null until a file loads or a put creates an empty object; save does nothing while it is
     * null.
     */
    public JsonObject json;
    /**
     * Pending save requests. Only true is ever added, and each entry starts at most one save.
     */
    public ArrayList<Boolean> saveQueue;
    /**
     * Non-null while a save thread runs; that thread sets it back to null when done.
     */
    public Thread saveThread;
    /**
     * Set while runNextSave is choosing a request; a call that arrives meanwhile returns without
     * acting.
     */
    public boolean isSaving;
    public String dirPath;
    public String filePath;

    public PrefCore(Context location, String file) {
        // Paths must be set before load, because load returns early when filePath is empty.
        initPaths(location, file);
        load();
    }

    public final void initPaths(Context location, String file) {
        // Without a context the paths stay null, so load and save do nothing.
        if (location == null) {
            return;
        }
        try {
            File dir = new File(location.getFilesDir(), ".pref");
            String dirPath = dir.getPath();
            if (TextUtils.isEmpty(dirPath)) {
                return;
            }
            // For example, a file name of prefs.json gives the files directory, then
            // /.pref/prefs.json.
            String filePath = dirPath + "/" + file;
            this.dirPath = dirPath;
            this.filePath = filePath;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final boolean hasNoPath() {
        return (TextUtils.isEmpty(filePath));
    }

    /**
     * Each call adds one request, so several calls in a row produce several writes, run one after
     * another.
     */
    public final void requestSave() {
        try {
            // The queue is created outside queueLock, on the first request.
            if (saveQueue == null) {
                saveQueue = new ArrayList<>();
            }
            synchronized (queueLock) {
                saveQueue.add(true);
            }
            runNextSave();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void runNextSave() {
        try {
            // A save is already running. Its thread calls runNextSave when it ends, and that call
            // picks up the request just queued.
            if (saveThread != null) {
                isSaving = false;
                return;
            }
            if (isSaving) {
                return;
            }
            isSaving = true;
            ArrayList<Boolean> queue = saveQueue;
            if (queue == null || queue.isEmpty()) {
                isSaving = false;
                return;
            }
            boolean isSaved = false;
            synchronized (queueLock) {
                // The oldest request is taken first, so requests are served in order.
                isSaved = saveQueue.get(0);
                saveQueue.remove(0);
            }
            if (!isSaved) {
                isSaving = false;
                return;
            }
            // The thread runs save and then calls runNextSave again, draining the queue one write
            // at a time.
            saveThread = new PrefCore$1(this);
            saveThread.start();
            isSaving = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole file line by line and parses the joined text as a JSON object. If the file
     * is missing, the read fails, the text is empty or parsing fails, json keeps its previous
     * value.
     */
    public final void load() {
        if (hasNoPath()) {
            return;
        }
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        StringBuilder builder = null;
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                return;
            }
            inputStream = MainUtil.getInputStream(filePath);
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            builder = new StringBuilder();
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                // readLine drops line breaks, so lines are joined without them; whitespace between
                // JSON tokens does not change the parse.
                builder.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The reader and the stream are closed whether or not reading failed.
        if (bufferedReader != null) {
            try {
                bufferedReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Null when an exception was thrown before reading began.
        if (builder == null) {
            return;
        }
        String jsonString = builder.toString();
        if (TextUtils.isEmpty(jsonString)) {
            return;
        }
        JsonObject jsonObject = null;
        try {
            // A top-level value that is not an object throws here; the exception is caught and
            // json is left unchanged.
            jsonObject = JsonParser.parseString(jsonString).getAsJsonObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsonObject == null) {
            return;
        }
        synchronized (jsonLock) {
            json = jsonObject;
        }
    }

    /**
     * Serialises json under jsonLock, creates the .pref folder if needed, and writes the UTF-8
     * text to the file. Failures are printed, and the streams are still closed.
     */
    public final void save() {
        if (json == null) {
            return;
        }
        if (hasNoPath()) {
            return;
        }
        OutputStream outputStream = null;
        BufferedWriter bufferedWriter = null;
        try {
            String jsonString = null;
            synchronized (jsonLock) {
                // Building the string under the lock stops a put on another thread from changing
                // the object while it is being serialised.
                jsonString = json.toString();
            }
            if (TextUtils.isEmpty(jsonString)) {
                return;
            }
            if (!TextUtils.isEmpty(dirPath)) {
                File dir = new File(dirPath);
                if (!dir.isDirectory()) {
                    dir.mkdir();
                }
            }
            outputStream = MainUtil.getOutputStream(filePath, false);
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
            bufferedWriter.write(jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bufferedWriter != null) {
            try {
                bufferedWriter.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns defValue when nothing is loaded, the key is absent, the value is JSON null, or the
     * value cannot be read as a boolean; in the last case the exception is printed.
     */
    public final boolean getBoolean(String key, boolean defValue) {
        // A local reference is taken so that a later replacement of json does not affect this
        // read.
        JsonObject json = this.json;
        if (json == null) {
            return defValue;
        }
        JsonElement element = json.get(key);
        if (element == null) {
            return defValue;
        }
        try {
            if (element instanceof JsonNull) {
                return defValue;
            }
            return element.getAsBoolean();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    /**
     * Creates the object on the first write. The value stays in memory until requestSave writes it
     * out.
     */
    public final void putBoolean(String key, boolean value) {
        synchronized (jsonLock) {
            if (json == null) {
                json = new JsonObject();
            }
            json.addProperty(key, value);
        }
    }

    /**
     * The float, int and long accessors take the default or value before the key, the reverse of
     * the boolean and string accessors.
     */
    public final float getFloat(float defValue, String key) {
        JsonObject json = this.json;
        if (json == null) {
            return defValue;
        }
        JsonElement element = json.get(key);
        if (element == null) {
            return defValue;
        }
        try {
            if (element instanceof JsonNull) {
                return defValue;
            }
            return element.getAsFloat();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    public final void putFloat(float value, String key) {
        synchronized (jsonLock) {
            if (json == null) {
                json = new JsonObject();
            }
            json.addProperty(key, value);
        }
    }

    public final int getInt(int defValue, String key) {
        JsonObject json = this.json;
        if (json == null) {
            return defValue;
        }
        JsonElement element = json.get(key);
        if (element == null) {
            return defValue;
        }
        try {
            if (element instanceof JsonNull) {
                return defValue;
            }
            // A stored string that is not numeric makes getAsInt throw, and the method then
            // returns defValue.
            return element.getAsInt();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    public final void putInt(int value, String key) {
        synchronized (jsonLock) {
            if (json == null) {
                json = new JsonObject();
            }
            json.addProperty(key, value);
        }
    }

    public final long getLong(long defValue, String key) {
        JsonObject json = this.json;
        if (json == null) {
            return defValue;
        }
        JsonElement element = json.get(key);
        if (element == null) {
            return defValue;
        }
        try {
            if (element instanceof JsonNull) {
                return defValue;
            }
            return element.getAsLong();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    public final void putLong(long value, String key) {
        synchronized (jsonLock) {
            if (json == null) {
                json = new JsonObject();
            }
            json.addProperty(key, value);
        }
    }

    public final String getString(String key, String defValue) {
        JsonObject json = this.json;
        if (json == null) {
            return defValue;
        }
        JsonElement element = json.get(key);
        if (element == null) {
            return defValue;
        }
        try {
            if (element instanceof JsonNull) {
                return defValue;
            }
            // A stored number or boolean comes back as its text form, because getAsString converts
            // primitives.
            String value = element.getAsString();
            if (value != null) {
                return value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    public final void putString(String key, String value) {
        // A null value is stored as empty text. The key is then present, so getString returns that
        // text rather than defValue.
        if (value == null) {
            value = "";
        }
        synchronized (jsonLock) {
            if (json == null) {
                json = new JsonObject();
            }
            json.add(key, new JsonPrimitive(value));
        }
    }
}

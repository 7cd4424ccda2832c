/*
 * Declares the callbacks a zip-writing task reports through: the start of each file, byte progress
 * and completion, plus a cancellation check that the task polls.
 */
package com.mycompany.app.compress;

public class CompressUtil {
    /**
     * Progress of a zip being written: onFileName when a file is taken, onProgress while its bytes
     * go out, onDone when it is in (or failed); isCancelled stops the work.
     */
    public interface CompressListener {
        void onDone(String path, boolean isSuccess);

        void onProgress(long total, long sent, String fileName);

        void onFileName(String path);

        boolean isCancelled();
    }
}

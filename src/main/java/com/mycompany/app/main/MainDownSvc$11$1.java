/*
 * Thread that finishes a segmented download once all of its parts exist in tempPath. It counts the
 * finished part files, expecting segCount of them, and for downType 15 it also remembers a
 * non-empty audio part. When enough parts are present, it claims the item under svc.itemLock by
 * moving state from 1 to 7, so only one checker goes on. It then moves the single part to
 * savePath, or merges the video parts with any audio and moves the result there. State becomes 3
 * on success or 4 on failure, endDown is called, and the temp directory is deleted only after a
 * success.
 */
package com.mycompany.app.main;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

class MainDownSvc$11$1 extends Thread {
    public final MainDownSvc$11 owner;

    public MainDownSvc$11$1(MainDownSvc$11 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (this.owner.item.state == 1) {
            File[] files = (new File(this.owner.item.tempPath)).listFiles();
            if (files != null && files.length != 0) {
                int fileCount = this.owner.item.segCount;
                if (this.owner.item.downType == 15) {
                    // downType 15 expects one extra finished file, the separate audio part, so
                    // segCount 4 needs 5 finished files.
                    fileCount = fileCount + 1;
                }

                String audioPath = null;
                int doneCount = 0;

                // finished part files end with "f", the audio part with "af"
                for (File file : files) {
                    String name = file.getName();
                    if (!TextUtils.isEmpty(name) && name.endsWith("f")) {
                        if (this.owner.item.downType == 15 && name.endsWith("af") && file.length() != 0L) {
                            audioPath = file.getPath();
                        }

                        ++doneCount;
                    }
                }

                // With fewer finished files than expected, the parts are still pending and this
                // run changes nothing.
                if (doneCount >= fileCount) {
                    Context context = this.owner.svc.getApplicationContext();
                    if (context != null) {
                        MainDownSvc$11 owner;
                        MainDownSvc.DownItem item;
                        // The state is checked again inside the lock, so when two checkers race
                        // only the first one goes on to merge and the other returns here.
                        synchronized (this.owner.svc.itemLock) {
                            owner = this.owner;
                            item = owner.item;
                            if (item.state != 1) {
                                return;
                            }

                            item.state = 7;
                        }

                        boolean result = false;
                        // With a single expected file, the first file in the listing is moved as
                        // the result and nothing is merged.
                        if (fileCount == 1) {
                            File file = files[0];
                            if (file != null) {
                                result = owner.svc.moveFile(context, item, file.getPath(), this.owner.item.savePath, true);
                            }
                        } else {
                            String path = MainDownSvc.mergeSplit(owner.svc, context, item, false);
                            if (!TextUtils.isEmpty(path)) {
                                MainDownSvc.DownItem current = this.owner.item;
                                // Types other than 15 merge the video parts. If audioCount is 0 or
                                // less, the merged file is moved. Otherwise the audio parts are
                                // merged too and the two are combined with mergeAudio. downType 15
                                // uses the audio part found in the scan above, or moves the video
                                // alone if there was none.
                                if (current.downType != 15) {
                                    if (current.audioCount <= 0) {
                                        result = this.owner.svc.moveFile(context, current, path, current.savePath, true);
                                    } else {
                                        String audio = MainDownSvc.mergeSplit(this.owner.svc, context, current, true);
                                        if (!TextUtils.isEmpty(audio)) {
                                            result = MainDownSvc.mergeAudio(this.owner.svc, context, this.owner.item, path, audio);
                                        }
                                    }
                                } else if (!TextUtils.isEmpty(audioPath)) {
                                    result = MainDownSvc.mergeAudio(this.owner.svc, context, this.owner.item, path, audioPath);
                                } else {
                                    MainDownSvc.DownItem target = this.owner.item;
                                    result = this.owner.svc.moveFile(context, target, path, target.savePath, true);
                                }
                            }
                        }

                        if (result) {
                            this.owner.item.state = 3;
                        } else {
                            this.owner.item.state = 4;
                        }

                        owner = this.owner;
                        owner.svc.endDown(owner.item);
                        // Temp parts are kept after a failure, and only a successful finish
                        // deletes tempPath.
                        if (result) {
                            MainUtil.deleteDir(this.owner.item.tempPath);
                        }

                    }
                }
            }
        }
    }
}

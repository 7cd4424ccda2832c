/*
 * Declares only the move callback; showDirDialog in the bookmark list uses it to reload after a
 * folder is made.
 */
package com.mycompany.app.dialog;

import java.util.ArrayList;

/**
 * Moving bookmarks to a folder: the callback that hears when a move (or the folder made for it)
 * starts and where it ended.
 */
public class DialogWebBookMove {

    public interface BookMoveListener {
        void onStart();

        void onFinished(String path, ArrayList idList);
    }
}

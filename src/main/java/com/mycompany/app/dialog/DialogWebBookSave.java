package com.mycompany.app.dialog;

/**
 * Bookmark HTML files: one entry of such a file, as DialogWebBookLoad collects and imports it.
 */
public class DialogWebBookSave {

    public static class HtmlItem {
        public long id;
        public boolean isDir;
        // folder path the entry sits in, "/" for the root
        public String dir;
        public String title;
        public String url;
        // icon attribute of the link (a data URI or an address)
        public String icon;
        // 0 : not handled yet, 1 : done or skipped, 2 : overwrite the stored entry
        public int state;
    }
}

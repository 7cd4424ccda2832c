/*
 * Holds one shared, lazily created WebSearch whose items list holds the search engines.
 * getInstance is synchronized, so threads racing on first use get the same object.
 */
package com.mycompany.app.web;

import java.util.ArrayList;

/**
 * The user's own search engines, as the search list in the book screens publishes them.
 */
public class WebSearch {

    public static class WebSchItem {
        public long id;
        public String title;
        public String text;
        public int color;
    }

    private static WebSearch instance;

    public ArrayList<WebSchItem> items;

    public static synchronized WebSearch getInstance() {
        if (instance == null) {
            instance = new WebSearch();
        }
        return instance;
    }
}

package com.vrm.project;

/**
 * Stand-in for an unknown outside class com.vrm.project.BuildActivity (not served). MyAdNative
 * calls its Null() where an ad request would go; it does nothing and answers false.
 */
public class BuildActivity {
    public static boolean Null() {
        return false;
    }
}

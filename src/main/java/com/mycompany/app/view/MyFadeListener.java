/*
 * Declares callbacks only, so implementers must supply all three; MyFadeRelative reports through
 * MyFadeLinear.MyVisibleListener instead.
 */
package com.mycompany.app.view;

/**
 * Hears a fading view: onFadeChanged when a fade to shown or hidden starts (anim false when it
 * jumps there at once), onFadeEnd when it has finished, onFadeCancel when it was stopped.
 */
public interface MyFadeListener {
    void onFadeEnd(boolean shown);

    void onFadeChanged(boolean show, boolean anim);

    void onFadeCancel();
}

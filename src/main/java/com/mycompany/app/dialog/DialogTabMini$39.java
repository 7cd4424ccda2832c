/*
 * Handles events from the tab find dialog. When a find finishes, the grid for the current mode
 * reloads its tabs and the views refresh. Selecting a result selects that tab in the current mode,
 * and closing the find dialog resets the find state.
 */
package com.mycompany.app.dialog;

class DialogTabMini$39 implements DialogTabFind.TabFindListener {
    public final DialogTabMini tabMini;

    public DialogTabMini$39(DialogTabMini dialogTabMini) {
        this.tabMini = dialogTabMini;
    }

    @Override
    public final void onFindDone() {
        DialogTabMini dialogTabMini = this.tabMini;

        // Only the grid of the mode now shown is reloaded; the other grid keeps its items.
        if (dialogTabMini.isSecret) {
            DialogTabMini.TabGrid tabGrid = dialogTabMini.secretGrid;
            if (tabGrid != null) {
                tabGrid.loadTabs(true);
            }
        } else {
            DialogTabMini.TabGrid tabGrid2 = dialogTabMini.normalGrid;
            if (tabGrid2 != null) {
                tabGrid2.loadTabs(true);
            }
        }
        // The views are refreshed even when the matching grid is null.
        dialogTabMini.updateView();
    }

    @Override
    public final void onFindSelect(int i) {
        DialogTabMini dialogTabMini = this.tabMini;
        DialogTabMini.selectTab(dialogTabMini, i, dialogTabMini.isSecret);
    }

    @Override
    public final void onFindClose() {
        this.tabMini.resetFind();
    }
}

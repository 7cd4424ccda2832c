/*
 * Handles events from the tab find dialog. On close it sets loading on the grid for the current
 * mode and marks the dialog changed. A found position is passed to sendSecretResult, and the end
 * event dismisses the find dialog.
 */
package com.mycompany.app.dialog;

class DialogTabMain$37 implements DialogTabFind.TabFindListener {
    public final DialogTabMain main;

    public DialogTabMain$37(final DialogTabMain main) {
        this.main = main;
    }

    @Override
    public final void onFindClosed() {
        if (main.secretMode) {
            if (main.secretGrid != null) {
                main.secretGrid.showLoading(true);
            }
        } else {
            if (main.normalGrid != null) {
                main.normalGrid.showLoading(true);
            }
        }
        main.markChanged();
    }

    @Override
    public final void onFindResult(int pos) {
        DialogTabMain.sendSecretResult(main, pos, main.secretMode);
    }

    @Override
    public final void onFindEnd() {
        main.dismissFindDialog();
    }
}

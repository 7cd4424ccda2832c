/*
 * Sets the dialog's nameEdited flag as soon as the name text differs from orgName, using
 * MainUtil.isEqualText. The watcher only ever sets the flag, and the $16 runnable resets it to
 * false. The before-change and on-change callbacks do nothing.
 */
package com.mycompany.app.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.mycompany.app.main.MainUtil;

class DialogDownUrl$2 implements TextWatcher
{
    public final DialogDownUrl dialog;

    public DialogDownUrl$2(DialogDownUrl dialogdownurl)
    {
        dialog = dialogdownurl;
    }
    @Override
    public final void afterTextChanged(Editable editable)
    {
        if(!dialog.nameEdited && editable != null && !MainUtil.isEqualText(dialog.orgName, editable.toString()))
        {
        	dialog.nameEdited = true;
        }
    }
    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    	
    }
    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    	
    }
}

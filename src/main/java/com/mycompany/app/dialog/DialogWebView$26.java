/*
 * Takes the result of a script evaluation, unwraps it with getJsString and keeps it as
 * PrefAlbum.mTransCode, also saving it under the key "mTransCode".
 */
package com.mycompany.app.dialog;

import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefSet;

class DialogWebView$26 implements ValueCallback<String> {
	public final DialogWebView this$0;

	public DialogWebView$26(DialogWebView this$0) {
		this.this$0 = this$0;
	}

	@Override
	public final void onReceiveValue(String value) {
		value = MainUtil.getJsString(value);
		// Empty or unchanged values skip the save, so storage is written only when the code
		// changes.
		if (!TextUtils.isEmpty(((CharSequence) value)) && !value.equals(PrefAlbum.mTransCode)) {
			PrefAlbum.mTransCode = value;
			PrefSet.saveString(0, this.this$0.hostContext, "mTransCode", value);
		}
	}
}

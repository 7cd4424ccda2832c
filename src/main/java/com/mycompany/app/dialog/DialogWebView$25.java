/*
 * Builds a script on a background thread from MainUtil.buildScript and runs it in the web view.
 * With copyAll the builder is used as is. Otherwise it is prefixed with savedUrl, which is derived
 * from pendingScriptUrl through getScriptPrefix on first need and then cached.
 */
package com.mycompany.app.dialog;

import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;

class DialogWebView$25 extends Thread {
	public final DialogWebView this$0;
	public final boolean val$copyAll;

	public DialogWebView$25(DialogWebView this$0, boolean copyAll) {
		this.this$0 = this$0;
		this.val$copyAll = copyAll;
	}

	@Override
	public final void run() {
		String script = null;
		StringBuilder builder = MainUtil.buildScript();
		if (builder != null) {
			if (this.val$copyAll) {
				script = builder.toString();
			} else if (!TextUtils.isEmpty(this.this$0.savedUrl)) {
				builder.insert(0, this.this$0.savedUrl);
				script = builder.toString();
			} else {
				// If the derived prefix is empty, script stays null and runScript below receives
				// null. The same happens when buildScript returns null.
				this.this$0.savedUrl = MainUtil.getScriptPrefix(this.this$0.pendingScriptUrl);
				if (!TextUtils.isEmpty(this.this$0.savedUrl)) {
					builder.insert(0, this.this$0.savedUrl);
					script = builder.toString();
				}
			}
		}

		MainUtil.runScript(this.this$0.webView, script, true);
	}
}

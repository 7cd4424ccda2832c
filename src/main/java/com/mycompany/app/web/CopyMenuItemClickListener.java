package com.mycompany.app.web;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

import org.json.JSONObject;

/**
 * Fills the page's login form with the picked saved login, and copies the picked user name or
 * password to the clipboard.
 */
class CopyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    private final WebViewActivity activity;

    CopyMenuItemClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (this.activity.mPassFltView == null) {
            // Ignored once the floating bar is gone. Returning true still consumes the click.
            return true;
        }
        if (this.activity.mPassList == null || this.activity.mPassList.isEmpty()) {
            return true;
        }
        int itemId = item.getItemId();
        // Two ids per entry. For example, id 5 gives index 2 and, because it is odd, the password.
        int listIdx = itemId / 2;
        if (listIdx >= this.activity.mPassList.size()) {
            return true;
        }
        MainItem.ChildItem childItem = (MainItem.ChildItem) this.activity.mPassList.get(listIdx);
        if (childItem == null) {
            return true;
        }
        // the login form as PASS_JS finds it: the password field and the user field of its form
        MainUtil.runJavascript(this.activity.webView, "(function(){var p=document.querySelector(\"input[type='password']\");if(!p)return;"
                + "var u=(p.form||document).querySelector(\"input[type='email'],input[type='text'],input:not([type])\");"
                + "if(u)u.value=" + JSONObject.quote(childItem.userName) + ";p.value=" + JSONObject.quote(childItem.password) + ";"
                + "[u,p].forEach(function(e){if(e)e.dispatchEvent(new Event('input',{bubbles:true}));});})();", false);
        // 짝수는 유저네임, 홀수는 패스워드
        String copy;
        if (itemId % 2 == 0) {
            copy = "Copied username";
            MainUtil.copyText(this.activity, copy, childItem.userName, R.string.copied_clipboard);
        } else {
            copy = "Copied password";
            MainUtil.copyText(this.activity, copy, childItem.password, R.string.copied_clipboard);
        }
        return true;
    }
}

/*
 * Posted by refreshVideoItem to give image item 4 its video title after the list was built without
 * it. It finds the item's position by id, stores the new text with textRes cleared, and, if that
 * row is currently laid out, writes the text into the row's name view at once.
 */
package com.mycompany.app.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mycompany.app.main.MainLinkAdapter;

import java.util.List;

class DialogUrlLink$17 implements Runnable {
    public final DialogUrlLink link;

    public DialogUrlLink$17(DialogUrlLink link) {
        this.link = link;
    }

    @Override
    public void run() {
        MainLinkAdapter adapter = this.link.mImageAdapter;
        if (adapter == null) {
            return;
        }
        // buildVideoTitle also sets mVideoAdded, so refreshVideoItem will not post this again. It
        // returns null once dismiss() has cleared mContext.
        String videoTitle = this.link.buildVideoTitle(4);
        if (TextUtils.isEmpty(videoTitle)) {
            return;
        }
        // position stays -1 when the list is null or holds no item with id 4. The null and id
        // checks after getItem catch that case.
        int position = -1;
        List items = adapter.items;
        if (items != null) {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                MainLinkAdapter.MainLinkItem entry = (MainLinkAdapter.MainLinkItem) items.get(i);
                if (entry != null && entry.id == 4) {
                    position = i;
                    break;
                }
            }
        }
        MainLinkAdapter.MainLinkItem item = adapter.getItem(position);
        if (item == null || item.id != 4) {
            return;
        }
        item.text = videoTitle;
        item.textRes = 0;
        MainLinkAdapter.ViewHolder holder = null;
        LinearLayoutManager layoutManager = adapter.layoutManager;
        if (layoutManager != null) {
            // findViewByPosition gives null for a row that is not laid out, and the holder is read
            // from the row's tag. Only a visible row is updated here.
            View view = layoutManager.findViewByPosition(position);
            if (view != null) {
                Object object = view.getTag();
                if (object != null && object instanceof MainLinkAdapter.ViewHolder) {
                    holder = (MainLinkAdapter.ViewHolder) object;
                }
            }
        }
        if (holder == null) {
            return;
        }
        TextView nameView = holder.nameView;
        if (nameView == null) {
            return;
        }
        nameView.setText(item.text);
    }
}

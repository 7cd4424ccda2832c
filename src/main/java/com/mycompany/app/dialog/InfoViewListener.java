/*
 * Fills in the dialog's rows once the layout is inflated, then shows it. It stores the found views
 * on the dialog for the other helpers to use. It sets the name, path, title, resolution, size and
 * date rows by type, mediaType and hasPath. Where metadata must come from the media file, it
 * starts InfoAudioThread or InfoVideoThread. The icon comes last: InfoIconTask is posted to
 * iconView after dialog.show().
 */
package com.mycompany.app.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyCoverView;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyRoundImage;

class InfoViewListener implements MyDialogBottom.BotViewListener {
    public final DialogInfo dialog;

    public InfoViewListener(DialogInfo dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onViewCreated(View view) {
        // With no view, every view field stays null, so the later threads, listeners and tasks all
        // return early.
        if (view == null) {
            return;
        }

        dialog.dialogView = (MyDialogLinear) view;
        FrameLayout iconFrame = dialog.dialogView.findViewById(R.id.icon_frame);
        MyRoundImage iconView = dialog.dialogView.findViewById(R.id.icon_view);
        MyRoundImage imageView = dialog.dialogView.findViewById(R.id.image_view);
        ImageView tempView = dialog.dialogView.findViewById(R.id.temp_view);
        MyCoverView loadView = dialog.dialogView.findViewById(R.id.load_view);

        // These are the handles the other Info* classes read, and dismiss nulls them again.
        dialog.iconFrame = iconFrame;
        dialog.iconView = iconView;
        dialog.imageView = imageView;
        dialog.tempView = tempView;
        dialog.loadView = loadView;

        int type = dialog.type;
        // Types 19 to 21 and 25 to 27 skip the name row because their name is shown in the path
        // row.
        if (type == 19
                || type == 20
                || type == 21
                || type == 25
                || type == 26
                || type == 27) {
            // do nothing
        } else if (!TextUtils.isEmpty(dialog.item.name)) {
            // name
            TextView infoView = dialog.dialogView.findViewById(R.id.name_info);
            TextView nameView = null;
            // Types 22 and 34 relabel the row. Type 22 also shows item.url as the value, while
            // every other type shows item.name.
            if (type == 22) {
                nameView = dialog.dialogView.findViewById(R.id.name_name);
                nameView.setText(R.string.domain_url);
            } else if (type == 34) {
                nameView = dialog.dialogView.findViewById(R.id.name_name);
                nameView.setText(R.string.memo_title);
            }
            if (type == 22) {
                infoView.setText(dialog.item.url);
            } else {
                infoView.setText(dialog.item.name);
            }
            // The label view is looked up here only when no relabel already found it.
            if (MainApp.isDark) {
                if (nameView == null) {
                    nameView = dialog.dialogView.findViewById(R.id.name_name);
                }
                nameView.setTextColor(-6184543);
                infoView.setTextColor(-328966);
            }
            dialog.dialogView.findViewById(R.id.name_view).setVisibility(View.VISIBLE);
        }

        // music
        if (dialog.item.mediaType == 3 && dialog.dialogView != null) {
            dialog.loadView.setVisibility(View.VISIBLE);
            new InfoAudioThread(dialog).start();
        }

        // path
        boolean hasPath = dialog.hasPath;
        // Path row by type: 17 and 18 show the url's host, or the whole url when no host is found.
        // 19 to 21 and 25 to 27 show the name as the domain. 22 shows the name as the image. 23
        // and 32 show the url. 33 shows the url as the user agent. Any other type with a path is
        // labeled domain name.
        if (hasPath && !TextUtils.isEmpty(dialog.item.url)) {
            TextView nameView = dialog.dialogView.findViewById(R.id.path_name);
            TextView infoView = dialog.dialogView.findViewById(R.id.path_info);
            if (type == 17
                    || type == 18) {
                nameView.setText(R.string.url);
                String host = MainUtil.getHostName(dialog.item.url);
                infoView.setText(TextUtils.isEmpty(host) ? dialog.item.url : host);
            } else if (type == 19
                    || type == 20
                    || type == 21
                    || type == 25
                    || type == 26
                    || type == 27) {
                nameView.setText(R.string.domain_url);
                infoView.setText(dialog.item.name);
            } else if (type == 22) {
                nameView.setText(R.string.image);
                infoView.setText(dialog.item.name);
            } else if (type == 23
                    || type == 32) {
                nameView.setText(R.string.url);
                infoView.setText(dialog.item.url);
            } else if (type == 33) {
                nameView.setText(R.string.user_agent);
                infoView.setText(dialog.item.url);
            } else {
                nameView.setText(R.string.domain_name);
                infoView.setText(dialog.item.url);
            }
            if (MainApp.isDark) {
                nameView.setTextColor(-6184543);
                infoView.setTextColor(-328966);
            }
            dialog.dialogView.findViewById(R.id.path_view).setVisibility(View.VISIBLE);
        }

        if (type == 29) {
            // url
            MainItem.ChildItem item = dialog.item;
            // A fileType 8 item with a title gets a url row in the mtitle row, showing the title's
            // host or the whole title.
            if (item.fileType == 8 && !TextUtils.isEmpty(item.title)) {
                TextView nameView = dialog.dialogView.findViewById(R.id.mtitle_name);
                TextView infoView = dialog.dialogView.findViewById(R.id.mtitle_info);
                dialog.dialogView.findViewById(R.id.mtitle_view).setVisibility(View.VISIBLE);
                nameView.setText(R.string.url);
                String host = MainUtil.getHostName(dialog.item.title);
                if (!TextUtils.isEmpty(host)) {
                    infoView.setText(host);
                } else {
                    infoView.setText(dialog.item.title);
                }
                if (MainApp.isDark) {
                    nameView.setTextColor(-6184543);
                    infoView.setTextColor(-328966);
                }
            }

            // image / video
            int mediaType = dialog.item.mediaType;
            if (mediaType == 1) {
                if (!TextUtils.isEmpty(dialog.item.url)) {
                    // The image size is read here on the UI thread, unlike audio and video
                    // metadata. The artist row is reused to show the resolution.
                    MainUtil.SizeItem size = MainUtil.getImageSize(dialog.context, dialog.item.url);
                    if (size != null && size.width > 0 && size.height > 0) {
                        TextView nameView = dialog.dialogView.findViewById(R.id.artist_name);
                        TextView infoView = dialog.dialogView.findViewById(R.id.artist_info);
                        dialog.dialogView.findViewById(R.id.artist_view).setVisibility(
                                View.VISIBLE);
                        nameView.setText(R.string.resolution);
                        infoView.setText(size.width + " x " + size.height);
                        infoView.setTextDirection(View.TEXT_DIRECTION_LTR);
                        if (MainApp.isDark) {
                            nameView.setTextColor(-6184543);
                            infoView.setTextColor(-328966);
                        }
                    }
                }
            } else if (mediaType == 2) {
                if (dialog.dialogView != null) {
                    TextView nameView = dialog.dialogView.findViewById(R.id.artist_name);
                    TextView sizeView = dialog.dialogView.findViewById(R.id.artist_info);
                    TextView timeView = dialog.dialogView.findViewById(R.id.time_info);
                    if (MainApp.isDark) {
                        TextView timeNameView = dialog.dialogView.findViewById(R.id.time_name);
                        timeNameView.setTextColor(-6184543);
                        nameView.setTextColor(-6184543);
                        sizeView.setTextColor(-328966);
                        timeView.setTextColor(-328966);
                    }
                    dialog.dialogView.findViewById(R.id.artist_view).setVisibility(View.VISIBLE);
                    dialog.dialogView.findViewById(R.id.time_view).setVisibility(View.VISIBLE);
                    nameView.setText(R.string.resolution);
                    // The dot stays as the value if the thread reports a width, height or duration
                    // of 0.
                    sizeView.setText(".");
                    timeView.setText(".");

                    dialog.loadView.setVisibility(View.VISIBLE);
                    new InfoVideoThread(dialog, sizeView, timeView).start();
                }
            }
        }

        // size
        if ((!hasPath || type == 23)
                && !TextUtils.isEmpty(dialog.item.sizeText)) {
            TextView nameView = dialog.dialogView.findViewById(R.id.size_name);
            TextView infoView = dialog.dialogView.findViewById(R.id.size_info);
            // Types 14 to 16 are labeled bookmark, file items are labeled file, and everything
            // else is labeled size.
            if (type == 14
                    || type == 15
                    || type == 16) {
                nameView.setText(R.string.bookmark);
            } else if (dialog.item.isFile) {
                nameView.setText(R.string.file);
            } else {
                nameView.setText(R.string.size);
            }
            dialog.dialogView.findViewById(R.id.size_view).setVisibility(View.VISIBLE);
            infoView.setText(dialog.item.sizeText);
            if (MainApp.isDark) {
                nameView.setTextColor(-6184543);
                infoView.setTextColor(-328966);
            }
        }

        // date
        if (dialog.item.time > 0) {
            dialog.dialogView.findViewById(R.id.date_view).setVisibility(View.VISIBLE);
            TextView infoView = dialog.dialogView.findViewById(R.id.date_info);
            // Only a positive time shows the date row. The pattern gives a 12-hour clock with an
            // AM/PM marker.
            infoView.setText(MainUtil.formatDate(dialog.item.time,
                    "yyyy.MM.dd  hh:mm:ss a"));
            if (MainApp.isDark) {
                TextView nameView = dialog.dialogView.findViewById(R.id.date_name);
                nameView.setTextColor(-6184543);
                infoView.setTextColor(-328966);
            }
        }

        // This must come before the icon post, because resizeImage needs iconFrame's measured
        // width and makes no change while that width is 0.
        dialog.show();

        // the icon is loaded once the view is laid out
        dialog.iconView.post(new InfoIconTask(dialog));
    }
}

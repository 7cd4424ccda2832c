/*
 * Backs a RecyclerView settings screen with a list of SettingItem rows, where each row's numeric
 * type picks both the layout inflated in onCreateViewHolder and the child views that ViewHolder
 * looks up. onBindViewHolder copies an item's fields into whichever of those views exist, stores
 * the holder as the tag of the row and its controls, and attaches click, switch and seek handlers.
 * Those handlers recover the holder from the tag, find the item at its current binding position,
 * update the item and report through the single SettingListener callback. The set... methods
 * change one item by id and, when its row is on screen, patch the visible views directly instead
 * of rebinding.
 */
package com.mycompany.app.setting;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mycompany.app.dialog.DialogSetTts;
import com.mycompany.app.image.ImageSizeListener;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.GlideRequest;
import com.mycompany.app.view.GlideRequests;
import com.mycompany.app.view.MyButtonCheck;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyButtonSignIn;
import com.mycompany.app.view.MyButtonView;
import com.mycompany.app.view.MyRoundImage;
import com.mycompany.app.view.MyRoundItem;
import com.mycompany.app.view.MySwitchView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class SettingListAdapter extends RecyclerView.Adapter<SettingListAdapter.ViewHolder> {
	/**
	 * Raw list that every reader casts element by element to SettingItem; it is the caller's list
	 * itself, not a copy, so changes on either side are shared.
	 */
	public List items = null;
	/**
	 * May be null, as after release; the click handlers still update item state then, but nothing
	 * is reported.
	 */
	public SettingListener listener;
	/**
	 * Read only by getViewHolderAt to find the on-screen row for a position; while it is null, the
	 * set... methods update the model only.
	 */
	public LinearLayoutManager layoutManager;
	/**
	 * When true the last row omits its divider line; when false every row that takes a divider
	 * draws one.
	 */
	public final boolean drawDividers;
	/**
	 * While true, rows with a non-empty unit string show title and info through
	 * MainUtil.getHighlightText and take the search text colors.
	 */
	public boolean searching;

	/**
	 * One callback for every row event, whose arguments change meaning by source: toggles pass the
	 * item id, the new checked state and progress 0; seek changes pass the id, false and the
	 * progress; type 23 rows pass iconRes in the type slot and the item id in the progress slot.
	 */
	public interface SettingListener {
		void onSettingChanged(ViewHolder holder, int type, boolean checked, int progress);
	}

	/**
	 * Mutable model for one row. Constructors differ only in their parameter lists, and each one
	 * fixes type, which picks the layout, and sometimes hard-codes id; parameters named marker
	 * only select an overload and are never read.
	 */
	public static class SettingItem
	{
		/**
		 * Returned by getItemViewType to pick the layout: for example 6 inflates
		 * setting_item_switch, 10 setting_item_seek, and 0 or any value not listed falls back to
		 * setting_item_value.
		 */
		public final int type;
		/**
		 * Key for findItemPosition, the set... methods and listener reports; the lookup returns
		 * the first match, so when ids repeat only the earliest row is reached.
		 */
		public final int id;
		public int titleRes;
		public String titleText;
		public int iconRes;
		/**
		 * For type 12 rows this is the image that Glide loads and that is sized by its aspect
		 * ratio; for type 24 rows it becomes the logo view background.
		 */
		public int backgroundRes;
		public int valueRes;
		public String valueText;
		public int infoRes;
		public String infoText;
		/**
		 * Given to the color view through setBgNorColor in type 13 rows.
		 */
		public int colorValue;
		/**
		 * Added to the row container of type 25 rows, and only while it has no parent.
		 */
		public View customView;
		public int progress;
		public int max;
		public boolean checked;
		/**
		 * For seek rows without a unit, chooses DialogSetTts.getSeekText for the value label
		 * instead of the raw progress number.
		 */
		public boolean useTts;
		/**
		 * disabled blocks toggles, seek input and taps on value rows; dimmed only lowers alpha to
		 * 0.2 on the title, value, info and switch of types 0, 6 and 18. Some constructors set
		 * both from one flag.
		 */
		public boolean disabled;
		public boolean dimmed;
		/**
		 * Given to MyRoundItem.setRound on every bind.
		 */
		public int round;
		/**
		 * One-shot flag: bind plays the row animation and clears it, so a later rebind does not
		 * replay it.
		 */
		public boolean animate;
		/**
		 * When set and the item is unchecked, the info text takes a separate color; bind and both
		 * toggle handlers apply this rule.
		 */
		public boolean highlighted;
		/**
		 * One-shot flag passed as the animate argument of the select view on the next bind, then
		 * cleared; clickItem's single-select logic sets it.
		 */
		public boolean changed;
		/**
		 * Type 23 constructors store the title lowercased with Locale.US here, and the font
		 * constructor stores its font string here instead; any non-empty value makes bind apply
		 * the typeface from MainUtil.getFontPath to the value view.
		 */
		public String searchTitle;
		public String searchInfo;
		/**
		 * For seek rows this is a suffix shown after progress + 1; the type 23 query constructor
		 * stores its query here, and that query drives highlighting while searching is true.
		 */
		public String unit;

		/**
		 * Image row (type 12) with fixed id 9; the picture comes from backgroundId.
		 */
		public SettingItem(int backgroundId)
		{
			this.type = 12;
			id = 9;
			backgroundRes = backgroundId;
			round = 2;
		}

		/**
		 * Type 21 row with fixed id 5; bind gives it no divider and no background.
		 */
		public SettingItem(int titleId, int iconId)
		{
			this.type = 21;
			id = 5;
			titleRes = titleId;
			iconRes = iconId;
		}

		public SettingItem(int id, int titleId, int iconId, int round)
		{
			this.type = 5;
			this.id = id;
			titleRes = titleId;
			iconRes = iconId;
			this.round = round;
		}

		/**
		 * Default value row (type 0) whose title, value and info all come from resource ids.
		 */
		public SettingItem(int id, int titleId, int valueId, int infoId, int round)
		{
			this.type = 0;
			this.id = id;
			titleRes = titleId;
			valueRes = valueId;
			infoRes = infoId;
			this.round = round;
		}

		/**
		 * Color row (type 13). A null last argument picks this overload over the seek one with the
		 * same leading ints, because its parameter type is more specific than Object.
		 */
		public SettingItem(int id, int titleId, int colorValue, int round, com.google.android.gms.internal.ads.ParcelAndListHelpers marker)
		{
			this.type = 13;
			this.id = id;
			titleRes = titleId;
			this.colorValue = colorValue;
			this.round = round;
		}

		/**
		 * Seek row (type 10) that shows DialogSetTts text as its value and starts enabled with
		 * round 0.
		 */
		public SettingItem(int id, int titleId, int max, int progress, Object marker)
		{
			this.type = 10;
			this.id = id;
			titleRes = titleId;
			this.max = max;
			this.progress = progress;
			useTts = true;
			disabled = false;
			round = 0;
		}

		/**
		 * isSwitch picks type 6 (switch layout) or type 7 (check layout).
		 */
		public SettingItem(int id, int titleId, int infoId, int round, boolean checked, boolean isSwitch)
		{
			this.type = isSwitch ? 6 : 7;
			this.id = id;
			titleRes = titleId;
			infoRes = infoId;
			this.checked = checked;
			this.round = round;
		}

		public SettingItem(int id, int titleId, int valueId, String info, int round)
		{
			this.type = 0;
			this.id = id;
			titleRes = titleId;
			valueRes = valueId;
			infoText = info;
			this.round = round;
		}

		/**
		 * Type 15 row with an icon and value text; in bind its value text takes the same color
		 * branch as seek rows.
		 */
		public SettingItem(int id, int titleId, int iconId, String value, int round, int marker)
		{
			this.type = 15;
			this.id = id;
			titleRes = titleId;
			iconRes = iconId;
			valueText = value;
			infoRes = 0;
			this.round = round;
		}

		/**
		 * Switch row with highlighted set, so its info text takes the separate color while
		 * unchecked.
		 */
		public SettingItem(int id, int titleId, int round, String info, boolean checked)
		{
			this.type = 6;
			this.id = id;
			titleRes = titleId;
			infoText = info;
			this.checked = checked;
			highlighted = true;
			this.round = round;
		}

		/**
		 * Value row whose disabled flag also dims it; clickItem ignores taps on it while disabled.
		 */
		public SettingItem(int id, int titleId, int valueId, boolean disabled)
		{
			this.type = 0;
			this.id = id;
			titleRes = titleId;
			valueRes = valueId;
			infoRes = 0;
			this.disabled = disabled;
			dimmed = disabled;
			round = 0;
		}

		public SettingItem(int id, int titleId, int infoId, boolean checked, boolean disabled, boolean dimmed, int round)
		{
			this.type = 6;
			this.id = id;
			titleRes = titleId;
			infoRes = infoId;
			this.checked = checked;
			this.disabled = disabled;
			this.dimmed = dimmed;
			this.round = round;
		}

		/**
		 * Title row (type 3) with a title and value text.
		 */
		public SettingItem(int id, int titleId, String value, int round)
		{
			this.type = 3;
			this.id = id;
			titleRes = titleId;
			valueText = value;
			this.round = round;
		}

		public SettingItem(int id, int titleId, String value, int infoId, int round)
		{
			this.type = 0;
			this.id = id;
			titleRes = titleId;
			valueText = value;
			infoRes = infoId;
			this.round = round;
		}

		/**
		 * Type 20 when filter is true, otherwise type 19; a non-zero titleId wins because bind
		 * checks titleRes before titleText.
		 */
		public SettingItem(int id, int titleId, String title, int iconId, boolean filter)
		{
			this.type = filter ? 20 : 19;
			this.id = id;
			if (titleId != 0) {
				titleRes = titleId;
			} else {
				titleText = title;
			}
			iconRes = iconId;
		}

		/**
		 * License row (type 11) built from plain strings; bind attaches no row click to it.
		 */
		public SettingItem(int id, int round, String title, String value, String info)
		{
			this.type = 11;
			this.id = id;
			titleText = title;
			valueText = value;
			infoText = info;
			this.round = round;
		}

		/**
		 * Search result row (type 23): clickItem reports iconId in the listener's type slot, and
		 * the query goes into unit for highlighting.
		 */
		public SettingItem(int iconId, int id, String title, String info, String query, int round)
		{
			this.type = 23;
			this.id = id;
			iconRes = iconId;
			titleText = title;
			infoText = info;
			unit = query;
			this.round = round;
		}

		/**
		 * Filter row (type 8) with title, info and a check box.
		 */
		public SettingItem(int id, int round, String title, String info, boolean checked)
		{
			this.type = 8;
			this.id = id;
			titleText = title;
			infoText = info;
			this.checked = checked;
			this.round = round;
		}

		/**
		 * Type 18 value row that is dimmed and disabled independently.
		 */
		public SettingItem(int id, int titleId, String value, String info, boolean disabled, boolean dimmed, int round)
		{
			this.type = 18;
			this.id = id;
			titleRes = titleId;
			valueText = value;
			infoText = info;
			this.disabled = disabled;
			this.dimmed = dimmed;
			this.round = round;
		}

		/**
		 * Info row (type 4) that shows infoId when useRes is true and the info string otherwise.
		 */
		public SettingItem(int id, int infoId, String info, boolean useRes, int round)
		{
			this.type = 4;
			this.id = id;
			if (useRes) {
				infoRes = infoId;
			} else {
				infoText = info;
			}
			this.round = round;
		}

		public SettingItem(int id, int titleId, String info, boolean checked, int round, int marker)
		{
			this.type = 6;
			this.id = id;
			titleRes = titleId;
			infoText = info;
			this.checked = checked;
			this.round = round;
		}

		/**
		 * Seek row with fixed id 3 and range 0 to 50; useTts stays false and unit stays null, so
		 * the label shows the raw progress.
		 */
		public SettingItem(int titleId, int progress, boolean disabled)
		{
			this.type = 10;
			id = 3;
			titleRes = titleId;
			max = 50;
			this.progress = progress;
			this.disabled = disabled;
			round = 0;
		}

		/**
		 * Seek row with fixed id 1 and range 0 to 99; with a non-empty unit the label shows
		 * progress + 1, so 0..99 reads 1..100 followed by the unit.
		 */
		public SettingItem(int titleId, int progress, boolean disabled, String unit)
		{
			this.type = 10;
			id = 1;
			titleRes = titleId;
			max = 99;
			this.progress = progress;
			this.disabled = disabled;
			this.unit = unit;
			round = 0;
		}

		/**
		 * Type 24 row whose backgroundId becomes the logo view background.
		 */
		public SettingItem(int backgroundId, Object marker)
		{
			this.type = 24;
			id = 0;
			backgroundRes = backgroundId;
		}

		public SettingItem(int id, String title, int iconId, int round)
		{
			this.type = 5;
			this.id = id;
			titleText = title;
			iconRes = iconId;
			this.round = round;
		}

		public SettingItem(int id, String title, int valueId, int infoId, int round)
		{
			this.type = 0;
			this.id = id;
			titleText = title;
			valueRes = valueId;
			infoRes = infoId;
			this.round = round;
		}

		/**
		 * Type 14 row with title text, icon and value resource.
		 */
		public SettingItem(int id, String title, int iconId, int valueId, int round, int marker)
		{
			this.type = 14;
			this.id = id;
			titleText = title;
			iconRes = iconId;
			valueRes = valueId;
			this.round = round;
		}

		/**
		 * Value row with fixed id 6 that stores font in searchTitle, so bind uses the custom
		 * typeface for its value view.
		 */
		public SettingItem(int titleId, String value, int infoId, String font, int round)
		{
			this.type = 0;
			id = 6;
			titleRes = titleId;
			valueText = value;
			infoRes = infoId;
			searchTitle = font;
			this.round = round;
		}

		public SettingItem(int titleId, String info, boolean checked, boolean disabled)
		{
			this.type = 6;
			id = 1;
			titleRes = titleId;
			infoText = info;
			this.checked = checked;
			this.disabled = disabled;
			round = 1;
		}

		public SettingItem(int titleId, String value, boolean disabled, boolean dimmed, int marker)
		{
			this.type = 18;
			id = 9;
			titleRes = titleId;
			valueText = value;
			infoRes = 0;
			this.disabled = disabled;
			this.dimmed = dimmed;
			round = 2;
		}

		/**
		 * Blank row: type 1 when header is true, whose height ViewHolder sets to
		 * MainApp.itemHeight, otherwise type 2.
		 */
		public SettingItem(int id, boolean header)
		{
			this.type = header ? 1 : 2;
			this.id = id;
			round = 0;
		}

		/**
		 * Type 23 row whose texts are resolved from resources at construction; info is used only
		 * when infoId is 0, and lowercased copies go into searchTitle and searchInfo.
		 */
		public SettingItem(Context context, int iconId, int id, int titleId, int infoId, String info)
		{
			this.type = 23;
			this.id = id;
			iconRes = iconId;
			if (titleId != 0) {
				titleText = context.getString(titleId);
			}
			if (infoId != 0) {
				infoText = context.getString(infoId);
			} else {
				infoText = info;
			}
			if (!TextUtils.isEmpty(titleText)) {
				searchTitle = titleText.toLowerCase(Locale.US);
			}
			if (!TextUtils.isEmpty(infoText)) {
				searchInfo = infoText.toLowerCase(Locale.US);
			}
		}

		/**
		 * Same as the overload above, but the title arrives as a string and the info is null when
		 * infoId is 0.
		 */
		public SettingItem(Context context, int iconId, int id, String title, int infoId)
		{
			this.type = 23;
			this.id = id;
			iconRes = iconId;
			titleText = title;
			if (infoId != 0) {
				infoText = context.getString(infoId);
			} else {
				infoText = null;
			}
			if (!TextUtils.isEmpty(title)) {
				searchTitle = title.toLowerCase(Locale.US);
			}
			if (!TextUtils.isEmpty(infoText)) {
				searchInfo = infoText.toLowerCase(Locale.US);
			}
		}

		/**
		 * Custom-view row (type 25) with fixed id 5; bind adds the view into the row.
		 */
		public SettingItem(FrameLayout view)
		{
			this.type = 25;
			id = 5;
			customView = view;
			round = 2;
		}

		/**
		 * Type 16 row with a title and a clean button.
		 */
		public SettingItem(String title)
		{
			this.type = 16;
			id = 3;
			titleText = title;
			round = 2;
		}

		public SettingItem(String title, String info)
		{
			this.type = 0;
			id = 4;
			titleText = title;
			valueText = null;
			infoText = info;
			round = 1;
		}

		public SettingItem(String title, String value, String info, boolean disabled)
		{
			this.type = 0;
			id = 8;
			titleText = title;
			valueText = value;
			infoText = info;
			this.disabled = disabled;
			dimmed = disabled;
			round = 2;
		}

		public SettingItem(String title, String info, boolean checked, boolean disabled, boolean dimmed)
		{
			this.type = 6;
			id = 2;
			titleText = title;
			infoText = info;
			this.checked = checked;
			this.disabled = disabled;
			this.dimmed = dimmed;
			round = 0;
		}

		public SettingItem(String title, boolean check)
		{
			this.type = 6;
			id = 12;
			titleText = title;
			infoText = null;
			checked = check;
			round = 1;
		}

		/**
		 * Sign-in row (type 22) with fixed id 6; checked is what setSignIn receives on bind.
		 */
		public SettingItem(boolean checked)
		{
			this.type = 22;
			id = 6;
			this.checked = checked;
		}
	}

	/**
	 * Keeps arrayList itself; the caller must send notify calls for its own later changes, except
	 * those made through setItems, updateItem or clickItem.
	 */
	public SettingListAdapter(ArrayList arrayList, boolean aDraw, LinearLayoutManager layoutManager, SettingListAdapter.SettingListener settingListener)
	{
		items = arrayList;
		drawDividers = aDraw;
		this.layoutManager = layoutManager;
		listener = settingListener;
	}

	@Override
	public final int getItemCount()
	{
		// A null list, as after release, counts as empty.
		if (items == null) {
			return 0;
		}
		return items.size();
	}

	/**
	 * Out-of-range positions fall back to 0, which onCreateViewHolder maps to the value layout.
	 */
	@Override
	public final int getItemViewType(int position)
	{
		if (items != null) {
			if (position >= 0) {
				if (position < items.size()) {
					return ((SettingItem) items.get(position)).type;
				}
			}
		}
		return 0;
	}

	/**
	 * Returns the item's id widened to long, or -1 outside the range.
	 */
	@Override
	public final long getItemId(int position)
	{
		if (items != null) {
			if (position >= 0) {
				if (position < items.size()) {
					return (long) ((SettingItem) items.get(position)).id;
				}
			}
		}
		return -1;
	}

	/**
	 * Types 1, 2 and 25 share the blank layout, and 0, 18, 23 and any type not listed share
	 * setting_item_value. The type also goes to ViewHolder so it knows which child ids to look up.
	 */
	@NonNull
	@Override
	public final ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type)
	{
		LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
		if (type != 1 && type != 2 && type != 25) {
			if (type == 3) {
				return new ViewHolder(layoutInflater.inflate(R.layout.setting_item_title, parent, false), type);
			} else if (type == 4) {
				return new ViewHolder(layoutInflater.inflate(R.layout.setting_item_info, parent, false), type);
			} else if (type == 5) {
				return new ViewHolder(layoutInflater.inflate(R.layout.setting_item_icon, parent, false), type);
			} else if (type == 6) {
				return new ViewHolder(layoutInflater.inflate(R.layout.setting_item_switch, parent, false), type);
			} else if (type == 7) {
				return new ViewHolder(layoutInflater.inflate(R.layout.setting_item_check, parent, false), type);
			} else if (type == 8) {
				return new ViewHolder(layoutInflater.inflate(R.layout.setting_item_filter, parent, false), type);
			} else if (type == 9) {
				return new ViewHolder(layoutInflater.inflate(R.layout.setting_item_select, parent, false), type);
			} else if (type == 10) {
				return new ViewHolder(layoutInflater.inflate(R.layout.setting_item_seek, parent, false), type);
			} else if (type == 11) {
				return new ViewHolder(layoutInflater.inflate(R.layout.setting_item_license, parent, false), type);
			} else if (type == 12) {
				return new ViewHolder(layoutInflater.inflate(R.layout.setting_item_image, parent, false), type);
			} else if (type == 13) {
				return new ViewHolder(layoutInflater.inflate(R.layout.setting_item_color, parent, false), type);
			} else if (type == 14) {
				return new ViewHolder(layoutInflater.inflate(R.layout.setting_item_combi, parent, false), type);
			} else if (type == 15) {
				return new ViewHolder(layoutInflater.inflate(R.layout.setting_item_pay, parent, false), type);
			} else if (type == 16) {
				return new ViewHolder(layoutInflater.inflate(R.layout.setting_item_clean, parent, false), type);
			} else if (type == 17) {
				return new ViewHolder(layoutInflater.inflate(R.layout.setting_item_thin, parent, false), type);
			} else if (type == 18) {
				return new ViewHolder(layoutInflater.inflate(R.layout.setting_item_value, parent, false), type);
			} else if (type == 19) {
				return new ViewHolder(layoutInflater.inflate(R.layout.setting_item_subtitle, parent, false), type);
			} else if (type == 20) {
				return new ViewHolder(layoutInflater.inflate(R.layout.setting_item_subfilter, parent, false), type);
			} else if (type == 21) {
				return new ViewHolder(layoutInflater.inflate(R.layout.setting_item_subpay, parent, false), type);
			} else if (type == 22) {
				return new ViewHolder(layoutInflater.inflate(R.layout.setting_item_signin, parent, false), type);
			} else if (type == 23) {
				return new ViewHolder(layoutInflater.inflate(R.layout.setting_item_value, parent, false), type);
			} else {
				if (type == 24) {
					return new ViewHolder(layoutInflater.inflate(R.layout.setting_item_gtrans, parent, false), type);
				}
				return new ViewHolder(layoutInflater.inflate(R.layout.setting_item_value, parent, false), type);
			}
		}
		return new ViewHolder(layoutInflater.inflate(R.layout.setting_item_blank, parent, false), type);
	}

	/**
	 * Holders are reused across items of the same type, so every property set here is set again on
	 * each bind. Each optional view is touched only if the holder found it for that type.
	 */
	@Override
	public final void onBindViewHolder(@NonNull final SettingListAdapter.ViewHolder holder, final int position)
	{
		MyRoundItem roundItem = holder.roundItem;
		if (roundItem == null) {
			return;
		}
		SettingItem item = getItem(position);
		if (item == null) {
			return;
		}

		// Tagging the row with its holder lets clickItem find it again through getViewHolder.
		roundItem.setTag(holder);
		// Types 1 and 2 get nothing beyond the tag.
		if (item.type != 1 && item.type != 2) {
			if (item.type == 25) {
				View child = item.customView;
				// The parent check stops a second add on rebind, since a view can have only one
				// parent; -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
				if (child != null && child.getParent() == null) {
					roundItem.addView(child, -1, -2);
				}
			}

			// The sign-in row clears the row's own line, rounding, click and background, and
			// routes taps from its button to clickSignIn.
			if (item.type == 22) {
				roundItem.setDrawLine(false);
				roundItem.setRound(0);
				roundItem.setOnClickListener(null);
				roundItem.setBackground(null);
				MyButtonSignIn buttonSignIn = holder.signInView;
				if (buttonSignIn != null) {
					buttonSignIn.setSignIn(item.checked);
					buttonSignIn.setTag(holder);
					buttonSignIn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							clickSignIn(v);
						}
					});
				}
			} else {
				// Example with drawDividers true and 5 items: positions 0 to 3 draw a line and
				// position 4 does not.
				if (item.type != 19 && item.type != 20 && item.type != 21 && item.type != 24) {
					if (drawDividers) {
						roundItem.setDrawLine(position != items.size() - 1);
					} else {
						roundItem.setDrawLine(true);
					}
				} else {
					roundItem.setDrawLine(false);
				}

				roundItem.setRound(item.round);
				// Seek rows get no row click and fade the whole row to 0.2 alpha when disabled;
				// license rows get no row click either, and taps on every other type go to
				// clickItem.
				if (item.type == 10) {
					roundItem.setAlpha(item.disabled ? 0.2F : 1.0F);
				} else if (item.type != 11) {
					roundItem.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							clickItem(v);
						}
					});
				}

				TextView titleView = holder.titleView;
				if (titleView != null) {
					// Only types 0, 6 and 18 follow dimmed; other types reset to full alpha so a
					// recycled view does not stay faded.
					if (item.type != 0 && item.type != 6 && item.type != 18) {
						titleView.setAlpha(1.0F);
					} else {
						titleView.setAlpha(item.dimmed ? 0.2F : 1.0F);
					}

					// A title resource wins over titleText; with neither, the view is hidden so it
					// takes no space.
					if (item.titleRes != 0) {
						titleView.setText(item.titleRes);
						titleView.setVisibility(View.VISIBLE);
					} else if (!TextUtils.isEmpty(item.titleText)) {
						// While searching, the unit string is passed with the title to
						// MainUtil.getHighlightText and the result is set as spannable text.
						if (searching && !TextUtils.isEmpty(item.unit)) {
							titleView.setText(MainUtil.getHighlightText(item.titleText, MainApp.isDark ? -1 : -769226, 0, item.unit), TextView.BufferType.SPANNABLE);
						} else {
							titleView.setText(item.titleText);
						}

						titleView.setVisibility(View.VISIBLE);
					} else {
						titleView.setVisibility(View.GONE);
					}
				}

				ImageView imageView = holder.iconView;
				if (imageView != null) {
					if (item.iconRes != 0) {
						imageView.setImageResource(item.iconRes);
						imageView.setVisibility(View.VISIBLE);
					} else {
						imageView.setVisibility(View.GONE);
					}
				}

				int max = item.max;
				TextView valueView = holder.valueView;
				int progress = item.progress;
				if (valueView != null) {
					if (item.type != 0 && item.type != 18) {
						valueView.setAlpha(1.0F);
					} else {
						valueView.setAlpha(item.dimmed ? 0.2F : 1.0F);
					}

					// A non-empty searchTitle switches the value view to the font from
					// MainUtil.getFontPath; otherwise the typeface is reset, so a reused view
					// loses a font from its earlier item.
					if (!TextUtils.isEmpty(item.searchTitle)) {
						Context context = valueView.getContext();
						Typeface font = MainUtil.getTypeface(context, MainUtil.getFontPath(context));
						if (font != null) {
							valueView.setTypeface(font);
							valueView.setIncludeFontPadding(false);
						}
					} else {
						valueView.setTypeface(null);
					}

					// The seek label follows seekUpdate: with unit "%" and progress 4 it reads
					// "5%", because progress + 1 is added as ints before the string is joined.
					if (item.type == 10) {
						if (!TextUtils.isEmpty(item.unit)) {
							valueView.setText(progress + 1 + item.unit);
						} else if (item.useTts) {
							valueView.setText(DialogSetTts.getSeekText(progress, max) + "");
						} else {
							valueView.setText(progress + "");
						}
					} else if (item.valueRes != 0) {
						valueView.setText(item.valueRes);
						valueView.setVisibility(View.VISIBLE);
					} else if (!TextUtils.isEmpty(item.valueText)) {
						valueView.setText(item.valueText);
						valueView.setVisibility(View.VISIBLE);
					} else {
						valueView.setVisibility(View.GONE);
					}
				}

				TextView infoView = holder.infoView;
				if (infoView != null) {
					if (item.type != 0 && item.type != 6 && item.type != 18) {
						infoView.setAlpha(1.0F);
					} else {
						infoView.setAlpha(item.dimmed ? 0.2F : 1.0F);
					}

					if (item.infoRes != 0) {
						infoView.setText(item.infoRes);
						infoView.setVisibility(View.VISIBLE);
					} else if (!TextUtils.isEmpty(item.infoText)) {
						if (searching && !TextUtils.isEmpty(item.unit)) {
							int iRowColor = MainApp.isDark ? -1 : -769226;
							infoView.setText(MainUtil.getHighlightText(item.infoText, iRowColor, 0, item.unit), TextView.BufferType.SPANNABLE);
						} else {
							infoView.setText(item.infoText);
						}

						infoView.setVisibility(View.VISIBLE);
					} else {
						infoView.setVisibility(View.GONE);
					}
				}

				MySwitchView switchView = holder.switchView;
				if (switchView != null) {
					if (item.type == 6) {
						switchView.setAlpha(item.dimmed ? 0.2F : 1.0F);
					} else {
						switchView.setAlpha(1.0F);
					}

					switchView.setTag(holder);
					// Passing false skips the animation on bind; the toggle handlers pass true.
					switchView.setChecked(item.checked, false);
					switchView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							clickSwitch(v);
						}
					});
				}

				MyButtonCheck checkView = holder.checkView;
				if (checkView != null) {
					checkView.setTag(holder);
					checkView.setChecked(item.checked, false);
					checkView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							clickCheck(v);
						}
					});
				}

				MyButtonImage homeView = holder.homeView;
				if (homeView != null) {
					homeView.setTag(holder);
					homeView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							clickHome(v);
						}
					});
				}

				// The select box animates only when clickItem marked the item changed, and the
				// flag is cleared so the next bind is still.
				MyButtonCheck selectView = holder.selectView;
				if (selectView != null) {
					selectView.setChecked(item.checked, item.changed);
					item.changed = false;
				}

				MyButtonImage plusButton = holder.plusButton;
				MyButtonImage minusButton = holder.minusButton;
				SeekBar seekBar = holder.seekBar;
				// setMax runs before setProgress so the progress is clamped to this item's range,
				// not to the range left from the previous item in this holder.
				if (seekBar != null) {
					seekBar.setTag(holder);
					seekBar.setSplitTrack(false);
					seekBar.setEnabled(!item.disabled);
					seekBar.setMax(max);
					seekBar.setProgress(progress);
					// All three callbacks run seekUpdate, so any change, including one from
					// clickMinus or clickPlus through setProgress, refreshes the label and reports
					// the value.
					seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
						@Override
						public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
							seekUpdate(seekBar);
						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {
							seekUpdate(seekBar);
						}

						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {
							seekUpdate(seekBar);
						}
					});
					if (minusButton != null) {
						minusButton.setTag(holder);
						minusButton.setEnabled(!item.disabled);
						minusButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								clickMinus(v);
							}
						});
					}

					if (plusButton != null) {
						plusButton.setTag(holder);
						plusButton.setEnabled(!item.disabled);
						plusButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								clickPlus(v);
							}
						});
					}
				}

				MyButtonImage licenseButton = holder.licenseButton;
				if (licenseButton != null) {
					licenseButton.setTag(holder);
					licenseButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							clickLicense(v);
						}
					});
				}

				int backgroundRes = item.backgroundRes;
				MyRoundImage imgView = holder.imageView;
				if (imgView != null && backgroundRes != 0) {
					// The image view's own tag holds the ratio, not the holder, so the size
					// listener below can read it.
					Drawable drawable = MainUtil.getDrawable(imgView.getContext(), backgroundRes);
					// height-to-width ratio, used to size the view once its width is known
					imgView.setTag((float) drawable.getIntrinsicHeight() / (float) drawable.getIntrinsicWidth());
					Context context = imgView.getContext();
					((GlideRequest) ((GlideRequests) Glide.with(context)).asDrawable().load(drawable)).into(imgView);
					// When the width changes, the height becomes round(width × ratio): a 200×100
					// drawable gives 0.5, so width 1080 gives height 540. Layout is requested
					// again only when the height differs, so a repeat callback with the same width
					// does nothing.
					imgView.setListener(new ImageSizeListener() {
						@Override
						public void onSizeChanged(View view, int width, int height) {
							float pxStandard = 0.0F;
							if (view.getTag() != null && view.getTag() instanceof Float) {
								pxStandard = (Float) view.getTag();
							}

							// A missing or non-Float tag gives a ratio of 0, which leaves the size
							// alone.
							if (Float.compare(pxStandard, 0.0F) == 0) {
								return;
							} else {
								int newHeight = Math.round((float) width * pxStandard);
								ViewGroup.LayoutParams lp = view.getLayoutParams();
								if (lp != null) {
									if (lp.height != newHeight) {
										lp.height = newHeight;
										((MyRoundImage) view).postRelayout();
									}
								}
							}
						}
					});
				}

				// The logo view gets backgroundRes directly, so a value of 0 clears its
				// background.
				View logoView = holder.logoView;
				if (logoView != null) {
					logoView.setBackgroundResource(backgroundRes);
				}

				// The color swatch takes the item's color and a border of MainApp.strokeWidth.
				MyButtonView colorView = holder.colorView;
				if (colorView != null) {
					colorView.setBgNorColor(item.colorValue);
					colorView.setBorder(MainApp.strokeWidth);
				}

				MyButtonImage cleanButton = holder.cleanButton;
				if (cleanButton != null) {
					cleanButton.setTag(holder);
					cleanButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							clickClean(v);
						}
					});
				}

				// Text colors are set again on each bind because a recycled holder may still carry
				// colors from a searched or highlighted item.
				if (titleView != null) {
					if (searching && !TextUtils.isEmpty(item.unit)) {
						titleView.setTextColor(MainApp.isDark ? -6184543 : -16777216);
					} else {
						titleView.setTextColor(MainApp.isDark ? -328966 : -16777216);
					}
				}

				if (infoView != null) {
					if (searching && !TextUtils.isEmpty(item.unit)) {
						infoView.setTextColor(MainApp.isDark ? -6184543 : -10395295);
					} else if (item.highlighted && !item.checked) {
						infoView.setTextColor(-769226);
					} else {
						infoView.setTextColor(MainApp.isDark ? -6184543 : -10395295);
					}
				}

				// Theme branch: MainApp.isDark picks the row selector, the value color and the
				// icon set for every optional button.
				if (MainApp.isDark) {
					// Types 19, 20, 21 and 24 stay transparent; other rows get the theme selector,
					// and updateRound is called after the background is replaced.
					if (item.type != 19 && item.type != 20 && item.type != 21 && item.type != 24) {
						roundItem.setBackgroundResource(R.drawable.selector_normal_dark);
						roundItem.updateRound();
					} else {
						roundItem.setBackground(null);
					}

					if (valueView != null) {
						// Seek and type 15 rows share one value color, and all other rows share
						// another.
						if (item.type != 10 && item.type != 15) {
							valueView.setTextColor(-8416779);
						} else {
							valueView.setTextColor(-328966);
						}
					}

					if (seekBar != null) {
						Context context = seekBar.getContext();
						seekBar.setProgressDrawable(MainUtil.getDrawable(context, R.drawable.seek_progress_a));
						seekBar.setThumb(MainUtil.getDrawable(context, R.drawable.seek_thumb_a));
						minusButton.setImageResource(R.drawable.outline_remove_dark_24);
						plusButton.setImageResource(R.drawable.outline_add_dark_24);
					}

					if (homeView != null) {
						homeView.setImageResource(R.drawable.outline_public_dark_24);
					}

					if (licenseButton != null) {
						licenseButton.setImageResource(R.drawable.outline_article_dark_24);
					}

					if (cleanButton != null) {
						cleanButton.setImageResource(R.drawable.outline_verified_user_dark_24);
					}
				} else {
					if (item.type != 19 && item.type != 20 && item.type != 21 && item.type != 24) {
						roundItem.setBackgroundResource(R.drawable.selector_normal);
						roundItem.updateRound();
					} else {
						roundItem.setBackground(null);
					}

					if (valueView != null) {
						if (item.type != 10 && item.type != 15) {
							valueView.setTextColor(-12627531);
						} else {
							valueView.setTextColor(-16777216);
						}
					}

					if (seekBar != null) {
						Context context = seekBar.getContext();
						seekBar.setProgressDrawable(MainUtil.getDrawable(context, R.drawable.seek_progress_a));
						seekBar.setThumb(MainUtil.getDrawable(context, R.drawable.seek_thumb_a));
						minusButton.setImageResource(R.drawable.outline_remove_black_24);
						plusButton.setImageResource(R.drawable.outline_add_black_24);
					}

					if (homeView != null) {
						homeView.setImageResource(R.drawable.outline_public_black_24);
					}

					if (licenseButton != null) {
						licenseButton.setImageResource(R.drawable.outline_article_black_24);
					}

					if (cleanButton != null) {
						cleanButton.setImageResource(R.drawable.outline_verified_user_black_24);
					}
				}

				// The animation plays once and the flag is cleared before it starts, so a rebind
				// during the animation does not replay it.
				if (item.animate) {
					item.animate = false;
					roundItem.playAnimation();
				}
			}
		}

	}

	/**
	 * Handles a tap on the row itself. The holder's binding position is read at tap time, so the
	 * item found is the one shown now, not the one from bind time.
	 */
	private void clickItem(View view)
	{
		SettingListAdapter.ViewHolder holder = getViewHolder(view);
		if (holder == null) {
			return;
		}

		SettingListAdapter.SettingItem item = this.getItem(holder.getBindingAdapterPosition());
		if (item == null) {
			return;
		}

		if (holder.roundItem == null) {
			return;
		}

		// Disabled value rows (types 0 and 18) swallow the tap with no report; other disabled
		// types go on.
		if (item.type == 0 || item.type == 18) {
			if (item.disabled) {
				return;
			}
		}

		// A switch row flips only when enabled, but the report below still runs, carrying the
		// unchanged state when disabled.
		if (holder.switchView != null) {
			if (!item.disabled) {
				item.checked = !item.checked;
				holder.switchView.setChecked(item.checked, true);
				if (holder.infoView != null) {
					if (item.highlighted && !item.checked) {
						holder.infoView.setTextColor(-769226);
					} else {
						if (MainApp.isDark) {
							holder.infoView.setTextColor(-6184543);
						} else {
							holder.infoView.setTextColor(-10395295);
						}
					}
				}
			}
		} else if (holder.checkView != null) {
			// Check rows flip whether or not disabled is set.
			item.checked = !item.checked;
			holder.checkView.setChecked(item.checked, true);
		} else if (holder.selectView != null) {
			// Tapping the row that is already selected does nothing and reports nothing.
			if (item.checked) {
				return;
			}

			boolean check = false;

			// Clears checked on every item in the list, whatever its type, and marks the ones it
			// cleared as changed so their next bind animates the uncheck.
			for (SettingListAdapter.SettingItem settingItem : (List<SettingListAdapter.SettingItem>) items) {
				if (settingItem.checked) {
					settingItem.checked = false;
					settingItem.changed = true;
					check = true;
				} else {
					settingItem.changed = false;
				}

			}

			item.checked = true;
			// If anything was cleared, a full rebind animates both the old and the new selection;
			// otherwise only this row's box animates in place.
			if (check) {
				item.changed = true;
				this.notifyDataSetChanged();
			} else {
				item.changed = false;
				holder.selectView.setChecked(true, true);
			}
		}

		int id = item.id;
		// Type 23 rows report iconRes, checked true and the id in the progress slot; all other
		// rows report id, checked and progress 0.
		if (item.type == 23) {
			if (listener != null) {
				listener.onSettingChanged(holder, item.iconRes, true, id);
			}
		} else if (listener != null) {
			listener.onSettingChanged(holder, id, item.checked, 0);
		}

	}

	/**
	 * Handles taps on the switch itself with the same toggle as the switch branch of clickItem; a
	 * disabled item is reported with its unchanged state.
	 */
	private void clickSwitch(View v)
	{
		ViewHolder holder = getViewHolder(v);
		if (holder == null) {
			return;
		}

		SettingItem settingItem = this.getItem(holder.getBindingAdapterPosition());
		if (settingItem == null) {
			return;
		}

		if (holder.switchView == null) {
			return;
		}

		if (!settingItem.disabled) {
			settingItem.checked = !settingItem.checked;
			holder.switchView.setChecked(settingItem.checked, true);
			if (holder.infoView != null) {
				if (settingItem.highlighted && !settingItem.checked) {
					holder.infoView.setTextColor(-769226);
				} else {
					if (MainApp.isDark) {
						holder.infoView.setTextColor(-6184543);
					} else {
						holder.infoView.setTextColor(-10395295);
					}
				}
			}
		}

		if (listener != null) {
			listener.onSettingChanged(holder, settingItem.id, settingItem.checked, 0);
		}
	}

	/**
	 * Flips the check box whether or not the item is disabled, then reports the new state.
	 */
	private void clickCheck(View v)
	{
		SettingListAdapter.ViewHolder holder = getViewHolder(v);
		if (holder == null) {
			return;
		}

		SettingListAdapter.SettingItem item = this.getItem(holder.getBindingAdapterPosition());
		if (item == null) {
			return;
		}

		if (holder.checkView == null) {
			return;
		}

		item.checked = !item.checked;
		holder.checkView.setChecked(item.checked, true);

		if (listener != null) {
			listener.onSettingChanged(holder, item.id, item.checked, 0);
		}

	}

	/**
	 * Reports with a null holder and checked false; clickClean sends the same arguments, so only
	 * the id tells the two apart.
	 */
	private void clickHome(View v)
	{
		ViewHolder holder = getViewHolder(v);
		if (holder == null) {
			return;
		}

		SettingItem item = this.getItem(holder.getBindingAdapterPosition());
		if (item == null) {
			return;
		}

		if (holder.homeView == null) {
			return;
		}

		if (listener != null) {
			listener.onSettingChanged(null, item.id, false, 0);
		}

	}

	/**
	 * Reports with a null holder and checked true.
	 */
	private void clickLicense(View v)
	{
		ViewHolder holder = getViewHolder(v);
		if (holder == null) {
			return;
		}

		SettingItem item = this.getItem(holder.getBindingAdapterPosition());
		if (item == null) {
			return;
		}

		if (holder.licenseButton == null) {
			return;
		}

		if (listener != null) {
			listener.onSettingChanged(null, item.id, true, 0);
		}

	}

	/**
	 * Steps the bar down by one and stops at 0; the label and the report come through the seek
	 * bar's change callback, not from here.
	 */
	private void clickMinus(View v)
	{
		SettingListAdapter.ViewHolder holder = getViewHolder(v);
		if (holder == null) {
			return;
		}

		ProgressBar progressBar = holder.seekBar;
		int progress;
		if (progressBar == null) {
			return;
		}

		progress = progressBar.getProgress();
		--progress;
		if (progress < 0) {
			return;
		}

		progressBar.setProgress(progress);

	}

	/**
	 * Steps up by one: at progress 50 with max 50 the next value 51 exceeds max, so nothing
	 * happens.
	 */
	private void clickPlus(View v)
	{
		SettingListAdapter.ViewHolder holder = getViewHolder(v);
		if (holder == null) {
			return;
		}

		ProgressBar progressBar = holder.seekBar;
		if (progressBar == null) {
			return;
		}

		int progress = progressBar.getProgress() + 1;
		if (progress > progressBar.getMax()) {
			return;
		}

		progressBar.setProgress(progress);
	}

	/**
	 * Reports the clean button with a null holder and checked false.
	 */
	private void clickClean(View v)
	{
		SettingListAdapter.ViewHolder holder = getViewHolder(v);
		if (holder == null) {
			return;
		}

		SettingListAdapter.SettingItem item = this.getItem(holder.getBindingAdapterPosition());
		if (item == null) {
			return;
		}

		if (holder.cleanButton == null) {
			return;
		}

		if (listener != null) {
			listener.onSettingChanged(null, item.id, false, 0);
		}

	}

	/**
	 * Reports the item's stored checked state without flipping it or changing the button.
	 */
	private void clickSignIn(View v)
	{
		ViewHolder holder = getViewHolder(v);
		if (holder == null) {
			return;
		}

		SettingItem item = this.getItem(holder.getBindingAdapterPosition());
		if (item == null) {
			return;
		}

		if (listener != null) {
			listener.onSettingChanged(holder, item.id, item.checked, 0);
		}
	}

	/**
	 * Runs for every seek callback, including touch start and stop, so the listener may get the
	 * same progress several times in a row.
	 */
	private void seekUpdate(SeekBar seekBar)
	{
		ViewHolder holder = getViewHolder(seekBar);
		if (holder == null) {
			return;
		}

		SettingItem item = getItem(holder.getBindingAdapterPosition());
		if (item == null) {
			return;
		}

		TextView textView = holder.valueView;
		if (textView == null) {
			return;
		}

		int progress = seekBar.getProgress();
		if (!TextUtils.isEmpty(item.unit)) {
			textView.setText(progress + 1 + item.unit);
		} else {
			if (item.useTts) {
				textView.setText(DialogSetTts.getSeekText(progress, item.max) + "");
			} else {
				textView.setText(progress + "");
			}

		}
		if (listener != null) {
			listener.onSettingChanged(holder, item.id, false, progress);
		}
	}

	/**
	 * Returns the holder that onBindViewHolder stored as the view's tag, or null for a null view
	 * or any other tag, such as the Float ratio on image views.
	 */
	public static SettingListAdapter.ViewHolder getViewHolder(View view)
	{
		if (view == null) {
			return null;
		}

		Object tag = view.getTag();
		if (tag == null) {
			return null;
		}

		if (!(tag instanceof SettingListAdapter.ViewHolder)) {
			return null;
		}
		return (SettingListAdapter.ViewHolder) tag;
	}

	/**
	 * Positions outside the list, including -1 from findItemPosition, give null, which callers use
	 * as their stop signal.
	 */
	public final SettingListAdapter.SettingItem getItem(int position)
	{
		if (items != null && position >= 0 && position < items.size()) {
			return (SettingListAdapter.SettingItem) items.get(position);
		}
		return null;
	}

	/**
	 * Replaces the list with the given one as is and rebinds every row.
	 */
	public final void setItems(List typeArray)
	{
		items = typeArray;
		this.notifyDataSetChanged();
	}

	/**
	 * Replaces the first item whose id matches the new item's id and rebinds only that row; an id
	 * not in the list does nothing.
	 */
	public final void updateItem(SettingListAdapter.SettingItem item)
	{
		int type = item.id;
		int position = this.findItemPosition(type);
		SettingListAdapter.SettingItem item2 = this.getItem(position);
		if (item2 == null) {
			return;
		}

		if (item2.id == type) {
			items.set(position, item);
			this.notifyItemChanged(position);
		}

	}

	/**
	 * valueText is cleared because bind shows valueRes only when it is non-zero; with res 0 the
	 * value stays hidden now and on rebind, instead of old text coming back.
	 */
	public final void setValueRes(int id, int res)
	{
		int position = this.findItemPosition(id);
		SettingListAdapter.SettingItem item = this.getItem(position);
		if (item == null) {
			return;
		}

		if (item.id != id) {
			return;
		} else {
			item.valueText = null;
			item.valueRes = res;
		}

		// When the row is off screen only the model changes, and the next bind shows it.
		SettingListAdapter.ViewHolder holder = this.getViewHolderAt(position);
		if (holder == null) {
			return;
		}

		TextView textView = holder.valueView;
		if (textView == null) {
			return;
		}

		if (item.valueRes != 0) {
			textView.setText(item.valueRes);
			textView.setVisibility(View.VISIBLE);
		} else {
			textView.setVisibility(View.GONE);
		}

	}

	/**
	 * valueRes is zeroed because bind checks it before valueText; without this the old resource
	 * would come back on the next rebind.
	 */
	public final void setValueText(int id, String str)
	{
		int position = this.findItemPosition(id);
		SettingListAdapter.SettingItem item = this.getItem(position);
		if (item == null) {
			return;
		}

		if (item.id != id) {
			return;
		} else {
			item.valueText = str;
			item.valueRes = 0;
		}

		SettingListAdapter.ViewHolder holder = this.getViewHolderAt(position);
		if (holder == null) {
			return;
		}

		TextView textView = holder.valueView;
		if (textView == null) {
			return;
		}

		if (!TextUtils.isEmpty(item.valueText)) {
			textView.setText(item.valueText);
			textView.setVisibility(View.VISIBLE);
		} else {
			textView.setVisibility(View.GONE);
		}

	}

	/**
	 * Updates the model and any visible switch without animation and without calling the listener.
	 */
	public final void setSwitchChecked(int id, boolean on)
	{
		int position = this.findItemPosition(id);
		SettingListAdapter.SettingItem item = this.getItem(position);
		if (item == null) {
			return;
		}

		if (item.id != id) {
			return;
		} else {
			item.checked = on;
		}

		SettingListAdapter.ViewHolder holder = this.getViewHolderAt(position);
		if (holder == null) {
			return;
		}

		if (holder.switchView == null) {
			return;
		}

		holder.switchView.setChecked(item.checked, false);
	}

	/**
	 * infoText is cleared so that a res of 0 hides the info on rebind as well as now.
	 */
	public final void setInfoRes(int id, int res)
	{
		int position = this.findItemPosition(id);
		SettingListAdapter.SettingItem item = this.getItem(position);
		if (item == null) {
			return;
		}

		if (item.id != id) {
			return;
		} else {
			item.infoText = null;
			item.infoRes = res;
		}

		SettingListAdapter.ViewHolder holder = this.getViewHolderAt(position);
		if (holder == null) {
			return;
		}

		TextView infoView = holder.infoView;
		if (infoView == null) {
			return;
		}
		if (item.infoRes != 0) {
			infoView.setText(item.infoRes);
			infoView.setVisibility(View.VISIBLE);
		} else {
			infoView.setVisibility(View.GONE);
		}

	}

	/**
	 * Returns null when the position is not laid out, for example scrolled away or -1.
	 */
	public final SettingListAdapter.ViewHolder getViewHolderAt(int position)
	{
		if (layoutManager == null) {
			return null;
		}

		View view = layoutManager.findViewByPosition(position);
		if (view == null) {
			return null;
		}
		return getViewHolder(view);
	}

	/**
	 * Afterwards getItemCount is 0 and the handlers and set... methods return early because
	 * getItem finds no list.
	 */
	public final void release()
	{
		items = null;
		layoutManager = null;
		listener = null;
	}

	/**
	 * The loop's update clause sets disabled on the item the body just fetched, so every item up
	 * to the first null changes. No notify is sent, so visible rows keep their look until rebound.
	 */
	public final void setAllDisabled(boolean disabled)
	{
		if (items == null) {
			return;
		}

		if (!items.isEmpty()) {

			SettingListAdapter.SettingItem item;
			for (Iterator arrayIterator = items.iterator(); arrayIterator.hasNext();
					item.disabled = disabled) {
				item = (SettingListAdapter.SettingItem) arrayIterator.next();
				if (item == null) {
					break;
				}
			}

		}
	}

	/**
	 * Linear scan comparing the argument with each item's id and returning the first matching
	 * index, or -1 for a null list, an empty list or no match.
	 */
	public final int findItemPosition(int type)
	{
		if (items == null) {
			return -1;
		}

		int count = items.size();
		if (count == 0) {
			return -1;
		}

		for (int i = 0; i < count; ++i) {
			SettingListAdapter.SettingItem item = (SettingListAdapter.SettingItem) items.get(i);
			if (item != null && item.id == type) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * Child views are looked up once per holder by type; a field left null means that layout has
	 * no such control, and onBindViewHolder null-checks each one.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder
	{
		public final MyRoundItem roundItem;
		public TextView titleView;
		public TextView valueView;
		public TextView infoView;
		public View anchorView;
		public ImageView iconView;
		public MySwitchView switchView;
		public MyButtonCheck checkView;
		public MyButtonCheck selectView;
		public MyButtonImage homeView;
		public MyButtonImage licenseButton;
		public MyButtonImage cleanButton;
		public MyRoundImage imageView;
		public MyButtonView colorView;
		public MyButtonSignIn signInView;
		public SeekBar seekBar;
		public MyButtonImage minusButton;
		public MyButtonImage plusButton;
		public View logoView;

		public ViewHolder(@NonNull View itemView, int type)
		{
			super(itemView);
			// The root of every inflated layout must be a MyRoundItem, or this cast throws
			// ClassCastException.
			roundItem = (MyRoundItem) itemView;
			// Header rows take their height from MainApp.itemHeight, and custom-view rows use -2
			// (WRAP_CONTENT) to fit the added view; type 2 looks up nothing.
			if (type == 1) {
				ViewGroup.LayoutParams lp = roundItem.getLayoutParams();
				if (lp != null) {
					lp.height = MainApp.itemHeight;
				}
			} else if (type == 25) {
				ViewGroup.LayoutParams lp = roundItem.getLayoutParams();
				if (lp != null) {
					lp.height = -2;
				}
			} else if (type != 2) {
				if (type == 3) {
					titleView = itemView.findViewById(R.id.title_view);
					valueView = itemView.findViewById(R.id.value_view);
				} else if (type == 4) {
					infoView = itemView.findViewById(R.id.info_view);
				} else if (type == 5) {
					titleView = itemView.findViewById(R.id.title_view);
					iconView = itemView.findViewById(R.id.icon_view);
				} else if (type == 6) {
					titleView = itemView.findViewById(R.id.title_view);
					infoView = itemView.findViewById(R.id.info_view);
					switchView = itemView.findViewById(R.id.switch_view);
				} else if (type == 7) {
					titleView = itemView.findViewById(R.id.title_view);
					infoView = itemView.findViewById(R.id.info_view);
					checkView = itemView.findViewById(R.id.check_view);
				} else if (type == 8) {
					titleView = itemView.findViewById(R.id.title_view);
					infoView = itemView.findViewById(R.id.info_view);
					checkView = itemView.findViewById(R.id.check_view);
					homeView = itemView.findViewById(R.id.home_view);
				} else if (type == 9) {
					titleView = itemView.findViewById(R.id.title_view);
					selectView = itemView.findViewById(R.id.select_view);
				} else if (type == 10) {
					titleView = itemView.findViewById(R.id.title_view);
					valueView = itemView.findViewById(R.id.value_view);
					seekBar = itemView.findViewById(R.id.seek_view);
					minusButton = itemView.findViewById(R.id.minus_view);
					plusButton = itemView.findViewById(R.id.plus_view);
				} else if (type == 11) {
					titleView = itemView.findViewById(R.id.title_view);
					valueView = itemView.findViewById(R.id.value_view);
					infoView = itemView.findViewById(R.id.info_view);
					homeView = itemView.findViewById(R.id.home_view);
					licenseButton = itemView.findViewById(R.id.license_view);
				} else if (type == 12) {
					imageView = itemView.findViewById(R.id.image_view);
				} else if (type == 13) {
					titleView = itemView.findViewById(R.id.title_view);
					colorView = itemView.findViewById(R.id.color_view);
				} else if (type == 14) {
					titleView = itemView.findViewById(R.id.title_view);
					iconView = itemView.findViewById(R.id.icon_view);
					valueView = itemView.findViewById(R.id.value_view);
					anchorView = itemView.findViewById(R.id.anchor_view);
				} else if (type == 15) {
					titleView = itemView.findViewById(R.id.title_view);
					iconView = itemView.findViewById(R.id.icon_view);
					valueView = itemView.findViewById(R.id.value_view);
					infoView = itemView.findViewById(R.id.info_view);
				} else if (type == 16) {
					titleView = itemView.findViewById(R.id.title_view);
					cleanButton = itemView.findViewById(R.id.clean_view);
				} else if (type != 19 && type != 20) {
					if (type == 21) {
						titleView = itemView.findViewById(R.id.title_view);
						iconView = itemView.findViewById(R.id.icon_view);
					} else if (type == 22) {
						signInView = itemView.findViewById(R.id.sign_view);
					} else if (type == 23) {
						titleView = itemView.findViewById(R.id.title_view);
						infoView = itemView.findViewById(R.id.info_view);
					} else if (type == 24) {
						logoView = itemView.findViewById(R.id.logo_view);
					} else {
						titleView = itemView.findViewById(R.id.title_view);
						valueView = itemView.findViewById(R.id.value_view);
						infoView = itemView.findViewById(R.id.info_view);
						anchorView = itemView.findViewById(R.id.anchor_view);
					}
				} else {
					titleView = itemView.findViewById(R.id.title_view);
					iconView = itemView.findViewById(R.id.icon_view);
				}
			}

		}
	}
}

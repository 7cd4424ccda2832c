/*
 * Shows lines of text as plain TextViews in a RecyclerView. The scale starts from the stored text
 * size preference, kept within 50 to 300 by getScale. setScalePercent changes the scale and
 * redraws every row. Each bind applies the line, the scaled pixel size, mTypeface and the theme's
 * text color.
 */
package com.mycompany.app.main;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The lines of the text viewer, one row each, drawn at mScalePercent of the normal text size
 * (50 to 300) in mTypeface.
 */
public class MainTxtAdapter extends RecyclerView.Adapter<MainTxtAdapter.TxtHolder> {
    public static final int MIN_SCALE = 50;
    public static final int MAX_SCALE = 300;

    public final Context mContext;
    public List<String> mList;
    /**
     * Not set here; a new value takes effect only on rows bound after the change.
     */
    public Typeface mTypeface;
    public int mScalePercent;

    public static class TxtHolder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public TxtHolder(TextView view) {
            super(view);
            textView = view;
        }
    }

    public MainTxtAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
        mScalePercent = getScale(com.mycompany.app.pref.PrefRead.mTextSize);
    }

    /**
     * Example: 30 gives 50, 120 stays 120 and 400 gives 300.
     */
    public static int getScale(int percent) {
        if (percent < MIN_SCALE) {
            return MIN_SCALE;
        }
        return Math.min(percent, MAX_SCALE);
    }

    /**
     * Applies a size in percent (kept within 50 to 300) to every row; returns the size applied.
     */
    public final int setScalePercent(int percent) {
        mScalePercent = getScale(percent);
        notifyDataSetChanged();
        return mScalePercent;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public TxtHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(mContext);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setPadding(MainApp.padding, 0, MainApp.padding, 0);
        view.setTextIsSelectable(false);
        return new TxtHolder(view);
    }

    @Override
    public void onBindViewHolder(TxtHolder holder, int position) {
        TextView view = holder.textView;
        // A missing list or a position past its end gives the row no text.
        view.setText(mList == null || position >= mList.size() ? null : mList.get(position));
        // Float division keeps fractions. Example: at 150 the size is one and a half times
        // MainApp.TEXT_SIZE pixels.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, MainApp.TEXT_SIZE * mScalePercent / 100.0f);
        view.setTypeface(mTypeface);
        view.setTextColor(MainApp.isDark ? 0xFFFAFAFA : 0xFF000000);
    }
}

/*
 * Small view and text helpers: appending resource strings to a builder, giving a RecyclerView a
 * linear layout, setting a decelerating interpolator, and turning two edge distances into a
 * position.
 */
package com.google.android.gms.internal.mediation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class UiHelpers {
    public static void appendWithSeparator(Context context, int resId, StringBuilder builder, String separator) {
        builder.append(context.getString(resId));
        // The separator follows each string, so a chain of calls ends with appendAndBuild to leave
        // no trailing one.
        builder.append(separator);
    }

    public static String appendAndBuild(Context context, int resId, StringBuilder builder) {
        builder.append(context.getString(resId));
        return builder.toString();
    }

    public static void setLinearLayout(int orientation, RecyclerView listView) {
        listView.setLayoutManager(new LinearLayoutManager(listView.getContext(), orientation, false));
    }

    public static void setDecelerateInterpolator(ValueAnimator animator) {
        animator.setInterpolator(new DecelerateInterpolator());
    }

    // Position from the two stored edge distances, kept in proportion within span.
    public static int proportionalPosition(float far, float near, int span, float def) {
        float sum = near + far;
        // Both distances zero would divide by zero, so def is used instead.
        if (sum == 0.0f) {
            return Math.round(def);
        }
        // Example: far 30, near 10 and span 200 give 200 * 10 / 40 = 50.
        return Math.round(span * near / sum);
    }
}

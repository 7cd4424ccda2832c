package com.google.android.gms.internal.mediation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class a_2 {
    public static void y(Context context, int resId, StringBuilder builder, String separator) {
        builder.append(context.getString(resId));
        builder.append(separator);
    }

    public static String o(Context context, int resId, StringBuilder builder) {
        builder.append(context.getString(resId));
        return builder.toString();
    }

    public static void w(int orientation, RecyclerView listView) {
        listView.setLayoutManager(new LinearLayoutManager(listView.getContext(), orientation, false));
    }

    public static void x(ValueAnimator animator) {
        animator.setInterpolator(new DecelerateInterpolator());
    }

    // Position from the two stored edge distances, kept in proportion within span.
    public static int a(float far, float near, int span, float def) {
        float sum = near + far;
        if (sum == 0.0f) {
            return Math.round(def);
        }
        return Math.round(span * near / sum);
    }
}

package com.dramerex.lib_coremodel.tracking;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

/**
 * Colours a status label with the colour the server sends (e.g. "#FF6600"), keeping the label's
 * shape; an empty or unreadable colour leaves the label as it is.
 */
public class ViewUtils {

    public static void setStatusBackground(View view, String color) {
        if (view == null || TextUtils.isEmpty(color)) {
            return;
        }
        int value;
        try {
            value = Color.parseColor(color.trim());
        } catch (IllegalArgumentException e) {
            return;
        }
        Drawable background = view.getBackground();
        if (background instanceof GradientDrawable) {
            GradientDrawable shape = (GradientDrawable) background.mutate();
            shape.setColor(value);
        } else {
            view.setBackgroundColor(value);
        }
    }
}

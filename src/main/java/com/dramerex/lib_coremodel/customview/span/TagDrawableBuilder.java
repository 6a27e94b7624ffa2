/*
 * Setters store style values, and build, called from SpannableTextBuilder.endTag, wraps the text
 * and an optional background into a TagDrawable. Its bounds are leftMargin + width + rightMargin
 * wide and height tall. As an inner class, TagDrawable reads width, height and leftMargin from the
 * builder each time it draws, but it copies the text size and colour into its paint when it is
 * created. Its draw method puts the background box after the left margin and centres the text
 * inside that box.
 */
package com.dramerex.lib_coremodel.customview.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

/**
 * Describes an inline tag: a box of the given width and height (px) with a background drawable,
 * corner radius, text size and colour, and left/right margins. {@link SpannableTextBuilder} turns
 * it into a drawable carrying the tag's text.
 */
public class TagDrawableBuilder {

    private final Context context;
    private final int width;
    private final int height;
    private int backgroundRes;
    /**
     * A value of -1 keeps the background's own corners, and 0 or more replaces them.
     */
    private int radius = -1;
    private int textSize;
    private int textColor = 0xFFFFFFFF;
    private int leftMargin;
    private int rightMargin;

    public TagDrawableBuilder(Context context, int width, int height) {
        this.context = context;
        this.width = width;
        this.height = height;
        // The text size defaults to half the height, so a tag 40 px tall gets 20 px text.
        this.textSize = height / 2;
    }

    public TagDrawableBuilder setBackground(int drawableRes) {
        this.backgroundRes = drawableRes;
        return this;
    }

    public TagDrawableBuilder setBackgroundRes(int drawableRes) {
        return setBackground(drawableRes);
    }

    /** Corner radius in px. */
    public TagDrawableBuilder setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    public TagDrawableBuilder setCornerRadius(int radius) {
        return setRadius(radius);
    }

    /** Text size in px. */
    public TagDrawableBuilder setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public TagDrawableBuilder setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public TagDrawableBuilder setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
        return this;
    }

    public TagDrawableBuilder setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
        return this;
    }

    /** A drawable of width leftMargin + width + rightMargin that shows the text inside the box. */
    Drawable build(String text) {
        Drawable background = null;
        // A resource id of 0 means no background, so only the text is drawn.
        if (backgroundRes != 0) {
            background = ContextCompat.getDrawable(context, backgroundRes);
            if (background != null) {
                // mutate lets the corner radius set below change only this drawable's state, not
                // the state of others loaded from the same resource.
                background = background.mutate();
                // The radius applies only to GradientDrawable backgrounds; other kinds keep their
                // own corners.
                if (radius >= 0 && background instanceof GradientDrawable) {
                    ((GradientDrawable) background).setCornerRadius(radius);
                }
            }
        }
        Drawable tag = new TagDrawable(text, background);
        // For example, margins of 4 and 6 with a width of 50 give bounds 60 wide, which TagSpan
        // then reserves on the line.
        tag.setBounds(0, 0, leftMargin + width + rightMargin, height);
        return tag;
    }

    private class TagDrawable extends Drawable {
        private final String text;
        private final Drawable background;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        TagDrawable(String text, Drawable background) {
            this.text = text;
            this.background = background;
            // Text size and colour are fixed here, so setting them after build leaves this
            // drawable unchanged.
            paint.setTextSize(textSize);
            paint.setColor(textColor);
            paint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            // The box starts after the left margin, and the right margin stays as empty space
            // after the box.
            int left = getBounds().left + leftMargin;
            int top = getBounds().top;
            if (background != null) {
                background.setBounds(left, top, left + width, top + height);
                background.draw(canvas);
            }
            Paint.FontMetrics fm = paint.getFontMetrics();
            // For a height of 40 with ascent -18 and descent 4, the baseline is 20 - (-7) = 27 px
            // below the top.
            float baseline = top + height / 2f - (fm.ascent + fm.descent) / 2f;
            // With centre alignment, x is the middle of the box rather than the text's left edge.
            canvas.drawText(text, left + width / 2f, baseline, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}

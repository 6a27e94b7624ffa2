/*
 * Text grows through append, and startTag records the current length as the start of a tag. endTag
 * turns everything appended since then into one TagSpan, holding the drawable that the
 * TagDrawableBuilder builds from that text. build returns the builder's own SpannableStringBuilder
 * field, and setTagBuilder and asTag only forward to startTag and endTag.
 */
package com.dramerex.lib_coremodel.customview.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

/**
 * Builds text in which parts can be shown as tags: text appended between {@link #startTag} and
 * {@link #endTag} is drawn as the tag from the given {@link TagDrawableBuilder}, the rest as plain
 * text.
 */
public class SpannableTextBuilder {

    private final SpannableStringBuilder text = new SpannableStringBuilder();
    private TagDrawableBuilder tagBuilder;
    private int tagStart = -1;

    public SpannableTextBuilder startTag(TagDrawableBuilder builder) {
        tagBuilder = builder;
        // Calling startTag again before endTag replaces the earlier start, so only text after the
        // last call is tagged.
        tagStart = text.length();
        return this;
    }

    public SpannableTextBuilder setTagBuilder(TagDrawableBuilder builder) {
        return startTag(builder);
    }

    public SpannableTextBuilder append(CharSequence part) {
        if (part != null) {
            text.append(part);
        }
        return this;
    }

    public SpannableTextBuilder endTag() {
        // If nothing was appended since startTag, no span is set; either way the open tag is
        // cleared.
        if (tagBuilder != null && tagStart >= 0 && tagStart < text.length()) {
            String tagText = text.subSequence(tagStart, text.length()).toString();
            text.setSpan(new TagSpan(tagBuilder.build(tagText)), tagStart, text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tagBuilder = null;
        tagStart = -1;
        return this;
    }

    public SpannableTextBuilder asTag() {
        return endTag();
    }

    public CharSequence build() {
        return text;
    }

    /** Draws a drawable in place of its text, centred on the line. */
    private static class TagSpan extends ReplacementSpan {
        private final Drawable drawable;

        TagSpan(Drawable drawable) {
            this.drawable = drawable;
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // Reserves the drawable's bounds width, which build sets to the margins plus the box
            // width; fm is left unchanged.
            return drawable.getBounds().width();
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // Ascent is negative, so an ascent of -20 and a descent of 5 put the centre 7.5 px
            // above the baseline y.
            float lineCenter = y + (fm.ascent + fm.descent) / 2f;
            canvas.save();
            canvas.translate(x, lineCenter - drawable.getBounds().height() / 2f);
            drawable.draw(canvas);
            canvas.restore();
        }
    }
}

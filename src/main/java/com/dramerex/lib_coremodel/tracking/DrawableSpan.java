package com.dramerex.lib_coremodel.tracking;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An icon in a line of text (its drawable's bounds give its size), centred on the text's height.
 */
public class DrawableSpan extends ImageSpan {

    public DrawableSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        int textCentre = y + (metrics.descent + metrics.ascent) / 2;
        int shift = textCentre - drawable.getBounds().height() / 2;
        canvas.save();
        canvas.translate(x, shift);
        drawable.draw(canvas);
        canvas.restore();
    }
}

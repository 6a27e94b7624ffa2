package com.dramerex.lib_coremodel.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.style.ReplacementSpan;

/**
 * Draws the spanned text as a label: a rounded box filled with a left-to-right gradient, the icon
 * at its left and the text after it in white. The flag is the inner spacing in dp (box padding and
 * the gap between icon and text).
 */
public class LabelSpan extends ReplacementSpan {

    private final int startColor;
    private final int endColor;
    private final float radius;
    private final Bitmap icon;
    private final float spacing;

    public LabelSpan(Context context, int startColor, int endColor, float radius, Bitmap icon, int flag) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.radius = radius;
        this.icon = icon;
        this.spacing = flag * context.getResources().getDisplayMetrics().density;
    }

    private float iconSize(Paint paint) {
        return icon == null ? 0 : paint.getTextSize();
    }

    private String label(CharSequence text, int start, int end) {
        return text.subSequence(start, end).toString().trim();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        float width = spacing + paint.measureText(label(text, start, end)) + spacing;
        if (icon != null) {
            width += iconSize(paint) + spacing;
        }
        // A little room after the label so the following text does not touch it.
        return Math.round(width + spacing);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        String label = label(text, start, end);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float boxTop = y + metrics.ascent;
        float boxBottom = y + metrics.descent;
        float width = getSize(paint, text, start, end, null) - spacing;
        RectF box = new RectF(x, boxTop, x + width, boxBottom);

        int oldColor = paint.getColor();
        Shader oldShader = paint.getShader();
        paint.setShader(new LinearGradient(box.left, 0, box.right, 0, startColor, endColor, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(box, radius, radius, paint);
        paint.setShader(oldShader);

        float textX = x + spacing;
        if (icon != null) {
            float size = iconSize(paint);
            float iconTop = boxTop + (box.height() - size) / 2;
            canvas.drawBitmap(icon, null, new RectF(textX, iconTop, textX + size, iconTop + size), paint);
            textX += size + spacing;
        }
        paint.setColor(0xFFFFFFFF);
        canvas.drawText(label, textX, y, paint);
        paint.setColor(oldColor);
    }
}

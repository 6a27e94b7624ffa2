/*
 * Gives the decorations their fill paint and paints their gaps. For each visible row it takes the
 * decorated bounds, which add the decoration offsets and margins around the view. It paints the
 * four strips between those bounds and the view, shifted by any translation so the fill follows
 * rows as they animate.
 */
package com.dramerex.lib_common.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Fills the space that a decoration leaves around each row with the decoration's colour.
 */
final class GapPainter {

	private GapPainter() {
	}

	static Paint paint(int color) {
		Paint paint = new Paint();
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		return paint;
	}

	static void fillGaps(Canvas canvas, RecyclerView parent, Paint paint) {
		// A colour of exactly 0 (fully transparent) would draw nothing, so the loop is skipped.
		if (paint.getColor() == 0) {
			return;
		}
		Rect bounds = new Rect();
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			parent.getDecoratedBoundsWithMargins(child, bounds);
			int left = child.getLeft() + Math.round(child.getTranslationX());
			int top = child.getTop() + Math.round(child.getTranslationY());
			int right = child.getRight() + Math.round(child.getTranslationX());
			int bottom = child.getBottom() + Math.round(child.getTranslationY());
			canvas.drawRect(bounds.left, bounds.top, bounds.right, top, paint);
			canvas.drawRect(bounds.left, bottom, bounds.right, bounds.bottom, paint);
			canvas.drawRect(bounds.left, top, left, bottom, paint);
			canvas.drawRect(right, top, bounds.right, bottom, paint);
		}
	}
}

/*
 * Reserves a strip under each row in getItemOffsets and paints it in onDraw. Both steps ask
 * hasLine, so the painted bar always sits in space that was reserved for it. The bar spans the
 * list's width minus its left and right padding and the two insets.
 */
package com.dramerex.lib_common.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A line of the given colour and height under the rows of a vertical list, indented left and right.
 * The last row gets none unless drawLast is set.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

	private final int leftInset;
	private final int rightInset;
	private final int lineHeight;
	private final boolean drawLast;
	private final Paint paint;

	public SpaceItemDecoration(int leftInset, int rightInset, int color, int lineHeight) {
		this(leftInset, rightInset, color, lineHeight, false);
	}

	public SpaceItemDecoration(int leftInset, int rightInset, int color, int lineHeight, boolean drawLast) {
		this.leftInset = leftInset;
		this.rightInset = rightInset;
		this.lineHeight = lineHeight;
		this.drawLast = drawLast;
		paint = GapPainter.paint(color);
	}

	/**
	 * The last adapter position is itemCount - 1. For example, with 5 items, positions 0 to 3 get
	 * a line and position 4 gets one only when drawLast is set. A detached view reports -1, which
	 * is below the limit, so it also counts as having a line.
	 */
	private boolean hasLine(View view, RecyclerView parent, RecyclerView.State state) {
		return drawLast || parent.getChildAdapterPosition(view) < state.getItemCount() - 1;
	}

	@Override
	public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
			@NonNull RecyclerView.State state) {
		outRect.set(0, 0, 0, hasLine(view, parent, state) ? lineHeight : 0);
	}

	@Override
	public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			if (!hasLine(child, parent, state)) {
				continue;
			}
			// Adding translationY makes the bar follow a row while it animates. The bar starts at
			// the row's bottom edge, inside the bottom offset that getItemOffsets reserved.
			int top = child.getBottom() + Math.round(child.getTranslationY());
			canvas.drawRect(parent.getPaddingLeft() + leftInset, top,
					parent.getWidth() - parent.getPaddingRight() - rightInset, top + lineHeight, paint);
		}
	}
}

package com.dramerex.lib_common.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A coloured divider under every row of a vertical list but the last, indented on the left.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

	private final int inset;
	private final int height;
	private final Paint paint;

	/**
	 * @param insetDp  left indent of the divider, in dp
	 * @param heightDp divider height, in dp
	 */
	public DividerDecoration(Context context, int insetDp, int heightDp, int color) {
		float density = context.getResources().getDisplayMetrics().density;
		inset = Math.round(insetDp * density);
		height = Math.round(heightDp * density);
		paint = GapPainter.paint(color);
	}

	@Override
	public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
			@NonNull RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view);
		outRect.set(0, 0, 0, position < state.getItemCount() - 1 ? height : 0);
	}

	@Override
	public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			if (parent.getChildAdapterPosition(child) >= state.getItemCount() - 1) {
				continue;
			}
			int top = child.getBottom() + Math.round(child.getTranslationY());
			canvas.drawRect(parent.getPaddingLeft() + inset, top, parent.getWidth() - parent.getPaddingRight(),
					top + height, paint);
		}
	}
}

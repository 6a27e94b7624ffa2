package com.dramerex.lib_common.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Space between the rows of a linear list (spacing) and before the first and after the last row
 * (edgeSpacing), along the given LinearLayout orientation, filled with the colour.
 */
public class LinearItemDecoration extends RecyclerView.ItemDecoration {

	private final int spacing;
	private final int edgeSpacing;
	private final int orientation;
	private final Paint paint;

	public LinearItemDecoration(int spacing, int edgeSpacing, int color, int orientation) {
		this.spacing = spacing;
		this.edgeSpacing = edgeSpacing;
		this.orientation = orientation;
		paint = GapPainter.paint(color);
	}

	@Override
	public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
			@NonNull RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view);
		int before = position == 0 ? edgeSpacing : 0;
		int after = position == state.getItemCount() - 1 ? edgeSpacing : spacing;
		if (orientation == LinearLayout.VERTICAL) {
			outRect.set(0, before, 0, after);
		} else {
			outRect.set(before, 0, after, 0);
		}
	}

	@Override
	public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
		GapPainter.fillGaps(canvas, parent, paint);
	}
}

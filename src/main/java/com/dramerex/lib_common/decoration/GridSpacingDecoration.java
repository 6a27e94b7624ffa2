/*
 * Gives each grid cell offsets that add up to even gaps, and in onDraw paints those gaps through
 * GapPainter. Without a GridLayoutManager the list is treated as a single column.
 */
package com.dramerex.lib_common.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing between the cells of a grid: hSpace between columns, vSpace between rows, filled with
 * the colour; with includeEdge the same space also runs around the outside of the grid.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

	private final int hSpace;
	private final int vSpace;
	private final boolean includeEdge;
	private final Paint paint;

	public GridSpacingDecoration(int hSpace, int vSpace, int color) {
		this(hSpace, vSpace, color, false);
	}

	public GridSpacingDecoration(int hSpace, int vSpace, int color, boolean includeEdge) {
		this.hSpace = hSpace;
		this.vSpace = vSpace;
		this.includeEdge = includeEdge;
		paint = GapPainter.paint(color);
	}

	@Override
	public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
			@NonNull RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view);
		if (position == RecyclerView.NO_POSITION) {
			return;
		}
		RecyclerView.LayoutManager manager = parent.getLayoutManager();
		int spanCount = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
		// The column is the position modulo the span count, which holds only while each item takes
		// one span.
		int column = position % spanCount;
		if (includeEdge) {
			// With 3 columns and hSpace 30, left/right come to 30/10, 20/20 and 10/30: 30 at each
			// edge and 30 between columns. Only the first row gets vSpace on top.
			outRect.left = hSpace - column * hSpace / spanCount;
			outRect.right = (column + 1) * hSpace / spanCount;
			outRect.top = position < spanCount ? vSpace : 0;
			outRect.bottom = vSpace;
		} else {
			// With the same 3 columns this gives 0/20, 10/10 and 20/0. Because the terms cancel in
			// pairs, truncating division keeps the gaps exact: with hSpace 10 the cells get 0/7,
			// 3/4 and 6/0.
			outRect.left = column * hSpace / spanCount;
			outRect.right = hSpace - (column + 1) * hSpace / spanCount;
			outRect.top = position >= spanCount ? vSpace : 0;
			outRect.bottom = 0;
		}
	}

	@Override
	public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
		GapPainter.fillGaps(canvas, parent, paint);
	}
}

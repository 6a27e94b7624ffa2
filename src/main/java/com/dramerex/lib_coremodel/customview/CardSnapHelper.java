package com.dramerex.lib_coremodel.customview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps a card carousel so that, after a drag or fling, one card lines up with the list's start
 * edge. The last card is left alone once it is fully shown, so the end of the list can be reached.
 */
public class CardSnapHelper extends LinearSnapHelper {

    @Nullable
    private OrientationHelper helper;
    @Nullable
    private RecyclerView.LayoutManager helperOwner;

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        OrientationHelper h = helperFor(layoutManager);
        int distance = h.getDecoratedStart(targetView) - h.getStartAfterPadding();
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distance;
        } else {
            out[1] = distance;
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return super.findSnapView(layoutManager);
        }
        LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
        int first = manager.findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            return null;
        }
        if (manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1) {
            return null;
        }
        View firstView = manager.findViewByPosition(first);
        if (firstView == null) {
            return null;
        }
        OrientationHelper h = helperFor(layoutManager);
        // The first card wins while at least half of it is still visible, else the next one.
        int visible = h.getDecoratedEnd(firstView) - h.getStartAfterPadding();
        if (visible >= h.getDecoratedMeasurement(firstView) / 2) {
            return firstView;
        }
        return manager.findViewByPosition(first + 1);
    }

    private OrientationHelper helperFor(RecyclerView.LayoutManager layoutManager) {
        if (helper == null || helperOwner != layoutManager) {
            helper = layoutManager.canScrollHorizontally()
                    ? OrientationHelper.createHorizontalHelper(layoutManager)
                    : OrientationHelper.createVerticalHelper(layoutManager);
            helperOwner = layoutManager;
        }
        return helper;
    }
}

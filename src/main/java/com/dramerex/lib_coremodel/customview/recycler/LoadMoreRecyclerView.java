/*
 * onScrolled checks after each scroll whether the last item has become visible. If it has, it
 * clears canLoading and calls the listener. The flag is shared with setCanLoading, so later
 * scrolls stay silent until the caller sets it back to true, typically once the page has loaded.
 */
package com.dramerex.lib_coremodel.customview.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that asks for the next page when it is scrolled down to its last item. After asking it
 * stays quiet until the caller allows loading again with {@link #setCanLoading(boolean)}.
 */
public class LoadMoreRecyclerView extends RecyclerView {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private boolean canLoading = true;
    private OnLoadMoreListener onLoadMoreListener;

    public LoadMoreRecyclerView(Context context) {
        super(context);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCanLoading(boolean canLoading) {
        this.canLoading = canLoading;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Only downward scrolls (dy > 0) count. An upward scroll, or a layout pass that reports dy
        // 0, never triggers a load.
        if (dy <= 0 || !canLoading || onLoadMoreListener == null) {
            return;
        }
        LayoutManager manager = getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
            // With 20 items, a last visible position of 19 triggers the load. A layout manager
            // that is not linear never triggers it.
            if (last >= manager.getItemCount() - 1) {
                canLoading = false;
                onLoadMoreListener.onLoadMore();
            }
        }
    }
}

/*
 * Lays out fixed header views, then the inner adapter's rows, then fixed footer views, all in one
 * list. Positions map by offsetting with the header count. View types are split into ranges:
 * headers from TYPE_HEADER up, footers from TYPE_FOOTER up, and inner types below both. An
 * observer on the inner adapter re-announces each of its changes at shifted positions. Callers
 * therefore keep notifying the inner adapter, and the wrapper follows. Header and footer holders
 * are created around the stored views and are never bound.
 */
package com.dramerex.lib_common.recycler.adapter.wrapper;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows header views above and footer views below the rows of another adapter (A, a
 * RecyclerView.Adapter). Changes that the inner adapter announces are passed on, shifted past the headers.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class FooterWrapperAdapter<A> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private static final int TYPE_HEADER = 100000;
	private static final int TYPE_FOOTER = 200000;

	private final RecyclerView.Adapter inner;
	private final List<View> headers = new ArrayList<>();
	private final List<View> footers = new ArrayList<>();

	// The cast requires the argument to be a RecyclerView.Adapter, or it throws ClassCastException
	// here.
	public FooterWrapperAdapter(A adapter) {
		inner = (RecyclerView.Adapter) adapter;
		inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onItemRangeChanged(int positionStart, int itemCount) {
				notifyItemRangeChanged(positionStart + headers.size(), itemCount);
			}

			@Override
			public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
				notifyItemRangeChanged(positionStart + headers.size(), itemCount, payload);
			}

			@Override
			public void onItemRangeInserted(int positionStart, int itemCount) {
				notifyItemRangeInserted(positionStart + headers.size(), itemCount);
			}

			@Override
			public void onItemRangeRemoved(int positionStart, int itemCount) {
				notifyItemRangeRemoved(positionStart + headers.size(), itemCount);
			}

			// Moves are passed on as a full refresh rather than as a shifted move.
			@Override
			public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
				notifyDataSetChanged();
			}
		});
	}

	// A new header shifts every inner and footer position, so the whole list is refreshed.
	public void addHeaderView(View view) {
		headers.add(view);
		notifyDataSetChanged();
	}

	public void addFooterView(View view) {
		footers.add(view);
		notifyDataSetChanged();
	}

	public void addFootView(View view) {
		addFooterView(view);
	}

	@Override
	public int getItemCount() {
		return headers.size() + inner.getItemCount() + footers.size();
	}

	@Override
	public int getItemViewType(int position) {
		if (position < headers.size()) {
			// Header i gets type TYPE_HEADER + i. For example, with 2 headers, position 1 gets
			// type 100001.
			return TYPE_HEADER + position;
		}
		int innerPosition = position - headers.size();
		if (innerPosition >= inner.getItemCount()) {
			// For example, with 2 headers and 5 inner rows, position 7 gives innerPosition 5,
			// which is footer 0 with type 200000. Inner view types must stay below TYPE_HEADER, or
			// onCreateViewHolder takes them for fixed views.
			return TYPE_FOOTER + innerPosition - inner.getItemCount();
		}
		return inner.getItemViewType(innerPosition);
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// Footers are tested first, because any TYPE_FOOTER value would also pass the TYPE_HEADER
		// test below.
		if (viewType >= TYPE_FOOTER) {
			return new FixedViewHolder(footers.get(viewType - TYPE_FOOTER));
		}
		if (viewType >= TYPE_HEADER) {
			return new FixedViewHolder(headers.get(viewType - TYPE_HEADER));
		}
		return inner.createViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof FixedViewHolder) {
			return;
		}
		inner.bindViewHolder(holder, position - headers.size());
	}

	@Override
	public int findRelativeAdapterPositionIn(@NonNull RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter,
			@NonNull RecyclerView.ViewHolder viewHolder, int localPosition) {
		// For the wrapper itself the local position is returned unchanged. For a nested adapter,
		// header and footer slots give NO_POSITION, and row positions are shifted down and passed
		// to the inner adapter.
		if (adapter == this) {
			return localPosition;
		}
		int innerPosition = localPosition - headers.size();
		if (innerPosition < 0 || innerPosition >= inner.getItemCount()) {
			return RecyclerView.NO_POSITION;
		}
		return inner.findRelativeAdapterPositionIn(adapter, viewHolder, innerPosition);
	}

	private static class FixedViewHolder extends RecyclerView.ViewHolder {
		FixedViewHolder(View view) {
			super(view);
			// A fixed view without layout params gets full-width, wrap-height RecyclerView params
			// so the list can lay it out.
			if (view.getLayoutParams() == null) {
				view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		}
	}
}

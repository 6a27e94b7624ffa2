/*
 * Turns items into rows of several kinds by asking each added delegate in turn whether it takes an
 * item. The first delegate that does gives its index as the row's view type. onCreateViewHolder
 * uses that index to pick the delegate's layout, and onBindViewHolder uses it to hand the row back
 * to the same delegate to fill, so the order in which delegates are added decides which delegate
 * wins.
 */
package com.dramerex.lib_common.adapter.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows come from several delegates: each item goes to the first delegate
 * (in the order they were added) that takes it.
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

	protected Context mContext;
	protected List<T> mDatas;
	private final List<ItemViewDelegate<T>> delegates = new ArrayList<>();

	public MultiItemTypeAdapter(Context context, List<T> datas) {
		mContext = context;
		mDatas = datas;
	}

	public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
		delegates.add(delegate);
		return this;
	}

	@Override
	public int getItemViewType(int position) {
		T item = mDatas.get(position);
		// An item that no delegate takes makes this method throw, so the delegates together must
		// cover every item.
		for (int i = 0; i < delegates.size(); i++) {
			if (delegates.get(i).isForViewType(item, position)) {
				return i;
			}
		}
		throw new IllegalArgumentException("No ItemViewDelegate takes the item at position " + position);
	}

	@NonNull
	@Override
	public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		int layoutId = delegates.get(viewType).getItemViewLayoutId();
		return new CommonViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
	}

	@Override
	public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
		delegates.get(holder.getItemViewType()).convert(holder, mDatas.get(position), position);
	}

	@Override
	public int getItemCount() {
		return mDatas == null ? 0 : mDatas.size();
	}
}

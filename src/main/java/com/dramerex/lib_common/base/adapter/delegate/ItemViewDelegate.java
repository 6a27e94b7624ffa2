package com.dramerex.lib_common.base.adapter.delegate;

import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder;

/**
 * One kind of row in a {@link com.dramerex.lib_common.adapter.recycler.MultiItemTypeAdapter}: its
 * layout, which items it takes, and how it fills a row.
 * Each slot has two names (getLayoutId / getItemViewLayoutId, isForItem / isForViewType,
 * bindItem / convert); a delegate overrides one name of each pair and the other answers through it.
 */
public interface ItemViewDelegate<T> {

	default int getLayoutId() {
		return getItemViewLayoutId();
	}

	default int getItemViewLayoutId() {
		return getLayoutId();
	}

	default boolean isForItem(T item, int position) {
		return isForViewType(item, position);
	}

	default boolean isForViewType(T item, int position) {
		return isForItem(item, position);
	}

	default void bindItem(CommonViewHolder holder, T item, int position) {
		convert(holder, item, position);
	}

	default void convert(CommonViewHolder holder, T item, int position) {
		bindItem(holder, item, position);
	}
}

package com.dramerex.lib_common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * A {@link FlowLayout} of tags made by a {@link TagAdapter}. One tag at a time is selected: a tap
 * selects the tag (and clears the other), a tap on the selected tag clears it; the selected tag view
 * is in the selected state. The click listener is told after the selection has changed.
 */
public class TagFlowLayout extends FlowLayout {

	private TagAdapter<?> adapter;
	private final Set<Integer> selected = new HashSet<>();
	private OnTagClickListener onTagClickListener;

	public TagFlowLayout(Context context) {
		super(context);
	}

	public TagFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TagAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(TagAdapter adapter) {
		this.adapter = adapter;
		selected.clear();
		adapter.setOnDataChanged(this::onDataChanged);
		onDataChanged();
	}

	public void setOnTagClickListener(OnTagClickListener listener) {
		onTagClickListener = listener;
	}

	public Set<Integer> getSelectedList() {
		return new HashSet<>(selected);
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private void onDataChanged() {
		removeAllViews();
		TagAdapter tagAdapter = adapter;
		int count = tagAdapter.getCount();
		if (tagAdapter.getSelectedPositions() != null) {
			selected.clear();
			selected.addAll(tagAdapter.getSelectedPositions());
			tagAdapter.clearSelectedPositions();
		}
		selected.removeIf(position -> position < 0 || position >= count);
		for (int i = 0; i < count; i++) {
			View tagView = tagAdapter.getView(this, i, tagAdapter.getItem(i));
			addView(tagView);
			tagView.setSelected(selected.contains(i));
			int position = i;
			tagView.setOnClickListener(v -> onTagTapped(v, position));
		}
	}

	private void onTagTapped(View view, int position) {
		boolean wasSelected = selected.contains(position);
		selected.clear();
		if (!wasSelected) {
			selected.add(position);
		}
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(selected.contains(i));
		}
		if (onTagClickListener != null) {
			onTagClickListener.onTagClick(view, position, this);
		}
	}

	public interface OnTagClickListener {
		boolean onTagClick(View view, int position, FlowLayout parent);
	}
}

package com.dramerex.lib_common.widgets;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Makes the tag views of a {@link TagFlowLayout} from a list.
 */
public abstract class TagAdapter<T> {

	private final List<? extends T> datas;
	/** what setSelectedList gave and the layout has not yet taken; null when nothing is given */
	private Set<Integer> selectedPositions;
	private Runnable onDataChanged;

	public TagAdapter(List<? extends T> datas) {
		this.datas = datas;
	}

	public abstract View getView(FlowLayout parent, int position, T t);

	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	public T getItem(int position) {
		return datas.get(position);
	}

	/**
	 * Makes the layout build its tags again from the list.
	 */
	public void notifyDataChanged() {
		if (onDataChanged != null) {
			onDataChanged.run();
		}
	}

	/**
	 * Marks the tags at these positions selected.
	 */
	public void setSelectedList(int... positions) {
		selectedPositions = new HashSet<>();
		for (int position : positions) {
			selectedPositions.add(position);
		}
		notifyDataChanged();
	}

	Set<Integer> getSelectedPositions() {
		return selectedPositions;
	}

	void clearSelectedPositions() {
		selectedPositions = null;
	}

	void setOnDataChanged(Runnable onDataChanged) {
		this.onDataChanged = onDataChanged;
	}
}

/*
 * Holds one row's view and finds views in it by id. getView searches the row for an id once and
 * answers later calls from its cache; the set helpers go through it, and setVisible hides with
 * GONE, which frees the view's space.
 */
package com.dramerex.lib_common.base.adapter.holder;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a list: finds its views by id once and keeps them.
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {

	private final SparseArray<View> views = new SparseArray<>();

	public CommonViewHolder(View itemView) {
		super(itemView);
	}

	@SuppressWarnings("unchecked")
	public <V extends View> V getView(int id) {
		View view = views.get(id);
		// A missing id stores null, which reads as absent, so it is searched for again on every
		// call.
		if (view == null) {
			view = itemView.findViewById(id);
			views.put(id, view);
		}
		return (V) view;
	}

	public View getConvertView() {
		return itemView;
	}

	public void setText(int id, String text) {
		TextView view = getView(id);
		view.setText(text);
	}

	public void setImage(int id, int resId) {
		ImageView view = getView(id);
		view.setImageResource(resId);
	}

	public void setVisible(int id, boolean visible) {
		getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}

/*
 * Binds DataBaseResponse.DataBean items into rows through CommonAdapter.convert: the name, the
 * file type upper-cased, and a select icon. The adapter does not track selection itself. Its owner
 * passes in a map keyed by document id and switches edit mode. Neither setter refreshes rows, so
 * the caller must notify the adapter after changing either one.
 */
package com.dramerex.module_personal.history.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.dramerex.lib_common.base.adapter.CommonAdapter;
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder;
import com.dramerex.module_personal.R;
import com.dramerex.module_personal.data.response.DataBaseResponse;

import java.util.HashMap;
import java.util.List;

/**
 * Rows of downloaded documents (name and file type); in edit mode each row shows whether it is
 * selected, by document id in the selection map.
 */
public class DownloadedAdapter extends CommonAdapter<DataBaseResponse.DataBean> {

	/**
	 * The map starts empty so convert works before setSelectedMap runs. After that it is the
	 * caller's own map, and edits to it show on the next bind.
	 */
	private HashMap<Integer, Boolean> selectedMap = new HashMap<>();
	private boolean editMode;

	public DownloadedAdapter(Activity activity, List<DataBaseResponse.DataBean> items) {
		super(activity, R.layout.personal_item_downloaded, items);
	}

	public void setSelectedMap(HashMap<Integer, Boolean> selectedMap) {
		this.selectedMap = selectedMap;
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	@Override
	protected void convert(CommonViewHolder holder, DataBaseResponse.DataBean bean, int position) {
		holder.setText(R.id.tv_name, bean.getName());
		// A null file type shows an empty label instead of failing on toUpperCase.
		holder.setText(R.id.tv_type, bean.getFileType() == null ? "" : bean.getFileType().toUpperCase());
		ImageView select = holder.getView(R.id.iv_select);
		select.setVisibility(editMode ? View.VISIBLE : View.GONE);
		// A missing id and a stored false both draw the unselected icon. Only an explicit true
		// draws the selected one.
		Boolean selected = selectedMap.get(bean.getId());
		select.setImageResource(selected != null && selected ? R.mipmap.btn_act_select_select : R.mipmap.btn_act_select_normal);
	}
}

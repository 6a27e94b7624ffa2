/*
 * Shows DocumentInfo rows with a title and a progress bar. The progress comes from a map of steps
 * keyed by document id, not from the items. updateProgress records a step and refreshes the
 * matching rows, and convert reads the step back when a row is bound.
 */
package com.dramerex.module_personal.history.adapter;

import android.app.Activity;
import android.widget.ProgressBar;

import com.dramerex.lib_common.base.adapter.CommonAdapter;
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder;
import com.dramerex.lib_coremodel.bean.db.DocumentInfo;
import com.dramerex.module_personal.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of documents still downloading, each with its progress in twentieths of the file.
 */
public class DownloadingAdapter extends CommonAdapter<DocumentInfo> {

	private final Map<Integer, Integer> steps = new HashMap<>();

	public DownloadingAdapter(Activity activity, List<DocumentInfo> items) {
		super(activity, R.layout.personal_item_downloading, items);
	}

	/** the download of documentId has passed step twentieths */
	public void updateProgress(int documentId, int step) {
		steps.put(documentId, step);
		// Scans every row, so an id that appears twice refreshes all its rows. An id not in the
		// list only stores its step for a later bind.
		for (int i = 0; i < mDatas.size(); i++) {
			if (mDatas.get(i).getDocumentId() == documentId) {
				notifyItemChanged(i);
			}
		}
	}

	@Override
	protected void convert(CommonViewHolder holder, DocumentInfo info, int position) {
		holder.setText(R.id.tv_name, info.getTitle());
		Integer step = steps.get(info.getDocumentId());
		ProgressBar progress = holder.getView(R.id.progress);
		// A document with no reported step shows 0.
		progress.setProgress(step == null ? 0 : step);
	}
}

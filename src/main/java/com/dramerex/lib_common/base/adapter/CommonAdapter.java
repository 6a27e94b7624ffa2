/*
 * Shows a list in rows of one layout, filling each row through the subclass's convert, and reports
 * taps and long presses to one listener. Once setEmptyView has given a text, an empty or null list
 * shows one row of its own view type instead of zero rows. That row is built in code as an icon
 * above grey text.
 */
package com.dramerex.lib_common.base.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder;

import java.util.List;

/**
 * A list adapter with one row layout: each row is inflated from the layout id and filled by convert.
 * With an empty view set, an empty list shows one row with the icon and text instead.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

	/**
	 * Kept apart from the 0 that every data row uses, so the holder of an empty row is never
	 * reused for data.
	 */
	private static final int TYPE_EMPTY = -1;
	private static final int EMPTY_TOP_DP = 80;

	protected Context mContext;
	protected int mLayoutId;
	protected List<T> mDatas;

	private OnItemClickListener onItemClickListener;
	private String emptyText;
	private int emptyIconRes;
	private int emptyTopDp;

	public CommonAdapter(Context context, int layoutId, List<T> datas) {
		mContext = context;
		mLayoutId = layoutId;
		mDatas = datas;
	}

	protected abstract void convert(CommonViewHolder holder, T t, int position);

	public void setEmptyView(String text, int iconRes) {
		setEmptyView(text, iconRes, EMPTY_TOP_DP);
	}

	/**
	 * @param topDp space above the icon, in dp
	 */
	public void setEmptyView(String text, int iconRes, int topDp) {
		emptyText = text;
		emptyIconRes = iconRes;
		emptyTopDp = topDp;
		// Redraws so that an already empty list switches from 0 rows to 1 row at once.
		notifyDataSetChanged();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	private boolean showsEmpty() {
		// A null empty text means no empty row at all, so an empty list then shows nothing.
		return emptyText != null && (mDatas == null || mDatas.isEmpty());
	}

	@Override
	public int getItemCount() {
		if (showsEmpty()) {
			return 1;
		}
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public int getItemViewType(int position) {
		return showsEmpty() ? TYPE_EMPTY : 0;
	}

	@NonNull
	@Override
	public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		if (viewType == TYPE_EMPTY) {
			return new CommonViewHolder(createEmptyView(parent.getContext()));
		}
		View itemView = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
		CommonViewHolder holder = new CommonViewHolder(itemView);
		itemView.setOnClickListener(v -> {
			// The position is read at tap time rather than kept from creation, since holders are
			// reused for other rows. NO_POSITION, as while a row is being removed, drops the tap.
			int position = holder.getBindingAdapterPosition();
			if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
				onItemClickListener.onItemClick(v, holder, position);
			}
		});
		itemView.setOnLongClickListener(v -> {
			int position = holder.getBindingAdapterPosition();
			// With no listener, the long press returns false and is not consumed.
			return onItemClickListener != null && position != RecyclerView.NO_POSITION
					&& onItemClickListener.onItemLongClick(v, holder, position);
		});
		return holder;
	}

	@Override
	public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
		if (holder.getItemViewType() == TYPE_EMPTY) {
			LinearLayout layout = (LinearLayout) holder.itemView;
			float density = layout.getResources().getDisplayMetrics().density;
			// dp become pixels by the screen density: 80 dp at a density of 2 gives 160 px of top
			// padding. The bottom padding is always 20 dp.
			layout.setPadding(0, (int) (emptyTopDp * density), 0, (int) (20 * density));
			((ImageView) layout.getChildAt(0)).setImageResource(emptyIconRes);
			((TextView) layout.getChildAt(1)).setText(emptyText);
			return;
		}
		convert(holder, mDatas.get(position), position);
	}

	private View createEmptyView(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// The image must stay child 0 and the text child 1, because onBindViewHolder finds them by
		// those indexes.
		layout.addView(new ImageView(context));
		TextView text = new TextView(context);
		text.setTextColor(Color.parseColor("#999999"));
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		text.setPadding(0, (int) (12 * density), 0, 0);
		layout.addView(text);
		return layout;
	}

	/**
	 * Taps and long presses on a row; position is the row's place in this adapter.
	 */
	public interface OnItemClickListener {
		void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

		boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
	}
}

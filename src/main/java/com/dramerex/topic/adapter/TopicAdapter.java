/*
 * Shows a circle's topics as rows titled "#title#" and marks the row whose topic id equals the id
 * fixed at construction. Each tap goes to a listener that can be set at any time. The adapter
 * reads the caller's list directly, so rows follow that list as it is at each bind.
 */
package com.dramerex.topic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerex.data.community.response.TopicBean;
import com.example.cifnews.R;

import java.util.ArrayList;

import beans.MessageBean;

/**
 * The topics of a circle to pick from; the one already picked is marked. A tap reports the row.
 */
public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.Holder> {

	public interface OnTopicSelectedListener {
		void onTopicSelected(int position, MessageBean messageBean);
	}

	/** told 1 while more topics load, 0 when there are no more */
	public interface LoadStateListener {
		void onLoadStateChanged(int state);
	}

	public LoadStateListener loadStateListener;

	private final Context context;
	private final ArrayList<TopicBean> topics;
	private final int selectedId;
	private OnTopicSelectedListener listener;

	/**
	 * The list is kept by reference, not copied. selectedId cannot change afterwards, so marking a
	 * new pick needs a new adapter.
	 */
	public TopicAdapter(Context context, ArrayList<TopicBean> topics, int selectedId) {
		this.context = context;
		this.topics = topics;
		this.selectedId = selectedId;
	}

	public void setOnTopicSelectedListener(OnTopicSelectedListener listener) {
		this.listener = listener;
	}

	@NonNull
	@Override
	public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new Holder(LayoutInflater.from(context).inflate(R.layout.item_select_topic, parent, false));
	}

	@Override
	public void onBindViewHolder(@NonNull Holder holder, int position) {
		TopicBean bean = topics.get(position);
		// A title "Sale" shows as "#Sale#".
		holder.title.setText("#" + bean.getTopicTitle() + "#");
		// Holders are recycled, so the mark is set on every bind, not only on a match. GONE leaves
		// no gap for the mark in the other rows.
		holder.picked.setVisibility(bean.getTopicId() == selectedId ? View.VISIBLE : View.GONE);
		holder.itemView.setOnClickListener(v -> {
			// The position is read at tap time, so it stays right after rows move. It is
			// RecyclerView.NO_POSITION (-1) if the row is already gone.
			if (listener != null) listener.onTopicSelected(holder.getAdapterPosition(), null);
		});
	}

	@Override
	public int getItemCount() {
		return topics.size();
	}

	static class Holder extends RecyclerView.ViewHolder {
		final TextView title;
		final View picked;

		Holder(View view) {
			super(view);
			title = view.findViewById(R.id.tv_topic_title);
			picked = view.findViewById(R.id.img_topic_picked);
		}
	}
}

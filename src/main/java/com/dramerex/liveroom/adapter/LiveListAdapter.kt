/*
 * Shows live sessions in a RecyclerView, one row per entry of the list it was given.
 * onCreateViewHolder inflates a row and Holder finds its two text views once. onBindViewHolder
 * then copies the entry's title and start time into those views.
 */
package com.dramerex.liveroom.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.data.newlive.response.LiveInfoResponse
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.example.cifnews.R

/** Live sessions: title and start time. */
class LiveListAdapter(
    private val activity: Activity,
    private val list: ArrayList<LiveInfoResponse>,
    private val jumpUrlBean: JumpUrlBean?
) : RecyclerView.Adapter<LiveListAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_live_title)
        val time: TextView = view.findViewById(R.id.tv_live_time)
    }

    /**
     * Passing parent with attachToRoot false lets the row take its layout params from the
     * RecyclerView, which attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(activity).inflate(R.layout.item_live_list, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.title.text = list[position].title
        holder.time.text = list[position].startTime
    }

    /**
     * The count is read from the list on each call, so entries added to it later show only after
     * the adapter is notified.
     */
    override fun getItemCount(): Int = list.size
}

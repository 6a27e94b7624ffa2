/*
 * Shows one wind list's entries in a RecyclerView, each row giving a rank and the entry's title.
 * The rank comes from the row's place, not from the data.
 */
package com.dramerex.windlist.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.data.windlist.response.WindListResponse
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.example.cifnews.R

/** The entries of one wind list: rank and title. */
class WindListAdapter(
    private val activity: FragmentActivity,
    private val list: ArrayList<WindListResponse>,
    private val jumpUrlBean: JumpUrlBean?,
    private val productId: Int
) : RecyclerView.Adapter<WindListAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val rank: TextView = view.findViewById(R.id.tv_wind_rank)
        val title: TextView = view.findViewById(R.id.tv_wind_title)
    }

    /**
     * The row is inflated without attaching it; RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(activity).inflate(R.layout.item_wind_list, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Position 0 shows "1", so the list must already be in rank order.
        holder.rank.text = (position + 1).toString()
        holder.title.text = list[position].title
    }

    override fun getItemCount(): Int = list.size
}

/*
 * Shows each super-topic of the given list in an item_toppic_list row. The holder looks up its
 * three text views once, and onBindViewHolder fills them from the bean at that position. The list
 * is read directly, so changes to it appear only after the caller notifies the adapter.
 */
package com.dramerex.bible.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.discovery.DiscoverySupretopicBean
import com.dramerex.module_operationalbible.R

/** The super-topic rows: title, description and the number of contents. */
class ToppicListAdapter(
    private val context: Context,
    private val jumpUrlBean: JumpUrlBean?,
    private val list: ArrayList<DiscoverySupretopicBean>
) : RecyclerView.Adapter<ToppicListAdapter.Holder>() {

    /**
     * Caches the row's views so that binding does no lookups.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_toppic_title)
        val description: TextView = view.findViewById(R.id.tv_toppic_description)
        val count: TextView = view.findViewById(R.id.tv_toppic_count)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_toppic_list, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = list[position]
        holder.title.text = bean.title
        holder.description.text = bean.description
        // The count is shown as its decimal text; for example, 12 shows as "12".
        holder.count.text = bean.contentNumber.toString()
    }

    override fun getItemCount(): Int = list.size
}

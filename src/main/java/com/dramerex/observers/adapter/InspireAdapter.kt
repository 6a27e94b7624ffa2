package com.dramerex.observers.adapter

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.dramerex.data.observers.response.ObserverCenterResponse
import com.dramerex.lib_common.base.adapter.CommonAdapter
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder
import com.dramerex.lib_common.glide.ImageLoader
import com.example.cifnews.R

/**
 * The rights grid of the observer's level: icon and name of each right, a right not yet unlocked
 * (status 0) dimmed. Collapsed it shows the first two rows (8 rights), expanded all of them.
 */
class InspireAdapter(
    private val activity: Activity,
    private val list: ArrayList<ObserverCenterResponse.InspireInfo>
) : CommonAdapter<ObserverCenterResponse.InspireInfo>(activity, R.layout.item_observer_inspire, list) {

    private var expanded = false

    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = if (expanded) list.size else minOf(list.size, 8)

    override fun convert(holder: CommonViewHolder?, info: ObserverCenterResponse.InspireInfo?, position: Int) {
        if (holder == null || info == null) return
        holder.getView<TextView>(R.id.tv_inspire).text = info.name
        val icon = holder.getView<ImageView>(R.id.img_inspire)
        ImageLoader.with(activity).load(info.icon).into(icon)
        holder.getConvertView().alpha = if (info.status == 0) 0.4f else 1f
    }
}

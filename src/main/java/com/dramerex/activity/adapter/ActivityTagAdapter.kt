/*
 * Shows filter tags as rows whose selection toggles on tap. The selection lives in the
 * caller-supplied selectedIds list, which the adapter both reads and changes, so the caller sees
 * the current choice without a callback.
 */
package com.dramerex.activity.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dramerex.data.activity.response.ActivityFilterResponse
import com.dramerex.lib_common.base.adapter.CommonAdapter
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder
import com.example.cifnews.R

/**
 * 活动标签adapter
 */
class ActivityTagAdapter(
        private val context: Context,
        dataList: List<ActivityFilterResponse.QueryBean.TagsBean>,
        val selectedIds: ArrayList<Int>
) : CommonAdapter<ActivityFilterResponse.QueryBean.TagsBean>(context, R.layout.item_activity_home_tag, dataList) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: CommonViewHolder?, bean: ActivityFilterResponse.QueryBean.TagsBean?,
                         position: Int) {
        holder?.apply {
            val selectImg = getView<ImageView>(R.id.img_select)
            val title = getView<TextView>(R.id.tv_title)
            bean?.let {
                title.text = it.title
                // selectedIds holds row positions, not tag values, so the selection follows the
                // row index.
                if(selectedIds.contains(position)) {
                    selectImg.visibility = View.VISIBLE
                    title.getPaint().setFakeBoldText(true)
                } else {
                    selectImg.visibility = View.GONE
                    title.getPaint().setFakeBoldText(false)
                }
                getConvertView().setOnClickListener { _ ->
                    if(selectedIds.contains(position)) {
                        // On ArrayList<Int>, Kotlin's remove takes an element, so this deletes the
                        // stored position value rather than the entry at that index.
                        selectedIds.remove(position)
                    } else {
                        selectedIds.add(position)
                    }
                    // notifyItemChanged rebinds only this row, which re-runs the check above to
                    // redraw the tick and the bold text.
                    notifyItemChanged(position)
                }
            }
        }
    }
}

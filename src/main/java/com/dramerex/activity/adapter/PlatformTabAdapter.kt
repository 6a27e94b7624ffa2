/*
 * Shows platform tabs as text chips, giving the one at selectedPosition orange text and its own
 * background and drawing all the others grey.
 */
package com.dramerex.activity.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.widget.TextView
import com.dramerex.data.activity.response.ActivitySubjectBean
import com.dramerex.lib_common.base.adapter.CommonAdapter
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder
import com.example.cifnews.R

class PlatformTabAdapter(
        private val context: Context,
        dataList: List<ActivitySubjectBean>
) : CommonAdapter<ActivitySubjectBean>(context, R.layout.item_platform_tab, dataList) {

    /**
     * Starts at 0, so the first tab is highlighted before any selection is made.
     */
    private var selectedPosition = 0

    @SuppressLint("SetTextI18n")
    override fun convert(holder: CommonViewHolder?, bean: ActivitySubjectBean?, position: Int) {
        holder?.apply {
            val title = getView<TextView>(R.id.tvTitle)
            bean?.let {
                title.text = it.title
                if (position == selectedPosition) {
                    title.setTextColor(Color.parseColor("#FF6600"))
                    title.setBackgroundResource(R.drawable.c1_trancy90_conner25_bg)
                } else {
                    title.setTextColor(Color.parseColor("#333333"))
                    title.setBackgroundResource(R.drawable.shape_c8_cor20)
                }
            }
        }
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    /**
     * Only stores the index; rows are restyled on their next bind, so the caller must notify the
     * adapter for the highlight to move.
     */
    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
    }
}

/*
 * Binds intelligence items into rows with a title, a time and an optional tag, and shows at most
 * the first three items of the list. Each bind first resets the title color and the time and tag
 * visibility. The item's mark can then turn the title red, or swap the time for the tag text.
 * Tapping a row sends the item's url and the shared JumpUrlBean through the filter route.
 */
package com.dramerex.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.lib_common.base.adapter.CommonAdapter
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.IntelligenceResponse.IntelligenceData
import com.example.cifnews.R

/**
 * 限制最多展示三条情报
 */
class IntelligenceAdapter(private val context: Context,private val dataList: List<IntelligenceData>,private val jumpUrlBean: JumpUrlBean) :
    CommonAdapter<IntelligenceData>(context, R.layout.item_index_flashnews_intelligence, dataList) {
    override fun convert(
        holder: CommonViewHolder?,
        bean: IntelligenceData?,
        position: Int
    ) {
        if (holder == null) return
        val tvTitle: TextView?  = holder?.getView(R.id.tvTitle) as TextView
        val tvTime: TextView?  = holder?.getView(R.id.tvTime) as TextView
        val tvTag: TextView?  = holder?.getView(R.id.tvTag) as TextView

        // A null item leaves the row's views untouched and sets no click listener.
        if (bean!=null){
            tvTitle?.text = bean.title
            // Resets the title to gray and shows the time instead of the tag, so a reused holder
            // does not keep the previous row's red title or tag.
            tvTitle?.setTextColor(Color.parseColor("#666666"))
            tvTime?.visibility = View.VISIBLE
            tvTag?.visibility = View.GONE
            // When a mark exists, the hot flag recolors the title and a non-empty mark title
            // replaces the time with a tag. Both can apply to the same row.
            if (bean.mark!=null) {

                if(bean.mark!!.isIsHot) tvTitle?.setTextColor(Color.parseColor("#FF0000"))
                if(!TextUtils.isEmpty(bean.mark!!.title)){
                    tvTime?.visibility = View.GONE
                    tvTag?.visibility = View.VISIBLE
                    tvTag?.text = bean.mark!!.title
                }
            }
            tvTime?.text = bean.showTime

            holder.convertView.setOnClickListener { view ->

                ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl",bean.url)
                    .withSerializable("filterbean",jumpUrlBean)
                    .navigation(context)
            }
        }
    }
    override fun getItemCount(): Int {
        // Caps the count at three. For example, 5 items give 3 and 2 items give 2, so items after
        // the third are never bound.
        return if (dataList.size>3) 3 else dataList.size
    }

}

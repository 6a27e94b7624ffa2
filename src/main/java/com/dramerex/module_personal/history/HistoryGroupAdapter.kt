/*
 * Binds the outer rows of a grouped history list. Each HistoryResponse becomes one row with a date
 * label and an inner RecyclerView that shows that date's entries through HistoryItemAdapter. All
 * rows share one SpaceItemDecoration, and the jumpUrl given to the constructor is passed unchanged
 * to every inner adapter.
 */
package com.dramerex.module_personal.history

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.lib_common.decoration.SpaceItemDecoration
import com.dramerex.lib_common.base.adapter.CommonAdapter as BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.module_personal.R
import com.dramerex.module_personal.data.response.HistoryResponse

class HistoryGroupAdapter(val context: Context,dataList: List<HistoryResponse>, val jumpUrl:JumpUrlBean?) : BaseRecyclerAdapter<HistoryResponse>(context, R.layout.personal_item_history, dataList) {
    // 复用同一个分割线，避免重复绑定时叠加
    private val itemDecoration = SpaceItemDecoration(DensityUtils2.dip2px(context,15f), DensityUtils2.dip2px(context,15f), ContextCompat.getColor(context,R.color.c11color),1)

    override fun convert(holder: CommonViewHolder?, data: HistoryResponse?, position: Int) {
        holder?.run {
            val tv_time = getView<TextView>(R.id.tv_time)
            val viewline = getView<View>(R.id.viewline)
            val re = getView<RecyclerView>(R.id.recyclerViewhistory)
            // The separator line is hidden above the first group only, so it appears between
            // groups but not at the top of the list.
            if (position == 0){
                viewline.visibility = View.GONE
            }else{
                viewline.visibility = View.VISIBLE
            }
            re.layoutManager = LinearLayoutManager(context)
            re.removeItemDecoration(itemDecoration)
            re.addItemDecoration(itemDecoration)
            data?.apply {
                tv_time.text = date
                // A new inner adapter is created on every bind, so a recycled row always shows the
                // entries of its current group.
                re.adapter = HistoryItemAdapter(context,this.data,jumpUrl)
            }
        }
    }
}

/*
 * Binds the outer rows of a date-grouped browsing record list. Each LocalityRecordResponse becomes
 * a date label plus an inner RecyclerView. That inner list's adapter is a HistoryAdapter built
 * from the group's data and the shared jumpUrl. An empty view with its own message and icon is
 * registered in init for when the list has no records.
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
import com.dramerex.module_personal.data.response.LocalityRecordResponse

class LocalityRecordAdapter(
    val context: Context, dataList: List<LocalityRecordResponse>,
    val jumpUrl: JumpUrlBean?
) : BaseRecyclerAdapter<LocalityRecordResponse>(context, R.layout.personal_item_history, dataList) {
    /**
     * Created once in init and shared by every row. It is never reset to null, so the non-null
     * assertions in convert hold.
     */
    private var itemDecoration: SpaceItemDecoration? = null

    init {
        setEmptyView("暂无浏览记录~", R.mipmap.icon_empty_history, 200)
        itemDecoration = SpaceItemDecoration(
                DensityUtils2.dip2px(context, 15f), DensityUtils2.dip2px(context, 15f), ContextCompat.getColor(context, R.color.c11color), 1
        )
    }

    override fun convert(holder: CommonViewHolder?, data: LocalityRecordResponse?, position: Int) {
        holder?.run {
            val viewline = getView<View>(R.id.viewline)
            val tv_time = getView<TextView>(R.id.tv_time)
            val re = getView<RecyclerView>(R.id.recyclerViewhistory)
            if (position == 0) {
                viewline.visibility = View.GONE
            } else {
                viewline.visibility = View.VISIBLE
            }
            re.layoutManager = LinearLayoutManager(context)
            // Removing before adding keeps exactly one copy of the decoration on a recycled inner
            // list; adding alone would stack another copy on each rebind.
            re.removeItemDecoration(itemDecoration!!)
            re.addItemDecoration(itemDecoration!!)
            data?.apply {
                tv_time.text = date
                val adapter = HistoryAdapter(context, this.data, jumpUrl)
                re.adapter = adapter
            }
        }
    }
}

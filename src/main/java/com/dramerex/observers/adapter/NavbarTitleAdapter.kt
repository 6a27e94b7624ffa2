/*
 * Renders NavbarTitleBean tabs. Selection lives in each bean's isSelect, so the caller and the
 * adapter share selection through the same list. A tap makes the tapped index the only selected
 * tab, rebinds every row and then reports the index to the listener.
 */
package com.dramerex.observers.adapter

import android.content.Context
import android.graphics.Color
import android.widget.TextView
import com.dramerex.data.observers.response.NavbarTitleBean
import com.dramerex.lib_common.base.adapter.CommonAdapter
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder
import com.dramerex.lib_coremodel.events.ObserverTabselectListener
import com.example.cifnews.R

/**
 * The task groups' titles as a row of tabs; the selected one bold and dark. A tap selects the tab
 * and tells the listener its index.
 */
class NavbarTitleAdapter(
    context: Context,
    private val titles: ArrayList<NavbarTitleBean>,
    private val listener: ObserverTabselectListener
) : CommonAdapter<NavbarTitleBean>(context, R.layout.item_observer_navbar, titles) {

    override fun convert(holder: CommonViewHolder?, bean: NavbarTitleBean?, position: Int) {
        if (holder == null || bean == null) return
        val title = holder.getView<TextView>(R.id.tv_navbar)
        title.text = bean.navbarTitle
        title.paint.isFakeBoldText = bean.isSelect
        title.setTextColor(if (bean.isSelect) Color.parseColor("#333333") else Color.parseColor("#999999"))
        holder.getConvertView().setOnClickListener {
            // The position is read when the tap happens, so the index stays correct after rows
            // move. A detached holder gives -1: no tab matches, so every tab is cleared, and -1 is
            // passed on.
            val index = holder.bindingAdapterPosition
            for (i in titles.indices) titles[i].isSelect = i == index
            notifyDataSetChanged()
            listener.onTabSelect(index)
        }
    }
}

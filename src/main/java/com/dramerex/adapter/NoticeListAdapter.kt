/*
 * Binds each notice string into a row capped at one line.
 */
package com.dramerex.adapter

import android.content.Context
import android.widget.TextView
import com.dramerex.lib_common.base.adapter.CommonAdapter
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder
import com.example.cifnews.R

/**
 * The notice lines under a series card, one line each.
 */
class NoticeListAdapter(context: Context, notices: List<String>) :
    CommonAdapter<String>(context, R.layout.item_activity_notice, notices) {

    override fun convert(holder: CommonViewHolder?, notice: String?, position: Int) {
        val textView = holder?.getView<TextView>(R.id.tv_notice) ?: return
        // The cap is set on every bind, because the layout is shared with other notice lists and
        // rows are reused.
        textView.maxLines = 1
        textView.text = notice
    }
}

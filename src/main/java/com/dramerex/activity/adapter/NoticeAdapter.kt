package com.dramerex.activity.adapter

import android.content.Context
import android.widget.TextView
import com.dramerex.lib_common.base.adapter.CommonAdapter
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder
import com.example.cifnews.R

/**
 * The notice lines of a key-activity card. Beside a single picture each notice keeps to one line;
 * below two pictures it may take two.
 */
class NoticeAdapter(
    context: Context,
    notices: List<String>,
    private val isSingleImg: Boolean
) : CommonAdapter<String>(context, R.layout.item_activity_notice, notices) {

    override fun convert(holder: CommonViewHolder?, notice: String?, position: Int) {
        val textView = holder?.getView<TextView>(R.id.tv_notice) ?: return
        textView.maxLines = if (isSingleImg) 1 else 2
        textView.text = notice
    }
}

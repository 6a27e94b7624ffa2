/*
 * Serves as the callback of a cancel request. It edits the bean and the two views it was given,
 * then asks the adapter to rebind the row at the captured position. That position is fixed at
 * creation, so it points at the right row only if the list has not shifted before the response.
 */
package com.dramerex.articletheme.adapter

import android.annotation.SuppressLint
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dramerex.data.articletheme.response.ArticleThemeListResponse
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.example.cifnews.R

/**
 * Handles a cancelled theme subscription of a theme list row: the row shows "订阅" with one
 * subscriber less, its recommendations folded away.
 */
class CancelSubscribeCallback(
    private val listBean: ArticleThemeListResponse.ArticleThemeInfo,
    private val tvsubscribe: TextView,
    private val tv_num: TextView,
    private val adapter: ArticleThemeAdapter,
    private val position: Int
) : HttpCallBack<Boolean?>() {

    @SuppressLint("SetTextI18n")
    override fun onResponse(response: Boolean?, id: Int) {
        // Any response other than true, null included, changes nothing.
        if (response != true) return
        listBean.isNoSubscribe = false
        listBean.isShowRecome = false
        listBean.cancelId = null
        // Lowered by one: 5 subscribers become "4人已订阅".
        listBean.displayNumber = listBean.displayNumber - 1
        tv_num.text = listBean.displayNumber.toString() + "人已订阅"
        tvsubscribe.text = "订阅"
        tvsubscribe.setTextColor(ContextCompat.getColor(tvsubscribe.context, R.color.c1color))
        tvsubscribe.setBackgroundResource(R.drawable.shape_c1_white_cor20)
        // The views are set directly first, and the row is then rebound from the updated bean.
        adapter.notifyItemChanged(position)
    }
}

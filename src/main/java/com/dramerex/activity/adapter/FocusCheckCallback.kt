/*
 * Handles the checkFocus reply after a theme subscription. When the first entry's phase is QIWEI,
 * it marks the theme subscribed, stores the addFocus reply as cancleId and restyles the row. For
 * any other phase, if the adapter's context is ActThemeDetailActivity, it asks that activity to
 * open the weworkId subscription. A null or empty list changes nothing.
 */
package com.dramerex.activity.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dramerex.activity.controller.activity.ActThemeDetailActivity
import com.dramerex.data.activity.response.ActivityThemeInfo
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.data.response.IsFocusObserverResponse
import com.vhall.uilibs.R

/**
 * 订阅后查询企微关注状态
 */
public class FocusCheckCallback(val info: ActivityThemeInfo, val response: String?, val adapter: ActivityThemeAdapter, val position: Int, val textView: TextView) : HttpCallBack<List<IsFocusObserverResponse>?>() {
    override fun onResponse(response: List<IsFocusObserverResponse>?, id: Int) {
        if (response!=null&&response.isNotEmpty()) {
            if (response.get(0).phase == "QIWEI") {
                info.isNoSubscribe = true
                info.subscribeCount = info.subscribeCount + 1
                // The qualified name picks the constructor's response, which is the addFocus
                // reply, not the list parameter that shadows it.
                info.cancleId = this@FocusCheckCallback.response
                adapter.notifyItemChanged(position)
                textView.text = "已订阅"
                textView.setTextColor(ContextCompat.getColor(adapter.appContext, R.color.c5color))
                textView.setBackgroundResource(com.example.cifnews.R.drawable.shape_c8_c9_conner15_bg)
            } else {
                if (adapter.appContext is ActThemeDetailActivity) {
                    (adapter.appContext as ActThemeDetailActivity).openQiWeiSubscribe(info.weworkId)
                }
            }
        }
    }
}

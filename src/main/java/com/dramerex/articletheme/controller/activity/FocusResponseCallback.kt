/*
 * Applies the result of a follow-status check for one theme to the shared ArtThemeDetailsResponse
 * and to the activity's subscribe button and count. Only the first list element is used; a null or
 * empty list changes nothing. For followed COLUMN themes it also decides whether to show the
 * activity's push banner.
 */
package com.dramerex.articletheme.controller.activity

import android.annotation.SuppressLint
import android.widget.TextView
import com.dramerex.data.articletheme.response.ArtThemeDetailsResponse
import com.dramerex.lib_common.utils.preference.AppPreferenceManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.data.response.IsFocusObserverResponse
import com.dramerex.lib_coremodel.tracking.DateUtil
import com.dramerex.lib_coremodel.tracking.FansCountUtil
import com.example.cifnews.R

/**
 * Holds the same response object the activity keeps, so fields written here are what later
 * subscribe and cancel handlers read.
 */
class FocusResponseCallback(private val themeResponse: ArtThemeDetailsResponse, private val activity: ArticleThemeDetailsActivity) : HttpCallBack<List<IsFocusObserverResponse>?>() {
    @SuppressLint("SetTextI18n")
    override fun onResponse(isFocusList: List<IsFocusObserverResponse>?, i: Int) {
        if (isFocusList != null && isFocusList.isNotEmpty()) {
            val observerResponse = isFocusList[0]
            themeResponse.isSubscribe = observerResponse.isIsFollow
            if (observerResponse.isIsFollow) {
                themeResponse.cancelId = observerResponse.id
                activity.findViewById<TextView>(R.id.tv_subscribe).text = "已订阅"
                activity.findViewById<TextView>(R.id.tv_subscribe)?.setBackgroundResource(com.vhall.uilibs.R.drawable.shape_c6_cor20)
                // The shown count is computed from the local displayNumber, backupNumber and the
                // server fansCount. It is written back so a later cancel decrements from this
                // value.
                val displayNumber = FansCountUtil.calculateDisplayCount(themeResponse.displayNumber, themeResponse.backupNumber, observerResponse.fansCount)
                themeResponse.displayNumber = displayNumber
                activity.findViewById<TextView>(R.id.tv_theme_no).text = displayNumber.toString() + "人订阅"
                val pushTime = AppPreferenceManager.getInstance().getLong("articleThemePushTime", 0L)
                // The banner needs a COLUMN theme, pushPromptPending still true, and either no
                // recorded dismissal (pushTime 0) or one older than 7 days. Clearing the flag
                // afterwards stops repeated checks on this page from showing it again.
                if (themeResponse.type == "COLUMN" && activity.pushPromptPending && (pushTime == 0L || DateUtil.isOverDays(pushTime, 7))) {
                    //展示通知引导
                    activity.showPushGuide()
                    activity.pushPromptPending = false
                }
            } else {
                activity.findViewById<TextView>(R.id.tv_subscribe).text = "+订阅"
                activity.findViewById<TextView>(R.id.tv_subscribe)?.setBackgroundResource(com.vhall.uilibs.R.drawable.c1_conner20_bg)
                val displayNumber = FansCountUtil.calculateDisplayCount(themeResponse.displayNumber, themeResponse.backupNumber, observerResponse.fansCount)
                themeResponse.displayNumber = displayNumber
                activity.findViewById<TextView>(R.id.tv_theme_no).text = displayNumber.toString() + "人订阅"
            }
        }
    }
}

/*
 * Binds theme rows with a title, logo, subscriber count and a subscribe button, and opens the
 * theme details page when a row is tapped. The button drives onSubscribeClick: logged-out users go
 * to login, subscribed themes ask for confirmation and call cancelFocus, and other themes call
 * addFocus. After addFocus, the item is either marked subscribed at once or, when the theme has a
 * weworkId, handed over to FocusCheckCallback. Each change edits the ActivityThemeInfo in place,
 * refreshes the row and restyles the captured button.
 */
package com.dramerex.activity.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.activity.response.ActivityThemeInfo
import com.dramerex.lib_common.base.adapter.CommonAdapter
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder
import com.dramerex.lib_common.glide.ImageLoader
import com.dramerex.lib_common.utils.preference.AppPreferenceManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.dialog.ConfirmDialog
import com.dramerex.lib_coremodel.request.HttpRequestManager
import com.example.cifnews.R

class ActivityThemeAdapter(val appContext: Context,
                           dataList: List<ActivityThemeInfo>, private val jumpUrlBean: JumpUrlBean?,
                           private val parentPosition: Int) : CommonAdapter<ActivityThemeInfo>(appContext, R.layout.item_activity_details_theme, dataList) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: CommonViewHolder?, bean: ActivityThemeInfo?, position: Int) {
        holder?.apply {
            val title = getView<TextView>(R.id.tv_title)
            val logo = getView<ImageView>(R.id.img_content)
            val subscribeNum = getView<TextView>(R.id.tv_subscribe_num)
            val subscribeBtn = getView<TextView>(R.id.tv_subscribe_btn)
            val lineView = getView<View>(R.id.view_line)
            bean?.let {

                // Only the first row shows the top line; the others hide it with GONE so that
                // recycled views don't keep it.
                if(position == 0)
                    lineView.visibility = View.VISIBLE
                else
                    lineView.visibility = View.GONE


                title.text = it.title
                ImageLoader.with(appContext).load(it.logo)
                        .centerCrop()
                        .into(logo)
                subscribeNum.text = "${it.subscribeCount}人已订阅"
                // When isNoSubscribe is true, the theme is treated as already subscribed and the
                // button gets the subscribed text and grey style; otherwise it gets the subscribe
                // style.
                if(it.isNoSubscribe) {
                    subscribeBtn.text = "已订阅"
                    subscribeBtn.setTextColor(ContextCompat.getColor(appContext, R.color.c5color))
                    subscribeBtn.setBackgroundResource(R.drawable.shape_c8_c9_conner15_bg)
                } else {
                    subscribeBtn.text = "订阅"
                    subscribeBtn.setTextColor(ContextCompat.getColor(appContext, R.color.c1color))
                    subscribeBtn.setBackgroundResource(R.drawable.c1_conner40_white_bg)
                }
                // Both listeners are set again on every bind, so they refer to the bean and
                // position of the row currently shown.
                subscribeBtn.setOnClickListener { _ -> onSubscribeClick(this@ActivityThemeAdapter, it, position, subscribeBtn) }
                getConvertView().setOnClickListener { _ -> openThemeDetail(it, this@ActivityThemeAdapter) }
            }
        }
    }

    /**
     * 打开主题详情
     */
    private fun openThemeDetail(themeInfo: ActivityThemeInfo, adapter: ActivityThemeAdapter) {
        // The adapter's jumpUrlBean travels to the details page under the key filterBean.
        ARouter.getInstance().build("/activity/theme/details")
                .withInt("themeId", themeInfo.id)
                .withSerializable("filterBean",adapter.jumpUrlBean)
                .navigation(adapter.appContext)
    }

    /**
     * 订阅主题点击
     */
    private fun onSubscribeClick(adapter: ActivityThemeAdapter, info: ActivityThemeInfo, position: Int, textView: TextView) {
        // Without a login no request is sent; the user is only routed to the login page.
        if (AppPreferenceManager.getInstance().isLogin()) {
            if (info.isNoSubscribe) {
                val dialog = ConfirmDialog(adapter.appContext,
                        "是否确定取消该订阅？")
                dialog.show()
                dialog.setOnConfirmListener {
                    dialog.dismiss()
                    // The dialog is dismissed before the request. Only a true response marks
                    // the item unsubscribed.
                    HttpRequestManager.getInstance().cancelFocus(info.cancleId, jumpUrlBean,
                            object : HttpCallBack<Boolean>() {
                                override fun onResponse(response: Boolean?, id: Int) {
                                    if (response != true) return
                                    info.isNoSubscribe = false
                                    // The count is changed locally, so 12 subscribers become 11,
                                    // without reloading from the server.
                                    info.subscribeCount = info.subscribeCount - 1
                                    // notifyItemChanged rebinds the row from the edited info, and
                                    // the captured button is also restyled directly.
                                    adapter.notifyItemChanged(position)
                                    textView.text = "订阅"
                                    textView.setTextColor(ContextCompat.getColor(adapter.appContext, R.color.c1color))
                                    textView.setBackgroundResource(R.drawable.c1_conner40_white_bg)
                                }
                            })
                }
            } else {
                HttpRequestManager.getInstance().addFocus(info.id.toString(), "activity_theme", jumpUrlBean,
                        object : HttpCallBack<String>() {
                            override fun onResponse(response: String?, id: Int) {
                                // For themes without a weworkId, the addFocus reply is taken as
                                // success and stored as cancleId, the id later passed to
                                // cancelFocus.
                                if (TextUtils.isEmpty(info.weworkId)) {
                                    info.isNoSubscribe = true
                                    info.subscribeCount = info.subscribeCount + 1
                                    info.cancleId = response
                                    adapter.notifyItemChanged(position)
                                    textView.text = "已订阅"
                                    textView.setTextColor(ContextCompat.getColor(adapter.appContext, R.color.c5color))
                                    textView.setBackgroundResource(R.drawable.shape_c8_c9_conner15_bg)
                                } else {
                                    // For themes with a weworkId, checkFocus confirms the
                                    // subscription. FocusCheckCallback gets the addFocus reply so
                                    // that it can store it as cancleId once the follow is
                                    // confirmed.
                                    HttpRequestManager.getInstance().checkFocus(info.id.toString(), "activity_theme", FocusCheckCallback(info, response, adapter, position, textView))
                                }
                            }
                        })
            }
        }else{
            ARouter.getInstance()
                .build("/user/login")
                .navigation(adapter.appContext)
        }
    }

}

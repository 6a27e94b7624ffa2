/*
 * Binds each subject with a home-size cover URL. A fresh tracking bean is built on every tap, so
 * the tab's title and originSpm are read when the tap happens, not when the row is bound.
 */
package com.dramerex.adapter

import android.app.Activity
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.message.response.MessageNavResponse
import com.dramerex.data.message.response.SpecialResponse
import com.dramerex.lib_common.base.adapter.CommonAdapter
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder
import com.dramerex.lib_common.glide.ImageLoader
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.tracking.ImageUrlUtils
import com.example.cifnews.R

/**
 * The subjects of a home nav tab: cover and title; a tap opens the subject's link through the
 * link dispatcher, with the tab as origin.
 */
class SubjectAdapter(
    private val activity: Activity,
    datas: ArrayList<SpecialResponse>,
    private val messageNav: MessageNavResponse?
) : CommonAdapter<SpecialResponse>(activity, R.layout.item_home_subject, datas) {

    init {
        setEmptyView("暂无相关内容", R.mipmap.icon_none_gray)
    }

    override fun convert(holder: CommonViewHolder?, subject: SpecialResponse?, position: Int) {
        if (holder == null || subject == null) return
        holder.getView<TextView>(R.id.tv_title).text = subject.title
        ImageLoader.with(activity).load(ImageUrlUtils.buildUrl(subject.imgUrl, ImageUrlUtils.SIZE_HOME))
            .centerCrop().into(holder.getView<ImageView>(R.id.img_content))
        holder.getConvertView().setOnClickListener {
            // The fixed codes b5, p1 and c1 are set on every tap. Without a nav tab, origin_terms
            // and origin_spm stay unset.
            val jumpBean = JumpUrlBean()
            jumpBean.origin_module = "b5"
            jumpBean.origin_page = "p1"
            jumpBean.origin_medium = "c1"
            if (messageNav != null) {
                // Worked example: with tab title X and originSpm "a.b", terms becomes "mX" and spm
                // "a.b.c1.mX". With an empty originSpm, spm becomes "b5.p1.c1.mX".
                jumpBean.origin_terms = "m" + messageNav.title
                jumpBean.origin_spm = if (!TextUtils.isEmpty(messageNav.originSpm))
                    "${messageNav.originSpm}.${jumpBean.origin_medium}.${jumpBean.origin_terms}"
                else "${jumpBean.origin_module}.${jumpBean.origin_page}.${jumpBean.origin_medium}.${jumpBean.origin_terms}"
            }
            // The subject's linkUrl goes to the dispatcher as it is, together with the bean just
            // built.
            ARouter.getInstance().build("/app/arouter/filter")
                .withSerializable("filterbean", jumpBean)
                .withString("linkUrl", subject.linkUrl)
                .navigation(activity)
        }
    }
}

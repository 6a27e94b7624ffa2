/*
 * Binds video-introduction items into rows showing the title, formatted duration and cover, plus
 * either an observer's avatar and name or the publish time. Tapping a row builds a JumpUrlBean
 * from fixed origin codes and the optional MessageNavResponse given at construction, then routes
 * to the video player with the item's id. An empty list shows the "暂无相关内容" placeholder set up in
 * init.
 */
package com.dramerex.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.message.response.MessageNavResponse
import com.dramerex.data.video.response.VideoIntroduceResponse
import com.dramerex.lib_common.base.adapter.CommonAdapter
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder
import com.dramerex.lib_common.glide.ImageLoader
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.tracking.DateUtil
import com.dramerex.lib_coremodel.tracking.ImageUrlUtils as ImageUrlHelper
import com.example.cifnews.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import com.dramerex.lib_common.utils.DensityUtils2 as DensityUtils

class VideoIntroAdapter(
    val context: Context,
    datas: List<VideoIntroduceResponse>,
    private val messageNav: MessageNavResponse?
) : CommonAdapter<VideoIntroduceResponse>(context, R.layout.item_home_video, datas) {

    private var limit = 100
    private var size: Int

    /**
     * The placeholder text and icon are registered at construction through CommonAdapter's
     * setEmptyView.
     */
    init {
        setEmptyView("暂无相关内容", com.vhall.uilibs.R.mipmap.icon_none_gray)
        size = DensityUtils.sp2px(context, 17.0f)
    }

    /**
     * origin_terms and origin_spm are set only when messageNav is non-null; otherwise the bean
     * carries just module b5, page p1 and medium c1. With title "Hot" and originSpm "a.b", spm
     * becomes "a.b.c1.mHot". With an empty originSpm, it becomes "b5.p1.c1.mHot".
     */
    @SensorsDataInstrumented private fun onItemClick(videoIntroduceResponse: VideoIntroduceResponse, view: View) {
        val jumpBean = JumpUrlBean()
        jumpBean.origin_module = "b5"
        jumpBean.origin_page = "p1"
        jumpBean.origin_medium = "c1"
        if (null != messageNav) {
            jumpBean.origin_terms = "m" + messageNav.title
            jumpBean.origin_spm =
                if (!TextUtils.isEmpty(messageNav.originSpm)) "${messageNav.originSpm ?: ""}.${jumpBean.origin_medium}.${jumpBean.origin_terms}" else "${jumpBean.origin_module}.${jumpBean.origin_page}.${jumpBean.origin_medium}.${jumpBean.origin_terms}"
        }
        // A new JumpUrlBean is built on each tap and sent as "OriginBean" alongside "videoId". The
        // click is reported to SensorsData after navigation is requested.
        ARouter.getInstance().build("/app/videolist/play").withSerializable("OriginBean", jumpBean)
            .withString("videoId", videoIntroduceResponse.id).navigation(context)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: CommonViewHolder?, dataItem: VideoIntroduceResponse?, position: Int) {
        // A null holder skips binding. A null dataItem leaves the recycled row's text, images and
        // click listener from its previous bind.
        if (holder == null) return
        val titleTv: TextView = holder.getView(R.id.tv_title)!!
        val tvVidotime: TextView = holder.getView(R.id.tv_vidotime)!!
        val tvTime: TextView = holder.getView(R.id.tv_time)!!
        val imgContent: ImageView = holder.getView(R.id.img_content)!!
        val mImgHead: ImageView = holder.getView(R.id.img_head)!!
                if (null != dataItem) {
                    titleTv.text = dataItem.title
                    tvVidotime.text =
                        dataItem.duration.toLong().let {
                            DateUtil.formatDuration(it)
                        }
                    // The time field shows the observer's name when there is an observer,
                    // otherwise the publish time. In that case the avatar view is cleared so a
                    // recycled row does not keep an old image.
                    if (null != dataItem.observer) {
                        ImageLoader.with(context).load(dataItem.observer?.avatar).circleCrop()
                            .into(mImgHead)
                        tvTime.text = dataItem.observer?.name
                    } else {
                        tvTime.text = DateUtil.formatPublishTime(dataItem.publishTime)
                        ImageLoader.with(context).clear(mImgHead)
                    }
                    // The cover URL goes through ImageUrlHelper.build with its FORMAT constant and
                    // is center-cropped into imgContent.
                    ImageLoader.with(context)
                        .load(ImageUrlHelper.build(dataItem.coverUrl, ImageUrlHelper.FORMAT))
                        .centerCrop().into(imgContent)
                    // The listener is set on the whole row's convert view and captures this bind's
                    // dataItem, so a recycled row opens the video it currently shows.
                    holder.getConvertView().setOnClickListener {
                        onItemClick(dataItem,it)
                    }
                }


    }
}

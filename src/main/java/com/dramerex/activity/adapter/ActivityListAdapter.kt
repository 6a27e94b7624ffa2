/*
 * Binds each ActivityInfoBean to one row of the activity theme list, filling title, image,
 * optional platform logo, city and a date label. The row's click listener builds a cifnewsapp link
 * from the bean's id and the shared jumpUrlBean, routes it through the ARouter filter path and
 * then calls reportThemeClick. The constructor's themeId and themeTitle are shared by every row,
 * so all clicks report the same theme.
 */
package com.dramerex.activity.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.ArouterKeys
import com.dramerex.data.activity.response.ActivityInfoBean
import com.dramerex.lib_common.base.adapter.CommonAdapter
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder
import com.dramerex.lib_common.glide.ImageLoader
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.SystemAdBean
import com.dramerex.lib_coremodel.statistics.TrackManager
import com.dramerex.lib_coremodel.tracking.DateUtil
import com.example.cifnews.R

/**
 * 活动主题adapter
 */
class ActivityListAdapter(
        val appContext: Context,
        val dataList: List<ActivityInfoBean>,
        private val jumpUrlBean: JumpUrlBean?,
        private val themeTitle: String?,
        private val themeId: Int,
        private val showPlatformIcon: Boolean
) : CommonAdapter<ActivityInfoBean>(appContext, R.layout.item_activity_bit_theme, dataList) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: CommonViewHolder?, bean: ActivityInfoBean?, position: Int) {
        // The holder and the bean may both be null; if either is null, the row's views keep
        // whatever the previous bind left in them.
        holder?.apply {
            val titleText = getView<TextView>(R.id.tv_title)
            val iconImg = getView<ImageView>(R.id.hotimageview)
            val platformLogo = getView<ImageView>(R.id.comp_imgv_img_back)
            val timeText = getView<TextView>(R.id.tv_time)
            val addressText = getView<TextView>(R.id.tv_address)
            val viewLine = getView<View>(R.id.viewLine)
            bean?.let {
                titleText.text = it.title
                //加载主图
                ImageLoader.with(appContext).load(it.logo)
                        .centerCrop()
                        .error(R.mipmap.holder)
                        .into(iconImg)
                //平台logo
                val type = it.category
                // When showPlatformIcon is false or the bean has no category, the logo is
                // INVISIBLE rather than GONE, so it still takes its space and the row layout keeps
                // the same shape either way.
                if (showPlatformIcon) {
                    if (type == null) {
                        platformLogo.visibility = View.INVISIBLE
                    } else {
                        platformLogo.visibility = View.VISIBLE
                        ImageLoader.with(appContext).load(type.logo).fitCenter().into(platformLogo)
                    }
                } else {
                    platformLogo.visibility = View.INVISIBLE
                }
                //地址
                addressText.text = it.city
                //时间
                if (it.isUndetermined) {
                    // Undetermined activities show their own text and skip all date parsing and
                    // the weekday suffix.
                    timeText.text = it.undeterminedText
                } else {
                    val date = if (!TextUtils.isEmpty(it.getStartTime())) {
                        // The start time is parsed with the pattern yyyy-MM-dd and then
                        // reformatted by DateUtil.timeStampToStrng. Only a result with exactly two
                        // dash-separated parts is rewritten with a dot, so a formatted "05-20"
                        // becomes "05.20"; any other shape falls back to the raw start time.
                        val time = DateUtil.dateToTimeStamp(it.getStartTime(), "yyyy-MM-dd")
                        val list = DateUtil.timeStampToStrng(time).split("-")
                        if (list.size == 2) {
                            "${list[0]}.${list[1]}"
                        } else {
                            it.getStartTime()
                        }
                    } else {
                        ""
                    }
                    // The weekday from DateUtil.getWeek is appended after 周 even when the start
                    // time is empty, and in that case the label starts with a space.
                    timeText.text = "$date 周${DateUtil.getWeek(it.getStartTime())}"
                }
                //分割线
                if(position == dataList.size - 1) {
                    // Only the last row of dataList shows the divider. Every other row sets it to
                    // GONE explicitly, because recycled rows keep the visibility of the row they
                    // last showed.
                    viewLine.visibility = View.VISIBLE
                } else {
                    viewLine.visibility = View.GONE
                }
                //点击事件
                getConvertView().setOnClickListener { _ ->

                    if(it.type == "SERIES"){
                        //组装connectUrl
                        val append = StringBuilder()
                        // SERIES items link to the series page and pass the same id as both id and
                        // activeId. The inner page path and its query are percent-encoded so their
                        // separators stay inside the miniLink value. A null jumpUrlBean appends
                        // the text null for origin and spm.
                        append.append("cifnewsapp://openwith?miniLink=")
                                .append("pages%2Factive%2Fseries%3Fid%3D")
                                .append(it.id)
                                .append("%26activeId%3D")
                                .append(it.id)
                                .append("&ghId=YOUR_GH_ID&origin=")
                                .append(jumpUrlBean?.origin).append("&spm=")
                                .append(jumpUrlBean?.origin_spm)

                        ARouter.getInstance().build("/app/arouter/filter")
                                .withString("linkUrl", append.toString())
                                .withSerializable(ArouterKeys.JUMP_URL_BEAN,jumpUrlBean)
                                .navigation(appContext)
                    }else{

                        //组装connectUrl
                        val append = StringBuilder()
                        // Every other type, including a null type, links to the single activity
                        // page with the id as itemId.
                        append.append("cifnewsapp://openwith?miniLink=")
                                .append("pages%2Factive%2Factive%3FitemId%3D")
                                .append(it.id)
                                .append("&ghId=YOUR_GH_ID&origin=")
                                .append(jumpUrlBean?.origin).append("&spm=")
                                .append(jumpUrlBean?.origin_spm)

                        ARouter.getInstance().build("/app/arouter/filter")
                                .withString("linkUrl", append.toString())
                                .withSerializable(ArouterKeys.JUMP_URL_BEAN,jumpUrlBean)
                                .navigation(appContext)
                    }

                    //上报bit主题点击事件
                    reportThemeClick()
                }
            }
        }
    }

    /**
     * 上传主题点击
     */
    private fun reportThemeClick() {
        // Every row reports the adapter-wide themeId and themeTitle rather than the clicked
        // activity's id, and the report is sent after the navigation request.
        val systemAdBean = SystemAdBean()
        systemAdBean.business_module = "b17"
        systemAdBean.page_type = "p1"
        systemAdBean.`$title` = "跨境活动吧"
        systemAdBean.item_type = "t32"
        systemAdBean.item_id = themeId.toString()
        systemAdBean.`$element_name` = themeTitle
        systemAdBean.`$element_position` = "活动主题"
        TrackManager.getInstance().trackSystemAd(systemAdBean)
    }
}

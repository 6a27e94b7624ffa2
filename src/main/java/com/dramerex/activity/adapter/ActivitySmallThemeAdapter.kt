/*
 * Shows at most four activities of a theme as small cards with a title, a cover image, an optional
 * category logo, a city, and a start date with its weekday. convert fills each card and sets a
 * click listener. That listener builds a link from the item type, routes it with the JumpUrlBean
 * through the ARouter filter route, and then records a click event for the theme. getItemCount
 * caps the number of rows whatever the list size. The theme id and title given at construction are
 * used only for that click tracking.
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

class ActivitySmallThemeAdapter(
    val context: Context,
    private val dataList: List<ActivityInfoBean>,
    private val jumpUrlBean: JumpUrlBean?,
    private val themeTitle: String?,
    private val themeId: Int,
    private val showPlatformIcon: Boolean
) :
    CommonAdapter<ActivityInfoBean>(context, R.layout.item_activity_small_theme, dataList) {

    @SuppressLint("SetTextI18n")
    override fun convert(helper: CommonViewHolder?, item: ActivityInfoBean?, position: Int) {
        val tvTitle = helper?.getView<TextView>(com.dramerex.lib_common.R.id.tv_title)
        val hotImageView = helper?.getView<ImageView>(R.id.hotimageview)
        val logoImageView = helper?.getView<ImageView>(R.id.img_logo)
        val tvTime = helper?.getView<TextView>(com.dramerex.lib_coremodel.R.id.tv_time)
        val tvAddress = helper?.getView<TextView>(R.id.tv_address)
        if (helper == null || item == null) return
        item.apply {
            tvTitle?.text = item.title
            // The cover image fills its view center-cropped, and R.mipmap.holder is shown if
            // loading fails.
            ImageLoader.with(context)
                .load(item.logo)
                .centerCrop()
                .error(R.mipmap.holder)
                .into(hotImageView!!)
            val category = item.category
            // The category logo appears only when showPlatformIcon is set and the item has a
            // category. Otherwise the view is INVISIBLE, so it still keeps its space in the
            // layout.
            if (showPlatformIcon) {
                if (category == null) {
                    logoImageView?.visibility = View.INVISIBLE
                } else {
                    logoImageView?.visibility = View.VISIBLE
                    ImageLoader.with(context)
                        .load(category.logo)
                        .fitCenter()
                        .into(logoImageView!!)
                }
            } else logoImageView?.visibility = View.INVISIBLE
            tvAddress?.text = item.city
            // Undetermined items show their own undeterminedText and skip both the date parsing
            // and the weekday.
            if (isUndetermined) {
                tvTime?.text = undeterminedText
            } else {
                // An empty startTime gives an empty date part. Otherwise the DateUtil output is
                // split on dashes and joined with a dot only if it has exactly two parts, so AA-BB
                // becomes AA.BB; any other part count falls back to the raw startTime.
                val resultStartTime = if (!TextUtils.isEmpty(startTime)) {
                    val startTimeStr = DateUtil.timeStampToStrng(DateUtil.dateToTimeStamp(startTime, "yyyy-MM-dd"))
                        .split("-")
                    if (startTimeStr.size == 2) "${startTimeStr[0]}.${startTimeStr[1]}" else startTime
                } else ""
                // The weekday from DateUtil.getWeekDay(startTime) follows the date part after a
                // space and the 周 prefix.
                tvTime?.text =
                    "${resultStartTime} 周${DateUtil.getWeekDay(startTime)}"
            }
        }
        // The listener is set on the whole card and replaced on each bind, so it always captures
        // the item that is currently bound.
        helper.getConvertView().setOnClickListener {
            // SERIES items get a series link that carries the item id; all other types get an
            // activity link with itemId. If jumpUrlBean is null, origin and spm become the text
            // null.
            val linkUrl =
                if (item.type == "SERIES") "sampleapp://openwith?miniLink=pages%2Factive%2Fseries%3Fid%3D${item.id}%26activeId%3D${item.id}&ghId=YOUR_GH_ID&origin=${jumpUrlBean?.origin}&spm=${jumpUrlBean?.origin_spm}" else "sampleapp://openwith?miniLink=pages%2Factive%2Factive%3FitemId%3D${item.id}&ghId=YOUR_GH_ID&origin=${jumpUrlBean?.origin}&spm=${jumpUrlBean?.origin_spm}"

            ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", linkUrl)
                .withSerializable(ArouterKeys.JUMP_URL_BEAN, jumpUrlBean).navigation(context)
            // Tracking runs on every tap, after navigation has been requested.
            trackThemeClick()
        }
    }


    // At most four items are shown
    override fun getItemCount(): Int {
        // For example, seven entries give 4 rows and three entries give 3, so items after the
        // fourth are never bound.
        return if (dataList.size > 4){
            4
        }else{
            dataList.size
        }


    }

    /**
     * Builds a SystemAdBean with fixed module, page and item codes, this adapter's themeId as text
     * and themeTitle as the element name, then passes it to TrackManager as a click.
     */
    private fun trackThemeClick() {
        val df = SystemAdBean()
        df.run {
            business_module = "b17"
            page_type = "p1"
            `$title` = "跨境活动吧"
            item_type = "t32"
            item_id = themeId.toString()
            `$element_name` = themeTitle
            `$element_position` = "活动主题"
        }
        TrackManager.getInstance().trackClick(df)
    }

}

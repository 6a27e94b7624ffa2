/*
 * Binds a ranked list of news items: a title, a cover image sized by ImageUrlUtils with a default
 * placeholder, and a line with the author name and formatted publish time. The first three rows
 * show rank images, later rows show their 1-based rank number instead, and the divider is hidden
 * on the last row. Tapping a row routes the item's url through the filter path, passing the given
 * jumpUrlBean under the key filterbean.
 */
package com.dramerex.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.message.response.MessageNavResponse
import com.dramerex.data.message.response.RankingMessageResponse
import com.dramerex.lib_common.base.adapter.CommonAdapter
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder
import com.dramerex.lib_common.glide.ImageLoader
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.tracking.DateUtil
import com.dramerex.lib_coremodel.tracking.ImageUrlUtils
import com.example.cifnews.R

class HomeHotMessageAdapter(val context: Context, val dataList: List<RankingMessageResponse.RankingMessage>, private val messageNav:MessageNavResponse?,
                         private val jumpUrlBean:JumpUrlBean?) : CommonAdapter<RankingMessageResponse.RankingMessage>(context,R.layout.item_home_hotmessage,dataList){

    init {
        setEmptyView("暂无资讯~",R.mipmap.icon_none_gray)
    }


    @SuppressLint("SetTextI18n")
    override fun convert(holder: CommonViewHolder?, message: RankingMessageResponse.RankingMessage?, posion: Int) {
        if (holder == null) return
        val img = holder.getView(R.id.img_content) as ImageView
        val img_band = holder.getView(R.id.img_band) as ImageView
        val title = holder.getView(R.id.tv_title) as TextView
        val viewline = holder.getView(R.id.viewline) as View
        val tvTime = holder.getView(R.id.tv_time) as TextView
        val tv_band = holder.getView(R.id.tv_band) as TextView

        if(message != null){
            title?.text = message.title
            ImageLoader.getInstance(context).load(ImageUrlUtils.buildUrl(message.coverImage,ImageUrlUtils.SIZE_HOME)).centerCrop().placeholder(R.mipmap.ic_defauct_bg).
            error(R.mipmap.ic_defauct_bg).into(img!!)
            // If authorName is null, the string template prints null before the separator.
            var time = DateUtil.formatPublishTime(message.createTime)
            tvTime?.text = "${message.authorName} · $time"
            // Cleared before the switch so that, on the top three rows, a recycled row that showed
            // a number does not keep it.
            tv_band?.text = ""
            when (posion) {
                0 -> {
                    img_band?.visibility = View.VISIBLE
                    img_band?.setImageResource(R.mipmap.icon_live_hotlist_one)
                }
                1 -> {
                    img_band?.visibility = View.VISIBLE
                    img_band?.setImageResource(R.mipmap.icon_live_hotlist_two)
                }
                2 -> {
                    img_band?.visibility = View.VISIBLE
                    img_band?.setImageResource(R.mipmap.icon_live_hotlist_three)
                }
                else -> {
                    // From the fourth row on, the image is hidden but still takes space, and the
                    // text shows position + 1, so position 3 shows 4.
                    img_band?.visibility = View.INVISIBLE
                    tv_band?.text = "" + (posion + 1)
                }
            }

            // Visibility is set both ways so a recycled row does not keep a divider hidden from an
            // earlier last-row bind.
            if(posion == dataList.size - 1){
                viewline?.visibility = View.GONE
            }else{
                viewline?.visibility = View.VISIBLE
            }

            holder.getConvertView().setOnClickListener {
                // The bean is sent under the key filterbean here, while the calendar and column
                // adapters use ArouterKeys.JUMP_URL_BEAN.
                ARouter.getInstance().build("/app/arouter/filter")
                        .withSerializable("filterbean", jumpUrlBean)
                        .withString("linkUrl", message.url)
                        .navigation(context)
            }
        }
    }

}

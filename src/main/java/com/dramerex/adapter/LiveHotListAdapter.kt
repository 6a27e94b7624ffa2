/*
 * Binds a ranked list of live sessions, laid out like the hot news list. Each row has a title, a
 * list-size cover image, a status label and a formatted live time. The first three rows show rank
 * images, later rows show numbers, and the last row has no divider. The status background comes
 * from statusBgColor through ViewUtils and its text from statusText. An animated indicator appears
 * only when liveStatus is 4. A tap routes the session url through the filter path with jumpUrlBean
 * under the key filterbean.
 */
package com.dramerex.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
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
import com.dramerex.lib_coremodel.tracking.ViewUtils
import com.example.cifnews.R

class LiveHotListAdapter(val context: Context, val dataList: List<RankingMessageResponse.RankingMessage>, private val messageNav:MessageNavResponse?,
                         private val jumpUrlBean:JumpUrlBean?) : CommonAdapter<RankingMessageResponse.RankingMessage>(context,R.layout.item_live_hotlist,dataList){

    init {
        setEmptyView("暂无直播~",R.mipmap.icon_none_gray)
    }
    @SuppressLint("SetTextI18n")
    override fun convert(holder: CommonViewHolder?, message: RankingMessageResponse.RankingMessage?, posion: Int) {
        if (holder == null) return
        val title = holder.getView(R.id.tv_title) as TextView
        val tvStatus = holder.getView(R.id.tvStatus) as TextView
        val tv_band = holder.getView(R.id.tv_band) as TextView
        val tvTime = holder.getView(R.id.tv_time) as TextView
        val img_band = holder.getView(R.id.img_band) as ImageView
        val img = holder.getView(R.id.img_content) as ImageView
        val imgStatus = holder.getView(R.id.imgstatus) as ImageView
        val linStatus = holder.getView(R.id.linStatus) as LinearLayout
        val viewline = holder.getView(R.id.viewline) as View
        if(message != null){
            title?.text = message.title
            // SIZE_LIST is used here where the hot news list uses SIZE_HOME; the placeholder and
            // the error image are the same default.
            ImageLoader.getInstance(context).load(ImageUrlUtils.buildUrl(message.coverImage,ImageUrlUtils.SIZE_LIST)).centerCrop().placeholder(R.mipmap.ic_defauct_bg).
            error(R.mipmap.ic_defauct_bg).into(img!!)

            ViewUtils.setStatusBackground(linStatus, message.statusBgColor)
            tvStatus?.text = message.statusText

            // Any liveStatus other than 4 hides the indicator with GONE, so it takes no space;
            // asGif makes the drawable load as an animation.
            if(message.liveStatus == 4){
                imgStatus?.visibility = View.VISIBLE
                ImageLoader.getInstance(context).asGif().load(R.drawable.ic_live_status).into(imgStatus)
            }else{
                imgStatus?.visibility = View.GONE
            }

            if(message.liveStatus == 4){
                imgStatus?.visibility = View.VISIBLE
                ImageLoader.getInstance(context).asGif().load(R.drawable.ic_live_status).into(imgStatus)
            }else{
                imgStatus?.visibility = View.GONE
            }

            tvTime?.text = DateUtil.formatLiveTime(message.createTime)
            // Cleared first so the top three rows never keep a number left by a recycled row.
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
                    // INVISIBLE keeps the image's space, and the rank text is position + 1, so
                    // position 4 shows 5.
                    img_band?.visibility = View.INVISIBLE
                    tv_band?.text = "" + (posion + 1)
                }
            }

            // In a list of one item, position 0 is also the last, so that row shows the first rank
            // image and no divider.
            if(posion == dataList.size - 1){
                viewline?.visibility = View.GONE
            }else{
                viewline?.visibility = View.VISIBLE
            }

            // Each bind sets a new listener that captures this row's message, replacing any
            // listener from an earlier bind of the same view.
            holder.getConvertView().setOnClickListener {
                ARouter.getInstance().build("/app/arouter/filter")
                        .withSerializable("filterbean", jumpUrlBean)
                        .withString("linkUrl", message.url)
                        .navigation(context)
            }
        }

    }


}

/*
 * Binds subscribable theme rows into a list: title, cover, subscriber count and a subscribe button
 * whose look follows the item's isNoSubscribe flag. Tapping the button while logged in sends a
 * subscribe request. On success, SubscribeCallback updates the bean and the row's views, may offer
 * push settings at most once per day, then getFocusId and loadRecommeList fetch recommendations
 * and store them on the bean. Tapping a subscribed button opens a confirm dialog, and
 * CancelSubscribeListener then cancels using the cancelId saved at subscribe time. All row state
 * lives on the beans, so convert redraws whatever the callbacks wrote there.
 */
package com.dramerex.articletheme.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.articletheme.adapter.RecommendThemeAdapter as RecommendAdapter
import com.dramerex.articletheme.controller.listener.ArtThemeUtils
import com.dramerex.theme.request.ArticleThemeRequestManager as ArticleThemeRepository
import com.dramerex.data.articletheme.response.ArticleThemeListResponse
import com.dramerex.data.mine.response.MineFocusResponse
import com.dramerex.lib_common.base.adapter.CommonAdapter
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder
import com.dramerex.lib_common.glide.ImageLoader
import com.dramerex.lib_common.utils.ToastUtil
import com.dramerex.lib_common.utils.preference.AppPreferenceManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.dialog.ConfirmDialog
import com.dramerex.lib_coremodel.dialog.PushRemindDialog as PushSettingDialog
import com.dramerex.lib_coremodel.request.SubscribeRepository
import com.dramerex.lib_coremodel.tracking.DateUtil
import com.dramerex.lib_coremodel.tracking.NotificationUtil as NotificationUtils
import com.dramerex.mine.request.CouponRequestManager
import com.example.cifnews.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import customview.click.ClickDebounce
import okhttp3.Call

class ArticleThemeAdapter(val context: Context, dataList: List<ArticleThemeListResponse.ArticleThemeInfo>, val curJumpUrlBean: JumpUrlBean?,val isHomeRecome:Boolean) : CommonAdapter<ArticleThemeListResponse.ArticleThemeInfo>(context,
    R.layout.item_activity_ticket_theme, dataList) {
    /**
     * Holds the list given to the constructor so that notifyThemeChanged can find a bean's current
     * position in it.
     */
    private val themeList = dataList
    private fun notifyThemeChanged(listBean: ArticleThemeListResponse.ArticleThemeInfo) {
        // Identity (===) matches the exact bean instance, so another row with equal data is never
        // refreshed by mistake. A bean no longer in the list gives -1, and nothing is redrawn.
        val index = themeList.indexOfFirst { it === listBean }
        if (index >= 0) notifyItemChanged(index)
    }
    /// 获取 我的关注
    private fun getFocusId(listBean:ArticleThemeListResponse.ArticleThemeInfo?,position:Int){
        // Followed themes are fetched only to pass their ids on. An error or an empty reply still
        // calls loadRecommeList with an empty focus string, so the row is refreshed in every case
        // where a bean exists.
        CouponRequestManager.getInstance().fetchMyFocus("theme",object : HttpCallBack<List<MineFocusResponse>?>() {
            override fun onError(call: Call?, e: java.lang.Exception?, id: Int) {
                super.onError(call, e, id)
                listBean?.let { it1 -> loadRecommeList(it1, position,"") }
            }
            override fun onResponse(response: List<MineFocusResponse>?, id: Int) {
                if (response == null || response.isEmpty()) {
                    listBean?.let { it1 -> loadRecommeList(it1, position,"") }
                    return
                }
                val mMutableLiveData = ArtThemeUtils.getMyFocusList(response)
                // Joins the relationIds with commas and no trailing separator; ids 3, 7 and 9 give
                // "3,7,9".
                val stringBuffer = StringBuilder()
                for (i in mMutableLiveData.indices) {
                    stringBuffer.append(mMutableLiveData[i].relationId)
                    if (i != mMutableLiveData.size - 1) {
                        stringBuffer.append(",")
                    }

                }
                listBean?.let { it1 -> loadRecommeList(it1, position,stringBuffer.toString()) }

            }
        })
    }
    /**
     * Sends the theme id and the comma-joined followed ids to the recommendation request; the
     * reply is written onto the same bean that convert reads.
     */
    private fun loadRecommeList (listBean:ArticleThemeListResponse.ArticleThemeInfo, position:Int, focusId:String){
        // The row to refresh is looked up by its bean when the reply arrives, so added or removed
        // rows do not shift it.
        ArticleThemeRepository.getInstance().getRecommendThemes(listBean.id,focusId, object : HttpCallBack<List<ArticleThemeListResponse.ArticleThemeInfo>?>() {
            @SuppressLint("NotifyDataSetChanged")
            override fun onError(call: Call?, e: java.lang.Exception?, id: Int) {
                super.onError(call, e, id)
                // On failure the bean is unchanged and the row is only redrawn.
                notifyThemeChanged(listBean)
            }
            @SuppressLint("NotifyDataSetChanged")
            override fun onResponse(response: List<ArticleThemeListResponse.ArticleThemeInfo>?, id: Int) {
                // A null reply keeps any earlier recommendations and expand state. A non-null
                // list, even an empty one, replaces recomeList and marks the panel open; convert
                // then hides the toggle if the list is empty.
                response?.let {
                    listBean.recomeList= it
                    listBean.isShowRecome=true
                }
                notifyThemeChanged(listBean)
            }
        })
    }
    @SuppressLint("SetTextI18n")
    override fun convert(holder: CommonViewHolder?, listBean: ArticleThemeListResponse.ArticleThemeInfo?, position: Int) {
        if (holder==null) {
            return
        }
        val tv_title = holder.getView<TextView>(R.id.tv_title)
        val tv_num = holder.getView<TextView>(R.id.tv_num)
        val tvsubscribe = holder.getView<TextView>(R.id.tv_subscribe)
        val img=holder.getView<ImageView>(R.id.img_content)
        val ivArrow = holder.getView<ImageView>(R.id.img_arrow)
        val rlytoggle=holder.getView<RelativeLayout>(R.id.rly_toggle)
        val lyrecommend= holder.getView<LinearLayout>(R.id.lyrecome)
        val rlyThmeBg= holder.getView<RelativeLayout>(R.id.rly_theme_bg)
        val rvRecommend = holder.getView<RecyclerView>(R.id.rv_recommend)
        val tvSquare = holder.getView<TextView>(R.id.tv_square)
        holder.getView<View>(R.id.viewline).visibility= View.VISIBLE

        // A null bean leaves the holder's views and listeners exactly as the previous bind set
        // them.
        listBean?.let {
            tv_title.text=it.title
            ImageLoader.with(context).load(it.coverUrl).fitCenter().into(img)
            tv_num.text=it.displayNumber.toString()+"人已订阅"
            val backgroundRes: Int = R.drawable.c9_trancy_up_down_gradient
            rlyThmeBg.setBackgroundResource(backgroundRes)
            // A fresh horizontal layout manager is set on every bind.
            rvRecommend.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
            // The nested adapter is replaced only when recomeList is non-null. Otherwise the
            // RecyclerView keeps the previous bean's adapter, but both branches below hide the
            // panel in that case.
            listBean.recomeList?.let {
                rvRecommend.adapter=RecommendAdapter(context,it,curJumpUrlBean,position)
            }
            // In this code isNoSubscribe being true is the subscribed state: the button shows the
            // subscribed label and the recommendation toggle may appear.
            if (listBean.isNoSubscribe){
                tvsubscribe.setText("已订阅")
                tvsubscribe.setTextColor(ContextCompat.getColor(context, R.color.c5color))
                tvsubscribe.setBackgroundResource(R.drawable.shape_c8_c9_conner15_bg)
                // The toggle is shown only for a subscribed theme that has at least one
                // recommendation; the arrow and panel then follow isShowRecome.
                if (listBean.recomeList==null||listBean.recomeList!!.isEmpty()){
                    rlytoggle.visibility=View.GONE
                    lyrecommend.visibility=View.GONE
                }else{
                    rlytoggle.visibility=View.VISIBLE
                    if (listBean.isShowRecome){
                        lyrecommend.visibility=View.VISIBLE
                        ivArrow.setImageResource(R.mipmap.icon_expandable_up)
                    }else{
                        lyrecommend.visibility=View.GONE
                        ivArrow.setImageResource(R.mipmap.icon_expandable_down)
                    }
                }



            }else{
                tvsubscribe.setText("订阅")
                tvsubscribe.setTextColor(ContextCompat.getColor(context, R.color.c1color))
                tvsubscribe.setBackgroundResource(R.drawable.shape_c1_white_cor20)
                rlytoggle.visibility=View.GONE
                lyrecommend.visibility=View.GONE
            }
            // Repeated taps within 1000 ms on this button are ignored by SubscribeClickListener.
            tvsubscribe.setOnClickListener(SubscribeClickListener(tvsubscribe, 1000, listBean,tv_num,tvsubscribe,position))
            tvSquare.setOnClickListener(View.OnClickListener {
                ARouter.getInstance().build("/articletheme/square").withInt("curPager",1).withObject("filterbean", curJumpUrlBean).navigation(context)
            })
            rlytoggle.setOnClickListener(object : View.OnClickListener{
                @SuppressLint("NotifyDataSetChanged")
                override fun onClick(v: View?) {
                    // Flips the expand flag on the bean and redraws using the position captured at
                    // bind time.
                    listBean.isShowRecome= !(listBean.isShowRecome)
                    notifyItemChanged(position)
                }

            })
            holder.convertView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    ARouter.getInstance().build("/articletheme/details").withInt("themeId", listBean.id).withSerializable("filterbean", curJumpUrlBean).navigation(context)
                }

            })
        }
    }


    /**
     * Runs after a successful subscribe. It updates the bean first so later rebinds agree, then
     * writes to the captured views directly, and stores the reply string as cancelId for a later
     * cancel.
     */
    inner class SubscribeCallback(private val listBean: ArticleThemeListResponse.ArticleThemeInfo, private val tv_num: TextView, private val tvsubscribe: TextView, private val position: Int) : HttpCallBack<String?>() {
        override fun onResponse(response: String?, id: Int) {
            listBean.isNoSubscribe=true
            // The count is raised locally without a reload, for example from 41 to 42.
            listBean.displayNumber=listBean.displayNumber+1
            listBean.cancelId=response
            tv_num.text=listBean.displayNumber.toString()+"人已订阅"
            tvsubscribe.setText("已订阅")
            tvsubscribe.setTextColor(ContextCompat.getColor(context, R.color.c5color))
            tvsubscribe.setBackgroundResource(R.drawable.shape_c8_c9_conner15_bg)
            //记录推送时间
            val temp_time: Long =AppPreferenceManager.getInstance().getLong("artThemePushDialog", 0L) //初始值为0
            // The push prompt is considered only if it has never been recorded or was last
            // recorded on a different day, as DateUtil.formatDay compares dates. The timestamp is
            // saved only when a dialog is actually shown.
            if (temp_time==0L|| DateUtil.formatDay(temp_time)!=DateUtil.formatDay(System.currentTimeMillis())){
                val openPushMessage: Boolean =AppPreferenceManager.getInstance().getBoolean("OpenPushMessage",true)
                // System notifications off shows the dialog with false. Otherwise, the app's
                // OpenPushMessage preference being off shows it with true. With both on, nothing
                // is shown and nothing is recorded.
                if (!NotificationUtils.isNotificationEnabled(context)){
                    PushSettingDialog(context, false).show()
                    AppPreferenceManager.getInstance().putLong("artThemePushDialog", System.currentTimeMillis())
                }else if (!openPushMessage){
                    PushSettingDialog(context, true).show()
                    AppPreferenceManager.getInstance().putLong("artThemePushDialog", System.currentTimeMillis())
                }
            }
            if (isHomeRecome){
                ToastUtil.showToast("订阅成功，刷新后即可获取主题更新")
            }else{
                ToastUtil.showToast("订阅成功")
            }
            // The recommendation chain starts only after a successful subscribe.
            getFocusId(listBean, position)
        }


    }
    /**
     * The constructor values are copied into nullable fields in init; tv_num and tvsubscribe are
     * later unwrapped with !! when a request is sent.
     */
    inner class SubscribeClickListener internal constructor(private val mView: View, private val mDelayTime: Long, listBean: ArticleThemeListResponse.ArticleThemeInfo?, tv_num: TextView, tvsubscribe: TextView, position: Int) :
        View.OnClickListener {
        private var listBean: ArticleThemeListResponse.ArticleThemeInfo? = null
        private var tv_num: TextView? = null
        private var tvsubscribe: TextView? = null

        private var position=0
        init {
            this.listBean = listBean
            this.tv_num = tv_num
            this.tvsubscribe = tvsubscribe
            this.position = position
        }

        override fun onClick(view: View) {
            val clickTime = System.currentTimeMillis()
            // A click counts if more than mDelayTime ms have passed since the last time recorded
            // for this view, or if the view is Checkable. With 1000 ms, taps at 0 and 600 ms leave
            // only the first.
            if (clickTime - ClickDebounce.getLastClickTime(mView) > mDelayTime || mView is Checkable) {
                ClickDebounce.setLastClickTime(mView, clickTime)
                val tv = mView as TextView

                //区分点击事件
                listBean?.let{
                    //判断用是否登录
                    if (AppPreferenceManager.getInstance().isLogin) {
                        //点击订阅执行点击事件
                        if (!it.isNoSubscribe){
                            // Subscribes with the theme id as a string and the type "theme".
                            // SubscribeCallback gets this row's bean, views and position.
                            SubscribeRepository.getInstance().subscribe(it.id.toString(),"theme",curJumpUrlBean,SubscribeCallback(it,tv_num!!,tvsubscribe!!,position))
                        }else{//取消订阅
                            val cancelDialog = ConfirmDialog(context, "是否确定取消该订阅？")
                            cancelDialog.show()
                            // The confirm listener only sends the cancel when the user confirms;
                            // dismissing the dialog by other means sends nothing.
                            cancelDialog.setConfirmListener(CancelSubscribeListener(cancelDialog,it,tvsubscribe!!,tv_num!!,position))
                        }
                    } else {
                        //登录
                        ARouter.getInstance().build("/user/login").withSerializable("fliterBean", curJumpUrlBean).navigation(context)
                    }

                }

            }
            // Tracking runs on every click, including ones ignored by the debounce.
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
    /**
     * Closes the dialog before sending the cancel, which uses the cancelId stored by
     * SubscribeCallback. The reply goes to CancelSubscribeCallback with this bean, both views,
     * this adapter and the row position.
     */
    inner class CancelSubscribeListener(private val mCancelDialog: ConfirmDialog, private val listBean: ArticleThemeListResponse.ArticleThemeInfo, private val tvsubscribe: TextView, private val tv_num: TextView, private val position: Int) : View.OnClickListener {
        override fun onClick(view: View) {
            mCancelDialog.dismiss()
            //调用取消订阅接口
            SubscribeRepository.getInstance()
                .cancelSubscribe(listBean.cancelId.toString(), curJumpUrlBean,
                    CancelSubscribeCallback(listBean,tvsubscribe,tv_num,this@ArticleThemeAdapter,position))

            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

}

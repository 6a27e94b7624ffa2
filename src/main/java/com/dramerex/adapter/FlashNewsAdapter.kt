/*
 * Renders each flash-news module as a list row with a background and title image, a nested list of
 * intelligence items, a refresh icon, a "more" link and one or two action buttons. convert picks
 * the button layout from each button's subscribed flag and wires clicks to handlers that subscribe
 * through ApiManager, send the user to login, or hand off to GeneralClickUtils. Network callbacks
 * write results back into the module and button beans and then call notifyDataSetChanged, so the
 * next bind redraws from that changed state. A successful subscribe then starts a WeChat-config
 * request that chooses between a toast and a follow dialog.
 */
package com.dramerex.adapter

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

import com.dramerex.lib_common.base.adapter.CommonAdapter
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder
import com.dramerex.lib_common.glide.ImageLoader
import com.dramerex.lib_common.utils.ToastUtil
import com.dramerex.lib_common.utils.preference.AppPreferenceManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.FlashNewsResponse
import com.dramerex.lib_coremodel.bean.data.response.IntelligenceResponse
import com.dramerex.lib_coremodel.bean.data.response.UserConfigResponse
import com.dramerex.lib_coremodel.api.ApiManager
import com.dramerex.utils.GeneralClickUtils
import com.example.cifnews.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import customview.click.ClickDebounce
import dialog.WechatFollowDialog

/**
 * jumpUrlBean is passed on unchanged to subscribe, login, filter and generic button calls, and to
 * each nested IntelligenceAdapter.
 */
class FlashNewsAdapter(
    val context: Context,
    dataList: List<FlashNewsResponse.ModuleBean>,
    val jumpUrlBean: JumpUrlBean
) : CommonAdapter<FlashNewsResponse.ModuleBean>(context, R.layout.item_indexinformation_flashnews, dataList) {

    /**
     * Runs only after a subscribe succeeds. The "WECHAT"/"SERVICE" config reply decides whether to
     * ask the user to follow, and originUrl is the subscribed button's url.
     */
    private fun checkWechatFollow(originUrl: String?) {
        ApiManager.instance()
            .getUserConfig("WECHAT", "SERVICE", SubscribeCheckCallback(originUrl, this@FlashNewsAdapter))
    }

    /**
     * 订阅后的微信关注检查回调：未开启微信通知时弹出关注弹窗，否则提示订阅成功。
     */
    private class SubscribeCheckCallback(
        private val originUrl: String?,
        private val adapter: FlashNewsAdapter
    ) : HttpCallBack<UserConfigResponse>() {
        /**
         * A null response ends here silently, with no toast and no dialog.
         */
        override fun onResponse(response: UserConfigResponse?, id: Int) {
            if (response != null) {
                // The dialog needs a url, so a null or empty originUrl falls back to the success
                // toast, the same as an account that already has WeChat enabled. The !! below is
                // reached only after that check.
                if (response.isIsOpenWx || originUrl.isNullOrEmpty()) {
                    ToastUtil.show("订阅成功")
                } else {
                    WechatFollowDialog(adapter.context, originUrl!!).show()
                }
            }
        }
    }

    /**
     * 订阅回调：标记已订阅并刷新列表。
     */
    private class SubscribeCallback(
        private val bean: FlashNewsResponse.ModuleBean.ButtonsBean,
        private val adapter: FlashNewsAdapter
    ) : HttpCallBack<String>() {
        @SuppressLint("NotifyDataSetChanged")
        override fun onResponse(response: String?, id: Int) {
            // The returned string is stored as the cancel id and the flag is set before
            // notifyDataSetChanged. The rebind that follows therefore already sees this button as
            // subscribed, and convert sets it to GONE.
            bean.setCancelId(response)
            bean.isHaveSubscribe = true
            adapter.notifyDataSetChanged()
            // The follow check starts after the list refresh, so the button is already hidden
            // while the config request is in flight.
            adapter.checkWechatFollow(bean.url)
        }
    }

    /** 快讯按钮点击的统一处理 */
    private fun handleButtonClick(bean: FlashNewsResponse.ModuleBean.ButtonsBean, btn_click: TextView, type: Int) {
        val item = bean.item
        // Only a SUBSCRIBE button with a non-null item takes the subscribe path. A SUBSCRIBE
        // button without an item falls through to the generic handler below, like any other type.
        if (bean.type == "SUBSCRIBE" && item != null) {
            if (AppPreferenceManager.instance().isLogin) {
                // For a logged-in user, tapping a button that is already subscribed sends no
                // request and gives no feedback.
                if (!bean.isHaveSubscribe) {
                    ApiManager.instance().subscribe(item.key, item.type, jumpUrlBean, SubscribeCallback(bean, this@FlashNewsAdapter))
                }
            } else {
                // A logged-out user is sent to login with the same jumpUrlBean, and no subscribe
                // request is made.
                ARouter.getInstance().build("/user/login").withSerializable("fliterBean", jumpUrlBean).navigation(context)
            }
        } else {
            // bean.url is passed in both url slots of GeneralClickUtils.buttonClick.
            GeneralClickUtils.buttonClick(context, bean.type, bean.url, bean.url, jumpUrlBean, null)
        }
    }

    /**
     * Each button handler calls handleButtonClick first and reports the click to SensorsData
     * afterwards. The left and single handlers pass type 1, and the right handler passes 2.
     */
    @SensorsDataInstrumented private fun onLeftButtonClick(bean: FlashNewsResponse.ModuleBean.ButtonsBean, btn_click: TextView, view: View) {
        handleButtonClick(bean, btn_click, 1)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
    @SensorsDataInstrumented private fun onRightButtonClick(bean: FlashNewsResponse.ModuleBean.ButtonsBean, btn_click: TextView, view: View) {
        handleButtonClick(bean, btn_click, 2)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
    @SensorsDataInstrumented private fun onSingleButtonClick(bean: FlashNewsResponse.ModuleBean.ButtonsBean, btn_click: TextView, view: View) {
        handleButtonClick(bean, btn_click, 1)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Opens the filter route with the module's own url as linkUrl, not a button url.
     */
    @SensorsDataInstrumented private fun onMoreClick(bean: FlashNewsResponse.ModuleBean, view: View) {
        ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", bean.url)
            .withSerializable("filterbean", jumpUrlBean).navigation(context)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun convert(holder: CommonViewHolder?, dataItem: FlashNewsResponse.ModuleBean?, position: Int) {
        // A null holder skips binding. The lookups below assert non-null with !!, so the item
        // layout must contain every listed id.
        if(holder==null) return
        val lyContent: LinearLayout = holder.getView(R.id.lyContent)!!
        val rlParentButton: RelativeLayout = holder.getView(R.id.rlParentButton)!!
        val lyButton: LinearLayout = holder.getView(R.id.lyButton)!!
        val imgFlashTitle: ImageView = holder.getView(R.id.imgFlashTitle)!!
        val imgReFlesh: ImageView = holder.getView(R.id.imgReFlesh)!!
        val tvMore: TextView = holder.getView(R.id.tvMore)!!
        val tvButton: TextView = holder.getView(R.id.tvButton)!!
        val tvButtonLeft: TextView = holder.getView(R.id.tvButtonLeft)!!
        val tvButtonRight: TextView = holder.getView(R.id.tvButtonRight)!!
        val recyclerview: RecyclerView = holder.getView(R.id.recyclerview)!!
                // A null dataItem leaves the recycled views, including their listeners, exactly as
                // the previous bind left them.
                if (dataItem != null) {
                    // A new LinearLayoutManager is attached on every bind, before the adapter is
                    // swapped below.
                    recyclerview.layoutManager = LinearLayoutManager(context)
                    // When the content is empty, the nested adapter is cleared, so a recycled
                    // row does not keep the previous module's items.
                    if (!dataItem.intelligenceContent.isNullOrEmpty()) {
                        recyclerview.adapter =
                            IntelligenceAdapter(context, dataItem.intelligenceContent, jumpUrlBean)
                    } else {
                        recyclerview.adapter = null
                    }
                    // The background loads asynchronously, without animation, into a SimpleTarget
                    // that sets lyContent's background when ready. Without a bg url the background
                    // is cleared at once, so a recycled row drops the old one.
                    if (!dataItem.bg.isNullOrEmpty()) {
                        ImageLoader.with(context)
                            .load(dataItem.bg)
                            .dontAnimate()
                            .into(object : SimpleTarget<Drawable>() {
                                override fun onResourceReady(
                                    resource: Drawable,
                                    transition: Transition<in Drawable>?
                                ) {
                                    lyContent.background = resource
                                }
                            })
                    } else {
                        lyContent.background = null
                    }


                    ImageLoader.with(context).load(dataItem.img).fitCenter().into(imgFlashTitle)

                    val buttons = dataItem.buttons
                    if (!buttons.isNullOrEmpty()) {
                        rlParentButton.visibility = View.VISIBLE

                        // index records the position of the first subscribed button (-1 if none),
                        // and hasSubscribe whether one exists. The loop stops at the first match.
                        var index = -1
                        var hasSubscribe = false
                        for ((i, button) in buttons.withIndex()) {
                            if (button.isHaveSubscribe) {
                                index = i
                                hasSubscribe = true
                                break
                            }
                        }

                        // The two-button layout is used only when there are at least two buttons
                        // and none is subscribed. Only buttons[0] and buttons[1] are shown, and
                        // any further buttons are ignored.
                        if (buttons.size > 1 && !hasSubscribe) {
                            lyButton.visibility = View.VISIBLE
                            tvButton.visibility = View.GONE
                            // The left button gets the filled shape_c1_cor4 background. Its
                            // subscribed branch switches to shape_c6_cor4 and hides the view.
                            val leftButtonBean  = buttons[0]
                            tvButtonLeft.text = leftButtonBean.title
                            if (leftButtonBean.isHaveSubscribe) {
                                tvButtonLeft.text = "已订阅"
                                tvButtonLeft.setBackgroundResource(R.drawable.shape_c6_cor4)
                                tvButtonLeft.visibility = View.GONE
                            } else {
                                tvButtonLeft.setBackgroundResource(R.drawable.shape_c1_cor4)

                                tvButtonLeft.visibility = View.VISIBLE
                            }

                            tvButtonLeft.setOnClickListener { onLeftButtonClick(leftButtonBean,tvButtonLeft,it) }
                            // When unsubscribed, the right button uses orange text on
                            // shape_c1_white_cor4. Its subscribed branch uses white text on
                            // shape_c6_cor4 and hides the view.
                            val rightButtonBean = buttons[1]
                            tvButtonRight.text = rightButtonBean.title
                            if (rightButtonBean.isHaveSubscribe) {
                                    tvButtonRight.text= "已订阅"
                                    tvButtonRight.setTextColor(Color.parseColor("#FFFFFF"))
                                    tvButtonRight.setBackgroundResource(R.drawable.shape_c6_cor4)
                                tvButtonRight.visibility = View.GONE
                            } else {
                                tvButtonRight.setTextColor(Color.parseColor("#FF6600"))
                                tvButtonRight.setBackgroundResource(R.drawable.shape_c1_white_cor4)

                                tvButtonRight.visibility = View.VISIBLE
                            }

                            tvButtonRight.setOnClickListener { onRightButtonClick(rightButtonBean,tvButtonRight,it) }
                        } else {
                            lyButton.visibility = View.GONE
                            tvButton.visibility = View.VISIBLE
                            // The single-button layout covers a one-button list or any list with a
                            // subscribed button. For [subscribed, link], index is 0 and size is 2,
                            // so buttons[1] (the link) is shown. For [link, subscribed], index is
                            // 1, so buttons[0] is shown. For a lone subscribed button, buttons[0]
                            // is chosen and the next check hides it.
                            val buttonBean = if (index == 0 && buttons.size > 1) buttons[1] else buttons[0]
                            tvButton.text=buttonBean?.title
                            // A subscribed button is labelled "已订阅" and set to GONE. With a single
                            // subscribed button, no button is visible even though rlParentButton
                            // stays VISIBLE.
                            if (buttonBean!!.isHaveSubscribe) {
                                    tvButton.text="已订阅"
                                tvButton.setBackgroundResource(R.drawable.shape_c6_cor4)
                                tvButton.visibility = View.GONE
                            } else {
                                tvButton.setBackgroundResource(R.drawable.shape_c1_cor4)
                                tvButton.visibility = View.VISIBLE
                            }
                            tvButton.setOnClickListener { onSingleButtonClick(buttonBean,tvButton,it) }
                        }
                    } else {
                        // A module with no buttons hides the whole button container.
                        rlParentButton.visibility = View.GONE
                    }

                    // 绑定刷新按钮点击事件
                    imgReFlesh.setOnClickListener(
                        RefreshClickListener(imgReFlesh, 1000L, imgReFlesh, dataItem, this@FlashNewsAdapter)
                    )

                    // 绑定跳转到更多按钮点击事件
                    tvMore.setOnClickListener {onMoreClick(dataItem,it)}
                }


    }

    /**
     * 快讯刷新回调。
     */
    private class RefreshCallback(
        private val bean: FlashNewsResponse.ModuleBean,
        private val adapter: FlashNewsAdapter
    ) : HttpCallBack<IntelligenceResponse>() {
        @SuppressLint("NotifyDataSetChanged")
        override fun onResponse(response: IntelligenceResponse?, id: Int) {
            // The module's content is replaced only when the refresh returns a non-empty list. A
            // null or empty reply keeps the old items and shows no toast.
            if (!response?.data.isNullOrEmpty()) {
                bean.intelligenceContent = response?.data!!
                ToastUtil.show("刷新成功")

                // notifyDataSetChanged rebinds every row, and convert then builds a new
                // IntelligenceAdapter from the replaced content.
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * 刷新按钮的防抖点击监听。
     */
    private class RefreshClickListener(
        private val view: View,
        private val interval: Long,
        private val imgReFlesh: ImageView,
        private val bean: FlashNewsResponse.ModuleBean,
        private val adapter: FlashNewsAdapter
    ) : View.OnClickListener {
        /**
         * Debounce with the 1000 ms interval passed from convert: after a run at time t, a click
         * at t+600 is skipped (600 is not > 1000), and a click at t+1200 runs. SensorsData
         * tracking fires for all of these clicks.
         */
        @SensorsDataInstrumented
        override fun onClick(view: View) {
            val currentTimeMillis = System.currentTimeMillis()
            var v = 0
            // If the stored view implements Checkable, the time check is bypassed and every click
            // runs.
            if (this.view is Checkable) {
                v = 1
            }
            if (currentTimeMillis - ClickDebounce.getLastClickTime(this.view) > this.interval || v != 0) {
                // The timestamp is stored only when a click passes, so skipped clicks do not
                // extend the wait.
                ClickDebounce.setLastClickTime(this.view, currentTimeMillis)
                //属性动画旋转imgReFlesh一周
                val rotateAnimator = ObjectAnimator.ofFloat(imgReFlesh, "rotation", 0f, 360f).apply {
                    duration = 500 // 动画持续时间，例如500毫秒
                    repeatCount = 0   // 动画的重复次数，例如1表示重复一次
                    repeatMode = ObjectAnimator.RESTART // 动画的重复模式，RESTART表示每次重复都从起始值开始
                }
                // The single 500 ms turn starts before the request is sent and is not tied to its
                // result.
                rotateAnimator.start()
                // 执行刷新操作
                ApiManager.instance().refreshIntelligence(
                    bean.dataParam, RefreshCallback(bean, adapter)
                )
            }

            // Reached for every click, including ones the debounce skipped.
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
}

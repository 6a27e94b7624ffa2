/*
 * Binds an IndexTopResponse of type "ACTIVITYADVERT" into an activity advert card in a
 * RecyclerView list: title badge, one or two cover images, a notice list and up to three buttons.
 * The constructor prepares one JumpUrlBean with origin fields, and every click path reuses it:
 * card taps, notice taps and button taps. Card and button taps first send a SystemAdBean built by
 * buildSystemAd to TrackManager, then navigate. Notice taps navigate without tracking. locationStr
 * decides the origin value, the tracking module code, how the position suffix is worked out and
 * what the close event carries.
 */
package com.dramerex.home.index

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.dramerex.activity.adapter.NoticeAdapter
import com.dramerex.arouter.ArouterKeys
import com.dramerex.data.activity.response.ActivityInfoBean
import com.dramerex.data.message.response.IndexTopResponse
import com.dramerex.lib_common.base.adapter.CommonAdapter
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.glide.ImageLoader
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.SystemAdBean
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse
import com.dramerex.lib_coremodel.events.IndexInformationRemoveListener
import com.dramerex.lib_coremodel.statistics.TrackManager
import com.dramerex.lib_coremodel.tracking.JumpUrlUtil
import com.dramerex.main.controller.Main2Activity
import com.dramerex.utils.GeneralClickUtils
import com.example.cifnews.R

/**
 * An ItemViewDelegate for the home index list; locationStr is compared against "INDEX" and
 * "ACTIVITY_INDEX" in several places to change its behaviour.
 */
class ActivityAdvertDelegate(
    val context: Context,
    private val jumpUrlBean: JumpUrlBean,
    private val locationStr: String
) :
    ItemViewDelegate<IndexTopResponse> {
    /**
     * Nullable because it holds whatever JumpUrlUtil.copyJumpUrlBean returns, so every use goes
     * through a safe call.
     */
    private val jumpUrl: JumpUrlBean?

    init {
        // The edits below are made to this returned bean, not to the jumpUrlBean parameter.
        jumpUrl = JumpUrlUtil.copyJumpUrlBean(jumpUrlBean)
        // Only the "INDEX" location gets a fixed origin; elsewhere the origin from the returned
        // bean stays as it is.
        if (locationStr == "INDEX") {
            jumpUrl?.origin = "activity_key_app"
        }
        jumpUrl?.origin_terms = "重点活动运营位"
        // Runs last so that buildOriginSpm gets a bean whose origin and origin_terms are already
        // set.
        jumpUrl?.origin_spm = JumpUrlUtil.buildOriginSpm(jumpUrl)
    }

    override fun bindItem(holder: CommonViewHolder?, t: IndexTopResponse?, position: Int) {
        if (holder == null) {
            return
        }
        // All views are looked up before the null check on t, so the layout manager is still set
        // when there is no data.
        val imgHot = holder.getView(R.id.imgHot) as ImageView
        val imgClose = holder.getView(R.id.imgClose) as ImageView
        val imgBigContent = holder.getView(R.id.imgBigContent) as ImageView
        val imgBigContent1 = holder.getView(R.id.imgBigContent1) as ImageView
        val imgBigContent2 = holder.getView(R.id.imgBigContent2) as ImageView
        val lyContentImg = holder.getView(R.id.lyContentImg) as LinearLayout
        val recyclerView = holder.getView(R.id.recyclerview) as RecyclerView
        val tvModuleTitle = holder.getView(R.id.tvModuleTitle) as TextView
        val lyButton = holder.getView(R.id.lyButton) as LinearLayout
        val tvButton = holder.getView(R.id.tvButton) as TextView
        val tvButton1 = holder.getView(R.id.tvButton1) as TextView
        val tvButton2 = holder.getView(R.id.tvButton2) as TextView
        val tvButton3 = holder.getView(R.id.tvButton3) as TextView
        // A new LinearLayoutManager is created and set on every bind, replacing the one from the
        // last bind of this recycled holder.
        val linearLayoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = linearLayoutManager
        if (t == null) {
            return
        }
        val activityAdvertResponse = t.activityAdvertBean
        activityAdvertResponse.apply {
            val contentsBean = contentsBean
            val activityInfoBean = activityInfoBean
            tvModuleTitle.text = contentsBean.title
            val titleBadge = contentsBean.titleBadge
            // An empty or null badge hides the icon; otherwise Glide loads it with rounded
            // corners.
            if (TextUtils.isEmpty(titleBadge)) {
                imgHot.visibility = View.GONE
            } else {
                imgHot.visibility = View.VISIBLE
                ImageLoader.with(context).load(titleBadge)
                    .transform(CenterCrop(),RoundedCorners(20)).into(imgHot)
            }
            // Stays true when there are zero or one images, and is passed to NoticeAdapter, which
            // receives it as its third argument.
            var isSingleImg = true
            val imgUrls = contentsBean.imgUrls
            // With two or more images only the first two are shown, in the side-by-side pair; with
            // exactly one, the single large view is used.
            if (imgUrls != null && imgUrls.size > 0) {
                if (imgUrls.size > 1) {
                    isSingleImg = false
                    lyContentImg.visibility = View.VISIBLE
                    imgBigContent.visibility = View.GONE
                    ImageLoader.with(context).load(imgUrls[0].imgUrl)
                        .transform(CenterCrop(), RoundedCorners(10))
                        .placeholder(R.mipmap.ic_defauct_bg).error(R.mipmap.ic_defauct_bg)
                        .into(imgBigContent1)
                    ImageLoader.with(context).load(imgUrls[1].imgUrl)
                        .transform(CenterCrop(), RoundedCorners(10))
                        .placeholder(R.mipmap.ic_defauct_bg).error(R.mipmap.ic_defauct_bg)
                        .into(imgBigContent2)
                } else {
                    lyContentImg.visibility = View.GONE
                    imgBigContent.visibility = View.VISIBLE
                    val imgUrl = imgUrls[0]
                    ImageLoader.with(context).load(imgUrl.imgUrl)
                        .transform(CenterCrop(), RoundedCorners(10))
                        .placeholder(R.mipmap.ic_defauct_bg).error(R.mipmap.ic_defauct_bg)
                        .into(imgBigContent)
                }
            }
            val buttons = contentsBean.buttons
            val notices = contentsBean.notices
            // With no notices the list is hidden, and no adapter or click listener is set on this
            // bind.
            if (notices == null || notices.size == 0) {
                recyclerView.visibility = View.GONE
            } else {
                recyclerView.visibility = View.VISIBLE
                val adapter: CommonAdapter<String> = NoticeAdapter(context, notices, isSingleImg)
                adapter.setOnItemClickListener(
                    ActivityItemClickListener(activityInfoBean, this@ActivityAdvertDelegate)
                )
                recyclerView.adapter = adapter
            }
            // Divisor for the position sent to tracking; it stays 1 outside Main2Activity, so
            // every card there reports position 0, which becomes "位置1".
            var tabIndex = 1
            // The "INDEX" location divides by the activity's defaultTab, other locations by its
            // current tabIndex; for example, adapter position 7 with tabIndex 3 gives 7 % 3 = 1.
            if (context is Main2Activity) {
                tabIndex = if (locationStr == "INDEX") {
                    (context as Main2Activity).defaultTab
                } else {
                    (context as Main2Activity).tabIndex
                }
            }

            if (buttons != null && buttons.size > 0) {
                lyButton.visibility = View.VISIBLE
                // One button uses the standalone tvButton and hides the row. Two buttons use
                // tvButton1 and tvButton2 in the row. Three or more fill all three row buttons,
                // and any buttons after the third are not shown.
                when (buttons.size) {
                    1 -> {
                        tvButton.visibility = View.VISIBLE
                        lyButton.visibility = View.GONE
                        var buttonBean = buttons[0]
                        tvButton.text = buttonBean.title
                        tvButton.setOnClickListener {
                            onButtonClicked(
                                buttonBean,
                                jumpUrl,
                                activityInfoBean.path,
                                activityInfoBean.id,
                               position % tabIndex
                            )
                        }
                    }

                    2 -> {
                        tvButton.visibility = View.GONE
                        lyButton.visibility = View.VISIBLE
                        tvButton3.visibility = View.GONE
                        tvButton1.text = buttons[0].title
                        tvButton1.setOnClickListener {
                            onButtonClicked(
                                buttons[0],
                                jumpUrl,
                                activityInfoBean.path,
                                activityInfoBean.id,
                                position % tabIndex
                            )
                        }
                        tvButton2.text = buttons[1].title
                        tvButton2.setOnClickListener {
                            onButtonClicked(
                                buttons[1],
                                jumpUrl,
                                activityInfoBean.path,
                                activityInfoBean.id,
                                position % tabIndex
                            )
                        }
                    }

                    else -> {
                        tvButton.visibility = View.GONE
                        lyButton.visibility = View.VISIBLE
                        tvButton3.visibility = View.VISIBLE
                        tvButton1.text = buttons[0].title
                        tvButton1.setOnClickListener {
                            onButtonClicked(
                                buttons[0],
                                jumpUrl,
                                activityInfoBean.path,
                                activityInfoBean.id,
                                position % tabIndex
                            )
                        }
                        tvButton2.text = buttons[1].title
                        tvButton2.setOnClickListener {
                            onButtonClicked(
                                buttons[1],
                                jumpUrl,
                                activityInfoBean.path,
                                activityInfoBean.id,
                                position % tabIndex
                            )
                        }
                        tvButton3.text = buttons[2].title
                        tvButton3.setOnClickListener {
                            onButtonClicked(
                                buttons[2],
                                jumpUrl,
                                activityInfoBean.path,
                                activityInfoBean.id,
                                position % tabIndex
                            )
                        }
                    }
                }
            } else {
                lyButton.visibility = View.GONE
                tvButton.visibility = View.GONE
            }
            // Posts a RemoveEvent with 1 when locationStr is "ACTIVITY_INDEX" and 0 otherwise; the
            // event has no id or position.
            imgClose.setOnClickListener {
                var isNeedStatisticsNums: Boolean = locationStr == "ACTIVITY_INDEX"
                RxBus.getDefault().post(
                    IndexInformationRemoveListener.RemoveEvent(if (isNeedStatisticsNums) 1 else 0)
                )
            }
            // A tap on the card first sends a card-click tracking event, then routes a deep link
            // through ARouter. The link carries the activity id plus this delegate's origin and
            // origin_spm, and jumpUrl is passed as a serializable extra.
            holder.getConvertView().setOnClickListener {
                val bean1 = buildSystemAd(activityInfoBean.id, position % tabIndex)
                bean1.`$element_position` = "重点活动运营位"
                bean1.`$element_name` = "卡片"
                TrackManager.getInstance().track(bean1)
                val linkUrl =
                    "exampleapp://openwith?miniLink=" + "pages%2Factive%2Factive%3FitemId%3D" + activityInfoBean.id + "&ghId=YOUR_MINI_PROGRAM_ID&origin=" + jumpUrl?.origin + "&spm=" + jumpUrl?.origin_spm
                ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", linkUrl)
                    .withSerializable(ArouterKeys.JUMP_URL, jumpUrl).navigation(context)
            }
        }
    }

    /**
     * A null item gives a null type, which does not equal "ACTIVITYADVERT", so it returns false. A
     * matching type with a null activityAdvertBean is also refused, which is why bindItem can read
     * activityAdvertBean without checking it.
     */
    override fun isForItem(item: IndexTopResponse?, position: Int): Boolean {
        return item?.type.equals("ACTIVITYADVERT") && item?.activityAdvertBean != null
    }


    override fun getLayoutId(): Int {
        return R.layout.item_home_activity_advert
    }


    /**
     * Shared by all button click handlers. It tracks the click with the button title as the
     * element name and then hands the button to GeneralClickUtils.buttonClick.
     */
    private fun onButtonClicked(
        buttonBean: AdvertisSystemResponse.ButtonBean,
        jumpUrl: JumpUrlBean?,
        url: String?,
        id: Int,
        position: Int
    ) {
        var bean2 = buildSystemAd(id, position);
        bean2.`$element_position` = "重点活动运营位"
        bean2.`$element_name` = buttonBean.title
        TrackManager.getInstance().track(bean2)
        // An "ACTIVITY" button is sent on as a "URL" button pointing at the activity path. The
        // type and url are written onto the ButtonBean itself, so later clicks on the same bean
        // take the "URL" route directly.
        if ("ACTIVITY" == buttonBean.type) {
            buttonBean.type = "URL"
            buttonBean.url = url
        }
        // buttonBean.url is passed for two parameters in a row.
        GeneralClickUtils.buttonClick(
            context,
            buttonBean.type, buttonBean.url, buttonBean.url, jumpUrl, null
        )
    }

    /**
     * Click listener for notice rows. It builds the same deep link and extra as the card click but
     * sends no tracking event. It reads the outer delegate's private jumpUrl, which a nested class
     * may access.
     */
    class ActivityItemClickListener(
        private val activityInfoBean: ActivityInfoBean,
        private val activityAdvertDelegate: ActivityAdvertDelegate
    ) :
        CommonAdapter.OnItemClickListener {
        override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
            val linkUrl =
                "exampleapp://openwith?miniLink=" + "pages%2Factive%2Factive%3FitemId%3D" + activityInfoBean.id + "&ghId=YOUR_MINI_PROGRAM_ID&origin=" + activityAdvertDelegate.jumpUrl?.origin + "&spm=" + activityAdvertDelegate.jumpUrl?.origin_spm
            ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", linkUrl)
                .withSerializable(ArouterKeys.JUMP_URL, activityAdvertDelegate.jumpUrl)
                .navigation(activityAdvertDelegate.context)
        }

        /**
         * Returns false, so long presses on notice rows are not consumed.
         */
        override fun onItemLongClick(view: View?, viewHolder: RecyclerView.ViewHolder?, position: Int): Boolean {
            return false
        }

    }

    /**
     * Fills the tracking bean used by card and button clicks. Only business_module depends on
     * locationStr: "b17" for "ACTIVITY_INDEX" and "b5" for every other location.
     */
    private fun buildSystemAd(id: Int, position: Int): SystemAdBean {
        val bean = SystemAdBean()
        if (locationStr == "ACTIVITY_INDEX") {
            bean.business_module = "b17"
        } else {
            bean.business_module = "b5"
        }
        bean.`$title` = "重点活动运营位"
        bean.page_type = "p1"
        bean.item_type = "t19"
        // Turns the zero-based position into a one-based label, so a position of 1 becomes "位置2".
        bean.origin_terms = "位置" + (position + 1)
        bean.item_id = id.toString()
        return bean
    }
}

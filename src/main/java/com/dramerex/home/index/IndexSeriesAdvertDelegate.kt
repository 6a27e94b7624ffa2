/*
 * Binds a home-list row of type SERIESADVERT as a series activity card: module title, optional
 * badge, logo, a tagged title, a notice list, a horizontal list of child activities and up to
 * three action buttons. The constructor prepares one tracking bean, adJumpUrl, which the child
 * adapter, every button and the card click all share. Button clicks go through handleButtonAction
 * and card clicks through their own listener. Both build a SystemAdBean with createSystemAd and
 * report it to TrackManager. The close icon only posts a removal event on RxBus.
 */
package com.dramerex.home.index

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.dramerex.activity.adapter.ActivitySeriesChildAdapter
import com.dramerex.adapter.NoticeListAdapter
import com.dramerex.arouter.ArouterKeys
import com.dramerex.data.activity.response.ActivityInfoBean
import com.dramerex.data.message.response.IndexTopResponse
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.utils.DensityUtils2 as DensityUtils
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.SystemAdBean
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse
import com.dramerex.lib_coremodel.customview.span.SpannableTextBuilder
import com.dramerex.lib_coremodel.customview.span.TagDrawableBuilder
import com.dramerex.lib_coremodel.customview.recycler.HorizontalRecyclerView
import com.dramerex.lib_coremodel.events.IndexInformationRemoveListener
import com.dramerex.lib_coremodel.statistics.TrackManager
import com.dramerex.lib_coremodel.tracking.JumpUrlUtil
import com.dramerex.main.controller.Main2Activity
import com.dramerex.utils.GeneralClickUtils
import com.example.cifnews.R

/**
 * locationStr selects the variant. "INDEX" sets the origin and picks defaultTab as the position
 * modulus, "ACTIVITY_INDEX" changes the tracked business module and the removal event's argument,
 * and any other value takes the remaining branches.
 */
class IndexSeriesAdvertDelegate(val mContext: Context, private val jumpUrlBean: JumpUrlBean, private val locationStr: String): ItemViewDelegate<IndexTopResponse> {

    private var adJumpUrl = JumpUrlUtil.copyJumpUrlBean(jumpUrlBean)

    init {
        // origin is overwritten only for the INDEX location; elsewhere it keeps whatever the
        // copied bean already held.
        if ("INDEX" == locationStr) adJumpUrl?.origin = "activity_key_app"

        adJumpUrl?.origin_terms = "重点活动运营位"
        adJumpUrl?.item_type = "t50"
        // origin_spm is computed last, from adJumpUrl after origin, origin_terms and item_type
        // have been set on it.
        adJumpUrl?.origin_spm = JumpUrlUtil.buildOriginSpm(adJumpUrl!!)

    }

    override fun bindItem(holder: CommonViewHolder?, response: IndexTopResponse?, i: Int) {
        if (holder == null) return

        val imgHot = holder.getView<ImageView>(R.id.imgHot)
        val imgClose = holder.getView<ImageView>(R.id.imgClose)
        val imgContent = holder.getView<ImageView>(R.id.imgContent)
        val recyTime = holder.getView<HorizontalRecyclerView>(R.id.recyTime)
        val recyclerviewPoint = holder.getView<RecyclerView>(R.id.recyclerviewPoint)
        val tvModuleTitle = holder.getView<TextView>(R.id.tvModuleTitle)
        val tvTitle = holder.getView<TextView>(R.id.tvTitle)
        val lyPoint = holder.getView<RelativeLayout>(R.id.lyPoint)
        val lyButton = holder.getView<LinearLayout>(R.id.lyButton)
        val tvButton = holder.getView<TextView>(R.id.tvButton)
        val tvButton1 = holder.getView<TextView>(R.id.tvButton1)
        val tvButton2 = holder.getView<TextView>(R.id.tvButton2)
        val tvButton3 = holder.getView<TextView>(R.id.tvButton3)

        // Layout managers are set on every bind, before the response null check, so a recycled row
        // has them even when response is null.
        recyTime.layoutManager = LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false)
        recyclerviewPoint.layoutManager = LinearLayoutManager(mContext)

        if (response == null) return

        // isForViewType guarantees activityAdvertBean is non-null; contentsBean and
        // activityInfoBean are taken as non-null here and below.
        val activityAdvertBean = response.activityAdvertBean
        val contentsBean = activityAdvertBean!!.contentsBean
        val activityInfoBean = activityAdvertBean.activityInfoBean

        tvModuleTitle.text = contentsBean!!.title

        val titleBadge = contentsBean.titleBadge
        // A null or empty badge URL hides imgHot, so a recycled row does not show an earlier
        // badge.
        if (TextUtils.isEmpty(titleBadge)) {
            imgHot.visibility = View.GONE
        }else {
            imgHot.visibility = View.VISIBLE
            Glide.with(mContext).load(titleBadge).transform(CenterCrop(), RoundedCorners(20)).into(imgHot)
        }

        Glide.with(mContext).load(activityInfoBean!!.logo).transform(CenterCrop(), RoundedCorners(10))
            .placeholder(R.mipmap.ic_defauct_bg).error(R.mipmap.ic_defauct_bg)
            .into(imgContent)

        val tagText = "系列活动"

        // The tag is a 55 by 16 dp drawable with white 10 dp text and a 10 dp gap on its right.
        // The fixed tag text is appended as a tag with this builder, and the activity title
        // follows as plain text.
        val tagDrawable = TagDrawableBuilder(
            mContext,
            DensityUtils.dp2px(mContext, 55f),
            DensityUtils.dp2px(mContext, 16f))
        tagDrawable.setBackgroundRes(R.drawable.c1_conner20_bg)
        tagDrawable.setTextSize(DensityUtils.dp2px(mContext, 10f))
        tagDrawable.setRightMargin(DensityUtils.dp2px(mContext, 10f))
        tagDrawable.setTextColor(Color.parseColor("#ffffff"))
        tagDrawable.setLeftMargin(0)
        tagDrawable.setCornerRadius(10)

        val spannableText = SpannableTextBuilder()
            .setTagBuilder(tagDrawable).append(tagText).asTag()
            .append(activityInfoBean.title)

        tvTitle.text = spannableText.build()

        val buttons = contentsBean!!.buttons
        val pointList = contentsBean!!.notices
        recyclerviewPoint.adapter = null
        if (pointList!=null){
            // A null or empty notice list leaves the list without an adapter, so a recycled view
            // shows no earlier notices.
            if (pointList.isNotEmpty()){
                val pointAdapter = NoticeListAdapter(mContext, pointList)
                recyclerviewPoint.adapter = pointAdapter
            }
        }

        // dataList is rebuilt on every bind; with null children the child adapter gets an empty
        // list.
        val dataList = ArrayList<ActivityInfoBean>()

        val children = activityInfoBean!!.children
        if (children!=null){
            dataList.addAll(children)

            // A single child is paired with an entry carrying the parent's id
            if (dataList.size == 1){
                val placeholderBean = ActivityInfoBean()
                placeholderBean.id = activityInfoBean.id

                dataList.add(placeholderBean)
            }
        }

        // The child adapter shares adJumpUrl and receives the parent activity id.
        val adapter = ActivitySeriesChildAdapter(mContext, dataList, adJumpUrl, activityInfoBean.id, 1)

        recyTime.adapter = adapter

        // index is the modulus for the reported click position. It stays 1 unless the context is
        // Main2Activity, and i % 1 is 0, so every click then reports the first slot. With index 3
        // and row i = 7, the position is 1 and createSystemAd records slot 2.
        var index = 1

        if (mContext is Main2Activity){
            index = if (locationStr == "INDEX") {
                mContext.defaultTab
            }else {
                mContext.tabIndex
            }
        }

        if (buttons != null) {
            if (buttons.isNotEmpty()){
                lyButton.visibility = View.VISIBLE

                // One button uses the standalone tvButton and hides the row. Two fill tvButton1
                // and tvButton2 and hide tvButton3. Three or more fill all three row buttons, and
                // any button beyond the third is not shown.
                when(buttons.size){
                    1 ->{
                        tvButton.visibility = View.VISIBLE
                        lyButton.visibility = View.GONE

                        val bean = buttons[0]
                        tvButton.text = bean.title
                        tvButton.setOnClickListener {

                            handleButtonAction(bean, adJumpUrl, activityInfoBean.path, activityInfoBean.id, i % index)

                        }
                    }

                    2 ->{
                        tvButton.visibility = View.GONE
                        lyButton.visibility = View.VISIBLE
                        tvButton3.visibility = View.GONE

                        tvButton1.text = buttons[0].title
                        tvButton1.setOnClickListener {

                            handleButtonAction(buttons[0], adJumpUrl, activityInfoBean.path, activityInfoBean.id, i % index)

                        }

                        tvButton2.text = buttons[1].title
                        tvButton2.setOnClickListener {

                            handleButtonAction(buttons[1], adJumpUrl, activityInfoBean.path, activityInfoBean.id, i % index)

                        }
                    }

                    else ->{
                        tvButton.visibility = View.GONE
                        lyButton.visibility = View.VISIBLE
                        tvButton3.visibility = View.VISIBLE

                        tvButton1.text = buttons[0].title
                        tvButton1.setOnClickListener {

                            handleButtonAction(buttons[0], adJumpUrl, activityInfoBean.path, activityInfoBean.id, i % index)
                        }

                        tvButton2.text = buttons[1].title
                        tvButton2.setOnClickListener {

                            handleButtonAction(buttons[1], adJumpUrl, activityInfoBean.path, activityInfoBean.id, i % index)

                        }

                        tvButton3.text = buttons[2].title
                        tvButton3.setOnClickListener {

                            handleButtonAction(buttons[2], adJumpUrl, activityInfoBean.path, activityInfoBean.id, i % index)

                        }
                    }
                }

            }else{
                // An empty or null button list hides both the standalone button and the button
                // row.
                tvButton.visibility = View.GONE
                lyButton.visibility = View.GONE
            }
        } else {
            tvButton.visibility = View.GONE
            lyButton.visibility = View.GONE
        }


        imgClose.setOnClickListener {

            // The event carries 1 for ACTIVITY_INDEX and 0 for every other location.
            val toIndex = "ACTIVITY_INDEX" == locationStr

            RxBus.getInstance().post(IndexInformationRemoveListener.RemoveEvent(if(toIndex)1 else 0))
        }

        holder.getConvertView().setOnClickListener {

            // A card click is tracked first, then navigates through the filter route with a link
            // carrying the activity id and the origin and spm of adJumpUrl.
            val systemAd = createSystemAd(activityInfoBean.id, i % index)
            systemAd.`$element_position` = "重点活动运营位"
            systemAd.`$element_name` = "卡片"

            TrackManager.getInstance().trackAdClick(systemAd)

            val url = "exampleapp://openwith?miniLink=pages%2Factive%2Fseries%3Fid%3D${activityInfoBean.id}&ghId=YOUR_GH_ID&origin=${adJumpUrl?.origin}&spm=${adJumpUrl?.origin_spm}"

            ARouter.getInstance().build("/app/arouter/filter")
                .withString("linkUrl", url)
                .withSerializable(ArouterKeys.JUMP_URL_BEAN, adJumpUrl).navigation(mContext);

        }

    }

    /**
     * Activity buttons open the activity's own page; the click is then dispatched and tracked.
     */
    private fun handleButtonAction(button: AdvertisSystemResponse.ButtonBean, jumpBean: JumpUrlBean?, path: String?, id: Int, i: Int){

        if ("ACTIVITY" == button.type) {

            // The button bean itself is rewritten. After the first click, an ACTIVITY button is
            // treated as a URL button pointing at path on every later click and rebind.
            button.type = "URL"
            button.url = path
        }

        // The click is dispatched before it is tracked, and the tracked element name is the button
        // title whatever its type.
        GeneralClickUtils.buttonClick(
            mContext, button.type, button.url,
            button.url, jumpBean, null
        )

        val buttonSystemAd = createSystemAd(id, i)
        buttonSystemAd.`$element_position` = "重点活动运营位"
        buttonSystemAd.`$element_name` = button.title

        TrackManager.getInstance().trackAdClick(buttonSystemAd)
    }

    /**
     * Fills the fields shared by card and button clicks; callers add the element position and
     * name. origin_terms is 1-based, so i = 0 gives the suffix 1.
     */
    private fun createSystemAd(id: Int, i: Int):SystemAdBean {
        val systemAd = SystemAdBean()

        // The business module code depends only on whether the location is ACTIVITY_INDEX.
        systemAd.business_module = if (locationStr == "ACTIVITY_INDEX")
            "b17" else "b5"
        systemAd.`$title` = "重点活动运营位"
        systemAd.page_type = "p1"

        systemAd.item_type = "t50"
        systemAd.item_id = id.toString()
        systemAd.origin_terms = "位置${i + 1}"
        return systemAd
    }

    /**
     * Only rows of type SERIESADVERT with a non-null activityAdvertBean are bound here, which
     * bindItem relies on when it reads that bean.
     */
    override fun isForViewType(response: IndexTopResponse?, i: Int): Boolean {
        return response != null && response.type == "SERIESADVERT" && response.activityAdvertBean != null
    }

    override fun getLayoutId(): Int {
        return R.layout.item_home_series_advert
    }
}

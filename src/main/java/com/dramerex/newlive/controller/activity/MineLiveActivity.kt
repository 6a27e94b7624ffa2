/*
 * Shows the user's own live list, with pull-to-refresh and paging triggered by scrolling. onCreate
 * reads the incoming jump bean, builds the list view, then sends the first request. initData is
 * the only fetch path; resetAndReload and the scroll listener only set page and loadMode before
 * calling it. The shared page, hasMore and loadMode fields are read in the response callback to
 * decide whether rows are replaced or appended and whether another page may be requested.
 */
package com.dramerex.newlive.controller.activity

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.dramerex.arouter.ArouterKeys
import com.dramerex.data.newlive.response.LiveInfoResponse
import com.dramerex.data.newlive.response.MineLiveResponse
import com.dramerex.lib_common.decoration.SpaceItemDecoration
import com.dramerex.lib_common.base.activity.BaseBarActivity
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.tracking.JumpUrlUtil
import com.dramerex.liveroom.adapter.LiveListAdapter
import com.dramerex.liveroom.api.LiveApi
import com.example.cifnews.R
import kotlinx.android.synthetic.main.activity_mine_live.*
import okhttp3.Call
import org.json.JSONObject

@Route(path = "/mine/live")
class MineLiveActivity : BaseBarActivity() {
    /**
     * Shared by reference with the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than reassigned.
     */
    private val liveList: ArrayList<LiveInfoResponse> = ArrayList()
    /**
     * Next page to request; starts at 1 and is bumped after every non-null response.
     */
    private var page = 1
    private var hasMore = false
    /**
     * Starts at MODE_RESET, so the first response replaces the list.
     */
    private var loadMode = MODE_RESET
    private var requestSeq = 0
    private var jumpUrl: JumpUrlBean? = null
    /**
     * Copy of the incoming bean with this screen's origin fields stamped on, while jumpUrl keeps
     * the unmodified value for tracking.
     */
    private var originJumpUrl: JumpUrlBean = JumpUrlBean()
    override fun getTrackProperties(): JSONObject {
        val mAppViewScreenBean = AppViewScreenBean()
        mAppViewScreenBean.`set$title`("我的直播")
        mAppViewScreenBean.page_type = "列表页"
        mAppViewScreenBean.page_terms = "我的直播"
        JumpUrlUtil.fillViewScreenBean(mAppViewScreenBean, jumpUrl)
        mAppViewScreenBean.business_module = "直播"
        return JSONObject(JSON.toJSONString(mAppViewScreenBean, true))
    }

    override fun getScreenUrl(): String {
        return ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_live)
        // initJumpUrl runs first so originJumpUrl already has its origin fields when initView
        // hands it to the adapter.
        initJumpUrl()
        initView()
        initData()
    }

    private fun initJumpUrl() {
        val serializableExtra = intent.getSerializableExtra(ArouterKeys.JUMP_URL) as JumpUrlBean?
        jumpUrl = serializableExtra
        if (serializableExtra != null) {
            JumpUrlUtil.copyBeanFields(originJumpUrl, serializableExtra)
        }
        originJumpUrl.origin_module = "b10"
        originJumpUrl.origin_page = "p9"
        originJumpUrl.origin_spm = JumpUrlUtil.buildOriginSpm(originJumpUrl)
    }

    private fun initView() {
        setTitleText("我的直播")
        showLoadingView()
        swipe_target.layoutManager = LinearLayoutManager(this)
        swipe_target.addItemDecoration(
            SpaceItemDecoration(
                DensityUtils2.dip2px(this, 15f), DensityUtils2.dip2px(this, 15f),
                ContextCompat.getColor(this, com.vhall.uilibs.R.color.c11color), 1, true
            )
        )
        swipe_target.adapter = LiveListAdapter(this, liveList, originJumpUrl)
        // The layout's own load-more is off; paging comes from the scroll listener below.
        swipeToLoadLayout.isLoadMoreEnabled = false
        swipeToLoadLayout.setOnRefreshListener { resetAndReload() }
        swipe_target.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // False means the list cannot scroll further down, so the last row is in view.
                    val canScrollVertically = ViewCompat.canScrollVertically(recyclerView, 1)
                    if (hasMore && !canScrollVertically) {
                        loadMode = MODE_LOAD_MORE
                        // Cleared before the request so repeated idle events at the bottom send no
                        // duplicate loads; a response with data or a failed load sets it again.
                        hasMore = false
                        initData()
                    }
                }
            }
        })
    }

    private fun resetAndReload() {
        loadMode = MODE_RESET
        page = 1
        initData()
    }

    private fun initData() {
        val seq = ++requestSeq
        LiveApi.getInstance().getMineLiveList(page, "", true, object : HttpCallBack<MineLiveResponse>() {
            override fun onResponse(response: MineLiveResponse?, id: Int) {
                if (response != null && seq == requestSeq) {
                    dismissLoadingView()
                    val listBeans = response.getData()
                    if (listBeans != null) {
                        // Any mode other than MODE_LOAD_MORE replaces the rows, while a load-more
                        // appends; the mode stays load-more until the next refresh resets it.
                        if (loadMode != MODE_LOAD_MORE) {
                            liveList.clear()
                        }
                        liveList.addAll(listBeans)
                        // a full page of 15 items means more may follow
                        hasMore = listBeans.size >= 15
                    }
                    // Advances even when data is null, so page 1 becomes 2 after the first
                    // response either way.
                    ++page
                    swipe_target.adapter?.notifyDataSetChanged()
                    swipeToLoadLayout.isRefreshing = false
                    // The empty view follows the accumulated list, not just the page that arrived.
                    if (liveList.isEmpty()) {
                        ly_empty.visibility = View.VISIBLE
                    } else {
                        ly_empty.visibility = View.GONE
                    }
                }
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                super.onError(call, e, id)
                if (seq == requestSeq && loadMode == MODE_LOAD_MORE) hasMore = true
            }
        })
    }

    companion object {
        private const val MODE_RESET = 0
        private const val MODE_LOAD_MORE = 2
    }
}

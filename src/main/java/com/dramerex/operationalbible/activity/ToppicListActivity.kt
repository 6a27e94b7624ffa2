/*
 * Shows a paged list of topics for the given operationalKey, with pull-to-refresh and loading of
 * the next page when the list is scrolled to the bottom. onCreate reads the intent extras and
 * builds originJumpUrl for tracking, initView wires the list, and then initData requests the first
 * page. loadData serves the first load, refresh and paging; its callback uses the refreshing flag
 * to decide whether to clear dataList before appending. hasMore gates further page requests, and
 * the adapter reads dataList directly, so the callback changes that list and then notifies the
 * wrapper.
 */
package com.dramerex.operationalbible.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.dramerex.bible.adapter.ToppicListAdapter
import com.dramerex.bible.api.DiscoveryApi
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.recycler.adapter.wrapper.FooterWrapperAdapter
import com.dramerex.lib_common.widgets.CommonTitleView
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.discovery.DiscoverySupertopicResponse
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalConfigResponse
import com.dramerex.lib_coremodel.bean.discovery.DiscoverySupretopicBean
import com.dramerex.lib_coremodel.api.ApiConstants
import com.dramerex.lib_coremodel.tracking.JumpUrlUtil
import com.dramerex.module_operationalbible.R
import okhttp3.Call
import org.json.JSONObject

@Route(path = "/operational/toppic")
class ToppicListActivity : BaseActivity(), OnRefreshListener {
    private var titleView: CommonTitleView? = null
    /**
     * Page sent with the next request: reset to START_PAGE on refresh and incremented just before
     * each load-more request.
     */
    private var pageNum = ApiConstants.START_PAGE
    /**
     * The same list instance is handed to ToppicListAdapter, so it must be changed in place and
     * never reassigned, or the adapter would keep showing the old list.
     */
    private val dataList = ArrayList<DiscoverySupretopicBean>()
    private var operationalKey: String? = ""
    /**
     * True only while a pull-to-refresh request is pending; it tells the response callback to
     * clear the old items before adding the new page.
     */
    private var refreshing = false
    /**
     * Blocks load-more while a request is pending or after a short page; every response sets it
     * back to true before checking the page size.
     */
    private var hasMore = true
    lateinit var headerAndFooterWrapper: FooterWrapperAdapter<ToppicListAdapter>
    private var jumpUrlFromIntent: JumpUrlBean? = null
    private var configBean: OperationalConfigResponse? = null
    private var originJumpUrl = JumpUrlBean()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.operational_activity_toppic)
        operationalKey = intent.getStringExtra("operationalKey")
        jumpUrlFromIntent = intent.getSerializableExtra("jumpurldata") as JumpUrlBean?
        configBean = intent.getSerializableExtra("configBean") as OperationalConfigResponse?
        JumpUrlUtil.copyBeanFields(originJumpUrl, jumpUrlFromIntent)
        originJumpUrl.origin_module = "b33"
        originJumpUrl.origin_page = "p2"
        originJumpUrl.origin_spm = JumpUrlUtil.buildOriginSpm(originJumpUrl)
        // initView must run before initData because the response callback uses
        // headerAndFooterWrapper, a lateinit property assigned in initView.
        initView()
        initData()
    }

    override fun getTrackProperties(): JSONObject {
        val appViewScreenBean = AppViewScreenBean()
        appViewScreenBean.business_module = "超话"
        appViewScreenBean.page_type = "列表页"
        appViewScreenBean.`set$title`("全部话题")
        // project_name is filled only when a config object came with the intent.
        if (null != configBean) {
            appViewScreenBean.project_name = configBean!!.title
        }
        if (jumpUrlFromIntent != null) {
            JumpUrlUtil.fillViewScreenBean(appViewScreenBean, jumpUrlFromIntent)
        }
        // The bean is serialised to a JSON string with fastjson and parsed back into an org.json
        // object for the base class.
        return JSONObject(JSON.toJSONString(appViewScreenBean, true))
    }

    private fun initData() {
        pageNum = ApiConstants.START_PAGE
        loadData()
    }

    private fun loadData() {
        DiscoveryApi.getSupertopicList(
            pageNum, operationalKey, object : HttpCallBack<DiscoverySupertopicResponse>() {
                @SuppressLint("NotifyDataSetChanged")
                override fun onResponse(data: DiscoverySupertopicResponse?, code: Int) {
                    // Stops the refresh spinner on every response, including one with null data.
                    findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout).setRefreshing(false)
                    hasMore = true
                    // The loading view shown in initView is removed on every response and error.
                    dismissLoadingView()
                    if (null != data) {
                        // A refresh replaces the list, and a load-more (refreshing false) appends
                        // to it.
                        if (refreshing) {
                            dataList.clear()
                            refreshing = false
                        }
                        dataList.addAll(data.data)
                        // With a page size of 20, a response of 7 items sets hasMore to false, so
                        // reaching the bottom again sends no further request.
                        if (data.data.size < ApiConstants.PAGE_SIZE) {
                            hasMore = false
                        }
                        findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout).setRefreshing(false)
                        headerAndFooterWrapper!!.notifyDataSetChanged()
                    } else if (pageNum > ApiConstants.START_PAGE) {
                        // a page that did not come is asked again by the next load-more
                        pageNum--
                    }
                }

                override fun onError(call: Call?, e: Exception?, id: Int) {
                    super.onError(call, e, id)
                    findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout).setRefreshing(false)
                    hasMore = true
                    dismissLoadingView()
                    if (pageNum > ApiConstants.START_PAGE) pageNum--
                }
            })
    }

    private fun initView() {
        titleView = findViewById(R.id.title_view)
        showLoadingView()
        titleView?.setTitle("全部话题")
        titleView?.setOnTitleItemClickListener(object : CommonTitleView.OnTitleItemClickListener {
            override fun onLeftClick(view: View?) {

            }

            override fun onBackClick() {
                finish()
            }

            override fun onRightClick(view: View?) {

            }

            override fun onTitleClick() {

            }
        })
        findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout).setLoadMoreEnabled(true)
        // Pull-to-refresh calls this activity's onRefresh.
        findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout).setOnRefreshListener(this)
        findViewById<RecyclerView>(R.id.swipe_target).setLayoutManager(LinearLayoutManager(this))
        val mAdapter = ToppicListAdapter(this, originJumpUrl, dataList)
        headerAndFooterWrapper = FooterWrapperAdapter(mAdapter)
        // A blank TextView 100 pixels high is added as a header, which gives the first item space
        // above it.
        val headerView = TextView(this)
        headerView.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100)
        headerAndFooterWrapper!!.addHeaderView(headerView)
        findViewById<RecyclerView>(R.id.swipe_target).setAdapter(headerAndFooterWrapper)
        findViewById<RecyclerView>(R.id.swipe_target).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (!findViewById<RecyclerView>(R.id.swipe_target).canScrollVertically(
                        1
                    )
                ) {
                }
                // Paging starts only when scrolling has stopped and the list cannot scroll further
                // down.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!findViewById<RecyclerView>(R.id.swipe_target).canScrollVertically(1) && hasMore) {
                        refreshing = false
                        // Clearing hasMore before the request stops repeated idle events from
                        // sending duplicate page requests until the response arrives.
                        hasMore = false
                        pageNum++
                        loadData()
                    }
                }
            }
        })
    }

    /**
     * Sets refreshing so the callback clears the old items, and clears hasMore so no load-more
     * runs while the refresh is pending.
     */
    override fun onRefresh() {
        refreshing = true
        hasMore = false
        pageNum = ApiConstants.START_PAGE
        initData()
    }

    /**
     * No screen URL is reported for this page.
     */
    override fun getScreenUrl(): String {
        return ""
    }
}

/*
 * Shows one navigation section's subjects in a pull-to-refresh list, loading pages from ApiManager
 * by the section's title. onCreate restores the section from the arguments. initUi wires up the
 * list, the refresh listener and a scroll listener. loadData fetches one page and either replaces
 * or extends the items list, depending on loadType. pageIndex, loadType and hasMore are shared by
 * the scroll listener, the refresh path and the network callbacks. The scroll listener also posts
 * over RxBus when the top menu should appear or hide. RxBus registration in onCreate is paired
 * with unregistration in onDestroy.
 */
package com.dramerex.calendar.ui

import android.os.Bundle
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.dramerex.adapter.SubjectAdapter
import com.dramerex.calendar.api.ApiManager
import com.dramerex.data.message.response.MessageNavResponse
import com.dramerex.data.message.response.SpecialResponse
import com.dramerex.data.message.response.SubjectListResponse
import com.dramerex.lib_common.decoration.DividerDecoration
import com.dramerex.lib_common.base.fragment.BaseFragment
import com.dramerex.lib_common.utils.AppContext
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_coremodel.events.FreshMessListener
import com.dramerex.lib_coremodel.events.TopMenuShowListener
import com.vhall.uilibs.R
import okhttp3.Call

class SubjectListFragment: BaseFragment(), FreshMessListener {
    companion object {
        @JvmStatic
        fun newInstance(messageNav: MessageNavResponse, originSpm: String) =
            SubjectListFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("navData", messageNav)
                    putString("originSpm", originSpm)
                }
            }
    }

    /**
     * Set from the arguments in onCreate; while it is null, loadData sends no request.
     */
    private var messageNav: MessageNavResponse? = null
    /**
     * Next page to request; reset to 1 on refresh and advanced after each page that returns data.
     */
    private var pageIndex: Int = 1
    /**
     * 0 before any load, 1 for a pull-to-refresh, 2 for appending the next page. Any value other
     * than 2 makes the next response replace the list.
     */
    private var loadType = 0
    /**
     * True only when the last page came back full, so that reaching the bottom may request another
     * page.
     */
    private var hasMore = false
    private var refreshLayout: SwipeToLoadLayout? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Records whether TopMenuShowEvent(true) was the last event posted, so events are sent only
     * when the state changes.
     */
    var topMenuShown: Boolean = false
    private val items = arrayListOf<SpecialResponse>()

    override fun initUi() {
        showLoadingView()
        refreshLayout = rootView.findViewById(R.id.swipeToLoadLayout)
        recyclerView = rootView.findViewById(R.id.swipe_target)

        // Paging is started by the scroll listener below, not by the layout's load-more gesture.
        refreshLayout?.isLoadMoreEnabled = false
        refreshLayout?.setOnRefreshListener { resetAndReload() }

        val layoutManager = LinearLayoutManager(activity)
        recyclerView?.layoutManager = layoutManager

        activity?.let {
            recyclerView?.let { rv ->
                rv.adapter = SubjectAdapter(requireActivity(), items, messageNav)
            }
            recyclerView?.let { rv ->
                val divider_color = ContextCompat.getColor(
                    AppContext.getContext(),
                    R.color.c11color
                )
                rv.addItemDecoration(
                    DividerDecoration(
                        requireActivity(),
                        0, 1, divider_color
                    )
                )
            }
        }

        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(rv, dx, dy)
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                // Threshold 6: when item 7 becomes the first visible item, true is posted once.
                // Scrolling back until item 6 or earlier is first posts false once. Further
                // callbacks on the same side post nothing.
                topMenuShown = if (firstVisibleItemPosition > 6) {
                    if (!topMenuShown) {
                        RxBus.getDefault().post(TopMenuShowListener.TopMenuShowEvent(true))
                    }
                    true
                } else {
                    if (topMenuShown) {
                        RxBus.getDefault().post(TopMenuShowListener.TopMenuShowEvent(false))
                    }
                    false
                }
            }

            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Asks for the next page only when scrolling stops at the bottom. hasMore is
                    // cleared first so that later idle callbacks cannot start a second request
                    // while this one is running.
                    if (!ViewCompat.canScrollVertically(rv, 1) && hasMore) {
                        loadType = 2
                        hasMore = false
                        loadData()
                    }
                }
            }
        })

    }

    override fun loadData() {
        messageNav?.let {
            val title = it.title
            ApiManager.getInstance().fetchSubjects(title, pageIndex, object :
                HttpCallBack<SubjectListResponse>() {
                override fun onResponse(response: SubjectListResponse?, id: Int) {
                    response?.let { response ->
                        dismissLoadingView()
                        response.data?.let { data ->
                            if (loadType != 2) {
                                items.clear()
                            }
                            // A page of 20 or more items counts as full. For example, 20 results
                            // leave hasMore true, while 12 set it false and end paging.
                            hasMore = data.size >= 20
                            items.addAll(data)
                            pageIndex++
                            recyclerView?.adapter?.notifyDataSetChanged()
                        }
                        refreshLayout?.let {
                            refreshLayout?.isRefreshing = false
                        }
                    }
                }

                override fun onError(call: Call?, e: Exception?, id: Int) {
                    super.onError(call, e, id)
                    dismissLoadingView()
                    // A failed append restores hasMore, so the next idle stop at the bottom
                    // retries the same page. pageIndex was not advanced.
                    if (loadType == 2) {
                        hasMore = true
                    }
                    refreshLayout?.let {
                        refreshLayout?.isRefreshing = false
                    }
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RxBus.getDefault().register(this)
        arguments?.let {
            messageNav = it.getSerializable("navData") as MessageNavResponse?
            val originSpm = it.getString("originSpm", "")
            // The origin tag is applied only when it is non-empty; otherwise the section is left
            // as it was.
            if (messageNav != null && !TextUtils.isEmpty(originSpm)) {
                messageNav?.setOriginSpm(originSpm)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unregister(this)
    }

    private fun resetAndReload() {
        // A refresh restarts at page 1 and, through loadType 1, replaces the list instead of
        // appending to it.
        loadType = 1
        pageIndex = 1
        loadData()
    }

    override fun getLayoutId(): Int {
        return com.example.dramerex.R.layout.fragment_message
    }

    @Subscribe
    override fun onFreshMessaeg(freshMessEvent: FreshMessListener.FreshMessEvent?) {
        // Ignores events that arrive while the fragment is not added or before initUi has found
        // the refresh layout.
        if (!isAdded || refreshLayout == null) {
            return
        }
        if (freshMessEvent != null && messageNav != null) {
            val title = freshMessEvent.title
            // Reacts only to events whose title matches this section's title. The spinner is shown
            // only while the top menu is hidden, and the list jumps to its first item when it has
            // any.
            if (title == messageNav?.title) {
                if (!topMenuShown) {
                    refreshLayout?.isRefreshing = true
                }
                if (items.isNotEmpty()) {
                    recyclerView?.scrollToPosition(0)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}

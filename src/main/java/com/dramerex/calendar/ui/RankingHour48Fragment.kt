/*
 * Shows a paged list of the "hour_48" ranking of "zhibo" entries in a swipe-to-refresh
 * RecyclerView, fetched 20 at a time through ApiManager. initUi builds the list, its
 * footer-wrapped adapter and a scroll listener; loadData fetches the current page and either
 * replaces or extends messages according to mode. Each callback is applied in whatever order it
 * arrives. The scroll listener also raises RxBus events to show or hide a top menu once the first
 * visible row passes index 6.
 */
package com.dramerex.calendar.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.dramerex.data.message.response.MessageNavResponse
import com.dramerex.data.message.response.RankingMessageResponse
import com.dramerex.lib_common.recycler.adapter.wrapper.FooterWrapperAdapter
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.base.fragment.BaseFragment
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.events.TopMenuShowListener
import com.dramerex.lib_coremodel.loadmore.LoadStateListener
import com.dramerex.adapter.LiveHotListAdapter
import com.dramerex.message.api.ApiManager
import com.vhall.uilibs.R
import okhttp3.Call

class RankingHour48Fragment : BaseFragment() {


    /**
     * The list the adapter renders; cleared for refreshes and extended for paging.
     */
    private val messages = ArrayList<RankingMessageResponse.RankingMessage>()
    /**
     * Page number sent with the next request; it returns to 1 on refresh and grows after each
     * response that carries data.
     */
    private var page = 1
    /**
     * 2 makes loadData append; 0 (first load) and 1 (refresh) make it replace.
     */
    private var mode = 0
    private var recyclerView: RecyclerView? = null
    /**
     * Set when a page comes back full, and cleared while a paging request is in flight so the
     * listener does not fire twice.
     */
    private var isHasMore = false
    private var mMessageNavResponse: MessageNavResponse? = null
    private var mBean: JumpUrlBean? = null
    private var swipeLayout: SwipeToLoadLayout? = null
    private var listener: LoadStateListener? = null
    private var isTopMenuShown = false  // 菜单是否已显示

    companion object {
        @JvmStatic
        fun newInstance(messageNav: MessageNavResponse?, bean: JumpUrlBean?): RankingHour48Fragment {
            val fragment = RankingHour48Fragment()
            val args = Bundle().apply {
                putSerializable("navResponse", messageNav)
                putSerializable("filterbean", bean)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return com.example.dramerex.R.layout.fragment_message
    }

    override fun initUi() {
        showLoadingView()
        swipeLayout = rootView.findViewById(2131299478)
        // Loading more is triggered by the scroll listener, not by the swipe layout.
        swipeLayout?.isLoadMoreEnabled = false
        swipeLayout?.setOnRefreshListener { resetAndLoad() }
        recyclerView = rootView.findViewById(R.id.swipe_target)
        val layoutManager = LinearLayoutManager(activity)
        recyclerView?.layoutManager = layoutManager
        // The adapter and footer are built only when attached to an activity; the footer view
        // backs LoadStateListener.
        if (activity != null) {
            var adapter = LiveHotListAdapter(requireActivity(),messages,mMessageNavResponse,mBean)
            val wrap = FooterWrapperAdapter(adapter)
            val header: View = LayoutInflater.from(requireActivity()).inflate(R.layout.footerview,null)
            listener = LoadStateListener(header)
            listener?.setState(4,40)
            wrap.addFooterView(header)

            recyclerView?.adapter = wrap
        }
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Load-more fires when the list is idle at its bottom and a further page is
                // expected.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1) && isHasMore) {
                    mode = 2
                    isHasMore = false // 防止重复加载
                    loadData()
                }
            }

            // Events fire only on transitions: scrolling from item 6 to 7 posts true once, and
            // returning to 6 or less posts false once, before the flag is updated.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 获取当前最顶部可见的条目位置
                val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()

                // 判断是否滑动超过某个位置
                if (firstVisibleItem > 6) {
                    if (!isTopMenuShown()) {
                        RxBus.getInstance().post(TopMenuShowListener.TopMenuShowEvent(true)) // 显示菜单
                    }
                } else {
                    // 只有在菜单当前显示时才执行隐藏操作
                    if (isTopMenuShown()) {
                        RxBus.getInstance().post(TopMenuShowListener.TopMenuShowEvent(false)) // 隐藏菜单
                    }
                }
                isTopMenuShown = firstVisibleItem > 6
            }
        })
    }

    override fun loadData() {
        // Both the category and the ranking kind are fixed here; only page varies between calls.
        ApiManager.getInstance().getRankingMessages("zhibo","hour_48",page , 20,object :
            HttpCallBack<RankingMessageResponse?>() {
            override fun onResponse(messageNavResponse: RankingMessageResponse?, code: Int) {
                if (messageNavResponse != null) {

                    dismissLoadingView()
                    var ss: List<RankingMessageResponse.RankingMessage>? = messageNavResponse.data
                    if (ss != null) {
                        // Anything but paging mode discards the current rows first.
                        if (mode!=2){
                            messages.clear()
                        }
                        messages.addAll(ss)

                        // Exactly 20 items (size > 19) sets true and footer state 2; fewer sets
                        // false and state 4.
                        isHasMore = ss.size > 19
                        listener?.setState(if (isHasMore) 2 else 4, 40)
                        page++
                    }
                    if (recyclerView != null) {
                        val adapter = recyclerView!!.adapter
                        adapter?.notifyDataSetChanged()
                    }
                }

                // Stops the refresh indicator even when the response was null.
                swipeLayout?.isRefreshing = false

            }

            override fun onError(call: Call?, e: Exception?, code: Int) {
                super.onError(call, e, code)
                dismissLoadingView()
                // Restores paging after a failed load-more so the same page, which was not
                // incremented, can be requested again.
                if (mode == 2) {
                    isHasMore = true
                }
                swipeLayout?.isRefreshing = false

            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mMessageNavResponse = it.getSerializable("navResponse") as MessageNavResponse?
            mBean = it.getSerializable("filterbean") as JumpUrlBean?
        }
    }
    fun isTopMenuShown(): Boolean {
        return isTopMenuShown
    }

    fun getSwipeLayout(): SwipeToLoadLayout? {
        return swipeLayout
    }
    /**
     * Scrolls to the first row and shows the refresh indicator only while the menu flag is false.
     */
    fun scrollToTopAndRefresh() {
        // 滑动列表到顶部
        recyclerView?.scrollToPosition(0)

        // 如果菜单未显示，再触发刷新
        if (!isTopMenuShown) {
            swipeLayout?.isRefreshing = true
        }
    }

    /**
     * The owner can override the flag; the next onScrolled call resets it from the current
     * position.
     */
    fun setTopMenuShown(shown: Boolean) {
        isTopMenuShown = shown
    }

    /**
     * Restarts from the first page in replace mode before fetching.
     */
    private fun resetAndLoad() {
        mode = 1 // 标记为刷新模式
        page = 1 // 重置页数
        loadData() // 重新加载数据
    }
}

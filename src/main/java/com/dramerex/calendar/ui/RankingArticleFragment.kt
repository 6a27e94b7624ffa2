/*
 * Displays a paged ranking of articles, fetched through ApiManager for the ranking kind held in
 * type, with pull-to-refresh and load-more when the list is scrolled to its end. initUi wires the
 * swipe layout, a LinearLayoutManager, the list adapter wrapped in a footer adapter, and a scroll
 * listener. loadData fetches 20 items per page and either replaces or appends to messages
 * depending on mode. requestSeq lets only the newest request's callback change state. Arguments
 * read in onCreate feed the adapter, so initUi has to run after onCreate.
 */
package com.dramerex.calendar.ui

import android.annotation.SuppressLint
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
import com.dramerex.adapter.HomeHotMessageAdapter
import com.dramerex.message.api.ApiManager
import com.vhall.uilibs.R
import okhttp3.Call

class RankingArticleFragment : BaseFragment() {
    private var type = "hour_48"

    /**
     * Backing list shared with the adapter; loadData clears it unless appending, adds each page's
     * items, then notifies the wrapped adapter.
     */
    private val messages = ArrayList<RankingMessageResponse.RankingMessage>()
    /**
     * Next page to request, starting at 1; reset by refresh and advanced only after a response
     * with non-null data.
     */
    private var page = 1
    /**
     * 2 means append (scroll paging) and 1 means refresh; the initial 0, like 1, makes loadData
     * replace the list.
     */
    private var mode = 0
    private var recyclerView: RecyclerView? = null
    /**
     * True only when the last page held at least 20 items; the scroll listener clears it before
     * paging and onError restores it if that paging request fails.
     */
    private var isHasMore = false
    private var mMessageNavResponse: MessageNavResponse? = null
    private var mBean: JumpUrlBean? = null
    private var swipeLayout: SwipeToLoadLayout? = null
    private var listener: LoadStateListener? = null
    private var isTopMenuShown = false  // 菜单是否已显示
    /**
     * Bumped on every loadData call; callbacks compare their captured value so, for example, a
     * paging response overtaken by a refresh is dropped.
     */
    private var requestSeq = 0
    companion object {
        @JvmStatic
        fun newInstance(
            messageNav: String,
            response: MessageNavResponse?,
            bean: JumpUrlBean?
        ): RankingArticleFragment {
            val fragment = RankingArticleFragment()
            val args = Bundle().apply {
                putSerializable("navResponse", response)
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
        // Bottom paging is handled by the scroll listener below rather than the swipe layout.
        swipeLayout?.isLoadMoreEnabled = false
        swipeLayout?.setOnRefreshListener { resetAndLoad() }
        recyclerView = rootView.findViewById(R.id.swipe_target)
        val layoutManager = LinearLayoutManager(activity)
        recyclerView?.layoutManager = layoutManager
        if (activity != null) {
            var adapter = HomeHotMessageAdapter(requireActivity(),messages,mMessageNavResponse,getFilterBean())
            val wrap = FooterWrapperAdapter(adapter)
            val header: View = LayoutInflater.from(requireActivity()).inflate(R.layout.footerview,null)
            listener = LoadStateListener(header)
            // The footer starts in state 4, the same state loadData sets when no further page is
            // expected.
            listener?.setState(4,40)
            wrap.addFooterView(header)

            recyclerView?.adapter = wrap
        }
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Pages only when scrolling has stopped, the list cannot move further down, and
                // more data is expected.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1) && isHasMore) {
                    mode = 2
                    isHasMore = false // 防止重复加载

                    loadData() // 加载更多数据
                }
            }

            // Compares against the flag from the previous call, so each crossing of index 5 posts
            // a single event: moving from item 5 to 6 posts true once, and moving back posts false
            // once.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 获取当前最顶部可见的条目位置
                val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()

                // 判断是否滑动超过某个位置
                if (firstVisibleItem > 5) {
                    if (!isTopMenuShown()) {
                        RxBus.getInstance().post(TopMenuShowListener.TopMenuShowEvent(true)) // 显示菜单
                    }
                } else {
                    // 只有在菜单当前显示时才执行隐藏操作
                    if (isTopMenuShown()) {
                        RxBus.getInstance().post(TopMenuShowListener.TopMenuShowEvent(false)) // 隐藏菜单
                    }
                }
                isTopMenuShown = firstVisibleItem > 5
            }
        })
    }

    /**
     * Captures a fresh sequence number, then asks for page page of 20 entries.
     */
    override fun loadData() {
        val seq = ++requestSeq
        ApiManager.getInstance().getRankingMessages("article",type,page , 20,object :
            HttpCallBack<RankingMessageResponse?>() {
            @SuppressLint("NotifyDataSetChanged")
            override fun onResponse(messageNavResponse: RankingMessageResponse?, code: Int) {
                // Ignores callbacks from any request that a later loadData call has superseded.
                if (seq != requestSeq) return
                if (messageNavResponse != null) {

                    dismissLoadingView()
                    var ss: List<RankingMessageResponse.RankingMessage>? = messageNavResponse.data
                    if (ss != null) {
                        // Modes 0 and 1 start the list over; only mode 2 keeps what is already
                        // shown.
                        if (mode!=2){
                            messages.clear()
                        }
                        messages.addAll(ss)

                        // A full page means another may follow: 20 items give true and footer
                        // state 2, while 12 items give false and state 4.
                        isHasMore = ss.size > 19
                        listener?.setState(if (isHasMore) 2 else 4, 40)
                        page++
                    }
                    if (recyclerView != null) {
                        val adapter = recyclerView!!.adapter
                        adapter?.notifyDataSetChanged()
                    }
                }

                // Runs even for a null response, so the refresh indicator always stops.
                swipeLayout?.isRefreshing = false

            }

            override fun onError(call: Call?, e: Exception?, code: Int) {
                super.onError(call, e, code)
                if (seq != requestSeq) return
                dismissLoadingView()
                // page was not advanced, so re-enabling paging lets the next idle scroll at the
                // bottom retry the same page.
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
            // The keys and casts must match what newInstance stored; a missing key yields null.
            mMessageNavResponse = it.getSerializable("navResponse") as MessageNavResponse?
            mBean = it.getSerializable("filterbean") as JumpUrlBean?
        }
    }
    fun getFilterBean(): JumpUrlBean? {
        return mBean
    }

    fun isTopMenuShown(): Boolean {
        return isTopMenuShown
    }

    fun getSwipeLayout(): SwipeToLoadLayout? {
        return swipeLayout
    }
    /**
     * Jumps to the first row and turns the refresh indicator on only when the menu flag is false.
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
     * Lets the owner set the flag; the next onScrolled call overwrites it based on position.
     */
    fun setTopMenuShown(shown: Boolean) {
        isTopMenuShown = shown
    }

    /**
     * Pull-to-refresh restarts from page 1 in replace mode.
     */
    private fun resetAndLoad() {
        mode = 1 // 标记为刷新模式
        page = 1 // 重置页数
        loadData() // 重新加载数据
    }
}

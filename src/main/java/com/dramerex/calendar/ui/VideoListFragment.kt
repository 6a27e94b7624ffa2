/*
 * Shows a two-column grid of videos for a navigation section, with pull-to-refresh and paging on
 * scroll, and records how far and how long the user viewed it. onCreate restores the section from
 * the arguments. initUi wires up the grid, the refresh listener and a scroll listener that updates
 * the scroll offsets, the top-menu flag and paging. loadData fetches one page from ApiManager and
 * replaces or extends items, then measures the content height a second later. markStartTime and
 * markEndTime bracket a viewing period; markEndTime sends the collected values through
 * TrackManager when the period lasted more than four seconds. RxBus registration in onCreate is
 * paired with unregistration in onDestroy.
 */
package com.dramerex.calendar.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.dramerex.adapter.VideoIntroAdapter
import com.dramerex.calendar.api.ApiManager
import com.dramerex.data.main.response.HomeVideoResponse
import com.dramerex.data.message.response.MessageNavResponse
import com.dramerex.data.video.response.VideoIntroduceResponse
import com.dramerex.lib_common.decoration.GridSpacingDecoration as GridSpaceDecoration
import com.dramerex.lib_common.base.fragment.BaseFragment
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_common.widgets.ScreenUtils
import com.dramerex.lib_coremodel.bean.ShareEventsBean
import com.dramerex.lib_coremodel.events.FreshMessListener
import com.dramerex.lib_coremodel.events.TopMenuShowListener
import com.dramerex.lib_coremodel.statistics.TrackManager
import com.vhall.uilibs.R
import okhttp3.Call

class VideoListFragment: BaseFragment(), FreshMessListener {
    companion object {
        @JvmStatic
        fun newInstance(messageNav: MessageNavResponse, originSpm: String) =
            VideoListFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("navData", messageNav)
                    putString("originSpm", originSpm)
                }
            }
    }

    private var messageNav: MessageNavResponse? = null
    private var pageIndex: Int = 1
    private var loadType = 0
    private var hasMore = false
    /**
     * Other classes can read it, but only this class assigns it, in initUi.
     */
    var refreshLayout: SwipeToLoadLayout? = null
        private set
    /**
     * Furthest scroll offset reached. It only grows, because onScrolled replaces it only with a
     * larger value.
     */
    var maxScrollY = 0
    /**
     * Total scrollable content height in pixels, measured by updateDocumentHeight after each page
     * loads.
     */
    var documentHeight = 0
    /**
     * Starts at 360 and is replaced in initUi by the dp185 dimension when an activity is present.
     */
    var headerHeight = 360
    var scrollY = 0
    private var maxViewportPosition = 0
    /**
     * Epoch milliseconds set by markStartTime and markEndTime; their difference is the viewing
     * time.
     */
    private var startTime = 0L
    private var endTime = 0L
    var topMenuShown: Boolean = false
    private val items = arrayListOf<VideoIntroduceResponse>()

    /**
     * Call this before markEndTime, which measures from this mark.
     */
    fun markStartTime(){
        startTime = System.currentTimeMillis()
    }

    fun markEndTime(){
        endTime = System.currentTimeMillis()
        reportDuration()
    }

    private fun reportDuration(){
        // Converts milliseconds to seconds. For example, 3500 ms gives 3.5 and sends no event,
        // while 5000 ms gives 5.0 and is reported.
        val duration = (endTime - startTime).toFloat() /1000
        if(duration > 4){
            // The viewport height is the full screen height, not the grid's own height.
            val viewportHeight = ScreenUtils.getScreenHeight()
            val bean = ShareEventsBean()
            // Fixed module, page-type and title values tag the event, followed by the measured
            // duration, heights and positions.
            bean.setBusiness_module("b5")
            bean.setPage_type("p1")
            bean.`$title` = "首页_视频"
            bean.`$event_duration` = duration
            bean.setDocument_height(documentHeight)
            bean.`$viewport_height` = viewportHeight
            // scrollY is the list's scroll offset now; the maximum is the furthest it reached.
            bean.`$viewport_position` = scrollY
            bean.setMax_viewport_position(maxViewportPosition)
            TrackManager.getInstance().track(bean)
        }
    }

    override fun initUi() {
        showLoadingView()
        activity?.let {
            headerHeight = it.resources.getDimension(R.dimen.dp185).toInt()
        }
        refreshLayout = rootView.findViewById(R.id.swipeToLoadLayout)
        refreshLayout?.isLoadMoreEnabled = false
        refreshLayout?.setOnRefreshListener { resetAndReload() }

        view?.findViewById<RecyclerView>(com.example.dramerex.R.id.swipe_target)?.let{ recycler ->
            val layoutManager = GridLayoutManager(activity, 2)
            recycler.layoutManager = layoutManager
            activity?.let {
                recycler.adapter = VideoIntroAdapter(requireActivity(), items, messageNav)
                // Spacing values are given in dp (10 and 15) and converted to pixels for the
                // current screen density.
                recycler.addItemDecoration(
                    GridSpaceDecoration(
                        DensityUtils2.dpToPx(activity, 10F),
                        DensityUtils2.dpToPx(activity, 15F),
                        ContextCompat.getColor(requireActivity(), R.color.c9color)
                    )
                )
            }

            recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(rv, dx, dy)
                    val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                    scrollY = rv.computeVerticalScrollOffset()
                    // For example, scrolling down to 1200 px and back up to 300 leaves scrollY at
                    // 300 and maxScrollY at 1200.
                    if(scrollY > maxScrollY){
                        maxScrollY = scrollY
                        maxViewportPosition = maxScrollY
                    }
                    // Threshold 8: the menu event goes out when item 9 becomes the first visible
                    // item. true or false is posted only when the state changes.
                    if (firstVisibleItemPosition > 8) {
                        if (!topMenuShown) {
                            RxBus.getDefault().post(TopMenuShowListener.TopMenuShowEvent(true))
                        }
                        topMenuShown = true
                    } else {
                        if (topMenuShown) {
                            RxBus.getDefault().post(TopMenuShowListener.TopMenuShowEvent(false))
                        }
                        topMenuShown = false
                    }
                }

                override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Requests the next page only when scrolling stops at the bottom. hasMore
                        // is cleared first so that later idle callbacks cannot start a second
                        // request while this one is running.
                        if (!ViewCompat.canScrollVertically(rv, 1) && hasMore) {
                            loadType = 2
                            hasMore = false
                            loadData()
                        }
                    }
                }
            })
        }
    }

    override fun loadData() {
        messageNav?.let {
            // messageNav only decides whether a request is sent; the request itself carries only
            // pageIndex.
            ApiManager.getInstance().fetchVideos(pageIndex, object : HttpCallBack<HomeVideoResponse>() {
                @SuppressLint("NotifyDataSetChanged")
                override fun onResponse(response: HomeVideoResponse?, id: Int) {
                    // A null reply to an append restores hasMore, so a later stop at the bottom
                    // can retry.
                    if (response == null && loadType == 2) {
                        hasMore = true
                    }
                    response?.let {
                        dismissLoadingView()
                        response.data?.let { data ->
                            if (loadType != 2) {
                                items.clear()
                            }
                            items.addAll(data)
                            // Paging continues while the server's count exceeds the items held.
                            // With count 45, two pages of 20 leave 40 items and hasMore true; the
                            // third page brings the total to 45 and ends paging.
                            hasMore = response.count > items.size
                            pageIndex++
                            view?.findViewById<RecyclerView>(com.example.dramerex.R.id.swipe_target)?.adapter?.notifyDataSetChanged()
                        }
                        refreshLayout?.isRefreshing = false
                        // The one-second delay gives the grid time to lay out the new items before
                        // the scroll range is read.
                        view?.findViewById<RecyclerView>(com.example.dramerex.R.id.swipe_target)?.postDelayed({ updateDocumentHeight() }, 1000)
                    }
                }

                override fun onError(call: Call?, e: Exception?, id: Int) {
                    super.onError(call, e, id)
                    dismissLoadingView()
                    // A failed append restores hasMore so the same page can be retried, since
                    // pageIndex was not advanced.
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

    @Subscribe
    override fun onFreshMessaeg(freshMessEvent: FreshMessListener.FreshMessEvent?) {
        // Ignores events that arrive while the fragment is not added or before initUi has set the
        // refresh layout.
        if (!isAdded || refreshLayout == null) {
            return
        }
        if (freshMessEvent != null && messageNav != null) {
            val title = freshMessEvent.title
            // Reacts only to events whose title matches this section's title. The spinner is shown
            // only while the top menu is hidden.
            if (title == messageNav?.title) {
                if (!topMenuShown) {
                    refreshLayout?.isRefreshing = true
                }
                if (items.isNotEmpty()) {
                    view?.findViewById<RecyclerView>(com.example.dramerex.R.id.swipe_target)?.scrollToPosition(0)
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return com.example.dramerex.R.layout.fragment_message
    }


    private fun updateDocumentHeight() {
        // The delayed call can run after the fragment is detached, so it is checked here first.
        if(isAdded){
            view?.findViewById<RecyclerView>(com.example.dramerex.R.id.swipe_target)?.let{
                // The scroll range covers the height of all laid-out content, not just the visible
                // part.
                documentHeight = it.computeVerticalScrollRange()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}

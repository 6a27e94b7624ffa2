/*
 * newInstance stores the tab, theme id and jump bean in arguments, and initUi reads them back.
 * initUi then binds an adapter to the activities list, a single list that the adapter keeps and
 * this fragment appends to. loadData asks for the first page. After that, each scroll that reaches
 * the bottom calls loadPage again. loadPage is the only place that fetches, and two flags guard
 * it: loading stops overlapping requests, and hasMore stops requests after a short page. A reply
 * appends its items and advances page. An error only clears loading, so the same page is requested
 * on the next scroll to the bottom.
 */
package com.dramerex.event.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.activity.adapter.ActivityMultiTypeAdapter
import com.dramerex.c.activity.ActivityRepository
import com.dramerex.data.activity.response.ActivityInfoBean
import com.dramerex.data.activity.response.RecomeActivityListResponse
import com.dramerex.data.activity.response.ThemeTabBean
import com.dramerex.lib_common.base.fragment.BaseFragment
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.example.cifnews.R
import okhttp3.Call

/**
 * One tab of an activity theme page: the theme's activities of that tab (all of them for a null
 * tab), 20 a page, the next page loaded when the list is scrolled to its end.
 */
class ThemeActivityListFragment : BaseFragment() {

    /**
     * The adapter holds this same instance, so appending and notifying is enough to show new
     * items. Replacing the list would leave the adapter showing the old one.
     */
    private val activities = ArrayList<ActivityInfoBean>()
    private var themeId = 0
    private var tabId: String? = null
    /**
     * The page to ask for next. It starts at 1 and rises by one after each reply, including an
     * empty one.
     */
    private var page = 1
    /**
     * onScrolled fires many times while the list sits at its bottom. This flag lets only one
     * request run at a time.
     */
    private var loading = false
    /**
     * Set to false once a page returns fewer than PAGE_SIZE items. For example, 20 items keep it
     * true, while 13 set it false, and no more requests follow.
     */
    private var hasMore = true

    override fun getLayoutId(): Int {
        return R.layout.fragment_theme_activity_list
    }

    override fun initUi() {
        // Missing arguments give theme id 0.
        themeId = arguments?.getInt(KEY_THEME_ID) ?: 0
        // A missing or null tab leaves tabId null, and that null is what the fetch receives.
        tabId = (arguments?.getSerializable(KEY_TAB) as ThemeTabBean?)?.id
        // A missing jump bean is replaced with an empty JumpUrlBean, so the adapter never receives
        // null.
        val jumpUrlBean = arguments?.getSerializable(KEY_JUMP_URL) as JumpUrlBean? ?: JumpUrlBean()
        val recyclerView = getRootView().findViewById<RecyclerView>(R.id.recyclerview)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = ActivityMultiTypeAdapter(requireActivity(), activities, jumpUrlBean)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The list cannot scroll further down, so it is at its end. RecyclerView also
                // reports a 0,0 scroll after a layout that changes the visible range, so a first
                // page too short to fill the screen can trigger the next load without any user
                // scroll.
                if (!recyclerView.canScrollVertically(1)) {
                    loadPage()
                }
            }
        })
    }

    override fun loadData() {
        loadPage()
    }

    private fun loadPage() {
        if (loading || !hasMore) return
        loading = true
        // page is read when the request starts, and the reply advances it.
        ActivityRepository.getInstance().fetchThemeDetailActivities(themeId, page, tabId, object : HttpCallBack<RecomeActivityListResponse?>() {
            @SuppressLint("NotifyDataSetChanged")
            override fun onResponse(response: RecomeActivityListResponse?, id: Int) {
                loading = false
                // A null reply or null data counts as an empty page. hasMore then becomes false,
                // and the empty text appears if nothing was loaded before.
                val list = response?.data ?: emptyList()
                hasMore = list.size >= PAGE_SIZE
                page++
                activities.addAll(list)
                // When the fragment's view is already gone, the items are still kept, but the
                // views are not touched.
                val root = view ?: return
                root.findViewById<RecyclerView>(R.id.recyclerview).adapter?.notifyDataSetChanged()
                // The empty text depends on the whole list, not on this page, so an empty later
                // page does not show it.
                root.findViewById<TextView>(R.id.tv_empty).visibility = if (activities.isEmpty()) View.VISIBLE else View.GONE
            }

            // page and hasMore stay unchanged, so the failed page is asked for again on the next
            // scroll to the bottom.
            override fun onError(call: Call?, e: Exception?, id: Int) {
                super.onError(call, e, id)
                loading = false
            }
        })
    }

    companion object {
        private const val KEY_TAB = "tab"
        private const val KEY_THEME_ID = "themeId"
        private const val KEY_JUMP_URL = "jumpUrlBean"
        private const val PAGE_SIZE = 20

        @JvmStatic
        fun newInstance(tab: ThemeTabBean?, themeId: Int, jumpUrlBean: JumpUrlBean?): Fragment {
            val fragment = ThemeActivityListFragment()
            fragment.arguments = Bundle().apply {
                putSerializable(KEY_TAB, tab)
                putInt(KEY_THEME_ID, themeId)
                putSerializable(KEY_JUMP_URL, jumpUrlBean)
            }
            return fragment
        }
    }
}

/*
 * Shows one of three hot lists, picked by the tab titles. Articles and live sessions are child
 * fragments tagged by kind, created on first use and afterwards hidden and shown. Activities are a
 * RecyclerView in this layout, refilled by a new request each time that tab is picked. show
 * records the current kind, which isTopMenuShown reads to ask the visible child. The origin bean
 * built in onCreate goes to each child and adapter.
 */
package com.dramerex.calendar.ui

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.adapter.RankingAdapter
import com.dramerex.data.message.response.MessageNavResponse
import com.dramerex.data.message.response.RankingMessageResponse
import com.dramerex.lib_common.base.fragment.BaseFragment
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.tracking.JumpUrlUtil
import com.dramerex.message.api.ApiManager
import com.example.cifnews.R

/**
 * The "ranking" nav tab: the 48-hour hot lists of articles, of live sessions and of activities, one
 * shown at a time, switched by the three titles on top; the activity list is asked for each time it
 * is shown.
 */
class RankingFragment : BaseFragment() {
    companion object {
        /**
         * These kinds are also the child fragment tags, and ACTIVITY is the kind sent in the
         * activity request.
         */
        private const val ARTICLE = "article"
        private const val LIVE = "zhibo"
        private const val ACTIVITY = "activity"

        @JvmStatic
        fun newInstance(messageNav: MessageNavResponse, originSpm: String) =
            RankingFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("navData", messageNav)
                    putString("originSpm", originSpm)
                }
            }
    }

    private var messageNav: MessageNavResponse? = null
    /**
     * The origin bean shared by all three lists, built once in onCreate.
     */
    private var jumpBean = JumpUrlBean()
    private var current: String = ARTICLE

    /** whether the shown list has scrolled far enough to show the home top menu */
    val isTopMenuShown: Boolean
        get() = when (val child = childFragmentManager.findFragmentByTag(current)) {
            is RankingArticleFragment -> child.isTopMenuShown()
            is RankingHour48Fragment -> child.isTopMenuShown()
            else -> false
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        messageNav = arguments?.getSerializable("navData") as MessageNavResponse?
        val originSpm = arguments?.getString("originSpm", "")
        // The nav's own spm is kept when the argument is missing or empty.
        if (messageNav != null && !TextUtils.isEmpty(originSpm)) {
            messageNav?.originSpm = originSpm
        }
        jumpBean.origin_module = "b5"
        jumpBean.origin_page = "p1"
        jumpBean.origin_terms = "m" + messageNav?.title
        // With an origin spm, the chain is that spm, a dot and the terms; for example, "a.b" and
        // "mHot" give "a.b.mHot". Without one, JumpUrlUtil builds it from the bean.
        jumpBean.origin_spm = if (!TextUtils.isEmpty(originSpm)) "$originSpm.${jumpBean.origin_terms}" else JumpUrlUtil.buildOriginSpm(jumpBean)
    }

    override fun getLayoutId(): Int = R.layout.fragment_ranking

    override fun initUi() {
        rootView.findViewById<TextView>(R.id.tvRankingArticle).setOnClickListener { show(ARTICLE) }
        rootView.findViewById<TextView>(R.id.tvRankingLive).setOnClickListener { show(LIVE) }
        rootView.findViewById<TextView>(R.id.tvRankingActivity).setOnClickListener { show(ACTIVITY) }
        // The activity list's layout manager is set once; its adapter is replaced on each
        // response.
        rootView.findViewById<RecyclerView>(R.id.rvRankingActivity).layoutManager = LinearLayoutManager(activity)
        // Starts on the tag of a visible child if one exists, else on articles.
        show(childFragmentManager.fragments.firstOrNull { it.isVisible }?.tag ?: ARTICLE)
    }

    /** shows the list of a kind, created the first time it is asked for; the other one is kept hidden */
    private fun show(kind: String) {
        current = kind
        val transaction = childFragmentManager.beginTransaction()
        // Every other child is hidden, also on the activity tab, where no child fragment shows and
        // the list takes its place.
        for (other in childFragmentManager.fragments) {
            if (other.tag != kind) transaction.hide(other)
        }
        val shown: Fragment? = childFragmentManager.findFragmentByTag(kind)
        // Activities are never a child fragment; picking the tab always sends a fresh request that
        // replaces the list.
        if (kind == ACTIVITY) {
            loadActivities()
        } else if (shown == null) {
            // Articles are asked for with the "hour_48" window; live sessions use their own
            // fragment.
            val child = if (kind == ARTICLE) RankingArticleFragment.newInstance("hour_48", messageNav, jumpBean)
            else RankingHour48Fragment.newInstance(messageNav, jumpBean)
            transaction.add(R.id.flRankingContent, child, kind)
        } else {
            transaction.show(shown)
        }
        // commitNow applies the change at once, so the next findFragmentByTag, and therefore
        // isTopMenuShown, sees the added child.
        transaction.commitNow()
        rootView.findViewById<View>(R.id.rvRankingActivity).visibility = if (kind == ACTIVITY) View.VISIBLE else View.GONE
        rootView.findViewById<TextView>(R.id.tvRankingArticle).setTextColor(tabColor(kind == ARTICLE))
        rootView.findViewById<TextView>(R.id.tvRankingLive).setTextColor(tabColor(kind == LIVE))
        rootView.findViewById<TextView>(R.id.tvRankingActivity).setTextColor(tabColor(kind == ACTIVITY))
    }

    /** the hot activities, ranked, through the ranking request of the two other lists */
    private fun loadActivities() {
        // Asks for page 1 with 20 entries of the activity kind in the 48-hour window.
        ApiManager.getInstance().getRankingMessages(ACTIVITY, "hour_48", 1, 20, object : HttpCallBack<RankingMessageResponse>() {
            override fun onResponse(response: RankingMessageResponse?, id: Int) {
                // Goes through view rather than rootView, so a reply arriving after the view is
                // gone sets nothing. A null reply gives an empty list.
                view?.findViewById<RecyclerView>(R.id.rvRankingActivity)?.adapter =
                    RankingAdapter(requireContext(), response?.data ?: emptyList(), messageNav, jumpBean)
            }
        })
    }

    /**
     * One of two fixed colors, chosen for the selected or an unselected title.
     */
    private fun tabColor(selected: Boolean) = Color.parseColor(if (selected) "#2F6BFF" else "#8D95A4")
}

/*
 * Reads the nav and its origin spm from the arguments that withNav sets. loadData asks ApiManager
 * for the nav's items, replaces the list with the reply and redraws it; on failure it shows the
 * error view with a reload that repeats the request. While scrolling, it posts a TopMenuShowEvent
 * over RxBus each time the first visible row crosses index 6. A tap builds an origin bean from the
 * nav title and hands the item's linkUrl to the filter route.
 */
package com.dramerex.calendar.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.ArouterKeys
import com.dramerex.data.message.response.MessageNavResponse
import com.dramerex.home.request.ApiManager
import com.dramerex.home.request.NavItemResponse
import com.dramerex.lib_common.base.fragment.BaseFragment
import com.dramerex.lib_common.glide.ImageLoader
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.events.TopMenuShowListener
import com.example.cifnews.R
import okhttp3.Call

/**
 * A home nav tab whose page is the plain list of the server's items for that nav (live sessions,
 * courses, themes to subscribe to); a tap on an item opens its link.
 */
open class NavItemListFragment : BaseFragment() {

    /**
     * Null when no nav was passed, in which case loadData does nothing.
     */
    protected var messageNav: MessageNavResponse? = null
    /**
     * Backs ItemAdapter; it is cleared and refilled on each response.
     */
    private val items = ArrayList<NavItemResponse>()
    private var listView: RecyclerView? = null

    /** whether the list has scrolled far enough to show the home top menu */
    var isTopMenuShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The originSpm argument overwrites the nav's own value, even when that argument is
        // missing and so null.
        messageNav = arguments?.getSerializable("navData") as MessageNavResponse?
        messageNav?.originSpm = arguments?.getString("originSpm")
    }

    override fun getLayoutId(): Int = R.layout.fragment_nav_items

    override fun initUi() {
        val layoutManager = LinearLayoutManager(activity)
        listView = rootView.findViewById(R.id.rvNavItems)
        listView?.layoutManager = layoutManager
        listView?.adapter = ItemAdapter()
        listView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                // The menu counts as shown once the first visible row is past index 6; for
                // example, index 7 shows it and index 6 hides it.
                val shown = layoutManager.findFirstVisibleItemPosition() > 6
                // An event goes out only when the state changes, so steady scrolling does not
                // repeat it.
                if (shown != isTopMenuShown) {
                    RxBus.getDefault().post(TopMenuShowListener.TopMenuShowEvent(shown))
                }
                isTopMenuShown = shown
            }
        })
    }

    override fun loadData() {
        val nav = messageNav ?: return
        // The request carries only the nav id, and the reply is taken as the whole list.
        ApiManager.getInstance().getNavItems(nav.id, object : HttpCallBack<List<NavItemResponse>>() {
            override fun onResponse(response: List<NavItemResponse>?, id: Int) {
                items.clear()
                // A null reply leaves the list empty rather than keeping the old items.
                response?.let { items.addAll(it) }
                listView?.adapter?.notifyDataSetChanged()
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                showLoadErrorView()
                // The reload listener calls loadData again, so each retry runs the whole request
                // with this same handling.
                setOnReloadListener { loadData() }
            }
        })
    }

    private fun open(item: NavItemResponse) {
        val originBean = JumpUrlBean()
        // Module and page are fixed, and terms is "m" plus the nav title: for example, "mLive" for
        // a nav titled "Live", or "mnull" when no nav was passed.
        originBean.origin_module = "b5"
        originBean.origin_page = "p1"
        originBean.origin_terms = "m" + messageNav?.title
        // The link is not opened here; it is handed, with the origin bean, to the filter route.
        ARouter.getInstance().build("/app/arouter/filter")
            .withString("linkUrl", item.linkUrl)
            .withSerializable(ArouterKeys.ORIGIN_BEAN, originBean)
            .navigation(activity)
    }

    private inner class ItemAdapter : RecyclerView.Adapter<ItemHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_nav_item, parent, false))

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: ItemHolder, position: Int) {
            val item = items[position]
            holder.title.text = item.title
            ImageLoader.with(holder.itemView.context).load(item.imgUrl).into(holder.image)
            // The listener is reset on each bind, so a recycled row opens the item it now shows.
            holder.itemView.setOnClickListener { open(item) }
        }
    }

    private class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tvNavItemTitle)
        val image: ImageView = view.findViewById(R.id.imgNavItem)
    }

    companion object {
        /** the arguments every nav tab page is made with */
        @JvmStatic
        fun <T : NavItemListFragment> withNav(fragment: T, messageNav: MessageNavResponse, originSpm: String): T {
            // This replaces any arguments the fragment had. The keys match those read in onCreate,
            // and the generic type hands a subclass back as its own type.
            fragment.arguments = Bundle().apply {
                putSerializable("navData", messageNav)
                putString("originSpm", originSpm)
            }
            return fragment
        }
    }
}

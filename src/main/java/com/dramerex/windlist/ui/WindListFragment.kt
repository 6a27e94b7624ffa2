/*
 * Fragment that shows one tab's wind-list entries in a RecyclerView, with the tab's description in
 * a header above them. newInstance packs the tab module, jump URL bean and product id into the
 * arguments, and onCreate reads them back. initUi builds the adapter around the windLists list.
 * loadData fetches entries for the tab's id and refills that same list before refreshing the
 * adapter. The loading view that initUi shows is dismissed only when a non-null response arrives.
 */
package com.dramerex.windlist.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.windlist.adapter.WindListAdapter
import com.dramerex.windrank.repository.WindListRepository
import com.dramerex.data.windlist.response.WindListResponse
import com.dramerex.data.windlist.response.WindListTabResponse
import com.dramerex.lib_common.recycler.adapter.wrapper.FooterWrapperAdapter
import com.dramerex.lib_common.base.fragment.BaseFragment
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.vhall.uilibs.R

class WindListFragment : BaseFragment() {
    @JvmField
    var cachedViews: MutableMap<Int, View> = LinkedHashMap()
    private var recyclerView: RecyclerView? = null
    private var tabBean: WindListTabResponse.ModuleBean? = null
    /**
     * Stays 0 when there are no arguments or they have no productId.
     */
    private var productId = 0
    /**
     * Refilled in place by loadData and never reassigned, so the instance given to WindListAdapter
     * is the one that gets updated.
     */
    private val windLists = ArrayList<WindListResponse>()
    private var jumpUrlBean: JumpUrlBean? = null
    private var descriptionView: TextView? = null

    /**
     * 绑定描述内容
     */
    private fun bindDescription(view: View) {

        descriptionView = view.findViewById(R.id.tv_content)
        // With no tabBean the description view keeps its layout visibility, and a null or empty
        // description hides it.
        if (tabBean != null) {
            val description = tabBean!!.description

            if (TextUtils.isEmpty(description)) {
                descriptionView?.visibility = View.GONE
            } else {
                descriptionView?.visibility = View.VISIBLE
                descriptionView?.text = description
            }
        }

    }

    fun clearCachedViews() {
        cachedViews.clear()
    }

    override fun getLayoutId(): Int {
        return com.example.dramerex.R.layout.fragment_windlist
    }

    override fun initUi() {
        // 显示loading
        showLoadingView()
        recyclerView = rootView.findViewById(com.dramerex.module.channel.R.id.recyclerView)
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        // With no attached activity no adapter is set, and the refresh in loadData is then
        // skipped.
        if (getActivity() != null) {
            val adapter: WindListAdapter =
                WindListAdapter(getActivity()!!, windLists, jumpUrlBean, productId)
            val footerWrapperAdapter = FooterWrapperAdapter(adapter)
            // This header holds the tab description and is bound from tabBean before it is added
            // above the list.
            val headView = layoutInflater.inflate(com.example.dramerex.R.layout.head_wind_list, null)
            bindDescription(headView)
            footerWrapperAdapter.addHeaderView(headView)
            if (recyclerView != null) recyclerView!!.adapter = footerWrapperAdapter
        }
    }

    override fun loadData() {
        // With no tabBean no request is made and the loading view stays visible.
        if (tabBean != null) WindListRepository.getInstance().loadWindList(
            tabBean!!.id,
            object : HttpCallBack<List<WindListResponse>>() {
                override fun onResponse(data: List<WindListResponse>?, tag: Int) {
                    // A null response leaves both the list and the loading view as they were.
                    if (data != null) {
                        dismissLoadingView()
                        windLists.clear()
                        windLists.addAll(data)
                        // This refreshes only if initUi has already set an adapter; otherwise the
                        // list is still filled, and an adapter that initUi creates later gets it
                        // already filled.
                        if (recyclerView != null && recyclerView!!.adapter != null) getRecyclerView()!!.adapter!!
                            .notifyDataSetChanged()
                    }
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            // These keys must match the ones written in newInstance, and a missing key gives null.
            tabBean = bundle.getSerializable("tabBean") as WindListTabResponse.ModuleBean?
            jumpUrlBean = bundle.getSerializable("jumpUrlBean") as JumpUrlBean?
            productId = bundle.getInt("productId", 0)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedViews()
    }

    fun getRecyclerView(): RecyclerView? {
        return recyclerView
    }

    fun getTabBean(): WindListTabResponse.ModuleBean? {
        return tabBean
    }


    fun getWindLists(): ArrayList<WindListResponse> {
        return windLists
    }

    fun getJumpUrlBean(): JumpUrlBean? {
        return jumpUrlBean
    }

    fun getProductId(): Int {
        return productId
    }

    companion object {
        /**
         * Arguments survive when Android recreates the fragment, which is why onCreate reads its
         * state from this bundle rather than from constructor parameters.
         */
        fun newInstance(
            modulebean: WindListTabResponse.ModuleBean,
            jumpUrlBean: JumpUrlBean?,
            productId: Int
        ): WindListFragment {
            val fragment = WindListFragment()
            val bundle = Bundle()
            bundle.putSerializable("tabBean", modulebean)
            bundle.putSerializable("jumpUrlBean", jumpUrlBean)
            bundle.putInt("productId", productId)
            fragment.arguments = bundle
            return fragment
        }
    }
}

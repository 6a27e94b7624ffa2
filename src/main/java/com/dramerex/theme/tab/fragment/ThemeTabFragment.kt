/*
 * Shows one tab of an article theme page. newInstance stores the theme id, resource type and jump
 * bean as arguments; initUi sets up the list and empty text; loadData asks
 * ArticleThemeRequestManager for the theme's resources of that type. The reply refills items,
 * which SubscribeModuleAdapter shares, then refreshes the list and toggles the empty text.
 */
package com.dramerex.theme.tab.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.adapter.SubscribeModuleAdapter
import com.dramerex.data.articletheme.response.RecomeThemeResponse.ArticleModuleInfo
import com.dramerex.lib_common.base.fragment.BaseFragment
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.theme.request.ArticleThemeRequestManager
import com.example.cifnews.R

/**
 * One tab of an article theme page: the theme's items of the tab's type (title, theme, cover; a tap
 * opens the item's link).
 */
class ThemeTabFragment : BaseFragment() {

    /**
     * The adapter holds this list by reference, and each reply replaces its contents.
     */
    private val items = ArrayList<ArticleModuleInfo>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_theme_activity_list
    }

    override fun initUi() {
        // The jump bean may be absent and is then passed to the adapter as null.
        val jumpUrlBean = arguments?.getSerializable(KEY_JUMP_URL) as JumpUrlBean?
        val recyclerView = getRootView().findViewById<RecyclerView>(R.id.recyclerview)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = SubscribeModuleAdapter(requireActivity(), items, jumpUrlBean)
        // Only the text is set here; its visibility changes only in onResponse.
        getRootView().findViewById<TextView>(R.id.tv_empty).setText(R.string.article_theme_tab_empty)
    }

    override fun loadData() {
        // Without arguments the theme id falls back to 0, and getInt also gives 0 for a missing
        // key.
        val themeId = arguments?.getInt(KEY_THEME_ID) ?: 0
        val resourceType = arguments?.getString(KEY_RESOURCE_TYPE)
        ArticleThemeRequestManager.getInstance().getThemeResources(themeId, resourceType, object : HttpCallBack<List<ArticleModuleInfo>>() {
            @SuppressLint("NotifyDataSetChanged")
            override fun onResponse(response: List<ArticleModuleInfo>?, id: Int) {
                // items is refilled before the view check, so a reply after the view is gone still
                // updates the data the adapter holds.
                items.clear()
                items.addAll(response ?: emptyList())
                // No view means the reply came after the view was destroyed, so only the views'
                // update is skipped.
                val root = view ?: return
                root.findViewById<RecyclerView>(R.id.recyclerview).adapter?.notifyDataSetChanged()
                // The empty text is visible only while the list is empty, which includes a null
                // reply.
                root.findViewById<TextView>(R.id.tv_empty).visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
            }
        })
    }

    companion object {
        private const val KEY_THEME_ID = "themeId"
        private const val KEY_RESOURCE_TYPE = "resourceType"
        private const val KEY_JUMP_URL = "jumpUrlBean"

        /**
         * The three values go into arguments so the fragment gets them back after being recreated;
         * the keys match those read in initUi and loadData.
         */
        fun newInstance(themeId: Int, resourceType: String?, jumpUrlBean: JumpUrlBean?): Fragment {
            val fragment = ThemeTabFragment()
            fragment.arguments = Bundle().apply {
                putInt(KEY_THEME_ID, themeId)
                putString(KEY_RESOURCE_TYPE, resourceType)
                putSerializable(KEY_JUMP_URL, jumpUrlBean)
            }
            return fragment
        }
    }
}

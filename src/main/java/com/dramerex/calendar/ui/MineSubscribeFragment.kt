/*
 * Shows a subscription page that has two states. When the user is logged in and follows at least
 * one theme, it shows a pull-to-refresh list of modules under a horizontal header of followed
 * themes. Otherwise it shows an empty-state picker of up to 50 columns that the user can tick and
 * subscribe to. loadData is the single entry point, and it picks the path by login state. The
 * refresh gesture, the scroll-to-bottom paging, the login event and a successful subscribe each
 * set page and type before calling it. The adapters share mutable lists, so each response callback
 * changes a list in place and then notifies its adapter.
 */
package com.dramerex.calendar.ui

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.dramerex.adapter.MyThemeAdapter
import com.dramerex.adapter.SubscribeModuleAdapter
import com.dramerex.adapter.ThemeSubscribeAdapter
import com.dramerex.arouter.ArouterKeys
import com.dramerex.articletheme.controller.listener.ArtThemeUtils
import com.dramerex.column.request.ColumnRequest
import com.dramerex.data.articletheme.response.ArticleThemeListResponse
import com.dramerex.data.articletheme.response.ArticleThemeListResponse.ArticleThemeInfo
import com.dramerex.data.articletheme.response.RecomeThemeResponse
import com.dramerex.data.articletheme.response.RecomeThemeResponse.ArticleModuleInfo
import com.dramerex.data.mine.response.MineFocusResponse
import com.dramerex.lib_common.base.fragment.BaseFragment
import com.dramerex.lib_common.decoration.SpaceItemDecoration as LineItemDecoration
import com.dramerex.lib_common.base.adapter.CommonAdapter as CommonRecyclerAdapter
import com.dramerex.lib_common.recycler.adapter.wrapper.FooterWrapperAdapter
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.utils.ToastUtil
import com.dramerex.lib_common.utils.preference.AppPreferenceManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.request.UploadUserStatusRequest
import com.dramerex.lib_coremodel.dialog.PushRemindDialog as OpenNotificationDialog
import com.dramerex.lib_coremodel.events.ClearAutoSubscribeListener
import com.dramerex.lib_coremodel.events.LoginStateChangeListener
import com.dramerex.lib_coremodel.loadmore.LoadStateListener
import com.dramerex.lib_coremodel.request.UserActionRequest
import com.dramerex.lib_coremodel.tracking.JumpUrlUtil
import com.dramerex.lib_coremodel.tracking.NotificationUtil as NotificationUtils
import com.dramerex.mine.request.CouponRequestManager
import com.example.cifnews.R

import kotlin.jvm.JvmStatic

class MineSubscribeFragment : BaseFragment(), LoginStateChangeListener,
    ClearAutoSubscribeListener {
    private var swipe_target: RecyclerView? = null
    private var swipe_target_hot: RecyclerView? = null
    private var swipe_target_mine: RecyclerView? = null
    private var swipeToLoadLayout: SwipeToLoadLayout? = null
    private var rlEmptyTheme: RelativeLayout? = null
    private var tvSubscribe: TextView? = null
    /**
     * Set from the size of the last page, where at least 10 modules means another page may exist.
     * It is cleared before a load-more starts, so one scroll stop sends at most one request until
     * the response sets it again.
     */
    private var isNeedMore //是否有更多数据
            = false
    /**
     * A value of 2 marks a load-more whose results are appended. Any other value, including the
     * initial 0, makes the next module response replace the list.
     */
    private var type // 加载类型 刷新
            = 0
    /**
     * Sent with the recommend-themes request. Page 1 alone refills the header row, inserts the
     * hot-theme block and uploads the status.
     */
    private var page // 页码
            = 1
    private var mFooterHolder: LoadStateListener? = null // 加载状态布局

    /**
     * These lists are handed by reference to adapters in initViews and setMyHeadView. They must be
     * changed in place with clear and addAll, not reassigned, and each change must be followed by
     * a notify call.
     */
    private var mModuleList: ArrayList<ArticleModuleInfo> = mutableListOf<ArticleModuleInfo>() as ArrayList<ArticleModuleInfo>
    private var mThemeList: ArrayList<ArticleThemeInfo> = mutableListOf<ArticleThemeInfo>() as ArrayList<ArticleThemeInfo>
    private var mMyThemeList: ArrayList<ArticleThemeInfo> = mutableListOf<ArticleThemeInfo>() as ArrayList<ArticleThemeInfo>
    /**
     * Ids of the ticked columns in mThemeList. The click listener keeps them in step with each
     * item's default-select flag, and they are rebuilt from those flags after every column load.
     */
    private val mSelectIds: ArrayList<Int> = ArrayList<Int>()
    private lateinit var jumpBean: JumpUrlBean

    /**
     * Tracking bean read from the arguments that newInstance sets. onCreateView copies it into
     * jumpBean and then overwrites this page's origin fields.
     */
    private var originBean: JumpUrlBean? = null
    var viewCache: MutableMap<Int,View> = mutableMapOf()


    /**
     * True while the user is on the login screen opened by the subscribe button.
     * onLoginStateChange then submits the pending selection instead of only reloading. That
     * handler or a clear event resets it.
     */
    private var isOpenMineSubscribe: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pairs with the unregister in onDestroy, so both event handlers stay active for the whole
        // fragment lifetime.
        RxBus.getInstance().register(this)
        originBean = arguments?.getSerializable("originBean") as JumpUrlBean?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var view = inflater.inflate(R.layout.fragment_minesubscribe, null)
        // jumpBean is filled before initViews because the module adapter and the subscribe button
        // capture it. loadData runs last so the adapters exist when responses notify them.
        jumpBean = JumpUrlBean()
        JumpUrlUtil.copyBeanFields(jumpBean, originBean)
        jumpBean.setOrigin_module("b5")
        jumpBean.setOrigin_page("p1")
        jumpBean.setOrigin_terms("m我的订阅")
        // The spm is built from the three fields just set, so it must come after them.
        jumpBean.setOrigin_spm(JumpUrlUtil.buildOriginSpm(jumpBean))
        initViews(view)
        loadData()
        return view
    }

    /**
     * Builds the header shown above the module list: a horizontal row of followed themes backed by
     * mMyThemeList, which queryMyColumns refills on page 1.
     */
    private fun setMyHeadView(view: View) {
        swipe_target_mine = view.findViewById(R.id.recyclerViewMine)
        swipe_target_mine?.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        val jumpUrlBean = JumpUrlBean()
        jumpUrlBean.setOrigin_module("b5")
        jumpUrlBean.setOrigin_page("p1")
        jumpUrlBean.setOrigin_terms("m我的订阅_订阅列表")
        // Joins module, page and terms with dots to form this header's own spm.
        jumpUrlBean.setOrigin_spm(jumpUrlBean.getOrigin_module() + "." + jumpUrlBean.getOrigin_page() + "." + jumpUrlBean.getOrigin_terms())
        swipe_target_mine?.adapter = MyThemeAdapter(requireActivity(), mMyThemeList, jumpUrlBean)
        val tvMyFocus = view.findViewById<TextView>(R.id.tvMyFocus)
        // Opens the focus list when logged in, or the login screen with this header's bean when
        // not. No result is awaited here; any reload comes through the login event.
        tvMyFocus.setOnClickListener(View.OnClickListener {
            if (AppPreferenceManager.getInstance().isLogin()) {
                ARouter.getInstance().build("/mine/focus")
                    .withSerializable(ArouterKeys.JUMP_URL_BEAN, jumpUrlBean).navigation(activity)
            } else {
                ARouter.getInstance().build("/user/login").withSerializable("fliterBean", jumpUrlBean)
                    .navigation(activity)
            }
        })
    }

    /**
     * First step of the logged-in path. An empty or null follow list switches to the empty-state
     * picker and loads all columns. Otherwise the module list is shown and requested for the
     * followed relation ids.
     */
    private fun queryMyFocusList() {

        CouponRequestManager.getInstance().getFocusList(
            "theme", "column", object : HttpCallBack<List<MineFocusResponse?>?>() {
                override fun onResponse(list: List<MineFocusResponse?>?, id: Int) {
                    if (list == null || list.size <= 0) {
                        rlEmptyTheme?.setVisibility(View.VISIBLE)
                        swipeToLoadLayout?.setVisibility(View.GONE)
                        queryAllColumns()
                    } else {
                        rlEmptyTheme?.setVisibility(View.GONE)
                        swipeToLoadLayout?.setVisibility(View.VISIBLE)
                        queryMyColumns(ArtThemeUtils.getMyFocusList(list))
                    }
                }
            })
    }

    /**
     * Joins relation ids with commas and no trailing separator, so ids 3, 8 and 12 give "3,8,12".
     * A null list sends an empty string.
     */
    private fun queryMyColumns(myArticleList: List<MineFocusResponse?>?) {
        val relaIds = StringBuilder()
        if (myArticleList != null) {
            for (i in myArticleList.indices) {
                relaIds.append(myArticleList[i]!!.getRelationId())
                if (i != myArticleList.size - 1) {
                    relaIds.append(",")
                }
            }
        }
        ColumnRequest.getInstance().getRecommendThemes(relaIds.toString(), page, object : HttpCallBack<RecomeThemeResponse?>() {
            @SuppressLint("NotifyDataSetChanged")
            override fun onResponse(themeResponse: RecomeThemeResponse?, id: Int) {
                if (themeResponse != null) {

                    // Only on page 1 does a non-empty theme list replace the header row. An empty
                    // or null one leaves the previous header in place.
                    val myColumns: List<ArticleThemeInfo>? = themeResponse.getThemeList()
                    if (page== 1  && myColumns!= null && myColumns.size > 0) {
                        mMyThemeList.clear()
                        mMyThemeList.addAll(myColumns)
                        swipe_target_mine?.adapter?.notifyDataSetChanged()
                    }

                    val list: List<ArticleModuleInfo>? = themeResponse.getList()
                    if (list != null && list.size > 0) {
                        // A load-more (type 2) appends to the list; any other type replaces it
                        // with this page.
                        if (type != 2) {
                            mModuleList.clear()
                        }
                        mModuleList.addAll(list)

                        val hotThemeList: List<ArticleThemeInfo>? = themeResponse.getHotThemeList()
                        // The hot themes become a synthetic module of type "HOTTHEME", added only
                        // on page 1. It goes at index 4 when more than four modules exist and is
                        // appended otherwise. For example, with 10 modules it becomes the fifth of
                        // 11, and with 3 it becomes the fourth of 4.
                        if (page == 1 && hotThemeList != null && hotThemeList.size > 0) {
                            //处理热门栏目
                            val articleModuleInfo = ArticleModuleInfo()
                            articleModuleInfo.setHotThemeList(hotThemeList)
                            articleModuleInfo.setType("HOTTHEME")
                            if (mModuleList.size > 4) {
                                mModuleList.add(4, articleModuleInfo)
                            } else {
                                mModuleList.add(articleModuleInfo)
                            }
                        }
                        // The threshold counts only the response's own list, not the inserted
                        // hot-theme block, so a page of 9 modules plus the block still ends
                        // paging.
                        isNeedMore = list.size >= 10

                        // Because list is non-empty here, mModuleList[0] is a module from this
                        // response and not the hot-theme block.
                        if (page == 1) {
                            //只有刷新的话，才上报状态
                            uploadSubscribe()
                        }
                    } else {
                        if (type != 2) {
                            mModuleList.clear()
                        }
                        isNeedMore = false
                    }
                    // On the last page the footer gets its end state. While more pages exist, the
                    // footer status is left as it was.
                    if (!isNeedMore) {
                        mFooterHolder?.updateStatus(4, 40)
                    }
                    swipe_target?.adapter?.notifyDataSetChanged()
                }
                // Stops the refresh spinner even when the response is null.
                swipeToLoadLayout?.setRefreshing(false)
            }
        })
    }

    /**
     * Binds the views and wires both lists. The module adapter is wrapped so that the
     * followed-theme header and the load-state footer scroll with the list.
     */
    private fun initViews(view: View) {
        swipeToLoadLayout = view.findViewById(R.id.swipeToLoadLayout)
        swipe_target = view.findViewById(com.vhall.uilibs.R.id.swipe_target)
        swipe_target_hot = view.findViewById(R.id.recyclerviewHot)
        rlEmptyTheme = view.findViewById(R.id.rlEmptyTheme)
        tvSubscribe = view.findViewById(R.id.tvSubscribe)
        // Paging is driven by scrollListener, not by the layout's own load-more.
        swipeToLoadLayout?.setLoadMoreEnabled(false)
        swipeToLoadLayout?.setOnRefreshListener { onRefresh() }
        swipe_target_hot?.layoutManager = LinearLayoutManager(activity)

        if (getActivity() != null) {
            if (swipe_target_hot != null) {
                val divider = LineItemDecoration(DensityUtils2.dip2px(requireActivity(),
                    15f), DensityUtils2.dip2px(requireActivity(), 15f), ContextCompat.getColor(requireActivity(), com.vhall.uilibs.R.color.c11color),1,true)
                swipe_target_hot!!.addItemDecoration(divider)
            }

            val mThemeAdapter = ThemeSubscribeAdapter(requireActivity(), mThemeList)
            swipe_target_hot?.adapter = mThemeAdapter
            // A tap toggles both the column's id in mSelectIds and its default-select flag, then
            // redraws that row and the button label.
            mThemeAdapter.setOnItemClickListener(object : CommonRecyclerAdapter.OnItemClickListener{
                @SuppressLint("SetTextI18n")
                override fun onItemClick(view: View?, viewHolder: RecyclerView.ViewHolder?, position: Int) {

                    //当前选择的数据
                    val articleThemeInfo: ArticleThemeInfo = mThemeList[position]
                    val id = articleThemeInfo.getId()

                    if (mSelectIds.contains(id)) {
                        articleThemeInfo.setDefaultSelect(false)
                        mSelectIds.remove(id)
                    } else {
                        articleThemeInfo.setDefaultSelect(true)
                        mSelectIds.add(id)
                    }
                    mThemeAdapter.notifyItemChanged(position)
                    setSelectSize()
                }

                override fun onItemLongClick(view: View?, viewHolder: RecyclerView.ViewHolder?, position: Int): Boolean {
                   return false
                }

            })
        }

        if (swipe_target != null) {

            if (getActivity() != null) {
                swipe_target?.layoutManager = LinearLayoutManager(activity)
                val adapter: SubscribeModuleAdapter = SubscribeModuleAdapter(requireActivity(), mModuleList, jumpBean)
                val wrapAdapter = FooterWrapperAdapter(adapter)


                val inflater: LayoutInflater = LayoutInflater.from(requireActivity())
                val mMineSubscribeView: View = inflater.inflate(R.layout.head_index_minesubscribe, null)
                setMyHeadView(mMineSubscribeView)
                wrapAdapter.addHeaderView(mMineSubscribeView)


                val footerView = inflater.inflate(com.vhall.uilibs.R.layout.footerview, null)
                mFooterHolder = LoadStateListener(footerView)
                mFooterHolder?.setStatus(1)
                wrapAdapter.addFooterView(footerView)
                swipe_target?.adapter = wrapAdapter
            }

            swipe_target?.addOnScrollListener(scrollListener)

        }
        // With nothing selected, a toast asks for a selection. A logged-in user subscribes at
        // once. Otherwise login opens with request code 1101, and isOpenMineSubscribe marks the
        // selection to submit when the login event arrives.
        tvSubscribe?.setOnClickListener(View.OnClickListener {
            if (mSelectIds.size > 0) {
                if (AppPreferenceManager.getInstance().isLogin()) {
                    setArticleTheme()
                } else {
                    ARouter.getInstance().build("/user/login").withSerializable("fliterBean", jumpBean)
                        .navigation(activity, 1101)
                    isOpenMineSubscribe = true
                }
            } else {
                ToastUtil.showToast("请选择您要订阅的栏目")
            }
        })
    }

    /**
     * Requests the next page when scrolling stops and the list cannot scroll further down.
     * Clearing isNeedMore first blocks repeat triggers until the response sets it again.
     */
    private val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // 滚动到底部
                val canScroll = ViewCompat.canScrollVertically(recyclerView, 1)
                if (!canScroll && isNeedMore) {
                    //加载更多
                    type = 2
                    isNeedMore = false
                    page++
                    loadData()
                }
            }
        }
    }

    /**
     * Pull-to-refresh goes back to page 1 in replace mode before reloading.
     */
    private fun onRefresh() {

        //进行下拉刷新的请求
        type = 1
        //记录页码
        page = 1
        loadData()
    }

    /**
     * Every reload goes through here. A logged-out user always gets the column picker, never the
     * module list.
     */
    override fun loadData() {
        if (AppPreferenceManager.getInstance().isLogin()) {
            queryMyFocusList()
        } else {
            rlEmptyTheme?.setVisibility(View.VISIBLE)
            swipeToLoadLayout?.setVisibility(View.GONE)
            queryAllColumns()
        }
    }

    private fun queryAllColumns() {
        // Asks for page 1 with size 50 of type "COLUMN". The selection is rebuilt from each
        // returned item's default-select flag, so preselected columns count toward the button.
        ColumnRequest.getInstance().getThemeList(1, 50, "COLUMN", object : HttpCallBack<ArticleThemeListResponse>() {
            @SuppressLint("NotifyDataSetChanged")
            override fun onResponse(response: ArticleThemeListResponse?, id: Int) {
                if (response != null) {
                    mThemeList.clear()
                    val myColumns: List<ArticleThemeInfo>? = response.getData()
                    if(myColumns != null && myColumns.size > 0) {
                        mThemeList.addAll(myColumns)
                    }
                    swipe_target_hot?.adapter?.notifyDataSetChanged()
                    // Clearing before the rebuild means picks from an earlier list never carry
                    // over into the new one.
                    mSelectIds.clear()
                    for (theme in mThemeList) {
                        if (theme.isDefaultSelect()) {
                            mSelectIds.add(theme.getId())
                        }
                    }
                    setSelectSize()
                    swipeToLoadLayout?.setRefreshing(false)
                }
            }
        })
    }

    /**
     * Sends the selected ids comma-joined, so 5 and 9 give "5,9", as theme follows. On success it
     * shows a notification dialog or a toast, then reloads from page 1. That reload takes the
     * logged-in module path once the follow list is non-empty.
     */
    private fun setArticleTheme() {
        if (mSelectIds.size > 0) {
            val selectContent = java.lang.StringBuilder()
            for (i in mSelectIds.indices) {
                selectContent.append(mSelectIds.get(i))
                if (i != mSelectIds.size - 1) {
                    selectContent.append(",")
                }
            }

            UserActionRequest.getInstance().addFocus(selectContent.toString(), "theme", jumpBean, object : HttpCallBack<String?>() {
                override fun onResponse(s: String?, id: Int) {

                    // The in-app push preference defaults to true when it was never stored. The
                    // dialog's fourth argument is false when system notifications are off, and
                    // true when they are on but that preference is off.
                    val isOpenPush: Boolean = AppPreferenceManager.getInstance().getBoolean("OpenPushMessage", true)
                    if (!NotificationUtils.isNotificationEnabled(context)) {
                        OpenNotificationDialog(context, "订阅成功", "开启通知，及时接收栏目更新提醒~", false, true).show()
                    } else if (!isOpenPush) {
                        OpenNotificationDialog(context, "订阅成功", "开启通知，及时接收栏目更新提醒~", true, true).show()
                    } else {
                        ToastUtil.showToast("订阅成功，为您加载资讯...")
                    }

                    //刷新
                    type = 1
                    page = 1
                    loadData()
                }
            })
        } else {
            ToastUtil.showToast("请选择您要订阅的栏目")
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setSelectSize() {
        tvSubscribe?.setText("（已选" + mSelectIds.size + "个）确认")
        if (mSelectIds.size > 0) {
            tvSubscribe?.setBackgroundResource(com.vhall.uilibs.R.drawable.c1_conner20_bg)
            tvSubscribe?.setTextColor(Color.parseColor("#FFFFFF"))
        } else {
            tvSubscribe?.setBackgroundResource(com.vhall.uilibs.R.drawable.shape_c9_cor20)
            tvSubscribe?.setTextColor(Color.parseColor("#8D95A4"))
        }
    }

    /**
     * 栏目接口上传状态
     */
    fun uploadSubscribe() {
        // Reports the first module's id and type with scene "own_subscribe". In this class it is
        // called only from page-1 responses, and it does nothing on an empty list.
        if (mModuleList.size > 0) {
            val firstRow: ArticleModuleInfo = mModuleList.get(0)
            val uploadUserStatusRequest = UploadUserStatusRequest()
            uploadUserStatusRequest.setResourceId(firstRow.getId().toString())
            uploadUserStatusRequest.setResourceType(firstRow.getType())
            uploadUserStatusRequest.setScene("own_subscribe")
            UserActionRequest.getInstance().uploadUserStatus(uploadUserStatusRequest, UploadStatusCallback())
        }
    }

    @Subscribe
    override fun clearSubscribe(clearAutoSubscribeEvent: ClearAutoSubscribeListener.ClearAutoSubscribeEvent?) {
        // Drops a pending subscribe so that the next login event only reloads.
        isOpenMineSubscribe = false
        Log.e("clearSubscribe", "状态清除了")
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getInstance().unregister(this)
    }

    @Subscribe
    override fun onLoginStateChange(eventLoginState: LoginStateChangeListener.LoginState?) {
        if (isOpenMineSubscribe) {
            setArticleTheme()
            isOpenMineSubscribe = false
        } else {

            //刷新
            type = 1
            page = 1
            loadData()
        }
    }

    /**
     * The upload response is ignored; this callback only satisfies the upload call's parameter.
     */
    class UploadStatusCallback internal constructor() : HttpCallBack<String?>() {
        override fun onResponse(s: String?, id: Int) {
        }
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }


    companion object {
        @JvmStatic
        fun newInstance(originBean: JumpUrlBean?): MineSubscribeFragment {
            val args = Bundle()
            args.putSerializable("originBean", originBean)
            val fragment = MineSubscribeFragment()
            fragment.arguments = args
            return fragment
        }
    }
}

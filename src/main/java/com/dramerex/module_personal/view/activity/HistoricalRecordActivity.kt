/*
 * Shows stored browsing records with the highest Id first, read from the RecordEntity table in
 * pages of 30 and grouped by addTime into LocalityRecordResponse entries that
 * LocalityRecordAdapter renders. onCreate takes the incoming filter bean, initView sets up the
 * adapter behind a footer wrapper along with the load-more listener, and initData loads page 1.
 * Each load-more raises pageIndex and runs initData again, which appends to the dataList the
 * adapter already holds. Each record is compared only with the last group, so a date that
 * reappears after another date opens a new group.
 */
package com.dramerex.module_personal.view.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.dramerex.lib_common.base.activity.BaseBarActivity
import com.dramerex.lib_common.recycler.adapter.wrapper.FooterWrapperAdapter
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.db.RecordEntity
import com.dramerex.lib_coremodel.bean.dbdao.RecordEntityDao
import com.dramerex.lib_coremodel.customview.recycler.LoadMoreRecyclerView
import com.dramerex.lib_coremodel.database.DatabaseManager
import com.dramerex.lib_coremodel.loadmore.LoadStateListener
import com.dramerex.lib_coremodel.tracking.JumpUrlUtil
import com.dramerex.module_personal.R
import com.dramerex.module_personal.history.LocalityRecordAdapter
import com.dramerex.module_personal.data.response.LocalityRecordResponse

import kotlinx.android.synthetic.main.activity_historical_record.*

import org.json.JSONException
import org.json.JSONObject

/**
 * 历史足迹
 */
@Route(path = "/personal/historicalrecord")
class HistoricalRecordActivity : BaseBarActivity() {
    /**
     * This is the same list instance the adapter receives in initView. initData only appends to
     * it, so earlier pages stay shown.
     */
    private var dataList: java.util.ArrayList<LocalityRecordResponse> = ArrayList<LocalityRecordResponse>()
    lateinit var footerHolder: LoadStateListener
    private var filterBean: JumpUrlBean? = null
    private var pageSize:Int = 30//每页显示的最大条数
    private var pageIndex:Int = 1//页码

    override fun getScreenUrl(): String {
       return this.localClassName
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        var appViewScreenBean:AppViewScreenBean = AppViewScreenBean();
        appViewScreenBean.`set$title`("我的足迹")
        appViewScreenBean.setPage_type("列表页")
        appViewScreenBean.setBusiness_module("用户中心")
        if (filterBean != null) {
            // Adds the filter bean's fields to the screen-view tracking properties when the screen
            // was opened with one.
            JumpUrlUtil.fillViewScreenBean(appViewScreenBean, filterBean!!);
        }
        return JSONObject(JSON.toJSONString(appViewScreenBean,true))
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_historical_record)
        filterBean = intent.getSerializableExtra("filterbean") as JumpUrlBean?
        initView()
        // initView must run first, because initData uses footerHolder, a lateinit set there, when
        // the first page is short.
        initData()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initData() {
        val recordEntityList = DatabaseManager.getInstance().daoSession.recordEntityDao.queryBuilder()
        recordEntityList.orderDesc(RecordEntityDao.Properties.Id)
        // With pageSize 30, page 1 gives offset 0 and page 3 gives offset 60.
        val offset: Int = (pageIndex - 1) * pageSize
        recordEntityList.offset(offset).limit(pageSize)
        val list: List<RecordEntity>? = recordEntityList.list()

        var isCanLoadMore: Boolean = true
        if (list != null && list.isNotEmpty()) {
            // records with the same date as the last group are appended to it
            for (item in list) {
                val itemData: String? = item.addTime
                var isAppend: Boolean = false
                // The last group carries over between pages, so a page that starts with the date
                // that ended the previous page continues that group.
                if(dataList.isNotEmpty()){
                    val p: LocalityRecordResponse = dataList[dataList.size - 1]
                    if (p.date == itemData) {
                        p.data.add(item)
                        isAppend = true
                    }else isAppend = false
                }
                if(!isAppend){
                    val p: LocalityRecordResponse = LocalityRecordResponse()
                    p.date = itemData
                    val oneList: ArrayList<RecordEntity> = ArrayList<RecordEntity>()
                    oneList.add(item)
                    p.data = oneList
                    dataList.add(p)
                }
            }
            val adapter = recyclerView?.adapter
            adapter?.notifyDataSetChanged()
        }
        // A page shorter than pageSize ends loading: 30 rows keep it on, while 17 or 0 rows stop
        // it. A final page of exactly 30 allows one more load, which returns nothing and stops
        // loading then.
        if(list == null || list.isEmpty() || list!!.size != pageSize){
            isCanLoadMore = false
        }
        recyclerView?.setCanLoading(isCanLoadMore)
        if(!isCanLoadMore){
            // no further page to load
            footerHolder.setLoadState(4)
        }
    }

    private fun initView() {
        setBarTitle("我的足迹")
        recyclerView.setLayoutManager(LinearLayoutManager(this))
        val localityRecordAdapter: LocalityRecordAdapter = LocalityRecordAdapter(this, dataList, filterBean)
        val footerWrapperAdapter: FooterWrapperAdapter<LocalityRecordAdapter> = FooterWrapperAdapter(localityRecordAdapter)
        val footerView: View = LayoutInflater.from(this).inflate(R.layout.footerview, null)
        footerHolder = LoadStateListener(footerView)
        footerHolder.setLoadState(1)
        footerWrapperAdapter.addFooterView(footerView)
        recyclerView.setAdapter(footerWrapperAdapter)
        recyclerView.setOnLoadMoreListener(LoadMoreRecyclerView.OnLoadMoreListener { loadNextPage(this) })
    }

    /**
     * The only caller passes this activity, so this raises the page number that the following
     * initData call uses.
     */
    private fun loadNextPage(step: HistoricalRecordActivity) {
        step.pageIndex++
        initData()
    }
}

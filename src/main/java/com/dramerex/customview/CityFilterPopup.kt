/*
 * Dropdown popup for choosing the calendar's region: "全部地区", the caller's current city, or a tag
 * from the hot-city or full city lists loaded asynchronously from ActivityRepository. Every choice
 * follows the same path: it stores the name in selectedCity, restyles the two fixed text views,
 * refreshes both tag layouts so their adapters re-highlight, reports a CitySelection to the
 * listener and dismisses. Views are built in init before the fetch starts, so the callback always
 * finds the tag layouts. The listener is optional and set after construction; a tap made before
 * setCitySelectListener only updates the popup.
 */
package com.dramerex.customview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.dramerex.c.activity.ActivityRepository
import com.dramerex.data.activity.response.ActivityCityResponse
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.widgets.FlowLayout
import com.dramerex.lib_common.widgets.TagAdapter
import com.dramerex.lib_common.widgets.TagFlowLayout
import com.dramerex.lib_common.widgets.ScreenUtils
import com.dramerex.lib_coremodel.events.CalendarCitySelectListener
import com.example.cifnews.R

/**
 * 日历地区选择弹窗
 **/

class CityFilterPopup(val context: Context, private val currentCity: CalendarCitySelectListener.CitySelection?) : PopupWindow(context) {
    /**
     * The highlight is matched by city name, not code, in both adapters. Two entries with the same
     * name in the hot and full lists light up together.
     */
    private var selectedCity: String? = ""
    private var hotCityLayout: TagFlowLayout? = null
    private var allCityLayout: TagFlowLayout? = null
    private var allCityView: TextView? = null
    private var locationCityView: TextView? = null
    private var citySelectListener: CalendarCitySelectListener? = null

    /**
     * initViews must run before the fetch, because the response handler assigns adapters to the
     * layouts it looks up.
     */
    init {
        initViews()
        ActivityRepository.getInstance().fetchCityList(object :
            HttpCallBack<ActivityCityResponse>() {
            override fun onResponse(t: ActivityCityResponse?, code: Int) {
                // A null response leaves both tag layouts without adapters. The full list is only
                // filled when citys is non-null.
                t?.let {list->
                    populateHotCities(list.hotCitys)
                    if (list.citys!=null){
                        populateAllCities(list.citys)
                    }
                }
            }
        })
    }

    @SuppressLint("MissingInflatedId")
    private fun initViews() {
        val layoutInflater =
            LayoutInflater.from(context)
        val mainView: View = layoutInflater.inflate(R.layout.popupwindow_calendar_area, null)
        width = FrameLayout.LayoutParams.MATCH_PARENT
        height = FrameLayout.LayoutParams.WRAP_CONTENT
        isFocusable = false
        // The ARGB value is translucent black with alpha 0xB0 (176 of 255). Together with the root
        // click listener, this lets the popup act as a dimmed scrim below the anchor.
        setBackgroundDrawable(ColorDrawable(-0x50000000))
        contentView = mainView
        hotCityLayout = mainView.findViewById(R.id.tagflowlayoutHot)
        allCityLayout = mainView.findViewById(R.id.tagflowlayoutOther)
        allCityView = mainView.findViewById(R.id.tvAllCity)
        locationCityView = mainView.findViewById(R.id.tvLocationCity)
        // With no current city the location view gets null text, and its click handler only
        // dismisses.
        locationCityView?.text = currentCity?.cityName
        // Taps on the root that no child consumes close the popup without reporting a selection.
        mainView.setOnClickListener { v: View? -> dismiss() }
        allCityView?.setOnClickListener {
            selectedCity = "全部地区"
            allCityView?.setTextColor(Color.parseColor("#FF6600"))
            allCityView?.setBackgroundResource(com.vhall.uilibs.R.drawable.shape_c1_c1trancy90_conner25_bg)
            locationCityView?.setTextColor(Color.parseColor("#666666"))
            locationCityView?.setBackgroundResource(R.drawable.shape_line_c11_wihte_conner25)
            allCityLayout?.adapter?.notifyDataChanged()
            hotCityLayout?.adapter?.notifyDataChanged()
            // "全部地区" is reported with an empty city code.
            citySelectListener?.checkCity(CalendarCitySelectListener.CitySelection("全部地区",""))
            dismiss()
        }
        locationCityView?.setOnClickListener {
            // Without a current city there is nothing to select, so the tap falls through to
            // dismiss alone.
            if (currentCity!=null){
                selectedCity = currentCity.cityName
                locationCityView?.setTextColor(Color.parseColor("#FF6600"))
                locationCityView?.setBackgroundResource(com.vhall.uilibs.R.drawable.shape_c1_c1trancy90_conner25_bg)
                allCityView?.setTextColor(Color.parseColor("#666666"))
                allCityView?.setBackgroundResource(R.drawable.shape_line_c11_wihte_conner25)
                allCityLayout?.adapter?.notifyDataChanged()
                hotCityLayout?.adapter?.notifyDataChanged()
                citySelectListener?.checkCity(CalendarCitySelectListener.CitySelection(currentCity.cityName,currentCity.cityCode))
            }
            dismiss()
        }
    }

    /**
     * Entries whose cityCode equals the current city's are dropped, because that city already has
     * its own view. For example, with current code C and hot list [A, C, B], only A and B become
     * tags. The click handler indexes the same filtered list the adapter was built from, so
     * positions line up.
     */
    private fun populateHotCities(strings: List<ActivityCityResponse.CityInfo>) {
        var mHotCity: java.util.ArrayList<ActivityCityResponse.CityInfo> = java.util.ArrayList()
        if (null != currentCity) {
            for (cityInfo in strings) {
                if (currentCity.cityCode != cityInfo.cityCode) {
                    mHotCity.add(cityInfo)
                }
            }
        } else {
            mHotCity.addAll(strings)
        }
        hotCityLayout?.adapter = HotCityAdapter(mHotCity)
        // Returning true marks the tag click as handled.
        hotCityLayout?.setOnTagClickListener { view, position, parent ->
            val cityInfo = mHotCity[position]
            selectedCity=cityInfo.cityName
            hotCityLayout?.adapter?.notifyDataChanged()
            allCityLayout?.adapter?.notifyDataChanged()
            locationCityView?.setTextColor(Color.parseColor("#666666"))
            locationCityView?.setBackgroundResource(R.drawable.shape_line_c11_wihte_conner25)
            allCityView?.setTextColor(Color.parseColor("#666666"))
            allCityView?.setBackgroundResource(R.drawable.shape_line_c11_wihte_conner25)
            citySelectListener?.checkCity(CalendarCitySelectListener.CitySelection(cityInfo.cityName,cityInfo.cityCode))
            dismiss()
            true
        }
    }

    /**
     * Applies the same current-city filtering as populateHotCities, but to the full list and the
     * lower tag layout. Unlike the hot list, it reports to the listener before restyling the fixed
     * views; both end in dismiss.
     */
    private fun populateAllCities(strings: List<ActivityCityResponse.CityInfo>) {
        var mHotCity: java.util.ArrayList<ActivityCityResponse.CityInfo> = java.util.ArrayList()
        if (null != currentCity) {
            for (cityInfo in strings) {
                if (currentCity.cityCode != cityInfo.cityCode) {
                    mHotCity.add(cityInfo)
                }
            }
        } else {
            mHotCity.addAll(strings)
        }
        allCityLayout?.adapter = AllCityAdapter(mHotCity)
        allCityLayout?.setOnTagClickListener { view, position, parent ->
            val cityInfo = mHotCity[position]
            selectedCity=cityInfo.cityName
            allCityLayout?.adapter?.notifyDataChanged()
            hotCityLayout?.adapter?.notifyDataChanged()
            citySelectListener?.checkCity(CalendarCitySelectListener.CitySelection(cityInfo.cityName,cityInfo.cityCode))
            locationCityView?.setTextColor(Color.parseColor("#666666"))
            locationCityView?.setBackgroundResource(R.drawable.shape_line_c11_wihte_conner25)
            allCityView?.setTextColor(Color.parseColor("#666666"))
            allCityView?.setBackgroundResource(R.drawable.shape_line_c11_wihte_conner25)
            dismiss()
            true
        }
    }

    /**
     * Must be called before the user taps for selections to reach the caller.
     */
    fun setCitySelectListener(citySelectListener: CalendarCitySelectListener) {
        this.citySelectListener = citySelectListener
    }

    /**
     * On Android N and above, the height is the screen height minus the anchor's bottom edge minus
     * the bottom window inset. For example, a 2340 screen, an anchor ending at 400 and a 130 inset
     * give 1810. Below N the height stays WRAP_CONTENT. On N and above a null anchor throws at the
     * !! dereference.
     */
    override fun showAsDropDown(anchor: View?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //设置popupwindow的大小为 全屏 - anchor坐标的y轴 - 虚拟导航栏高度
            val rect = Rect()
            anchor!!.getGlobalVisibleRect(rect)
            val rootWindowInsets = anchor.rootWindowInsets
            // Missing root insets count as a zero-height navigation bar.
            val navigationHeight = rootWindowInsets?.systemWindowInsetBottom ?: 0
            val h = ScreenUtils.getScreenHeight(context) - rect.bottom - navigationHeight
            height = h
        }
        super.showAsDropDown(anchor)
    }

    /**
     * Each getView inflates a fresh TextView. It is orange with the highlighted background when
     * selectedCity equals the item's name, and grey with the outlined background otherwise.
     * notifyDataChanged calls elsewhere re-run this for every tag.
     */
    inner class HotCityAdapter(mHotCity: java.util.ArrayList<ActivityCityResponse.CityInfo>?) : TagAdapter<ActivityCityResponse.CityInfo?>(mHotCity) {
        override fun getView(parent: FlowLayout?, position: Int, item: ActivityCityResponse.CityInfo?): View {
            val view =
                LayoutInflater.from(context).inflate(R.layout.tablayout_item_calendar_city, hotCityLayout, false) as TextView
            item?.let {
                view.text = it.cityName
                if (selectedCity==it.cityName){
                    view.setTextColor(Color.parseColor("#FF6600"))
                    view.setBackgroundResource(com.vhall.uilibs.R.drawable.shape_c1_c1trancy90_conner25_bg)
                }else{
                    view.setTextColor(Color.parseColor("#666666"))
                    view.setBackgroundResource(R.drawable.shape_line_c11_wihte_conner25)
                }
            }
            return view
        }

    }

    /**
     * Same styling rule as HotCityAdapter, but it inflates against allCityLayout. A name selected
     * in either list therefore also highlights a matching name here.
     */
    inner class AllCityAdapter(mHotCity: java.util.ArrayList<ActivityCityResponse.CityInfo>?) : TagAdapter<ActivityCityResponse.CityInfo?>(mHotCity) {
        override fun getView(parent: FlowLayout?, position: Int, item: ActivityCityResponse.CityInfo?): View {
            val view =
                LayoutInflater.from(context).inflate(R.layout.tablayout_item_calendar_city, allCityLayout, false) as TextView
            item?.let {
                view.text = it.cityName
                if (selectedCity==it.cityName){
                    view.setTextColor(Color.parseColor("#FF6600"))
                    view.setBackgroundResource(com.vhall.uilibs.R.drawable.shape_c1_c1trancy90_conner25_bg)
                }else{
                    view.setTextColor(Color.parseColor("#666666"))
                    view.setBackgroundResource(R.drawable.shape_line_c11_wihte_conner25)
                }
            }
            return view
        }

    }
}

/*
 * Binds each service order in the list to an item_service_mine_order row, showing the merchant
 * name and badge, the status, the product title and logo, the paid and unit prices, the quantity
 * and the SKU property values. convert first blanks the price and property texts and removes the
 * store click listener, so values from an earlier binding of the same holder do not linger for an
 * order that lacks them. Both the store row and the whole row navigate through ARouter and pass
 * the constructor's JumpUrlBean as an extra. Each click is also reported to Sensors Data. The init
 * block registers the message and image shown for an empty list.
 */
package com.dramerex.service.serviceorder

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.services.response.MyServiceOrderResponse
import com.dramerex.lib_common.base.adapter.CommonAdapter
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder
import com.dramerex.lib_common.glide.ImageLoader
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.example.cifnews.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * jumpUrlBean may be null, and it is passed as is as a serializable extra on every navigation this
 * adapter starts.
 */
class MyServiceOrderAdapter(val context: Context,
                            dataList: List<MyServiceOrderResponse.DataBeanX>,
                            private val jumpUrlBean: JumpUrlBean?
) : CommonAdapter<MyServiceOrderResponse.DataBeanX>(
    context,
    R.layout.item_service_mine_order,
    dataList
) {
    @SuppressLint("SetTextI18n")
    protected override fun convert(holder: CommonViewHolder?, item: MyServiceOrderResponse.DataBeanX?, position: Int) {
        // With no holder there are no views to fill, so the row is skipped.
        if(holder == null)return
        val platname = holder.getView<TextView>(R.id.platname)
        val tv_title = holder.getView<TextView>(R.id.tv_title)
        val tv_status = holder.getView<TextView>(R.id.tv_status)
        val tv_product_name = holder.getView<TextView>(R.id.tv_product_name)
        val tv_service_product_properties = holder.getView<TextView>(R.id.tv_service_product_properties)
        val tv_original_price = holder.getView<TextView>(R.id.tv_original_price)
        val tv_total_price = holder.getView<TextView>(R.id.tv_total_price)
        val tv_service_product_price = holder.getView<TextView>(R.id.tv_service_product_price)
        val tv_service_product_count = holder.getView<TextView>(R.id.tv_service_product_count)
        val rl_pricelayout = holder.getView<RelativeLayout>(R.id.rl_pricelayout)
        val ly_storelayout = holder.getView<LinearLayout>(R.id.ly_storelayout)
        val img_shop = holder.getView<ImageView>(R.id.img_shop)
        val img_product_image = holder.getView<ImageView>(R.id.img_product_image)
        // These texts are only filled when the order has an SKU or properties, so they are blanked
        // here first and an order without that data shows empty fields.
        tv_service_product_properties.text = ""
        tv_total_price.text = ""
        tv_service_product_price.text = ""
        tv_service_product_count.text = ""
        ly_storelayout.setOnClickListener(null)
        if(item != null){
            item.merchant?.run {
                //显示商家名称

                tv_title.text = title
                // Exactly one of the two marks is visible: the platform label for self-supported
                // merchants, the shop icon for the rest.
                if (isIsSelfSupport){
                    platname.visibility = View.VISIBLE
                    img_shop.visibility = View.GONE
                }else{
                    platname.visibility = View.GONE
                    img_shop.visibility = View.VISIBLE
                }

                // Read into locals so the click lambda uses the values from bind time.
                val type = type
                val data = storeSetting?.data
                // Without storeSetting data the store row keeps the null listener set above, so
                // tapping it does nothing.
                if (data != null) {
                    val key = data.key
                    ly_storelayout.setOnClickListener {
                        // An empty key skips navigation, but the click is still tracked below.
                        if (!TextUtils.isEmpty(key)){
                            // A merchant of type SERVICE opens /orchar/detail with the key as
                            // orchardtagname. Any other type, null included, opens /observers/home
                            // with the key as observersKeyorGid.
                            if (type == "SERVICE"){
                                ARouter.getInstance().build("/orchar/detail")
                                    .withSerializable("filterBean", jumpUrlBean)
                                    .withString("orchardtagname",key)
                                    .navigation(context)
                            }else{
                                ARouter.getInstance().build("/observers/home")
                                    .withSerializable("filterBean",jumpUrlBean)
                                    .withString("observersKeyorGid",key)
                                    .navigation(context)
                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    }
                }
            }
            tv_status.text = item.statusText
            item.product?.run {
                tv_product_name.text = title
                ImageLoader.withContext(context).load(logo).centerCrop().into(img_product_image)
            }
            //实付款
            val orderTrade = item.orderTrade
            // With no trade record the price block is hidden, and its texts stay blank from the
            // reset above.
            if(orderTrade == null){
                rl_pricelayout.visibility = View.GONE
            }else{
                orderTrade.sku?.run {
                    // The price texts are filled only when the trade has an SKU. For example, an
                    // amount of 2 makes the count read x2.
                    tv_total_price.text = "实付款￥${orderTrade.price}"
                    tv_original_price.text = ""

                    tv_service_product_price.text = "￥$sellPrice"
                    tv_service_product_count.text = "x${orderTrade.amount}"
                    val properties = this.properties
                    if(properties != null){
                        // Appends each property's value followed by a space and rewrites the text
                        // on every step, so it ends as the full joined string. For example, Red
                        // and Large give "Red Large ". An empty collection leaves the text blank.
                        StringBuilder().run {
                            properties.forEach {
                                append(it.value).append(" ")
                                tv_service_product_properties.text = toString()
                            }
                        }
                    }
                }
                // The price block is shown only for orders with a non-empty payTime, so an unpaid
                // order with an SKU has its prices filled but hidden.
                if(TextUtils.isEmpty(orderTrade.payTime)){
                    rl_pricelayout.visibility = View.GONE
                }else{
                    rl_pricelayout.visibility = View.VISIBLE
                }
            }

            // Tapping anywhere on the row opens the order details page for this item's serviceNo.
            // The listener is set again on each bind, so it refers to the item bound last.
            holder.getConvertView().setOnClickListener {
                ARouter.getInstance().build("/app/service/orderdetails")
                    .withString("orderNo", item.serviceNo)
                    .withSerializable("OriginBean",jumpUrlBean)
                    .navigation(context)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

        }
    }

    init {
        // Text and image that the base adapter shows when the order list is empty.
        setEmptyView("你暂无订单,快去加购吧~", R.mipmap.icon_empty_myorder)
    }
}

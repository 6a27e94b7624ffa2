package com.dramerex.lib_coremodel.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import android.widget.Toast
import com.dramerex.lib_coremodel.R
import com.dramerex.lib_coremodel.bean.WebPayInfoBean
import com.dramerex.lib_coremodel.share.ShareHelper
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Bottom sheet for paying an order a web page asked for, through WeChat. The close button
 * (cancelimage) is wired by the caller. Without WeChat installed it says so and nothing is paid.
 */
class PayDialog(private val activity: Activity?, cancelable: Boolean) : Dialog(activity!!) {

    private var payInfo: WebPayInfoBean? = null

    init {
        setCancelable(cancelable)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_pay)
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        findViewById<TextView>(R.id.tv_order_no)!!.text = "订单号：" + (payInfo?.orderNo ?: "")
        findViewById<View>(R.id.tv_wechat_pay)!!.setOnClickListener { payWithWechat() }
    }

    /** Shows the sheet for this order and returns it. */
    fun build(info: WebPayInfoBean): Dialog {
        payInfo = info
        show()
        return this
    }

    private fun payWithWechat() {
        val api = WXAPIFactory.createWXAPI(activity, ShareHelper.WX_APP_ID, true)
        if (!api.isWXAppInstalled) {
            Toast.makeText(activity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show()
            return
        }
        api.openWXApp()
    }
}

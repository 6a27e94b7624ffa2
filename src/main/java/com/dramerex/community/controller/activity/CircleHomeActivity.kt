/*
 * Shows the circle home screen: a bar titled "圈子" above a CircleListFragment placed in
 * R.id.container. It reports page-view tracking properties and stays registered with RxBus from
 * onCreate until onDestroy.
 */
package com.dramerex.community.controller.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.dramerex.circle.controller.fragment.CircleListFragment
import com.dramerex.lib_common.base.activity.BaseBarActivity
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.tracking.JumpUrlUtil
import com.example.cifnews.R
import org.json.JSONException
import org.json.JSONObject

@Route(path = "/app/circlehome")
class CircleHomeActivity : BaseBarActivity() {
    private var jumpUrlBean: JumpUrlBean? = null
    override fun getScreenUrl(): String {
        return ""
    }

    /**
     * Fixed title, page type and module values are set first, then overwritten or extended from
     * the launch JumpUrlBean when one was passed. The bean is serialized with fastjson and
     * re-parsed into an org.json JSONObject, which can throw JSONException.
     */
    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        val bean = AppViewScreenBean()
        bean.`$title` = "圈子"
        bean.page_type = "圈子首页"
        bean.business_module = "圈子"
        jumpUrlBean?.let { JumpUrlUtil.fillViewScreenBean(bean, it) }
        return JSONObject(JSON.toJSONString(bean, true))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_circle_home)
        RxBus.getInstance().register(this)
        // The cast is to a nullable type, so a launch without an "OriginBean" extra leaves
        // jumpUrlBean null and tracking uses only the fixed values.
        jumpUrlBean =
            intent.getSerializableExtra("OriginBean") as JumpUrlBean?
        initView()
    }

    private fun initView() {
        setBarTitle("圈子")
        // After recreation the restored fragment is already in the container, so this check stops
        // a second CircleListFragment being stacked on top.
        if (supportFragmentManager.findFragmentById(R.id.container) != null) return
        val fragment = CircleListFragment()
        fragment.userVisibleHint = true
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.container, fragment)
        transaction.commitAllowingStateLoss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate so the bus drops its reference to this
        // activity.
        RxBus.getInstance().unregister(this)
    }
}

package com.dramerex.calendar.ui

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.dramerex.arouter.ArouterKeys
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import org.json.JSONObject

/**
 * "My subscriptions" as a page of its own (from the home tab's tip and the mine tab's row): hosts
 * MineSubscribeFragment with the origin the caller passed (as an object or as ARouter's JSON).
 */
@Route(path = "/app/minesubscribe")
class MineSubscribeActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val origin = intent.extras?.get(ArouterKeys.ORIGIN_BEAN)
            val originBean = origin as? JumpUrlBean
                ?: (origin as? String)?.let { JSON.parseObject(it, JumpUrlBean::class.java) }
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, MineSubscribeFragment.newInstance(originBean))
                .commit()
        }
    }

    override fun getScreenUrl(): String? = null

    override fun getTrackProperties(): JSONObject? = null
}

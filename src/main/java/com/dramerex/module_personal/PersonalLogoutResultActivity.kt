/*
 * Shows the result screen after an account-cancellation request, reached through the
 * "/personal/logoutresult" route. The boolean extra read in onCreate sets the layout state. When
 * it is true the scroll view is hidden. Otherwise it is shown and filled with a contact image
 * whose URL comes from the system config. That config is read from the cached JSON in preferences,
 * and fetched through UpdateApi only when no cached string exists. Both paths end in
 * showContactsImage, which loads the bitmap and sizes the image view to fit the screen.
 */
package com.dramerex.module_personal

import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.dramerex.lib_common.base.activity.BaseBarActivity
import com.dramerex.lib_common.glide.ImageLoader
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.json.JsonUtil
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.utils.preference.AppPreferenceManager
import com.dramerex.lib_common.widgets.ScreenUtils
import com.dramerex.lib_coremodel.update.api.UpdateApi
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.update.response.AppUpdateResponse
import com.dramerex.lib_coremodel.events.LogoutFaildListener
import com.dramerex.module_personal.R
import kotlinx.android.synthetic.main.activity_personal_logout_result.*
import org.json.JSONObject

@Route(path = "/personal/logoutresult")
class PersonalLogoutResultActivity : BaseBarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_personal_logout_result)
        // A missing extra reads as false, so the screen then shows the contact section.
        initViews(intent.getBooleanExtra("logoutstatus", false))
    }
    private fun initViews(logoutstatus:Boolean) {
        super.setBarTitle("账号注销")
        tv_known.setOnClickListener {
            finish()
        }
        tv_logout_known.setOnClickListener {
            // Unlike the other button, this one posts a LogoutFailEvent on RxBus before closing,
            // so subscribers to that event are notified first.
            RxBus.getInstance().post(LogoutFaildListener.LogoutFailEvent())
            finish()
        }
        if(logoutstatus){
            scrollview.visibility = View.GONE
        }else{
            scrollview.visibility = View.VISIBLE
            val config_ = AppPreferenceManager.getInstance().getString("system_config_info","")
            if (!TextUtils.isEmpty(config_)){
                // A cached string that parses to null, or a config with no contact URL, shows no
                // image; the network request is made only when nothing is cached at all.
                val updatedata = JsonUtil.parseObject(config_,AppUpdateResponse::class.java) as AppUpdateResponse?
                showContactsImage(updatedata)
            }else{
                initData()
            }
        }

    }



    /*加载联系方式*/
    private fun initData() {
        var updateapi = UpdateApi.getInstance()
        updateapi.requestSystemConfig(object: HttpCallBack<AppUpdateResponse>() {

            override fun onResponse(
                response: AppUpdateResponse?,
                page: Int
            ) {
                // A null response is ignored and leaves the image view empty.
                if (null != response) {
                    showContactsImage(response)
                }
            }
        })
    }


    private fun showContactsImage(response:AppUpdateResponse?){
        if (null != response){
            val contactImage = response.logoutContactsUrl
            if (!TextUtils.isEmpty(contactImage)){
                ImageLoader.withActivity(this)
                    .asBitmap()
                    .load(contactImage)
                    .dontAnimate()
                    .centerCrop()
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                            var imagewidth = bitmap.width
                            var imageheight = bitmap.height
                            // Images wider than the screen width minus 50dp are scaled down with
                            // their aspect ratio kept; narrower ones keep their pixel size.
                            // Example: a 1080 px screen at density 3 gives a limit of 1080 - 150 =
                            // 930, so a 1200x800 bitmap becomes 930 wide and 930 * 800 / 1200 =
                            // 620 high.
                            if (imagewidth > (ScreenUtils.getScreenWidth() - DensityUtils2.dip2px(getActivityContext(), 50f))){
                                // Height is computed before width is overwritten, because it needs
                                // the original width as the divisor.
                                imageheight = (ScreenUtils.getScreenWidth() - DensityUtils2.dip2px(getActivityContext(), 50f)) * imageheight / imagewidth
                                imagewidth = (ScreenUtils.getScreenWidth() - DensityUtils2.dip2px(getActivityContext(), 50f)).toInt()

                            }

                            val lp = img_code.layoutParams
                            lp.height = imageheight
                            lp.width = imagewidth
                            img_code.setImageBitmap(bitmap)
                        }
                    })
            }
        }
    }

    override fun getScreenUrl(): String {
        return ""
    }

    override fun getTrackProperties(): JSONObject {
        // The tracking properties are built as a bean and converted through fastjson into an
        // org.json JSONObject.
        val appViewScreenBean = AppViewScreenBean()
        appViewScreenBean.`$title` = "账号注销"
        appViewScreenBean.page_type = "其他"
        appViewScreenBean.business_module = "用户中心"
        return JSONObject(JSON.toJSONString(appViewScreenBean, true))
    }
}

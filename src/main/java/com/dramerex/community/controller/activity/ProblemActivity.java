/*
 * Acts as a pass-through screen: it reads the jump bean from the launching intent, falling back to
 * an empty bean when none was passed, builds its tracking properties, then routes to a fixed
 * problem page URL through a filter route and closes itself at once, so it never shows a layout of
 * its own.
 */
package com.dramerex.community.controller.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.dramerex.arouter.ArouterKeys;
import com.dramerex.lib_common.base.activity.BaseActivity;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.api.ApiConstants;
import com.dramerex.lib_coremodel.tracking.JumpUrlUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;

import org.json.JSONException;
import org.json.JSONObject;

@SensorsDataIgnoreTrackAppViewScreen
@Route(path = "/mine/problem")
public class ProblemActivity extends BaseActivity {

    /**
     * 跳转对象实体类
     */
    private JumpUrlBean bean;

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        AppViewScreenBean bean = new AppViewScreenBean();
        JumpUrlUtil.fillViewScreenBean(bean, this.bean);
        // The bean is serialized with fastjson and reparsed into an org.json object, the type this
        // override must return.
        return new JSONObject(JSON.toJSONString(bean,true));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bean = (JumpUrlBean) getIntent().getSerializableExtra(ArouterKeys.KEY_JUMP_URL_BEAN);
        if(bean == null) bean = new JumpUrlBean();
        try {
            this.getTrackProperties();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/arouter/filter")
                .withString("linkUrl", ApiConstants.PROBLEM_URL)
                .navigation(ProblemActivity.this);
        // Finishing right after navigation keeps this screen off the back stack.
        finish();
    }

    @Override
    public String getScreenUrl() {
        return "";
    }
}

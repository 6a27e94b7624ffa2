/*
 * Shows the detail screen for one rights card. onCreate reads the rights id and the source extras,
 * initView binds the widgets and click handlers, and initData fetches the detail and fills the
 * views. The loaded response is stored in detailResponse, which the copy, save-image and use
 * actions all read, so they do nothing until the fetch returns a non-null response. The use action
 * does one of three things: it routes to a link, opens a RightsDialog, or calls the use API and
 * routes by the returned card type. A screen-view analytics event is built once from the response,
 * taking its source fields from originData when present and from filterBean otherwise.
 */
package com.dramerex.rightspackage.controller.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dramerex.arouter.ArouterKeys;
import com.dramerex.data.rightspackage.response.RightsDetialResponse;
import com.dramerex.data.rightspackage.response.RightsUseNowResponse;
import com.dramerex.lib_common.base.activity.BaseActivity;
import com.dramerex.lib_common.glide.ImageLoader;
import com.dramerex.lib_common.utils.ToastUtil;
import com.dramerex.lib_common.utils.preference.AppPreferenceManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.OriginData;
import com.dramerex.lib_coremodel.tracking.DateUtil;
import com.dramerex.lib_coremodel.tracking.ImageSaver;
import com.dramerex.lib_coremodel.tracking.JumpUrlUtil;
import com.dramerex.rights.api.RightsApi;
import com.example.cifnews.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import dialog.RightsDialog;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;

/**
 * description: 权益拆分 -- 权益详情
 */
@SensorsDataIgnoreTrackAppViewScreen
@Route(path = "/rights/rightsinfo")
public class RightsDetialActivity extends BaseActivity {

    /**
     * Stays null until getRightsDetail returns a non-null response; copyNo, saveCustomerImage and
     * onUseNow each check it and do nothing while it is null.
     */
    private RightsDetialResponse detailResponse;//权益包返回的数据
    /**
     * Read from the "rightsId" extra, defaulting to 0 when the extra is missing, and sent
     * unchanged to getRightsDetail.
     */
    private int rightsId; //权益ID
    private ImageView imgBg,imgCustomer;
    private TextView tvTitle, tvDescription, tvAction, tvTime,tvType,tvNo,tvPhone;
    private RelativeLayout rlConsult;
    private ImageView ivAdviser;
    /**
     * Set before the first trackScreenView call, so the screen event is sent at most once per
     * activity instance.
     */
    private boolean screenTracked;

    /**
     * Read from the "filterbean" extra and may be null; it is forwarded when routing and supplies
     * tracking source fields when originData is absent.
     */
    private JumpUrlBean filterBean;         // 匹配神策字段使用。

    /**
     * When non-empty, the use-now routes send an edited bean with origin "global_open_shop,list"
     * instead of filterBean; the value is also passed on to the introduce route.
     */
    private String origin;
    /**
     * May be null; when present, its non-empty fields are used as the screen event's source
     * instead of filterBean.
     */
    private OriginData originData;//神策打点

    /**
     * Builds an AppViewScreenBean from the response, serializes it with fastjson and re-parses it
     * into an org.json JSONObject for SensorsData. Any exception along the way is caught and
     * printed, so a tracking failure never interrupts filling the screen.
     */
    private void trackScreenView(RightsDetialResponse response) {
        try {
            AppViewScreenBean bean = new AppViewScreenBean();
            bean.set$title("权益详情");
            bean.setBusiness_module("雨果会员");
            bean.setPage_type("权益详情页");

            bean.setItem_title(response.getTitle());
            bean.setItem_type("rights");
            bean.setItem_id("" + response.getCardId());

            bean.setRight_bag_id("" + response.getBagId());
            bean.setItem_create_time(DateUtil.formatTime(response.getBagCreateTime()));
            //权益sort
            String cardSort = response.getCardSort();
            String cardSortStr = response.getCardSortStr();
            // The tag key and the tag are each sent as a one-element array and are left unset when
            // empty.
            if (!TextUtils.isEmpty(cardSort)) {
                bean.setItem_tag_key(new String[]{cardSort});
            }
            if (!TextUtils.isEmpty(cardSortStr)) {
                bean.setItem_tag(new String[]{cardSortStr});
            }


            //设置来源数据
            if (originData != null) {
                String origin_module = originData.getOrigin_module();
                if (!TextUtils.isEmpty(origin_module))
                    bean.setOrigin_module(origin_module);
                String origin_terms = originData.getOrigin_terms();
                if (!TextUtils.isEmpty(origin_terms))
                    bean.setOrigin_terms(origin_terms);
                String origin_page = originData.getOrigin_page();
                if (!TextUtils.isEmpty(origin_page))
                    bean.setOrigin_page(origin_page);
                String origin_id = originData.getOrigin_id();
                if (!TextUtils.isEmpty(origin_id))
                    bean.setOrigin_id(origin_id);
                String[] origin_tag = originData.getOrigin_tag();
                if (origin_tag != null)
                    bean.setOrigin_tag(origin_tag);
            } else {
                // filterBean fills the source fields only when no originData was passed; the two
                // sources are never merged.
                if (filterBean != null) {
                    JumpUrlUtil.fillViewScreenBean(bean, filterBean);
                }
            }
            //申请对象
            String applyObject = "";
            String type = response.getType();
            // A null type is switched as an empty string and falls through to the default branch.
            switch (type == null ? "" : type) {
                case "seller":
                case "sellerPlatform":
                    applyObject = "platform_open_shop";
                    break;
                case "yukeTag":
                case "yukeAll":
                case "yukeLesson":
                case "yuke":
                    applyObject = "yuke";
                    break;
                case "enterprise":
                    applyObject = "company";
                    break;
                case "custom":
                    applyObject = "customize";
                    break;
                // Unmapped types pass through as they are, so "coupon" is sent as "coupon". For a
                // null type this assigns null, not the empty string used for the switch.
                default:
                    applyObject = type;
                    break;
            }
            bean.setApply_object_type(applyObject);

            String relationId = response.getRelationId();
            if (!TextUtils.isEmpty(relationId)) {
                bean.setApply_object_id(relationId);
            }
            String relationTitle = response.getRelationTitle();
            if (!TextUtils.isEmpty(relationTitle)) {
                bean.setApply_object_name(relationTitle);
            }
            // The screen name is set by hand to the class's full name because the class annotation
            // turns off automatic screen tracking for this activity.
            bean.set$screen_name("com.dramerex.rightspackage.controller.activity.RightsDetialActivity");
            // The null first argument passes no screen URL. The true flag asks fastjson for
            // pretty-printed output, which JSONObject parses the same way.
            SensorsDataAPI.sharedInstance().trackViewScreen(null,new JSONObject(JSON.toJSONString(bean, true)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * description: 权益使用
     */
    private void onUseNow() {
        // Tapping before the detail has loaded does nothing.
        if (detailResponse != null) {
            //使用立刻使用时候需要判断权益类型
            //自定义类型: 当clickEffect 为0时跳转目标地址, 否则弹框
            String type = detailResponse.getType();
            String appUrl = detailResponse.getAppUrl();

            // Only "custom" cards are handled locally; every other type, including a null or empty
            // one, goes through the useRights request.
            if (!TextUtils.isEmpty(type) && "custom".equals(type)) {
                //只有自定义才算优惠券
                Integer clickEffect = detailResponse.getClickEffect();
                // On a custom card, a null clickEffect means the tap does nothing, 0 routes to
                // appUrl, and any other value opens RightsDialog.
                if (null != clickEffect) {
                    if (clickEffect == 0) {
                        // With an origin set, the edits are made on the result of copyJumpUrlBean
                        // rather than on filterBean; without one, filterBean is sent as it is.
                        if(!TextUtils.isEmpty(origin)){
                            JumpUrlBean newFilter = JumpUrlUtil.copyJumpUrlBean(filterBean);
                            newFilter.setOrigin("global_open_shop,list");
                            // origin_spm is built after setOrigin so that it reflects the
                            // relabelled origin.
                            newFilter.setOrigin_spm(JumpUrlUtil.buildOriginSpm(newFilter));

                            ARouter.getInstance().build("/app/arouter/filter")
                                    .withString("linkUrl", appUrl)
                                    .withSerializable("filterbean", newFilter)
                                    .navigation(this);
                        }else{
                            ARouter.getInstance().build("/app/arouter/filter")
                                    .withSerializable("filterbean", filterBean)
                                    .withString("linkUrl", appUrl)
                                    .navigation(RightsDetialActivity.this);
                        }
                    } else {
                        new RightsDialog(this, detailResponse).show();
                    }
                }
            } else {
                //其他类型请求使用接口后跳转
                showLoading();
                // The card number from getNo identifies which right is being used.
                RightsApi.getInstance().useRights(detailResponse.getNo(), new HttpCallBack<RightsUseNowResponse>() {
                    @Override
                    public void onResponse(RightsUseNowResponse response, int httpCode) {
                        hideLoading();
                        if (response != null) {
                            // A null response, or an empty or missing cardTypeEnum, ends the flow
                            // without navigating.
                            String cardTypeEnum = response.getCardTypeEnum();
                            if (!TextUtils.isEmpty(cardTypeEnum)) {
                                // Seller cards need a second request that exchanges the relation
                                // id for an introduce key; the introduce page opens only if that
                                // key is non-empty.
                                if(cardTypeEnum.equals("seller")){
                                    RightsApi.getInstance().getIntroduceKey(response.getRelationId(), new HttpCallBack<String>() {
                                        @Override
                                        public void onResponse(String s, int i) {
                                            if(!TextUtils.isEmpty(s)){
                                                ARouter.getInstance().build("/app/introduce")
                                                        .withString("key", s)
                                                        .withString("origin",origin)
                                                        .navigation(RightsDetialActivity.this);
                                            }

                                        }
                                    });
                                }else{
                                    if(!TextUtils.isEmpty(origin)){
                                        JumpUrlBean newFilter = JumpUrlUtil.copyJumpUrlBean(filterBean);
                                        // Here the link comes from the use response's URL rather
                                        // than appUrl, and it is set on the copied bean before
                                        // origin_spm is built from it.
                                        newFilter.setLink(response.getUrl());
                                        newFilter.setOrigin("global_open_shop,list");
                                        newFilter.setOrigin_spm(JumpUrlUtil.buildOriginSpm(newFilter));

                                        ARouter.getInstance().build("/app/arouter/filter")
                                                .withString("linkUrl", response.getUrl())
                                                .withSerializable("filterbean", newFilter)
                                                .navigation(RightsDetialActivity.this);
                                    }else{
                                        ARouter.getInstance().build("/app/arouter/filter")
                                                .withSerializable("filterbean", filterBean)
                                                .withString("linkUrl", response.getUrl())
                                                .navigation(RightsDetialActivity.this);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int httpCode) {
                        // Keeps the base callback's error handling, then clears the loading state
                        // so the indicator does not stay on screen.
                        super.onError(call, e, httpCode);
                        hideLoading();
                    }
                });
            }
        }
    }

    /**
     * Called once from onCreate. Only a non-null response updates the screen, so on a null
     * response every view keeps its layout defaults.
     */
    private void initData() {
        RightsApi.getInstance().getRightsDetail(rightsId, new HttpCallBack<RightsDetialResponse>() {
            @Override
            public void onResponse(RightsDetialResponse response, int httpCode) {
                if (response != null) {
                    // Stored before any view is filled, so the click handlers can act on the
                    // loaded data.
                    RightsDetialActivity.this.detailResponse = response;
                    hideLoading();
                    String customerImgUrl = response.getCustomerImgUrl();
                    // Image loads are skipped once the activity is finishing, since the response
                    // can arrive after the user leaves; the text fields below are still set.
                    if (!isFinishing()) {
                        ImageLoader.with(RightsDetialActivity.this).load(response.getRelationImgUrl()).circleCrop().into(imgBg);
                        ImageLoader.with(RightsDetialActivity.this).load(customerImgUrl).centerCrop().into(imgCustomer);
                    }
                    // INVISIBLE keeps the consult block's space in the layout, while the adviser
                    // icon below uses GONE and gives its space up.
                    if (TextUtils.isEmpty(customerImgUrl)) {
                        rlConsult.setVisibility(View.INVISIBLE);
                    } else {
                        rlConsult.setVisibility(View.VISIBLE);
                    }
                    String customerGid = response.getCustomerGid();
                    if (TextUtils.isEmpty(customerGid)) {
                        ivAdviser.setVisibility(View.GONE);
                    }else {
                        ivAdviser.setVisibility(View.VISIBLE);
                    }
                    tvTitle.setText(response.getTitle());
                    tvDescription.setText(response.getRelationDescription());
                    tvTime.setText(response.getValidDate());
                    tvType.setText(response.getCardSortStr());
                    tvNo.setText(response.getNo());
                    String phone = response.getPhone();
                    // For example, phone "123" shows "顾问电话：123", while an empty phone hides the
                    // line completely.
                    if(TextUtils.isEmpty(phone)){
                        tvPhone.setVisibility(View.GONE);
                    }
                    else{
                        tvPhone.setVisibility(View.VISIBLE);
                        tvPhone.setText("顾问电话："+phone);
                    }

                    //根据type 判断按钮文案
                    String type = response.getType();
                    // status changes the label only for the enterprise and yuke types: for
                    // example, "enterprise" with status 0 shows "立即开通" and with status 1 shows
                    // "立即查看".
                    int status = response.getStatus();
                    //开通的status是0  ，学习status应是1
                    if (!TextUtils.isEmpty(type)) {
                        switch (type) {

                            case "seller":
                            case "sellerPlatform":
                                tvAction.setText("立即开店");
                                break;
                            case "enterprise":
                                if (status == 0) {
                                    tvAction.setText("立即开通");
                                } else {
                                    tvAction.setText("立即查看");
                                }
                                break;
                            case "yukeTag":
                            case "yukeAll":
                            case "yukeLesson":
                                if (status == 0) {
                                    tvAction.setText("立即开通");
                                } else {
                                    tvAction.setText("立即学习");
                                }
                                break;
                            case "coupon":
                            default:
                                tvAction.setText("立即使用");
                                break;
                        }
                    }
                    //绑定顾问图标的点击事件
                    bindAdviserClick(customerGid);

                    //神策开始打点，初始一些字段。
                    if (!screenTracked) {
                        screenTracked = true;
                        trackScreenView(response);
                    }
                }
            }
        });
    }

    /**
     * Must run after setContentView, because each lookup searches the inflated
     * activity_rights_detial layout; the ids come from several modules' R classes, and
     * findViewById returns null for any id that is not in that layout.
     */
    private void initView() {
        initBaseView();
        findViewById(com.vhall.uilibs.R.id.img_back).setOnClickListener(v->onBackClicked(v));
        ivAdviser = findViewById(R.id.iv_adviser);
        imgBg = findViewById(com.vhall.uilibs.R.id.img_bg);
        imgCustomer = findViewById(R.id.img_customer);
        tvTitle = findViewById(R.id.tv_rightstitle);
        rlConsult = findViewById(R.id.rl_consult);
        tvDescription = findViewById(R.id.tv_rightsdescription);
        tvAction = findViewById(R.id.tv_rightsnow);
        tvTime = findViewById(com.dramerex.lib_coremodel.R.id.tv_time);
        tvType = findViewById(com.vhall.uilibs.R.id.tv_type);
        tvNo = findViewById(R.id.tv_no);
        TextView tvCopy = findViewById(R.id.tv_copy);
        tvPhone = findViewById(R.id.tv_phone);
        TextView tvSave = findViewById(R.id.tv_savecode);
        tvCopy.setOnClickListener(v->onCopyClicked(v));
        tvAction.setOnClickListener(v->onUseClicked(v));
        tvSave.setOnClickListener(v->onSaveClicked(v));
    }

    /**
     * Logged-in users go to the adviser chat with filterBean under ArouterKeys.FILTER_BEAN. Other
     * users go to the login route, where the bean travels under the "fliterBean" key instead.
     */
    private void contactAdviser(String adviserGid) {
        if (AppPreferenceManager.getInstance().isLogin()) {
            ARouter.getInstance().build("/chat/contactadviser")
                    .withSerializable(ArouterKeys.FILTER_BEAN,filterBean)
                    .withString("adviserGid", adviserGid)
                    .navigation(this);
        } else {
            ARouter.getInstance().build("/user/login").withSerializable("fliterBean",filterBean)
                    .navigation(this);
        }
    }

    /**
     * Copies the card number; the toast appears only when the clipboard service was obtained.
     */
    private void copyNo() {
        if(detailResponse != null){
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager != null) {
                clipboardManager.setText(detailResponse.getNo());
                ToastUtil.showToast("已复制到剪贴板");
            }
        }
    }

    private void postSaveImage(String url) {
        // The no-argument Handler binds to the calling thread's Looper, here the main thread
        // running the click, so the load is queued for a later pass of that thread's message loop
        // instead of running inside the click callback.
        Handler handler = new Handler();
        handler.post(() -> {
            loadAndSaveImage(url);
        });
    }

    /*
     * 给顾问图标添加点击事件
     */
    private void bindAdviserClick(final String adviserGid){
        // The lambda captures this gid, so a later call would replace the listener with one for
        // the newer gid.
        if (!TextUtils.isEmpty(adviserGid)) {
            this.ivAdviser.setOnClickListener(view -> onAdviserClicked(adviserGid,view));
        }
    }

    /**
     * Loads the image with animation off into a SimpleTarget, casts the result to BitmapDrawable
     * and hands a non-null bitmap to ImageSaver. Only onResourceReady is overridden, so a failed
     * load saves nothing.
     */
    private void loadAndSaveImage(String url) {
        ImageLoader.with(this).load(url).dontAnimate().into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                Bitmap bitmap = ((BitmapDrawable)resource).getBitmap();
                if(bitmap != null){
                    ImageSaver.saveBitmap(RightsDetialActivity.this,bitmap);
                }
            }
        });
    }

    /**
     * Returns no screen URL and no track properties; the screen event for this page is sent by
     * trackScreenView after the detail loads.
     */
    @Override
    public String getScreenUrl() {
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        return null;
    }

    /**
     * Each click handler runs its action first and then reports the tapped view with
     * trackViewOnClick.
     */
    @SensorsDataInstrumented
    private void onAdviserClicked(String adviserGid, View v) {
        contactAdviser(adviserGid);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onBackClicked(View v) {
        // finish() only schedules the activity's end, so the click is still tracked after it.
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCopyClicked(View v) {
        copyNo();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onUseClicked(View v) {
        onUseNow();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onSaveClicked(View v) {
        saveCustomerImage();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Does nothing until the detail has loaded, or when the response has no customer image URL.
     */
    private void saveCustomerImage() {
        if(detailResponse != null){
            String customerImgUrl = detailResponse.getCustomerImgUrl();
            if(!TextUtils.isEmpty(customerImgUrl)){
                postSaveImage(customerImgUrl);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rights_detial);
        // The extras are read before initView and initData, since initData sends rightsId and
        // trackScreenView later reads origin, originData and filterBean.
        rightsId = getIntent().getIntExtra("rightsId", 0);
        origin = getIntent().getStringExtra("origin");
        originData = (OriginData) getIntent().getSerializableExtra("originData");
        // The extra key is the one its callers (the link dispatcher) send the bean under.
        filterBean = (JumpUrlBean) getIntent().getSerializableExtra("filterbean");
        initView();
        initData();
    }
}

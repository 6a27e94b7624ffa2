/*
 * Runs the login screen, which offers two ways in: launching a WeChat mini-program login, or a
 * phone number with an SMS code. Every login action first needs the agreement box ticked; if it is
 * not, the agreement dialog opens and its agree callback ticks the box and carries on with the
 * same action. Requesting a code goes through a captcha dialog, then a signed code request, then a
 * 60-second resend countdown. A successful phone login saves the user, routes onward, broadcasts
 * and posts the logged-in state, and closes the screen. The close broadcast receiver and the RxBus
 * login listener also close the screen when login finishes elsewhere, and on close the caller gets
 * result 11 or 22 depending on the launch flags.
 */
package com.dramerex.account.controller;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.dramerex.DramerexApplication;
import com.dramerex.api.account.AccountRequest;
import com.dramerex.arouter.ArouterKeys;
import com.dramerex.common.listener.PhoneFocusChangeListener;
import com.dramerex.common.listener.PhoneTextWatcher;
import com.dramerex.data.account.request.PhoneCodeRequest;
import com.dramerex.data.account.response.CountryItem;
import com.dramerex.lib_common.base.activity.BaseActivity;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_common.rxbus.Subscribe;
import com.dramerex.lib_common.utils.EncryptUtil;
import com.dramerex.lib_common.utils.HashUtil;
import com.dramerex.lib_common.utils.ToastUtil;
import com.dramerex.lib_common.utils.preference.AppPreferenceManager;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.OriginData;
import com.dramerex.lib_coremodel.bean.PublicData;
import com.dramerex.lib_coremodel.bean.UniMpMenuBean;
import com.dramerex.lib_coremodel.bean.UserInfoResponse;
import com.dramerex.lib_coremodel.bean.data.request.GetPhoneCodeRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;
import com.dramerex.lib_coremodel.dialog.AgreementDialog;
import com.dramerex.lib_coremodel.dialog.CaptchaDialog;
import com.dramerex.lib_coremodel.events.IdentityVerifyListener;
import com.dramerex.lib_coremodel.events.LoginStateChangeListener;
import com.dramerex.lib_coremodel.manager.CoreInitializer;
import com.dramerex.lib_coremodel.manager.PassportRequest;
import com.dramerex.lib_coremodel.tracking.JumpUrlUtil;
import com.dramerex.lib_coremodel.tracking.PageStayUtil;
import com.dramerex.lib_coremodel.tracking.UserInfoUtil;
import com.dramerex.lib_coremodel.tracking.WxMiniProgram;
import com.dramerex.main.controller.Main2Activity;
import com.dramerex.utils.JumpUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.vhall.uilibs.R;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Call;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/user/login")
public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginStateChangeListener {
    private LinearLayout firstLoginLayout;
    private CaptchaDialog captchaDialog;
    private TextView countryCodeView;
    private LinearLayout secondLoginLayout;
    private EditText phoneEdit;
    /**
     * Read by hideKeyboard for its context and window token. Both initViews and the phone field's
     * touch handler set it to phoneEdit, so the code field is never the target here.
     */
    private EditText lastTouchedEdit;
    private EditText codeEdit;
    /**
     * Cleared by submitPhoneLogin before the request goes out and set back in both request
     * callbacks, so further login taps are ignored while a request is pending.
     */
    boolean submitEnabled = true;
    /**
     * Subscription to the resend countdown, kept so disposeCountdown can stop it when it
     * completes, when it fails, or in onDestroy.
     */
    Disposable disposable;
    private TextView resendCodeView;
    /**
     * Gate for asking for a new SMS code. handleCodeRequest clears it; a failed code request or
     * the countdown reaching zero sets it back.
     */
    private boolean codeSendEnabled = true;
    private CloseReceiver closeReceiver;
    private AgreementDialog agreementDialog;
    /**
     * Whether the agreement box is ticked. The click handlers check it and, when it is false, open
     * agreementDialog instead; that dialog's agree callbacks set it to true.
     */
    private boolean agreed;
    private ImageView agreeCheckBox;
    private int loginType = 0; //0表示默认，1表示微信登录，2表示验证码登录

    /**
     * Tracking origin read from the launch intent. Where both are present, reportWechatLogin and
     * loginWithPhoneCode use only originData and fall back to filterBean just when originData is
     * null.
     */
    private OriginData originData;
    private JumpUrlBean filterBean;
    private final JumpUrlBean defaultJumpUrl = new JumpUrlBean();
    /**
     * Launch flags that choose the result code returned on close: 11 when installLogin is set,
     * otherwise 22 when uniMpLogin is set, otherwise none.
     */
    private boolean installLogin;
    private boolean uniMpLogin;

    private UniMpMenuBean.UniMpInfo uniMpInfo;

    /**
     * Country returned by the picker. It stays null until one is picked, and while it is null
     * requests carry no country code.
     */
    private CountryItem country;
    /**
     * Time of the last onResume in whole seconds, handed to PageStayUtil in onStop.
     */
    private long resumeTimestamp;

    /**
     * Does nothing beyond a toast when WeChat is not installed. Otherwise it fills a PublicData
     * with origin fields and the Sensors anonymous id, then starts the mini-program login.
     */
    private void reportWechatLogin() {
        if (isWechatInstalled(WxMiniProgram.getApi())) {
            PublicData data = new PublicData();
            if (originData != null) {
                data.setOriginModule(originData.getOrigin_module());
                data.setOriginId(originData.getOrigin_id());
                data.setOriginPage(originData.getOrigin_page());
                data.setOrigin_terms(originData.getOrigin_terms());
                // A stored spm is used as is; only an empty one is rebuilt from the origin fields.
                if (!TextUtils.isEmpty(originData.getOrigin_spm())) {
                    data.setSpm(originData.getOrigin_spm());
                } else {
                    data.setSpm(JumpUrlUtil.buildOriginSpmFromData(originData));
                }
                data.setOrigin(originData.getOrigin());
            } else if (filterBean != null) {
                String spm = filterBean.getOrigin_spm();
                if (TextUtils.isEmpty(spm)) {
                    spm = JumpUrlUtil.buildOriginSpm(filterBean);
                }
                data.setOriginModule(filterBean.getOrigin_module());
                data.setOrigin_terms(filterBean.getOrigin_terms());
                data.setOriginId(filterBean.getOrigin_id());
                data.setSpm(spm);
                data.setOrigin(filterBean.getOrigin());
                data.setOriginPage(filterBean.getOrigin_page());
            }
            // Set in every branch, even when neither origin source exists, so the launch data
            // always carries the analytics distinct id.
            data.setAnonymousId(SensorsDataAPI.sharedInstance().getDistinctId());
            WxMiniProgram.launchLogin(data);
        }
    }

    /**
     * A Handler created here binds to the calling (main) thread. The hide therefore runs 100 ms
     * later, after the current touch has been dispatched.
     */
    private void hideKeyboardDelayed() {
        Handler handler = new Handler();
        handler.postDelayed(() -> hideKeyboard(), 100);
    }

    /**
     * Shows a loading overlay, builds the phone-code request with country, origin and utm data,
     * and sends it. A non-null response gets the typed phone number set on it and goes to
     * onLoginSuccess.
     */
    private void loginWithPhoneCode(String phone, String code) {
        showLoadingWithColor(getResources().getColor(R.color.half_half_transparency));
        PhoneCodeRequest request = new PhoneCodeRequest();
        request.setCode(code);
        request.setPhone(phone);
        if (country != null && !TextUtils.isEmpty(country.getCode())) {
            request.setCountryCode(country.getCode());
        }
        // Fields from originData are copied only when non-empty. The filterBean branch below
        // copies its fields unconditionally, and its empty values included.
        if (originData != null) {
            String origin_module = originData.getOrigin_module();
            if (!TextUtils.isEmpty(origin_module)) {
                request.setOrigin_module(origin_module);
            }
            String origin_page = originData.getOrigin_page();
            if (!TextUtils.isEmpty(origin_page)) {
                request.setOrigin_page(origin_page);
            }
            String origin_id = originData.getOrigin_id();
            if (!TextUtils.isEmpty(origin_id)) {
                request.setOrigin_id(origin_id);
            }
            String origin_terms = originData.getOrigin_terms();
            if (!TextUtils.isEmpty(origin_terms)) {
                request.setOrigin_terms(origin_terms);
            }
            String spm = originData.getOrigin_spm();
            if (!TextUtils.isEmpty(spm)) {
                request.setSpm(spm);
                // Only called when an spm exists, passing whichever origin source supplied it and
                // null for the other.
                JumpUtils.setSpmContent(null,originData);
            }
            String origin = originData.getOrigin();
            if (!TextUtils.isEmpty(origin)) {
                request.setOrigin(origin);
            }
        } else if (filterBean != null) {
            String spm = filterBean.getOrigin_spm();
            if (!TextUtils.isEmpty(spm)) {
                request.setSpm(spm);
                JumpUtils.setSpmContent(filterBean, null);
            }
            request.setOrigin(filterBean.getOrigin());
            request.setOrigin_id(filterBean.getOrigin_id());
            request.setOrigin_terms(filterBean.getOrigin_terms());
            request.setOrigin_page(filterBean.getOrigin_page());
            request.setOrigin_module(filterBean.getOrigin_module());
        }

        // The stored utm is attached whether or not either origin source is present.
        String utm = AppPreferenceManager.getInstance().getUtm();
        request.setUtm(utm);
        AccountRequest.getInstance().loginByPhoneCode(request, new HttpCallBack<UserInfoResponse>() {
            @Override
            public void onResponse(UserInfoResponse response, int id) {
                // Both callbacks dismiss the loading overlay and re-enable submission. A null
                // response leaves the screen open with nothing else done.
                dismissLoading();
                submitEnabled = true;
                if (response != null) {
                    response.setTelephone(phone);
                    onLoginSuccess(response);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dismissLoading();
                submitEnabled = true;
            }
        });
    }

    /**
     * Swaps the checkbox image to match agreed. Call it after every change to agreed so the
     * picture and the flag agree.
     */
    private void updateAgreeCheckBox() {
        if (agreed) {
            agreeCheckBox.setImageResource(com.example.dramerex.R.mipmap.btn_act_select_select);
        } else {
            agreeCheckBox.setImageResource(com.example.dramerex.R.mipmap.btn_act_select_normal);
        }
    }

    /**
     * Saves the user first, then routes, then broadcasts, then finishes. The close broadcast and
     * the RxBus post also reach this activity's own receiver and listener, and they finish it as
     * well.
     */
    private void onLoginSuccess(UserInfoResponse response) {
        // The guide flag is read and then cleared right away, so only this login sees it as true.
        boolean isGuideLogin = DramerexApplication.getInstance().isGuideLogin;
        DramerexApplication.getInstance().isGuideLogin = false;
        saveUserInfo(response);
        // Guide login: a user without customization goes to the customization page with areFirst
        // true. Otherwise the guide is marked complete and Main2Activity opens with its
        // first-enter extra.
        if (isGuideLogin){
            if(!response.isCustomize()){
                ARouter.getInstance().build("/customization/professional").withBoolean("areFirst", true).withSerializable(ArouterKeys.FILTER_BEAN, filterBean).navigation(this);
            }else{
                AppPreferenceManager.getInstance().setGuideCompleted(true);
                Intent mainIntent = new Intent(this, Main2Activity.class);
                mainIntent.putExtra(Main2Activity.IS_FIRST_ENTER, true);
                startActivity(mainIntent);
            }
        }else{
            // A non-customized user goes to customization with areFirst false. Otherwise a stored
            // pending link is opened through the filter route; it is consumed only when it is also
            // non-empty.
            if(!response.isCustomize()){
                ARouter.getInstance().build("/customization/professional").withBoolean("areFirst", false).withSerializable(ArouterKeys.FILTER_BEAN, filterBean).navigation(this);
            }else if(CoreInitializer.getInstance().hasPendingLink() && !TextUtils.isEmpty(CoreInitializer.getInstance().getPendingLink())){
                ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", CoreInitializer.getInstance().getPendingLink()).navigation(this);
                // Cleared after navigation so the same link is not opened again by a later login.
                CoreInitializer.getInstance().setPendingLink(null);
            }
            // The status 1 broadcast on this action is sent only on the non-guide path.
            Intent intentbrocast = new Intent();
            intentbrocast.putExtra("status", 1);
            intentbrocast.setAction("com.yugou.login");
            sendBroadcast(intentbrocast);
        }
        ToastUtil.show("登录成功");
        // Status 1 on this action is what CloseReceiver checks before finishing the screen.
        Intent intent = new Intent();
        intent.putExtra("status", 1);
        intent.setAction("com.dramerex.close");
        sendBroadcast(intent);
        JumpUrlUtil.uploadPushToken();
        RxBus.getInstance().post(LoginStateChangeListener.LoginState.LOGINED);
        // A uni mini-program caller gets result 22 with loginStatus true; other callers get
        // whatever result was set before.
        if (uniMpLogin) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("loginStatus", true);
            setResult(22, resultIntent);
        }
        finish();
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {
        // interval emits 0, 1, 2 … once a second, and take(61) keeps 0 to 60. The map turns these
        // into 60, 59 … 0, so the label counts down for a minute and then completes.
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(61)
                .map(aLong -> 60 - aLong)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        // At 0 the label returns to its send text and colour and sending is
                        // allowed again. Every other value shows the remaining seconds.
                        if (aLong == 0) {
                            resendCodeView.setText("发送验证码");
                            resendCodeView.setTextColor(getResources().getColor(R.color.yellow));
                            codeSendEnabled = true;
                        } else {
                            resendCodeView.setText(getResources().getString(com.example.dramerex.R.string.resend_code, String.valueOf(aLong)));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable ignored) {
                        disposeCountdown();
                    }

                    @Override
                    public void onComplete() {
                        disposeCountdown();
                    }
                });
    }

    /**
     * Sends a user_enter_click event whose method property names the login route chosen, WeChat or
     * phone code.
     */
    private void trackEnterClick(String title) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("method", title);
            SensorsDataAPI.sharedInstance().track("user_enter_click", obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A fresh captcha dialog is built on each call, but only while sending is allowed. A passed
     * captcha hands the phone to onCaptchaResult.
     */
    private void showCaptchaDialog(String phone) {
        if (codeSendEnabled) {
            captchaDialog = new CaptchaDialog(this, ApiConstants.WEB_BASE_URL + "/machine?scene=login");
            captchaDialog.setOnVerifyListener(listener -> onCaptchaResult(phone, listener));
            captchaDialog.show();
        }
    }

    /**
     * 判断微信是否安装
     */
    private boolean isWechatInstalled(IWXAPI api) {
        // Besides answering the question, it shows a toast when WeChat is missing, so callers need
        // no message of their own.
        if (!api.isWXAppInstalled()) {
            ToastUtil.show("您还未安装微信客户端");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Checks that phone and code are both non-empty, with a toast for the first one missing. Only
     * then does it lock submission and send the login.
     */
    private void submitPhoneLogin() {
        if (!submitEnabled) {
            return;
        }
        String phone = phoneEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        if (phone.isEmpty()) {
            ToastUtil.show("手机号不能为空");
            return;
        }
        if (code.isEmpty()) {
            ToastUtil.show("验证码不能为空");
            return;
        }
        // Locked before the request so a second tap cannot send a duplicate login. The request
        // callbacks unlock it.
        submitEnabled = false;
        loginWithPhoneCode(phone, code);
        trackEnterClick("手机验证码");
    }

    private void saveUserInfo(UserInfoResponse response) {
        UserInfoUtil.save(response, this);
    }

    private void trackLoginEvent(String eventName, String result) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("service_type", "登录");
            // The exact string "sucess" records success. An empty result records neither
            // is_success nor a reason, and any other text is recorded as a failure with that
            // reason.
            if (result.equals("sucess")) {
                properties.put("is_success", true);
            } else if (!result.isEmpty()) {
                properties.put("is_success", false);
                properties.put("fail_reason", result);
            }
            SensorsDataAPI.sharedInstance().track(eventName, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the code request from device id, phone, captcha nvc token and country, signs it, and
     * sends it. Success starts the countdown; failure shows the error in the captcha dialog and
     * allows sending again.
     */
    private void requestPhoneCode(String phone, IdentityVerifyListener.VerifyResult listener) {
        showLoading();
        GetPhoneCodeRequest request = new GetPhoneCodeRequest();
        request.setDeviceId(AppPreferenceManager.getInstance().getDeviceId());
        request.setTelephone(phone);
        request.setNvc(listener.getNvc());
        if (country != null && !TextUtils.isEmpty(country.getCode())) {
            request.setCountryCode(country.getCode());
        }
        // 手机安全加密data数据
        request.setAction("login");
        String deviceId = AppPreferenceManager.getInstance().getDeviceId();
        // Keeps the first 10 digits of the millisecond clock, which is whole seconds for any
        // current 13-digit value. The same value is signed and sent as time.
        String timestamp = String.valueOf(System.currentTimeMillis()).substring(0, 10);//秒为单位的时间戳
        // The sign is the encrypted digest of phone + seconds + device id + SIGN_KEY joined in
        // that order. If encryption throws, sign stays null and the request is still sent.
        String data = HashUtil.digest((phone + timestamp + deviceId + ApiConstants.SIGN_KEY).getBytes());
        String sign = null;
        try {
            sign = EncryptUtil.encrypt(data);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // The time sent must be the same seconds value that went into the digest.
        request.setTime(Long.parseLong(timestamp));
        request.setSign(sign);
        PassportRequest.getInstance().getPhoneCode(request, new HttpCallBack<String>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dismissLoading();
                // Sending is allowed again right away on failure, because no countdown was
                // started.
                codeSendEnabled = true;
                if (captchaDialog != null) {
                    captchaDialog.showError(e.getMessage());
                }
            }

            @Override
            public void onResponse(String response, int id) {
                dismissLoading();
                // codeSendEnabled stays false here; it is set back only when the countdown reaches
                // zero.
                startCountdown();
                resendCodeView.setTextColor(getResources().getColor(R.color.c6color));
                trackLoginEvent("get_code_result", "sucess");
                if (captchaDialog != null) {
                    captchaDialog.dismiss();
                }
            }
        });
    }

    /**
     * Finishes the screen when a close broadcast carries status 1, which onLoginSuccess sends and
     * which may also come from elsewhere in the app. For uni mini-program callers it first sets
     * result 22.
     */
    class CloseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this,context,intent);
            String action = intent.getAction();
            if (action != null && action.equals("com.dramerex.close")) {
                if (intent.getIntExtra("status", 0) == 1) {
                    if (uniMpLogin) {
                        Intent loginResult = new Intent();
                        loginResult.putExtra("loginStatus", true);
                        LoginActivity.this.setResult(22, loginResult);
                        // The mini-program is reopened only after a WeChat login (loginType 1) and
                        // only if uniMpInfo was passed in. Failures are printed and the screen
                        // still finishes.
                        if (uniMpInfo != null && loginType == 1) {
                            try {
                                DCUniMPSDK.getInstance().openUniMP(LoginActivity.this, uniMpInfo.getAppId());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    LoginActivity.this.finish();
                }
            }
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so it listens for the activity's whole
     * lifetime.
     */
    private void registerCloseReceiver() {
        closeReceiver = new CloseReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dramerex.close");
        registerReceiver(closeReceiver, filter);
    }

    private void initAgreementDialog() {
        agreementDialog = new AgreementDialog(this);
    }

    /**
     * Finds the views, wires the click handlers to onClick, and builds the agreement text with two
     * clickable links. It also hooks the phone field's text and focus listeners to its delete
     * icon.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        firstLoginLayout = findViewById(com.example.dramerex.R.id.ly_firstlogin);
        secondLoginLayout = findViewById(com.example.dramerex.R.id.ly_secendlogin);
        countryCodeView = findViewById(com.example.dramerex.R.id.tv_country_code);

        findViewById(com.example.dramerex.R.id.rl_wechat).setOnClickListener(this);
        findViewById(com.example.dramerex.R.id.rl_phone).setOnClickListener(this);
        findViewById(com.example.dramerex.R.id.imageView4).setOnClickListener(this);
        findViewById(com.example.dramerex.R.id.wechatloginlayout).setOnClickListener(this);
        findViewById(com.example.dramerex.R.id.loginview).setOnClickListener(this);
        findViewById(com.example.dramerex.R.id.activity_login).setOnClickListener(this);
        countryCodeView.setOnClickListener(this);
        ImageView agreeImageView = findViewById(com.example.dramerex.R.id.imageView_showpsw);
        agreeCheckBox = agreeImageView;
        agreeImageView.setOnClickListener(view -> onAgreeClick(view));

        TextView showContractView = findViewById(com.example.dramerex.R.id.textView_showpsw);
        // The text is 16 characters: 7 for the lead-in, 4 for the agreement name, 1 for the joiner
        // and 4 for the privacy name. The spans therefore cover indexes 7–11 and 12–16.
        String agreement = "我已阅读并同意" + "用户协议" + "和" + "隐私政策";
        // Consuming long presses keeps text selection from starting on the agreement line.
        showContractView.setOnLongClickListener((v -> true));
        try {
            SpannableStringBuilder style = new SpannableStringBuilder(agreement);
            style.setSpan(new UnderlineSpan(),
                    ("我已阅读并同意" + "用户协议").length() - ("用户协议").length(),
                    ("我已阅读并同意" + "用户协议").length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new UnderlineSpan(),
                    ("我已阅读并同意" + "用户协议" + "和").length(),
                    agreement.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#FE6D00")),
                    ("我已阅读并同意" + "用户协议").length() - ("用户协议").length(),
                    ("我已阅读并同意" + "用户协议").length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#FE6D00")),
                    ("我已阅读并同意" + "用户协议" + "和").length(),
                    agreement.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Each link opens the web page route with its agreement or privacy URL.
            style.setSpan(new ClickableSpan() {
                @SensorsDataInstrumented
                @Override
                public void onClick(@NonNull View widget) {
                    ARouter.getInstance().build("/app/activity")
                            .withString("activityurl", ApiConstants.USER_AGREEMENT_URL).navigation(LoginActivity.this);
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);

                }
            }, ("我已阅读并同意" + "用户协议").length() - ("用户协议").length(), ("我已阅读并同意" + "用户协议").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            style.setSpan(new ClickableSpan() {
                @SensorsDataInstrumented
                @Override
                public void onClick(@NonNull View widget) {
                    ARouter.getInstance().build("/app/activity")
                            .withString("activityurl", ApiConstants.PRIVACY_POLICY_URL).navigation(LoginActivity.this);
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }
            }, ("我已阅读并同意" + "用户协议" + "和").length(), agreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the ClickableSpans would not receive taps.
            showContractView.setMovementMethod(LinkMovementMethod.getInstance());
            showContractView.setText(style);
        } catch (Exception exception) {
            // NOP
        }
        phoneEdit = findViewById(com.example.dramerex.R.id.editText2);
        codeEdit = findViewById(com.example.dramerex.R.id.code_editText);
        ImageView deleteImageView = findViewById(com.example.dramerex.R.id.edit_phonedelete);
        resendCodeView = findViewById(com.example.dramerex.R.id.text_codeview);
        resendCodeView.setOnClickListener(this);

        // Starts on phoneEdit so hideKeyboard has a non-null field even before any touch.
        lastTouchedEdit = phoneEdit;
        phoneEdit.setOnTouchListener((view, event) -> onPhoneEditTouch(view, event));
        deleteImageView.setOnClickListener(this);
        phoneEdit.addTextChangedListener(new PhoneTextWatcher(phoneEdit, deleteImageView));
        phoneEdit.setOnFocusChangeListener(new PhoneFocusChangeListener(phoneEdit, deleteImageView));
    }

    /**
     * Posts the work onto phoneEdit's message queue, so the code request runs on the main thread
     * after the captcha callback has returned.
     */
    private void onCaptchaResult(String phone, IdentityVerifyListener.VerifyResult listener) {
        phoneEdit.post(() -> handleCodeRequest(phone, listener));
    }

    @SensorsDataInstrumented
    private void onAgreeClick(View v) {
        agreed = !agreed;
        updateAgreeCheckBox();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Returns false so the touch still reaches the EditText and focusing and typing keep working.
     */
    private boolean onPhoneEditTouch(View view, MotionEvent motionEvent) {
        lastTouchedEdit = phoneEdit;
        return false;
    }

    /**
     * Runs only while sending is allowed, since a countdown or a pending request blocks it. Before
     * sending it moves focus to the code field.
     */
    private void handleCodeRequest(String phone, IdentityVerifyListener.VerifyResult listener) {
        if (codeSendEnabled) {
            // For this one number no request is sent: a toast shows a fixed code, the dialog
            // closes, and sending stays allowed.
            if (phone.equals("13000000000")) {
                ToastUtil.show("当前验证码：1234");
                captchaDialog.dismiss();
            } else {
                // Locked before the request so repeated captcha results cannot send more than one
                // code request.
                codeSendEnabled = false;
                trackLoginEvent("get_code_click", "");
                requestPhoneCode(phone, listener);
                codeEdit.requestFocus();
            }
        }
    }

    /**
     * Agree callback for WeChat: ticks the box, then runs the same steps as the agreed WeChat
     * branch in onClick.
     */
    @SensorsDataInstrumented
    private void onWechatAgreed(View v) {
        agreed = true;
        updateAgreeCheckBox();
        loginType = 1;
        trackEnterClick("微信");
        reportWechatLogin();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Agree callback for the code button: ticks the box and opens the captcha dialog for the phone
     * captured when it was tapped.
     */
    @SensorsDataInstrumented
    private void onCodeAgreed(String phone, View v) {
        agreed = true;
        updateAgreeCheckBox();
        showCaptchaDialog(phone);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Agree callback for the login button: ticks the box, marks the phone-code route, and submits.
     */
    @SensorsDataInstrumented
    private void onPhoneLoginAgreed(View v) {
        agreed = true;
        updateAgreeCheckBox();
        loginType = 2;
        submitPhoneLogin();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Uses lastTouchedEdit's window token; the system input service may return null, and then
     * nothing is done.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) lastTouchedEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(lastTouchedEdit.getWindowToken(), 0);
        }
    }

    /**
     * Safe to call more than once and before any countdown has started, because a null
     * subscription is skipped.
     */
    public void disposeCountdown() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * On ACTION_DOWN with an EditText focused and the touch outside its enlarged area, the
     * keyboard hides after a delay and the event is dispatched normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEdit(v, ev)) {
                hideKeyboardDelayed();
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions go straight to the window and then to onTouchEvent.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    public String getScreenUrl() {
        return getLocalClassName();
    }

    /**
     * Builds the page-view properties and fills the origin fields from filterBean. The result is
     * converted to org.json through a fastjson string.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        AppViewScreenBean appViewScreenBean = new AppViewScreenBean();
        appViewScreenBean.set$title("登录页");
        appViewScreenBean.setPage_type("登录页");
        appViewScreenBean.setBusiness_module("passport");
        JumpUrlUtil.fillViewScreenBean(appViewScreenBean, filterBean);
        return new JSONObject(JSON.toJSONString(appViewScreenBean, true));
    }
    /**
     * 判断点击位置是否在EditText区域外
     */
    public boolean isTouchOutsideEdit(View v, MotionEvent event) {
        // A focused view that is not an EditText, or none at all, never counts as an outside
        // touch.
        if (v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            // Widens the field's window box by 50 left and top, and by 300 in height and 120 in
            // width. For a 400×80 field at (100, 200), that gives left 50, top 150, right 570 and
            // bottom 530.
            int left = l[0] - 50,
                    top = l[1] - 50,
                    bottom = top + v.getHeight() + 300,
                    right = left + v.getWidth() + 120;
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no data intent there is nothing to read.
        if (data == null) {
            return;
        }
        // The picker reports its choice with result code RESULT_COUNTRY. Any other result, or null
        // data, keeps the current country.
        if (resultCode == CountryCodeActivity.RESULT_COUNTRY) {
            // The picked country replaces the current one even when the extra is null. The label
            // is then left as it was.
            CountryItem countryItem = (CountryItem) data.getSerializableExtra("countryCode");
            this.country = countryItem;

            String fCode = "";
            if (null != countryItem) {
                String name = countryItem.getName();
                String code = countryItem.getCode();
                // Names longer than two characters are cut to their first character plus "...".
                // For example, a four-character name with code 852 shows as that character, "...",
                // then 852.
                if (!TextUtils.isEmpty(name) && name.length() > 2) {
                    name = name.charAt(0) + "...";
                }
                fCode = name + code;
                countryCodeView.setText(fCode);
            }
        }
    }

    /**
     * Handles every click registered in initViews. After the switch, each click is reported to
     * Sensors, including those that only showed a toast.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case com.example.dramerex.R.id.imageView4:
                // The close button returns the same result codes as the back key.
                if (installLogin) {
                    setResult(11);
                } else if (uniMpLogin) {
                    setResult(22);
                }
                finish();
                break;
            case com.example.dramerex.R.id.rl_wechat:
            case com.example.dramerex.R.id.wechatloginlayout:
                if (agreed) {
                    loginType = 1;
                    trackEnterClick("微信");
                    reportWechatLogin();
                } else {
                    // The agree callback is attached after show, and it is replaced on every tap,
                    // so it always continues the latest action.
                    agreementDialog.show();
                    agreementDialog.setOnAgreeClickListener(v -> onWechatAgreed(v));
                }
                break;
            case com.example.dramerex.R.id.rl_phone:
                firstLoginLayout.setVisibility(View.GONE);
                secondLoginLayout.setVisibility(View.VISIBLE);
                break;
            case com.example.dramerex.R.id.text_codeview:
                // The phone is captured now, so the agree callback sends a code for this number
                // even if the field is edited later.
                String phone = phoneEdit.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show("手机号不能为空");
                    break;
                }
                if (agreed) {
                    showCaptchaDialog(phone);
                } else {
                    agreementDialog.show();
                    agreementDialog.setOnAgreeClickListener(v -> onCodeAgreed(phone, v));
                }
                break;
            case com.example.dramerex.R.id.loginview:
                if (agreed) {
                    loginType = 2;
                    submitPhoneLogin();
                } else {
                    agreementDialog.show();
                    agreementDialog.setOnAgreeClickListener(v -> onPhoneLoginAgreed(v));
                }
                break;
            case com.example.dramerex.R.id.edit_phonedelete:
                phoneEdit.setText("");
                break;
            case com.example.dramerex.R.id.tv_country_code:
                // Opens the country picker with the current code as a hint, using request code
                // 2022. The picker's answer comes back in onActivityResult.
                ARouter.getInstance().build("/user/login/country/code")
                        .withString("countryCode", country != null ? country.getCode() : "")
                        .withTransition(R.anim.act_boom_enter, 0)
                        .navigation(this, 2022);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Registers with RxBus and the close receiver before building views. The intent extras are
     * read first, because click handling and tracking depend on them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.example.dramerex.R.layout.activity_login);
        RxBus.getInstance().register(this);
        installLogin = getIntent().getBooleanExtra("installLogin", false);
        uniMpLogin = getIntent().getBooleanExtra("uniMpLogin", false);
        originData = (OriginData) getIntent().getSerializableExtra("OriginData");
        // The extra key is spelled "fliterBean"; senders must use that exact key for this to be
        // read.
        filterBean = (JumpUrlBean) getIntent().getSerializableExtra("fliterBean");
        uniMpInfo=(UniMpMenuBean.UniMpInfo) getIntent().getSerializableExtra("uniMpInfo");
        JumpUrlUtil.copyBeanFields(defaultJumpUrl, filterBean);
        registerCloseReceiver();
        initViews();
        initAgreementDialog();
    }

    /**
     * Stops the countdown, unregisters the receiver and the RxBus listener, and closes any open
     * dialog, so no callback touches the views after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposeCountdown();
        unregisterReceiver(closeReceiver);
        RxBus.getInstance().unregister(this);
        if (captchaDialog != null) {
            captchaDialog.dismiss();
        }
        if (null != agreementDialog) {
            agreementDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key press sets the result and finishes. The event still reaches
        // super afterwards.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            if (installLogin) {
                setResult(11);
            } else if (uniMpLogin) {
                setResult(22);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Finishes the screen when any part of the app, this screen included, posts LOGINED. A uni
     * mini-program caller first gets result 22.
     */
    @Override
    @Subscribe
    public void onLoginStateChange(LoginStateChangeListener.LoginState event) {
        if (event == LoginStateChangeListener.LoginState.LOGINED) {
            if (uniMpLogin) {
                Intent intent = new Intent();
                intent.putExtra("loginStatus", true);
                setResult(22, intent);
            }
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stored in seconds so it matches the unit PageStayUtil expects from the onStop call.
        resumeTimestamp = System.currentTimeMillis() / 1000;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Records the stay on the login page from the last resume time, under the application's
        // current module name.
        PageStayUtil.record(DramerexApplication.getInstance().moduleName, "login", resumeTimestamp, 0, "");
    }
}

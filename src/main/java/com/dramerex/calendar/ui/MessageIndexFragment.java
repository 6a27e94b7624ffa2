/*
 * Shows one navigation tab's paged information list, topped by a header with a banner carousel and
 * up to two recommendation slots. newInstance stores the nav data and origin spm as arguments, and
 * onCreate reads them back and registers for bus events. Once the nav data is present, loadData
 * starts two requests: one fills the header, the other fills the list. The page counter, loadMode
 * and hasMore are shared by refresh, login change and the bottom-of-list scroll to decide whether
 * a response replaces or extends the list. Scroll position also drives the top-menu events, and
 * fresh-message events scroll back to the top.
 */
package com.dramerex.calendar.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dramerex.arouter.ArouterKeys;
import com.dramerex.data.main.response.MessageConfigResponse;
import com.dramerex.data.message.response.IndexInformationResponse;
import com.dramerex.data.message.response.MessageNavResponse;
import com.dramerex.lib_common.recycler.adapter.wrapper.FooterWrapperAdapter;
import com.dramerex.lib_common.base.fragment.BaseFragment;
import com.dramerex.lib_common.glide.ImageLoader;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_common.rxbus.Subscribe;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.SystemAdBean;
import com.dramerex.lib_coremodel.events.FreshMessListener;
import com.dramerex.lib_coremodel.events.LoginStateChangeListener;
import com.dramerex.lib_coremodel.events.TopMenuShowListener;
import com.dramerex.lib_coremodel.loadmore.LoadStateListener;
import com.dramerex.lib_coremodel.statistics.TrackManager;
import com.dramerex.adapter.InformationAdapter;
import com.dramerex.message.api.ApiManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.vhall.uilibs.R;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

public class MessageIndexFragment extends BaseFragment implements LoginStateChangeListener, FreshMessListener, OnRefreshListener {

    /**
     * Backing list handed to InformationAdapter in initView; responses clear and refill this same
     * instance, so the adapter only needs notifyDataSetChanged.
     */
    private List<IndexInformationResponse.InformationBean> infoList = new ArrayList<>();

    /**
     * Next page to request: advanced after every non-null list response and reset to 1 by refresh
     * and login change.
     */
    private int page = 1;

    private SwipeToLoadLayout swipeLayout;

    private RecyclerView recyclerView;

    /**
     * Read from arguments in onCreate; while null, loadData does nothing, and its id is used by
     * both requests and by every origin resource string.
     */
    private MessageNavResponse navResponse;

    private CardView bannerCard;

    private BGABanner bannerView;
    private TextView bannerDes;
    private LinearLayout recommendLayout;
    private LinearLayout button1Layout;
    private LinearLayout button2Layout;

    private ImageView image1;
    private TextView title1;
    private ImageView image2;
    private TextView title2;

    private View divider;

    /**
     * Read in onCreate and applied in setupBanners only when exactly one banner is shown.
     */
    private int bannerMargin;

    /**
     * Only the value 2 (set by the bottom-of-list scroll) is checked: any other value makes the
     * next list response clear infoList first; it stays 2 after an append until refresh or login
     * change sets 1.
     */
    private int loadMode =0;
    /**
     * True after a response that had items or after an error; cleared just before a
     * scroll-triggered request so repeated idle events at the bottom start only one load.
     */
    private boolean hasMore = false;


    /**
     * Parallel to bannerTitles: both are rebuilt in setupBanners in banner order, and titles are
     * looked up by the carousel's current item.
     */
    private final List<String> bannerImages = new ArrayList<>();
    private final List<String> bannerTitles = new ArrayList<>();

    private String originSpm;

    @Override
    protected int getLayoutId() {
       return  com.example.dramerex.R.layout.fragment_mainindex_message;
    }

    /**
     * Wraps InformationAdapter with the header and footer views; stays null if initView ran
     * without an activity.
     */
    private FooterWrapperAdapter mFootWrapAdapter;

    /**
     * Drives the footer view: state 1 while more pages may come, 0 once a page returns no items.
     */
    private LoadStateListener loadStateListener;

    @Override
    protected void initUi() {
        initView(getRootView());
    }

    @Override
    protected void loadData() {
        if (navResponse!=null){
            loadMessageConfig();
            loadIndexInformation();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets the @Subscribe methods below receive login and fresh-message events;
        // onDestroy undoes it.
        RxBus.getInstance().register(this);
        final Bundle args = getArguments();
        if (args != null) {
            navResponse = (MessageNavResponse) args.getSerializable("navData");
            originSpm =  args.getString("originSpm");
            // A non-empty originSpm argument overwrites the spm inside the nav data, which later
            // feeds every origin spm built here.
            if (navResponse!=null&&!TextUtils.isEmpty(originSpm)){
                navResponse.setOriginSpm(originSpm);
            }
        }
        loadMode=0;
        bannerMargin  = (int)getResources().getDimension(R.dimen.dp5);  //单张Banner时描述文字的底部外边距

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister(this);
    }

    /**
     * The keys "navData" and "originSpm" must match the ones read in onCreate.
     */
    public static MessageIndexFragment newInstance(MessageNavResponse navResponse, String originSpm) {
        final MessageIndexFragment fragment = new MessageIndexFragment();
        final Bundle args = new Bundle();
        args.putSerializable("navData",navResponse);
        args.putString("originSpm",originSpm);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With nav title "News" and nav spm "x" this yields terms "mNews" and spm "x.c1.mNews"; with
     * an empty nav spm it yields "b5.p1.c1.mNews"; with no nav data, terms and spm stay unset.
     */
    private JumpUrlBean buildOriginBean(){
        JumpUrlBean jumpUrlBean = new JumpUrlBean();
        jumpUrlBean.setOrigin_module("b5");
        jumpUrlBean.setOrigin_page("p1");
        jumpUrlBean.setOrigin_medium("c1");
        if (navResponse!=null){
            jumpUrlBean.setOrigin_terms("m"+navResponse.getTitle());
            if (!TextUtils.isEmpty(navResponse.getOriginSpm())){
                jumpUrlBean.setOrigin_spm(navResponse.getOriginSpm()+"."+jumpUrlBean.getOrigin_medium()+"."+jumpUrlBean.getOrigin_terms());
            }else {
                jumpUrlBean.setOrigin_spm("b5.p1"+"."+jumpUrlBean.getOrigin_medium()+"."+jumpUrlBean.getOrigin_terms());
            }
        }
        return jumpUrlBean;
    }


    /**
     * 获取咨询配置信息
     *
     */
    private void loadMessageConfig() {
        ApiManager.getInstance().getMessageConfig(navResponse.getId(), new HttpCallBack<MessageConfigResponse>() {
            @Override
            public void onResponse(MessageConfigResponse messageConfigResponse, int id) {
                List<MessageConfigResponse.MessageBanner> banners = messageConfigResponse.getBanners();
                List<MessageConfigResponse.MessageBanner> recommends =messageConfigResponse.getRecommends();
                // The response can arrive before initView has bound the header or after the
                // fragment is detached, so the header is only touched when both views exist and
                // the fragment is added.
                if (null!= bannerCard&& isAdded() && null!= recommendLayout) {
                    if (banners == null || banners.isEmpty()) {
                        bannerCard.setVisibility(View.GONE);
                    } else {
                        bannerCard.setVisibility(View.VISIBLE);
                        setupBanners(banners);
                    }

                    if (recommends == null || recommends.isEmpty()) {
                        recommendLayout.setVisibility(View.GONE);
                    } else {
                        recommendLayout.setVisibility(View.VISIBLE);
                        setupRecommends(recommends);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (null!=bannerCard&&null!=recommendLayout){
                    bannerCard.setVisibility(View.GONE);
                    recommendLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    private void bindViews(View headView) {
        bannerCard= headView.findViewById(com.example.dramerex.R.id.cardview);
        bannerView= headView.findViewById(com.example.dramerex.R.id.js_banner);
        bannerDes = headView.findViewById(com.example.dramerex.R.id.tv_banner_des);
        recommendLayout= headView.findViewById(com.example.dramerex.R.id.recommend_layout);

        button1Layout= headView.findViewById(com.example.dramerex.R.id.ly_button1);
        image1= headView.findViewById(com.example.dramerex.R.id.img1);
        title1=  headView.findViewById(com.example.dramerex.R.id.tv_name1);
        divider = headView.findViewById(R.id.viewline);

        // Height is two dp5 margins plus one pixel plus dp2; for example dp5 = 10 px and dp2 = 4
        // px give 25 px.
        int dividerHeight =  (int)getResources().getDimension(R.dimen.dp2);
        int marginTop = (int)(getResources().getDimension(R.dimen.dp5)*2);
        LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                marginTop+ 1 +dividerHeight);
        divider.setLayoutParams(dividerLp);

        title2= headView.findViewById(com.example.dramerex.R.id.tv_name2);
        image2 = headView.findViewById(com.example.dramerex.R.id.img2);
        button2Layout= headView.findViewById(com.example.dramerex.R.id.ly_button2);

    }


    private void initView(View view) {
        // The loading view stays until the first list response or error dismisses it; load-more in
        // the swipe layout is off because paging is driven by the scroll listener below.
        showLoadingView();
        swipeLayout = view.findViewById(com.example.dramerex.R.id.swipeToLoadLayout);
        swipeLayout.setLoadMoreEnabled(false);
        swipeLayout.setOnRefreshListener(this);
        recyclerView = view.findViewById(R.id.swipe_target);
        final LinearLayoutManager layoutManager=  new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        if (getActivity()!=null){
            // Header and footer exist only when an activity is available; otherwise the
            // RecyclerView gets no adapter and later callbacks skip their adapter calls.
            mFootWrapAdapter = new FooterWrapperAdapter<>(new InformationAdapter(getActivity(), infoList,buildOriginBean(),true));
            View footView = LayoutInflater.from(getActivity()).inflate(R.layout.footerview,null);
            View headView = LayoutInflater.from(getActivity()).inflate(com.example.dramerex.R.layout.head_index_message,null);
            bindViews(headView);
            mFootWrapAdapter.addHeaderView(headView);
            loadStateListener = new LoadStateListener(footView);
            // The footer starts in the "more may come" state before any data arrives.
            loadStateListener.setState(1);
            mFootWrapAdapter.addFooterView(footView);
            recyclerView.setAdapter(mFootWrapAdapter);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    // State 0 is idle, and canScrollVertically with direction 1 being false means
                    // the list cannot scroll further down; hasMore is cleared before requesting so
                    // a second idle event at the bottom does nothing.
                    if (newState ==0){
                        if (! ViewCompat.canScrollVertically(recyclerView,1 )){
                            //到底部
                            if (hasMore){
                                loadMode =2;
                                hasMore = false;
                                loadIndexInformation();
                            }
                        }
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Events are posted only on crossings: moving the first visible position from
                    // 6 to 7 posts one "show" event, and moving back to 6 posts one "hide" event;
                    // further scrolling on the same side posts nothing.
                    int posicion = layoutManager.findFirstVisibleItemPosition();
                    //判断是否划过阀值
                    if(  posicion > 6){

                        if(!pastThreshold){
                            //向上滑出来了
                            RxBus.getInstance().post(new TopMenuShowListener.TopMenuShowEvent(true));
                        }
                        pastThreshold = true;
                    }else{
                        if(pastThreshold){
                            //向下划 隐藏
                            RxBus.getInstance().post(new TopMenuShowListener.TopMenuShowEvent(false));
                        }
                        pastThreshold = false;
                    }
                }
            });
        }
    }

    /**
     * Also read by onFreshMessaeg to decide whether to start the refresh indicator.
     */
    boolean pastThreshold;

    /**
     * Copies each banner's image URL and title into the parallel lists; more than one banner shows
     * the divider, removes the description margin and enables auto-play, while a single banner
     * does the reverse.
     */
    private void setupBanners(final List<MessageConfigResponse.MessageBanner>banners){
        bannerImages.clear();

        bannerTitles.clear();
        for (int i = 0; i < banners.size(); i++) {
            final MessageConfigResponse.MessageBanner bannerData = banners.get(i);
            bannerImages.add(bannerData.getImgUrl());
            bannerTitles.add(bannerData.getTitle());
        }
        //设置描述文字的外边距和分隔线显示
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) bannerDes.getLayoutParams();
        if (bannerImages.size()>1 ){
            divider.setVisibility(View.VISIBLE);
            lp.bottomMargin = 0;
        }else {
            divider.setVisibility(View.GONE);
            lp.bottomMargin = bannerMargin;
        }
        bannerView.setAutoPlayAble(bannerImages.size() > 1);
        // No tip texts are passed, because the title is shown in bannerDes instead.
        bannerView.setData(bannerImages, null);
        // Both lambdas capture this call's banners list, so binding and clicks use the data of the
        // latest config response.
        bannerView.setAdapter((BGABanner.Adapter<ImageView, String>) (banner, view, model, position) ->bindBannerItem(banners,banner, view, model,position));
        bannerView.setDelegate((BGABanner.Delegate<ImageView, String>) (banner, view, model, position) -> onBannerItemClick(banners,banner, view, model,position));
    }

    /**
     * Position and banner are ignored; loading and the description update are done per bound view
     * in loadBannerImage.
     */
    private void bindBannerItem(final List<MessageConfigResponse.MessageBanner>banners,BGABanner banner, ImageView view, String model,final int position){
        loadBannerImage(view, model,banners);
    }

    private void onBannerItemClick(final List<MessageConfigResponse.MessageBanner>banners,BGABanner banner, ImageView view, String model,final int position){
        // The position is bounds-checked against banners because the carousel's data comes from
        // bannerImages, a separate list.
        if (position < banners.size()) {
            final MessageConfigResponse.MessageBanner bannerData = banners.get(position);
            String linkUrl = bannerData.getLinkUrl();
            SystemAdBean adBean = new SystemAdBean();
            adBean.setItem_title(bannerData.getTitle());

            if (!TextUtils.isEmpty(linkUrl)) {
                JumpUrlBean jumpUrlBean = new JumpUrlBean();
                jumpUrlBean.setOrigin_module("b5");
                jumpUrlBean.setOrigin_page("p1");
                jumpUrlBean.setOrigin_medium("s1_6");
                // For nav id 12 and nav spm "x" this gives resource "rlg12" and spm
                // "x.s1_6.rlg12"; the bean is passed under the "filterbean" key, unlike the
                // recommendation slots.
                jumpUrlBean.setOrigin_resource("rlg"+navResponse.getId());
                jumpUrlBean.setOrigin_spm(navResponse.getOriginSpm()+"."+jumpUrlBean.getOrigin_medium()+"."+jumpUrlBean.getOrigin_resource());
                ARouter.getInstance()
                        .build("/app/arouter/filter")
                        .withString("linkUrl", linkUrl)
                        .withSerializable("filterbean", jumpUrlBean)
                        .navigation(getActivity());
                adBean.setBusiness_module("APP首页");
                adBean.setPage_type("首页");
                adBean.setPage_key("app_index");
                adBean.setPage_terms("轮播");
                adBean.setItem_type("important");
                adBean.setBlock_key("index_rotation");

                // A click is tracked only when the banner has a non-empty link and navigation was
                // started.
                TrackManager.getInstance().trackClick(adBean);
            }
        }
    }

    /**
     * 点击第一个推荐位跳转
     *
     */
    @SensorsDataInstrumented
    private void jumpToBanner(JumpUrlBean jumpUrlBean,MessageConfigResponse.MessageBanner bannerData,View view) {
        // Suffix "-1" marks the first slot, giving for nav id 12 the resource "rlg12-1" and origin
        // spm "<nav originSpm>.rlg12-1".
        jumpUrlBean.setOrigin_resource("rlg"+navResponse.getId()+"-1");
        jumpUrlBean.setOrigin_spm(navResponse.getOriginSpm()+"."+jumpUrlBean.getOrigin_resource());
        ARouter.getInstance()
                .build("/app/arouter/filter")
                .withString("linkUrl", bannerData.getLinkUrl())
                .withSerializable(ArouterKeys.JUMP_URL_BEAN, jumpUrlBean)
                .navigation(getActivity());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Runs for each bound item view, but the description and exposure use the carousel's current
     * item rather than the bound position.
     */
    private void loadBannerImage(ImageView view, String model,List<MessageConfigResponse.MessageBanner>banners) {
        if (null != getActivity() && isAdded()) {
        ImageLoader.with(getActivity()).load(model)
                .centerCrop()
                .placeholder(R.mipmap.holder)
                .error(R.mipmap.holder)
                .into(view);
            // A current item of -1 or one past the titles clears the description instead of
            // indexing out of range.
            if (-1 != bannerView.getCurrentItem() && bannerView.getCurrentItem() < bannerTitles.size()) {
                bannerDes.setText(bannerTitles.get(bannerView.getCurrentItem()));
                // Exposure is reported only while the fragment is visible and the index also
                // exists in banners.
                if (isVisible()){
                SystemAdBean adBean = new SystemAdBean();
                if (bannerView.getCurrentItem()<banners.size()){
                    adBean.setItem_title(banners.get(bannerView.getCurrentItem() ).getTitle());

                    adBean.setBusiness_module("APP首页");
                    adBean.setPage_type("首页");
                    adBean.setPage_key("app_index");
                    adBean.setPage_terms("轮播");
                    adBean.setItem_type("important");
                    adBean.setBlock_key("index_rotation");

                    TrackManager.getInstance().trackExposure(adBean);
                }
                }
            } else {
                bannerDes.setText("");
            }


        }
    }


    /**
     * Requires a non-empty list; the caller checks that before calling.
     */
    private void setupRecommends(final List<MessageConfigResponse.MessageBanner> recommends) {
        final MessageConfigResponse.MessageBanner data1 = recommends.get(0);

        if (null != getActivity() && isAdded()) {
            // A single bean is shared by both slot listeners; each click overwrites its resource
            // and spm before navigating, so the values from one slot never reach the other.
            final JumpUrlBean jumpUrlBean = new JumpUrlBean();
            ImageLoader.with(getActivity()).load(data1.getImgUrl())
                    .centerCrop()
                    .into(image1);
            title1.setText(data1.getTitle());
            if (recommends.size() > 1) {
                button2Layout.setVisibility(View.VISIBLE);
                final MessageConfigResponse.MessageBanner data2 = recommends.get(1);
                ImageLoader.with(getActivity()).load(data2.getImgUrl())
                        .centerCrop()
                        .into(image2);
                title2.setText(data2.getTitle());
                button2Layout.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        jumpUrlBean.setOrigin_resource("rlg"+navResponse.getId()+"-2");
                        jumpUrlBean.setOrigin_spm(navResponse.getOriginSpm()+"."+jumpUrlBean.getOrigin_resource());
                        ARouter.getInstance()
                                .build("/app/arouter/filter")
                                .withString("linkUrl", data2.getLinkUrl())
                                .withSerializable(ArouterKeys.JUMP_URL_BEAN, jumpUrlBean)
                                .navigation(getActivity());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                // INVISIBLE rather than GONE keeps the second slot's space, so the first slot
                // keeps its width.
                button2Layout.setVisibility(View.INVISIBLE);
            }
            // The "-1" suffix and origin spm for this slot are applied inside jumpToBanner at
            // click time.
            button1Layout.setOnClickListener(v -> jumpToBanner(jumpUrlBean,data1,v));
        }
    }

    /**
     * 获取咨询列表
     */
    private void loadIndexInformation() {
        // Requests the current page for this nav id; page is only advanced in onResponse, so the
        // same number is sent again after an error.
        ApiManager.getInstance().getIndexInformation(page,navResponse.getId() + "", "","", new HttpCallBack<IndexInformationResponse>() {
            @Override
            public void onResponse(IndexInformationResponse response, int id) {
                // A null response changes nothing: the list, page and hasMore keep their values.
                if (response != null) {
                    // For example, after a refresh (loadMode 1) page 1 replaces the list, while a
                    // scroll load (loadMode 2) appends page 2 to it.
                    if(loadMode!=2)infoList.clear();
                    List<IndexInformationResponse.InformationBean> tmpData = response.getData();

                    if(tmpData!=null){
                        infoList.addAll(tmpData);
                    }
                    // A null or empty page ends paging: hasMore stays false, so the bottom-of-list
                    // scroll stops loading, and the footer switches to state 0.
                    hasMore = tmpData!=null&& tmpData.size()>0;
                    if (!hasMore){
                        if (loadStateListener!=null){
                            loadStateListener.setState(0);
                        }
                    } else if (loadStateListener!=null){
                        loadStateListener.setState(1);
                    }
                    if (null != mFootWrapAdapter) mFootWrapAdapter.notifyDataSetChanged();
                    if (swipeLayout != null) swipeLayout.setRefreshing(false);
                    dismissLoadingView();
                    // Refresh sets page 1, and a successful response moves it to 2, ready for the
                    // next scroll-triggered load.
                    page++;
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Setting hasMore back to true lets the next scroll to the bottom retry the same
                // page.
                hasMore = true;
                if (swipeLayout != null) swipeLayout.setRefreshing(false);
                dismissLoadingView();
            }
        });
    }



    @Override
    @Subscribe
    public void onLoginStateChange(LoginStateChangeListener.LoginState event) {
        // Resets to page 1 in replace mode so the list is reloaded from the start once the login
        // state changes.
        page = 1;
        loadMode = 1;
        loadData();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh uses the same reset as a login change, and also reloads the header
        // config.
        page = 1;
        loadMode = 1;
        loadData();
    }

    @Override
    @Subscribe
    public void onFreshMessaeg(FreshMessListener.FreshMessEvent event) {
        // The event may arrive while the fragment is detached or before initView, so every
        // reference used below is checked first.
        if(!isAdded()) return;
        if(recyclerView==null) return;
        if(swipeLayout==null) return;
        if(event==null) return;
        if(navResponse==null) return;
        // Only the tab whose nav title equals the event's title reacts, since every instance
        // registered on the bus receives the event.
        if(event.getTitle().equals(navResponse.getTitle())){
            if(infoList.size()>0){
                recyclerView.scrollToPosition(0);
            }
            // The refresh indicator starts only while the first visible position is at or below
            // the threshold.
            if(!pastThreshold){
                swipeLayout.setRefreshing(true);
            }
        }
    }
}

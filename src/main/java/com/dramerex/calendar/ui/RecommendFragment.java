/*
 * Builds the home recommendation tab: a header with banner ads, flash-news modules, a paged
 * channel menu and a carousel of promoted activities, above an information list that loads more
 * pages at the bottom. loadData resets paging, and loadAll then starts four independent requests.
 * Their callbacks fill the shared lists (bannerList, flashNewsModules, topItems, informationList)
 * and notify the adapters that read them. Carousel details and flash-news contents are fetched by
 * chains in which each callback starts the next request, so results arrive in list order and the
 * views are refreshed when the last index returns. Bus events delivered between onCreate and
 * onDestroy trigger reloads, calendar redraws and popup actions, and the banner and carousel
 * report click and exposure tracking.
 */
package com.dramerex.calendar.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dramerex.c.activity.ActivityRepository;
import com.dramerex.adapter.ChannelPagerAdapter;
import com.dramerex.adapter.FlashNewsAdapter;
import com.dramerex.adapter.InformationAdapter;
import com.dramerex.adapter.TopCarouselAdapter;
import com.dramerex.data.activity.response.ActivityCalendarResponse;
import com.dramerex.data.activity.response.ActivityDetailListResponse;
import com.dramerex.data.activity.response.ActivityInfoBean;
import com.dramerex.data.common.response.BannerBean;
import com.dramerex.data.message.response.IndexInformationResponse;
import com.dramerex.data.message.response.IndexTopResponse;
import com.dramerex.data.message.response.MessageNavResponse;
import com.dramerex.lib_common.recycler.adapter.wrapper.FooterWrapperAdapter;
import com.dramerex.lib_common.glide.ImageLoader;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_common.rxbus.Subscribe;
import com.dramerex.lib_common.base.fragment.BaseFragment;
import com.dramerex.lib_common.utils.DensityUtils2;
import com.dramerex.lib_common.utils.preference.AppPreferenceManager;
import com.dramerex.lib_common.widgets.ScreenUtils;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.SystemAdBean;
import com.dramerex.lib_coremodel.bean.SystemAdRequest;
import com.dramerex.lib_coremodel.bean.channel.ChannelMineBean;
import com.dramerex.lib_coremodel.bean.channel.ChannelMineResponse;
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse;
import com.dramerex.lib_coremodel.bean.data.response.FlashNewsResponse;
import com.dramerex.lib_coremodel.bean.data.response.IntelligenceResponse;
import com.dramerex.lib_coremodel.bean.data.response.IsFocusObserverResponse;
import com.dramerex.lib_coremodel.bean.thesea.OutSeaCardCalendarBean;
import com.dramerex.lib_coremodel.customview.CardSnapHelper;
import com.dramerex.lib_coremodel.events.CalendarSelectListener;
import com.dramerex.lib_coremodel.events.ChangeCalendarDataListener;
import com.dramerex.lib_coremodel.events.ChannelRefreshListener;
import com.dramerex.lib_coremodel.events.FreshMessListener;
import com.dramerex.lib_coremodel.events.HomePopwindowListener;
import com.dramerex.lib_coremodel.events.IndexCalendarNextListener;
import com.dramerex.lib_coremodel.events.IndexInformationRemoveListener;
import com.dramerex.lib_coremodel.events.LoginStateChangeListener;
import com.dramerex.lib_coremodel.events.SubscribeScrollListener;
import com.dramerex.lib_coremodel.events.TabChangeListener;
import com.dramerex.lib_coremodel.events.ToorbarAdverListener;
import com.dramerex.lib_coremodel.events.TopMenuShowListener;
import com.dramerex.lib_coremodel.loadmore.LoadStateListener;
import com.dramerex.lib_coremodel.network.ContentApi;
import com.dramerex.lib_coremodel.statistics.TrackManager;
import com.dramerex.lib_coremodel.tracking.AdContentConverter;
import com.dramerex.lib_coremodel.tracking.DateUtil;
import com.dramerex.main.controller.Main2Activity;
import com.dramerex.main.controller.MainPopupController;
import com.dramerex.tab.MainTab;
import com.dramerex.utils.GrayManager;
import com.example.cifnews.R;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecommendFragment extends BaseFragment implements FreshMessListener, OnRefreshListener, ChannelRefreshListener, LoginStateChangeListener, HomePopwindowListener, CalendarSelectListener, IndexCalendarNextListener, ChangeCalendarDataListener, IndexInformationRemoveListener {

    /**
     * Created by showMenuPopup 500 ms after the header is set up, and again without a position in
     * the information request's error path. popwindwNotify forwards bus events to whichever
     * instance is current and ignores them while it is null.
     */
    MainPopupController homePopup;
    /**
     * True while the header row has scrolled out of view. The scroll listener flips it and posts a
     * TopMenuShowEvent only when it changes, and onFreshMessaeg reads it to choose between just
     * scrolling to the top and also refreshing.
     */
    boolean topMenuShown;
    private SwipeToLoadLayout swipeLayout;
    private RecyclerView contentRecycler;
    /**
     * Backing list handed to InformationAdapter. A first or refreshed page replaces its contents
     * and a load-more page is appended. selectCalendarDate and changeActivityType index into it
     * directly with the event's position.
     */
    private final List<IndexInformationResponse.InformationBean> informationList = new ArrayList<>();
    /**
     * Wraps the InformationAdapter so that the header view and the footer view sit around the
     * information rows; list changes are announced through this wrapper.
     */
    private FooterWrapperAdapter adapter;
    private RecyclerView flashNewsRecycler;
    private final List<FlashNewsResponse.ModuleBean> flashNewsModules = new ArrayList<>();
    private ViewPager menuPager;
    private RecyclerView topCarouselRecycler;
    /**
     * Carousel items in the order the advert chain accepted them. It is cleared once before the
     * chain starts and is read by the carousel adapter, the indicator dots, the auto-scroll task
     * and reportTopItemShow.
     */
    private final List<IndexTopResponse> topItems = new ArrayList<>();
    private LinearLayout indicatorLayout;
    private LinearLayout activityLayout;
    /**
     * Entries of the "important_activity" slot whose resource type is ACTIVE or SERIES, kept in
     * server order. loadAdvertAt walks it by index, and the callbacks compare against its last
     * index to finish the chain.
     */
    private final List<AdvertisSystemResponse.AdvertisData.ContentsBean> advertContents = new ArrayList<>();
    /**
     * Kept parallel to bannerList by refreshBanner, so index i of the URL list, the title list and
     * bannerList all refer to the same banner.
     */
    private final List<String> bannerUrls = new ArrayList<>();
    private final List<String> bannerTitles = new ArrayList<>();
    private BGABanner bannerView;
    private MessageNavResponse navResponse;
    private CardView bannerCard;
    private final List<BannerBean> bannerList = new ArrayList<>();
    private TextView bannerDesText;
    private TextView bannerTagText;
    /**
     * Only the value 2 changes behaviour. A load-more response is appended instead of replacing
     * the list, and a failed load-more sets hasMore back so that the next bottom scroll retries.
     */
    private int loadType = 0;
    /**
     * Gates load more. The scroll listener clears it before calling initData, so repeated idle
     * events at the bottom cannot start a second request. A response sets it again only when the
     * returned page was not empty.
     */
    private boolean hasMore = false;
    /**
     * Pixel heights read in onCreate from dp90 and dp186. The channel menu pager is switched
     * between them depending on the channel count and the selected page.
     */
    int menuSmallHeight = 0;
    int menuLargeHeight = 0;
    /**
     * Size of the channel list, including the appended all-channels entry. onPageSelected compares
     * it against 5 for the first page and against 15 for the second.
     */
    private int channelCount = 0;
    /**
     * Next page to request. It is reset to 1 on load and refresh, and it is incremented, together
     * with replacing token, after each non-null response.
     */
    private int pageIndex = 1;
    /**
     * Banner exposure gate with three values: 0 before the first bound banner, 2 for two seconds
     * after it, then 1. Exposures are reported while the value is below 2. The first bind
     * therefore reports and switches to 2, and binds in the next two seconds report nothing.
     * resetBannerState then moves it to 1, after which each bind reports again.
     */
    private int bannerAutoState = 0;
    /**
     * Highest first-visible adapter position seen by the scroll listener. getScrollOffset derives
     * activityScrollRange from it, and a refresh does not reset it.
     */
    private int maxScrollPosition = 0;
    /**
     * Scroll metrics: getScrollOffset fills activityScrollRange and activityHeight, initView fills
     * itemHeight and updateScrollRange fills scrollRange. itemHeight is a fixed dp103 estimate per
     * row, not a measured height.
     */
    int activityScrollRange = 0;
    int scrollRange = 0;
    int itemHeight = 0;
    int activityHeight = 0;
    /**
     * Edge flag so that SubscribeScrollEvent(1) is posted once when the header leaves the screen
     * and SubscribeScrollEvent(0) once when it returns, rather than on every scroll step.
     */
    private boolean scrollAtTop = true;
    /**
     * Paging token sent with each information request. The initial value is restored on load and
     * refresh, and every non-null response replaces it with the token the server returned.
     */
    private String token = "0_0_50";
    /**
     * Channel page indicator. It is shown only when the channel list, including the appended
     * entry, has more than 10 items.
     */
    private LinearLayout indicatorContainer;
    private View dividerView;
    /**
     * Time of the last carousel exposure report, 0 until the first one. The idle handler of the
     * carousel compares against it to label a settle as a manual or an automatic swipe.
     */
    private long lastSwipeTime = 0;
    private int bannerBottomMargin;
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that constructs
     * the fragment. It carries only autoScrollTask.
     */
    private Handler handler = new Handler();
    /**
     * Must be true for startAutoScroll to schedule anything. buildIndicators sets it, and the
     * final step of each advert chain clears it before deciding whether to rebuild the dots.
     */
    private boolean autoScrolling = false;
    /**
     * Advances the carousel by one card and reschedules itself 10 seconds later, but only while
     * the guard holds. It therefore stops by itself once the list has a single item or the views
     * are gone.
     */
    private Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (topCarouselRecycler != null && topCarouselRecycler.getLayoutManager() != null && topCarouselRecycler.getAdapter() != null && topItems.size() > 1) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) topCarouselRecycler.getLayoutManager();
                // The next position wraps with the adapter's item count. With 3 items and item 2
                // first visible, 2 + 1 = 3 and 3 % 3 = 0, so the carousel scrolls back to the
                // first card.
                int position = linearLayoutManager.findFirstVisibleItemPosition() + 1;
                position %= topCarouselRecycler.getAdapter().getItemCount();
                topCarouselRecycler.smoothScrollToPosition(position);
                handler.postDelayed(this, 10000);
            }
        }
    };

    /**
     * Does nothing for any operation value.
     */
    @Override
    public void dismiss(int operation) {
    }

    /**
     * The nav item must be Serializable to go into the Bundle. onCreate reads both values back
     * under the same "navData" and "originSpm" keys, so both places must change together.
     */
    public static RecommendFragment newInstance(MessageNavResponse navResponse, String originSpm) {
        RecommendFragment fragment = new RecommendFragment();
        Bundle args = new Bundle();
        args.putSerializable("navData", navResponse);
        args.putString("originSpm", originSpm);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Spm prefix read from the arguments. onBannerClick builds the banner spm from it, and
     * onCreate copies it into navResponse when it is non-empty.
     */
    private String originSpm;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recomemessage;
    }

    @Override
    protected void initUi() {
        initView(getRootView());
    }

    /**
     * Resets paging to the first page with the initial token before calling loadAll. onRefresh
     * also calls this method, so the request it sends runs with loadType 0 and replaces the list.
     */
    @Override
    protected void loadData() {
        pageIndex = 1;
        loadType = 0;
        token = "0_0_50";
        loadAll();
    }

    @Subscribe
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void nextDate(IndexCalendarNextListener.IndexCalendarNextEvent event) {
        // Redraws the whole list, including the calendar rows prepared by prepareCalendar,
        // whenever an IndexCalendarNextEvent arrives; the event's fields are not read.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from here until onDestroy, so bus events can arrive before initView
        // has set the view fields. onFreshMessaeg checks isAdded and swipeLayout first for this
        // reason.
        RxBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            navResponse = (MessageNavResponse) bundle.getSerializable("navData");
            originSpm = bundle.getString("originSpm");
            // originSpm is copied into the nav object only when it is non-empty; otherwise
            // buildJumpBean falls back to its fixed "b5.p1.c1" spm prefix.
            if (navResponse != null && !TextUtils.isEmpty(originSpm)) {
                navResponse.setOriginSpm(originSpm);
            }
        }
        if (getActivity() != null) {
            // getDimensionPixelSize rounds to whole pixels and keeps at least 1 px for a non-zero
            // size. The banner margin instead uses getDimension cast to int, which truncates.
            int smallHeight = getResources().getDimensionPixelSize(R.dimen.dp90);
            int largeHeight = getResources().getDimensionPixelSize(R.dimen.dp186);
            menuSmallHeight = smallHeight;
            menuLargeHeight = largeHeight;
            bannerBottomMargin = (int) getResources().getDimension(R.dimen.dp5);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so that the bus stops delivering events to a
        // destroyed fragment.
        RxBus.getDefault().unregister(this);
    }

    @Subscribe
    @Override
    public void onFreshMessaeg(FreshMessListener.FreshMessEvent event) {
        // Skips the event when the fragment is detached or its view has not been built.
        if (!isAdded() || swipeLayout == null) {
            return;
        }
        if (event != null && navResponse != null) {
            // Only the tab whose nav title equals the event title reacts. topMenuShown still holds
            // the state from before the scroll, so a scrolled-down list only jumps to the top,
            // while a list already at the top also shows the refreshing state.
            if (event.getTitle().equals(navResponse.getTitle())) {
                contentRecycler.scrollToPosition(0);
                if (!topMenuShown) {
                    swipeLayout.setRefreshing(true);
                }
            }
        }
    }

    @Subscribe
    @Override
    public void onLoginStateChange(LoginStateChangeListener.LoginState event) {
        // Any login change reloads every section. loadFlashNews reads the login state to decide
        // whether to query subscribe states.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        loadType = 1;
        pageIndex = 1;
        token = "0_0_50";
        // The reload may clear and rebuild the carousel, so any pending auto-scroll step is
        // removed first. buildIndicators schedules it again when the new list has more than one
        // item.
        stopAutoScroll();
        loadData();
        // Posts a tab change whose two arguments are both the home tab value.
        RxBus.getDefault().post(new TabChangeListener.TabChangeEvent(MainTab.TAB_HOME.getValue(), MainTab.TAB_HOME.getValue()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Schedules auto-scroll again. startAutoScroll does nothing unless the carousel has been
        // built with more than one item.
        startAutoScroll();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopAutoScroll();
    }

    @Subscribe
    @Override
    public void popwindwNotify(HomePopwindowListener.HomePopwindowEvent event) {
        // Only event types 6 and 3 are handled: 6 dismisses the popup and 3 resumes its install
        // popup. Other types, and any event while the popup is null, are ignored.
        if (event.type == 6) {
            if (homePopup != null) {
                homePopup.dismissPopup();
            }
        } else if (event.type == 3) {
            if (homePopup != null) {
                homePopup.resumeInstallPopup();
            }
        }
    }

    @Subscribe
    @Override
    public void refreshChannel(ChannelRefreshListener.ChannelRefreshEvent event) {
        loadChannels();
    }

    @Subscribe
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void removeIndex(IndexInformationRemoveListener.RemoveEvent event) {
        // Only position 0 acts; other positions are ignored. The stored timestamp makes
        // loadBanners keep the carousel hidden until DateUtil.isDaysPassed(time, 7) returns true.
        if (event.getPosition() == 0) {
            hideActivityLayout();
            //需要隐藏活动,则保存当前时间到本地
            AppPreferenceManager.getInstance().putLong("IndexActivityAdvert", System.currentTimeMillis());
            stopAutoScroll();
        }
    }

    private void initView(View rootView) {
        showLoadingView();
        swipeLayout = rootView.findViewById(R.id.swipeLayout);
        //不需要加载更多
        swipeLayout.setLoadMoreEnabled(false);
        // Refresh stays disabled until a response or error from initData enables it, so a pull
        // cannot start before the first page has been requested.
        swipeLayout.setRefreshEnabled(false);
        swipeLayout.setOnRefreshListener(this);

        contentRecycler = rootView.findViewById(R.id.swipe_target);
        if (getActivity() != null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            contentRecycler.setLayoutManager(linearLayoutManager);

            // Each buildJumpBean call returns a new object, so the information, flash-news and
            // carousel adapters each get their own tracking bean.
            InformationAdapter infoAdapter = new InformationAdapter(getActivity(), informationList, buildJumpBean(), false);
            adapter = new FooterWrapperAdapter<>(infoAdapter);

            //HeaderView
            @SuppressLint("InflateParams") View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.head_main_recomead, null);
            initHeader(headerView);
            // The header becomes the first row of the wrapper. The scroll listener and
            // getScrollOffset treat adapter position 0 as this header.
            adapter.addHeaderView(headerView);

            //Footerview
            View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footerview, null);
            // LoadStateListener drives the footer view. Its state is set to 1 once here and is not
            // changed anywhere else in this class.
            LoadStateListener stateListener = new LoadStateListener(footerView);
            stateListener.setState(1);
            adapter.addFooterView(footerView);
            contentRecycler.setAdapter(adapter);

            contentRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Reads the first visible row to track the maximum; the same call is repeated
                    // in the condition below.
                    int first = linearLayoutManager.findFirstVisibleItemPosition();

                    if (first > maxScrollPosition) {
                        maxScrollPosition = first;
                    }
                    // A position above 0 means the header row is off screen. Events are posted
                    // only on the transitions, not on every scroll step.
                    if (linearLayoutManager.findFirstVisibleItemPosition() > 0) {
                        if (scrollAtTop) {
                            scrollAtTop = false;
                            RxBus.getDefault().post(new SubscribeScrollListener.SubscribeScrollEvent(1));
                        }
                        if (!topMenuShown) {
                            //要显示
                            RxBus.getDefault().post(new TopMenuShowListener.TopMenuShowEvent(true));
                        }
                        topMenuShown = true;
                    } else {
                        if (!scrollAtTop) {
                            scrollAtTop = true;
                            RxBus.getDefault().post(new SubscribeScrollListener.SubscribeScrollEvent(0));
                        }
                        if (topMenuShown) {
                            //要隐藏
                            RxBus.getDefault().post(new TopMenuShowListener.TopMenuShowEvent(false));
                        }
                        topMenuShown = false;
                    }
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    // Fires only when scrolling has stopped, the list can no longer scroll down
                    // and the last page was non-empty.
                    if (RecyclerView.SCROLL_STATE_IDLE == newState && !ViewCompat.canScrollVertically(recyclerView, 1) && hasMore) {
                        //可以加载更多
                        loadType = 2;
                        hasMore = false;
                        initData();
                    }
                }
            });

            // Fixed per-row height estimate used by getScrollOffset, because rows are not
            // measured.
            itemHeight = (int) (getActivity().getResources().getDimension(R.dimen.dp103));

        }
    }

    /**
     * Anchors a new popup controller at the menu pager's on-screen position. initHeader posts this
     * call with a 500 ms delay, which gives the pager time to be laid out before its location is
     * read.
     */
    private void showMenuPopup() {
        homePopup = new MainPopupController(getActivity());
        int[] location = new int[2];
        menuPager.getLocationOnScreen(location);
        homePopup.setPosition(location);
        homePopup.onMainWindowShown();
    }

    private void initHeader(View headerView) {
        LinearLayout lyRoot = headerView.findViewById(R.id.ly_root);
        flashNewsRecycler = headerView.findViewById(R.id.recyViewFlashNews);
        bannerCard = headerView.findViewById(R.id.cardbanner);
        bannerView = headerView.findViewById(R.id.banner);
        bannerDesText = headerView.findViewById(R.id.tv_banner_des);
        bannerTagText = headerView.findViewById(R.id.tv_bannertag);
        indicatorContainer = headerView.findViewById(R.id.ly_indicator);
        dividerView = headerView.findViewById(R.id.viewline);
        // The divider height is the line height plus twice dp5 plus 1 px. If dp2 resolves to 4 px
        // and dp5 to 10 px, the height is 4 + 21 = 25 px.
        int lineHeight = (int) getResources().getDimension(R.dimen.dp2);
        int padding = (int) (getResources().getDimension(R.dimen.dp5) * 2.0F) + 1;
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lineHeight + padding);
        dividerView.setLayoutParams(dividerParams);

        topCarouselRecycler = headerView.findViewById(R.id.recy_carousel);
        indicatorLayout = headerView.findViewById(R.id.ly_dot);
        activityLayout = headerView.findViewById(R.id.lyActivity);


        if (getActivity() != null) {
            flashNewsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
            FlashNewsAdapter flashNewsAdapter = new FlashNewsAdapter(getActivity(), flashNewsModules, buildJumpBean());
            flashNewsRecycler.setAdapter(flashNewsAdapter);

            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            topCarouselRecycler.setLayoutManager(linearLayoutManager);
            CardSnapHelper linearSnapHelper = new CardSnapHelper();
            linearSnapHelper.attachToRecyclerView(topCarouselRecycler);
            TopCarouselAdapter topCarouselAdapter = new TopCarouselAdapter(getActivity(), topItems, buildJumpBean(), "INDEX");
            topCarouselRecycler.setAdapter(topCarouselAdapter);
            topCarouselRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // On idle (state 0) with more than one item, the first visible position is
                    // wrapped into range. When the list cannot move further right, the last card
                    // is used instead. Example: with 3 items, a first visible position of 1 at the
                    // right end becomes 2.
                    if (topItems.size() > 1) {
                        if (newState == 0) {
                            int position = linearLayoutManager.findFirstVisibleItemPosition();
                            position %= topItems.size();
                            if (!ViewCompat.canScrollHorizontally(recyclerView, 1)) {
                                //滚动到了最后一个
                                position = topItems.size() - 1;
                            }
                            // Highlights only the dot at position. Dots are looked up by index and
                            // skipped when missing, because getChildAt returns null past the last
                            // child.
                            if (topItems.size() > position && indicatorLayout != null) {
                                for (int i = 0; i < topItems.size(); i++) {
                                    View indicatorChild = indicatorLayout.getChildAt(i);
                                    if (i == position) {
                                        if (indicatorChild != null) {
                                            indicatorChild.setBackgroundResource(R.drawable.c1_conner40_bg);
                                        }
                                    } else {
                                        if (indicatorChild != null) {
                                            indicatorChild.setBackgroundResource(R.drawable.shape_c1_trans90_cor20);
                                        }
                                    }
                                }
                                String posType = "手动滑动";
                                // Example: after a report at 0 s, a user swipe that settles at 3 s
                                // gets the manual label. The auto-scroll step that settles after
                                // 10 s gets the automatic label, because 10000 ≥ 9500.
                                if (lastSwipeTime <= 0 || System.currentTimeMillis() - lastSwipeTime >= 9500) {
                                    posType = "自动滑动";
                                }
                                reportTopItemShow(position, posType);
                            }
                        }
                    }
                }
            });
            // Dragging removes the pending auto-scroll step, and lifting the finger restarts a
            // full 10 s wait. Returning false leaves the touch to the RecyclerView, so scrolling
            // still works.
            topCarouselRecycler.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        Log.e("onTouchEvent", "放开");
                        startAutoScroll();
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        Log.e("onTouchEvent", "移动");
                        stopAutoScroll();
                    }
                    return false;
                }
            });
        }
        //menuPopup
        menuPager = headerView.findViewById(R.id.viewpagermenu);
        ImageView menuIndicatorLeft = headerView.findViewById(R.id.image_indicator1);
        ImageView menuIndicatorRight = headerView.findViewById(R.id.image_indicator2);
        menuPager.postDelayed(()->showMenuPopup(), 500);
        menuPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // The menu has two pages. The dot images swap on selection, and the pager height
                // is recomputed for the page shown. Page 0 is tall when there are more than 5
                // channels and page 1 when there are more than 15. With 12 channels, page 0 is
                // tall and page 1 is small.
                if (position == 0) {
                    menuIndicatorLeft.setImageResource(R.drawable.c1_conner20_bg);
                    menuIndicatorRight.setImageResource(R.drawable.shape_c1trancy_bg);
                } else {
                    menuIndicatorRight.setImageResource(R.drawable.c1_conner20_bg);
                    menuIndicatorLeft.setImageResource(R.drawable.shape_c1trancy_bg);
                }
                if (position == 1) {
                    if (channelCount > 15) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) menuPager.getLayoutParams();
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        params.height = menuLargeHeight;
                        menuPager.setLayoutParams(params);
                    } else {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) menuPager.getLayoutParams();
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        params.height = menuSmallHeight;
                        menuPager.setLayoutParams(params);
                    }
                } else {
                    if (channelCount > 5) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) menuPager.getLayoutParams();
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        params.height = menuLargeHeight;
                        menuPager.setLayoutParams(params);
                    } else {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) menuPager.getLayoutParams();
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        params.height = menuSmallHeight;
                        menuPager.setLayoutParams(params);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Covers a header that is rebuilt while banners are already loaded, for example when
        // loadChannels calls initView again. refreshBanner runs only while the fragment is
        // attached.
        if (bannerCard != null) {
            if (bannerList.size() > 0) {
                bannerCard.setVisibility(View.VISIBLE);
                if (isAdded()) {
                    refreshBanner();
                }
            } else {
                bannerCard.setVisibility(View.GONE);
            }
        }

        Context context = getActivity();
        // The gray theme is applied to the header root only when the host is Main2Activity with
        // isGrayShow set.
        if (context instanceof Main2Activity && ((Main2Activity) context).isGrayShow) {
            GrayManager.INSTANCE.setColorThemeMode(lyRoot);
        }

    }

    /**
     * 刷新Banner
     */
    private void refreshBanner() {
        // Without the banner view there is nothing to fill, and the list fields are left as they
        // were.
        if (bannerView == null) {
            return;
        }
        // Both lists are rebuilt from scratch each time. An ad entry supplies its image and title;
        // otherwise the bean's own picture and title are used.
        bannerUrls.clear();
        bannerTitles.clear();
        for (int i = 0; i < bannerList.size(); ++i) {
            BannerBean bannerBean = bannerList.get(i);
            AdvertisSystemResponse.AdvertisData.ContentsBean adBean = bannerBean.getAdBanner();
            if (adBean != null) {
                bannerUrls.add(adBean.getImgUrl());
                bannerTitles.add(adBean.getTitle());
            } else {
                bannerUrls.add(bannerBean.getPicture());
                bannerTitles.add(bannerBean.getTitle());
            }
        }

        // With more than one image, the divider is shown and the description gets no bottom
        // margin. With one or none, the divider is hidden and a dp5 bottom margin is set instead.
        LinearLayout.LayoutParams descLayoutParams = (LinearLayout.LayoutParams) bannerDesText.getLayoutParams();
        if (bannerUrls.size() > 1) {
            dividerView.setVisibility(View.VISIBLE);
            descLayoutParams.bottomMargin = 0;
        } else {
            dividerView.setVisibility(View.GONE);
            descLayoutParams.bottomMargin = bannerBottomMargin;
        }

        // Tips are passed as null. The adapter loads each image through bindBannerItem, and the
        // delegate forwards clicks to onBannerClick with the banner's position.
        bannerView.setData(bannerUrls, null);
        bannerView.setAdapter((BGABanner.Adapter<ImageView, String>) (banner, itemView, model, position) -> onBannerImageLoad(banner, itemView, model, position));
        bannerView.setDelegate((BGABanner.Delegate<ImageView, String>) (banner, itemView, model, position) -> onBannerClick(banner, itemView, model, position));
    }

    /**
     * banner图片加载响应
     */
    private void onBannerImageLoad(BGABanner banner, ImageView itemView, String model, int position) {

        bindBannerItem(itemView, model);
    }

    /**
     * 广告条点击响应
     */
    private void onBannerClick(BGABanner banner, ImageView itemView, String model, int position) {
        // Clicks at positions beyond bannerList are ignored. Otherwise the link and tracking
        // fields are taken from the ad entry when there is one, or from the plain banner.
        if (position < bannerList.size()) {
            BannerBean bannerBean = bannerList.get(position);
            AdvertisSystemResponse.AdvertisData.ContentsBean adBean = bannerBean.getAdBanner();
            String url;
            SystemAdBean bean = new SystemAdBean();
            if (adBean != null) {
                // An ad entry supplies the link and the advert tracking fields; a plain banner
                // supplies only its link and title.
                url = adBean.getLinkUrl().trim();
                TrackManager.getInstance().fillAdvertInfo(adBean, bean);
                bean.setItem_title(adBean.getTitle());
            } else {
                url = bannerBean.getLink().trim();
                bean.setItem_title(bannerBean.getTitle());
            }
            if (!TextUtils.isEmpty(url)) {
                JumpUrlBean bannerJumpBean = new JumpUrlBean();
                bannerJumpBean.setOrigin_module("b5");
                bannerJumpBean.setOrigin_page("p1");
                bannerJumpBean.setOrigin_medium("s1_6");
                bannerJumpBean.setOrigin_resource("rla");
                // Terms and origin are 1-based: position 0 gives "轮播1" and "app_lunbo_{1}". The
                // spm is originSpm followed by ".s1_6.rla.m" and the terms.
                bannerJumpBean.setOrigin_terms("轮播" + (position + 1));
                bannerJumpBean.setOrigin("app_lunbo_{" + (1 + position) + "}");
                bannerJumpBean.setOrigin_spm(originSpm + ".s1_6." + bannerJumpBean.getOrigin_resource() + ".m" + bannerJumpBean.getOrigin_terms());
                // Routes through the "/app/arouter/filter" path with the trimmed link and the jump
                // bean. A blank link skips both the navigation and the click tracking.
                ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", url).withSerializable("filterbean", bannerJumpBean).navigation(getActivity());

                bean.setBusiness_module("APP首页");
                bean.setPage_type("首页");
                bean.setPage_key("app_index");
                bean.setPage_terms("轮播");
                bean.setItem_type("important");
                bean.setOrigin_terms("轮播" + (position + 1));
                bean.setBlock_key("index_rotation");
                TrackManager.getInstance().trackClick(bean);
            }
        }
    }

    /**
     * 绑定banner item数据
     */
    private void bindBannerItem(final ImageView itemView, String model) {
        // The image is loaded only while the fragment is attached, with a placeholder used both
        // while loading and on error. The caption below is set even when the load is skipped.
        if (getActivity() != null && isAdded()) {
            ImageLoader.with(getActivity())
                    .load(model)
                    .centerCrop()
                    .placeholder(R.mipmap.holder)
                    .error(R.mipmap.holder)
                    .into(itemView);
        }

        // Caption and tag follow the banner's current item, not the position being bound. The
        // corner tag is hidden first and shown only when the ad has a non-empty corner mark.
        if (-1 != bannerView.getCurrentItem() && bannerView.getCurrentItem() < bannerTitles.size()) {
            bannerDesText.setText(bannerTitles.get(bannerView.getCurrentItem()));
            BannerBean bannerBean = bannerList.get(bannerView.getCurrentItem());
            bannerTagText.setVisibility(View.GONE);
            if (bannerBean != null) {
                AdvertisSystemResponse.AdvertisData.ContentsBean contentsBean = bannerBean.getAdBanner();
                if (contentsBean != null) {
                    if (!TextUtils.isEmpty(contentsBean.getCornerMark())) {
                        bannerTagText.setVisibility(View.VISIBLE);
                        bannerTagText.setText(contentsBean.getCornerMark());
                    }
                }

                // Exposure tracking needs a visible UI. State 0 starts the two-second quiet window
                // and still reports this first bind.
                if (getActivity() != null && isUIVisible && bannerAutoState < 2) {
                    if (bannerAutoState == 0) {
                        bannerAutoState = 2;
                        bannerView.postDelayed(() -> resetBannerState(), 2000);
                    }

                    // Reported only when the host activity is on its home tab, so banner binds
                    // while another tab is shown are not counted.
                    if (getActivity() instanceof Main2Activity && ((Main2Activity) getActivity()).isHomeTab) {
                        //首页广告曝光
                        SystemAdBean bean = new SystemAdBean();
                        if (bannerView.getCurrentItem() < bannerList.size()) {
                            AdvertisSystemResponse.AdvertisData.ContentsBean bannerAdBean = bannerBean.getAdBanner();
                            if (bannerAdBean != null) {
                                TrackManager.getInstance().fillAdvertInfo(bannerAdBean, bean);
                                bean.setItem_title(bannerAdBean.getTitle());
                            } else {
                                bean.setItem_title(bannerBean.getTitle());
                            }

                            bean.setBusiness_module("APP首页");
                            bean.setPage_type("首页");
                            bean.setPage_key("app_index");
                            bean.setPage_terms("轮播");
                            bean.setItem_type("important");
                            bean.setOrigin_terms("轮播" + (bannerView.getCurrentItem() + 1));
                            bean.setBlock_key("index_rotation");
                            TrackManager.getInstance().trackExpose(bean);
                        }
                    }
                }
            }
        } else {
            // An unknown current item, -1 or past the end of the titles, clears the caption.
            bannerDesText.setText("");
        }
    }

    /**
     * Ends the two-second window started in bindBannerItem, so later binds report exposures again.
     */
    private void resetBannerState() {
        bannerAutoState = 1;
    }


    /**
     * 加载所有数据
     */
    private void loadAll() {
        // The four requests run independently and may finish in any order. Each callback updates
        // only its own section.
        loadBanners();
        loadFlashNews();
        loadChannels();
        initData();
    }

    /**
     * 加载资讯列表
     */
    private void initData() {
        // Sends pageIndex and the token from the previous response. loadType decides in the
        // callback whether the page replaces the list or extends it.
        com.dramerex.calendar.data.ApiManager.getInstance().fetchIndexInformation(pageIndex, "", "app_index", token, new HttpCallBack<IndexInformationResponse>() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onResponse(IndexInformationResponse indexInformationResponse, int id) {
                if (indexInformationResponse != null) {
                    List<IndexInformationResponse.InformationBean> informationBeans = indexInformationResponse.getData();
                    if (informationBeans != null) {
                        // A first or refreshed page replaces the list, and a load-more page is
                        // appended.
                        if (loadType != 2) {
                            informationList.clear();
                        }
                        for (IndexInformationResponse.InformationBean informationBean : informationBeans) {
                            // Calendar items are converted into week pages before they are added,
                            // so the adapter receives ready-made maps.
                            if ("ACTIVITY_CALENDAR".equals(informationBean.getType())) {
                                IndexInformationResponse.IndexCalendarBean bean = informationBean.getCalendarData();
                                if (bean != null) {
                                    prepareCalendar(bean);
                                }
                            }
                            informationList.add(informationBean);
                        }
                        // An empty page ends paging, and so does a null data list.
                        hasMore = informationBeans.size() > 0;
                    } else {
                        hasMore = false;
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    if (swipeLayout != null) {
                        swipeLayout.setRefreshing(false);
                    }
                    // Page index and token advance only when the response object is non-null. A
                    // null response leaves both unchanged, so the same page is requested again.
                    pageIndex++;
                    if (contentRecycler != null) {
                        // The scroll range is read one second later, after the notified rows have
                        // had time to lay out.
                        contentRecycler.postDelayed(() -> updateScrollRange(), 1000);
                    }

                    token = indexInformationResponse.getToken();
                }

                // Refresh is enabled after any completed response, even a null one, and the
                // loading view is dismissed.
                if (swipeLayout != null) {
                    swipeLayout.setRefreshEnabled(true);
                }

                dismissLoadingView();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                homePopup = new MainPopupController(getActivity());
                homePopup.onMainWindowShown();
                // A failed load-more sets hasMore again, so the next idle at the bottom retries
                // with the same page index and token. This path also shows a main popup controller
                // created without a position.
                if (loadType == 2) {
                    hasMore = true;
                }
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                    swipeLayout.setRefreshEnabled(true);
                }
            }
        });
    }

    /**
     * 准备日历数据
     */
    private void prepareCalendar(IndexInformationResponse.IndexCalendarBean calendarBean) {
        // Turns a calendar bean into week pages. It takes the province or the general month list,
        // flattens all dates, pads the last week, cuts the dates into pages of seven and picks the
        // date and page to show. The bean is changed in place, and changeActivityType runs this
        // again when the data set switches.
        List<ActivityCalendarResponse> monthData = calendarBean.getData();
        if (calendarBean.isSelectProvince()) {
            monthData = calendarBean.getProvinceData();
        }
        // The first show date is kept as initShowDate, so that changeActivityType can return to it
        // when leaving province mode.
        if (TextUtils.isEmpty(calendarBean.getInitShowDate())) {
            calendarBean.setInitShowDate(calendarBean.getShowDate());
        }
        if (monthData != null) {
            HashMap<Integer, List<ActivityCalendarResponse.CalendarDateInfo>> dataMap = new HashMap<>();
            HashMap<String, List<OutSeaCardCalendarBean.CustomActivityBean>> oneDayMap = new HashMap<>();
            List<ActivityCalendarResponse.CalendarDateInfo> monthDate = new ArrayList<>();
            for (ActivityCalendarResponse item : monthData) {
                List<ActivityCalendarResponse.CalendarDateInfo> dateInfoList = item.getData();
                if (dateInfoList != null && dateInfoList.size() > 0) {
                    monthDate.addAll(dateInfoList);
                }
            }
            if (monthDate.size() > 0) {
                // The page count comes from the unpadded list: 30 dates give 4 full pages plus 2
                // left over, so 5 pages.
                int pagerCount = monthDate.size() / 7;
                if (monthDate.size() % 7 > 0) {
                    pagerCount++;
                }
                // Padding appends 7 minus the last date's DateUtil.getDayOfWeek value. Each
                // appended date is one day after the previous one and has no activities. If that
                // value is 5, two dates are appended.
                ActivityCalendarResponse.CalendarDateInfo lastDate = monthDate.get(monthDate.size() - 1);
                Integer lastDayWeek = DateUtil.getDayOfWeek(lastDate.getDate());
                //补齐最后一周的天
                int dayPadding = 7 - lastDayWeek;
                for (int i = 0; i < dayPadding; ++i) {
                    ActivityCalendarResponse.CalendarDateInfo dateInfo = new ActivityCalendarResponse.CalendarDateInfo();
                    dateInfo.setData(null);
                    dateInfo.setDate(DateUtil.addDays(DateUtil.toMillis(lastDate.getDate(), "yyyy-MM-dd"), i + 1));

                    monthDate.add(dateInfo);
                }

                // First date with any activity and the page it falls on. These are used when no
                // show date is set.
                int activityPage = 0;
                String activityDate = "";
                for (int i = 0; i < pagerCount; ++i) {
                    List<ActivityCalendarResponse.CalendarDateInfo> pagerList = new ArrayList<>();
                    // Each page scans from i * 7 and stops after seven dates. A page is stored in
                    // dataMap only once it holds seven, so a shorter tail page is not stored.
                    // Example: with 35 dates, page 4 covers indices 28 to 34.
                    int startPos = i * 7;
                    for (int j = startPos; j < monthDate.size(); ++j) {
                        ActivityCalendarResponse.CalendarDateInfo calendarDateInfo = monthDate.get(j);
                        String curDate = calendarDateInfo.getDate();
                        List<OutSeaCardCalendarBean.CustomActivityBean> dayData = calendarDateInfo.getData();
                        if (TextUtils.isEmpty(activityDate) && dayData != null && dayData.size() > 0) {
                            activityPage = i;
                            activityDate = curDate;
                        }
                        // In province mode without a chosen date, the first date from today onward
                        // that has an activity in START state becomes both the province date and
                        // the show date. Once that date is set, later dates skip this block.
                        if (calendarBean.isSelectProvince() && TextUtils.isEmpty(calendarBean.getShowProvinceDate())) {
                            //高亮显示第一个有活动, 并且活动有上线的
                            long now = DateUtil.toMillis(DateUtil.today(), "yyyy-MM-dd");
                            long time = DateUtil.toMillis(curDate, "yyyy-MM-dd");
                            if (now <= time && dayData != null && dayData.size() > 0) {
                                for (OutSeaCardCalendarBean.CustomActivityBean activityBean : dayData) {
                                    if ("START".equals(activityBean.getStatus())) {
                                        calendarBean.setShowProvinceDate(curDate);
                                        calendarBean.setShowDate(curDate);
                                    }
                                }
                            }
                        }
                        pagerList.add(calendarDateInfo);
                        // Every scanned date, padding included, maps to its activity list; padded
                        // dates map to null.
                        oneDayMap.put(curDate, dayData);
                        // curPagerIndex is set to the page that holds the show date.
                        if (!TextUtils.isEmpty(curDate) && !TextUtils.isEmpty(calendarBean.getShowDate()) && calendarBean.getShowDate().equals(curDate)) {
                            calendarBean.setCurPagerIndex(i);
                        }
                        if (pagerList.size() == 7) {
                            dataMap.put(i, pagerList);
                            break;
                        }
                    }
                }
                // Without any show date, the first activity date and its page are used. With no
                // activities at all, the show date stays empty and page 0 is used.
                if (TextUtils.isEmpty(calendarBean.getShowDate())) {
                    calendarBean.setShowDate(activityDate);
                    calendarBean.setCurPagerIndex(activityPage);
                }
                calendarBean.setDataMap(dataMap);
                calendarBean.setOneDayMap(oneDayMap);
            }
        }
    }

    /**
     * 加载轮播条
     */
    private void loadBanners() {
        // A single advert request for "app_index" is split by AdContentConverter into three slots:
        // top navigation for the toolbar, rotation banners (requested with 1125 and 450) and
        // important activities for the carousel.
        ContentApi.getInstance().fetchAdvertList("app_index", "", "", new HttpCallBack<AdvertisSystemResponse>() {
            @Override
            public void onResponse(AdvertisSystemResponse advertisSystemResponse, int resultCode) {
                if (advertisSystemResponse != null) {
                    // bannerList is cleared as soon as a non-null response arrives. A response
                    // without data therefore leaves it empty and only hides the card.
                    bannerList.clear();
                    List<AdvertisSystemResponse.AdvertisData> advertisDatas = advertisSystemResponse.getData();
                    if (advertisDatas != null) {
                        SystemAdRequest activityAdRequest = new SystemAdRequest("top_navigation", "", 0, 0, advertisDatas);
                        List<AdvertisSystemResponse.AdvertisData.ContentsBean> activityList = AdContentConverter.filter(activityAdRequest);

                        SystemAdRequest rotationAdRequest = new SystemAdRequest("index_rotation", "", 1125, 450, advertisDatas);
                        List<AdvertisSystemResponse.AdvertisData.ContentsBean> rotationList = AdContentConverter.filter(rotationAdRequest);

                        SystemAdRequest centerAdRequest = new SystemAdRequest("important_activity", "", 0, 0, advertisDatas);
                        List<AdvertisSystemResponse.AdvertisData.ContentsBean> centerList = AdContentConverter.filter(centerAdRequest);

                        advertContents.clear();
                        for (AdvertisSystemResponse.AdvertisData.ContentsBean content : centerList) {
                            // Only activities and series can be loaded into the carousel.
                            if ("ACTIVE".equals(content.getResourceType()) || "SERIES".equals(content.getResourceType())) {
                                advertContents.add(content);
                            }
                        }

                        if (rotationList.size() > 0) {
                            for (int i = 0; i < rotationList.size(); ++i) {
                                BannerBean bannerBean = new BannerBean();
                                bannerBean.setAdBanner(rotationList.get(i));
                                bannerList.add(bannerBean);
                            }
                        }

                        if (bannerCard != null) {
                            if (bannerList.size() > 0) {
                                //更新Banner
                                bannerCard.setVisibility(View.VISIBLE);
                                // The loading view is dismissed here only when banners were shown
                                // while the fragment was attached.
                                if (isAdded()) {
                                    refreshBanner();
                                    dismissLoadingView();
                                }
                            } else {
                                bannerCard.setVisibility(View.GONE);
                            }
                        }

                        if (advertContents.size() > 0) {
                            // A stored time of 0, the default, means no removal was recorded.
                            // Within 7 days of a removal the carousel stays hidden; otherwise it
                            // is cleared and the chain starts at index 0.
                            long removeTime = AppPreferenceManager.getInstance().getLong("IndexActivityAdvert", 0);
                            if (removeTime != 0 && !DateUtil.isDaysPassed(removeTime, 7)) {
                                //一个星期不显示
                                hideActivityLayout();
                            } else {
                                topItems.clear();
                                loadAdvertAt(0);
                            }
                        } else {
                            hideActivityLayout();
                        }
                        // The toolbar event is posted with the filtered top-navigation list, even
                        // when that list is empty.
                        RxBus.getDefault().post(new ToorbarAdverListener.ToolbarAdverEvent(activityList));
                    } else {
                        if (bannerCard != null) {
                            bannerCard.setVisibility(View.GONE);
                        }
                    }
                }

                // The refresh indicator is stopped for any response, including a null one.
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // On failure, existing banners are redrawn, and the carousel is hidden whatever it
                // held before.
                if (isAdded()) {
                    if (bannerCard != null) {
                        if (bannerList.size() > 0) {
                            //更新Banner
                            refreshBanner();
                        } else {
                            bannerCard.setVisibility(View.GONE);
                        }
                    }
                }
                hideActivityLayout();
            }
        });
    }

    /**
     * 按资源类型加载第index个重点活动广告
     * @param index 重点活动广告列表中的索引
     */
    private void loadAdvertAt(final int index) {
        // An out-of-range index ends the chain silently. The list holds only ACTIVE and SERIES
        // entries, so every entry requests the next one.
        if (advertContents.size() > index) {
            AdvertisSystemResponse.AdvertisData.ContentsBean advertisData = advertContents.get(index);
            String resourceType = advertisData.getResourceType();

            if ("ACTIVE".equals(resourceType)) {
                loadActivityAdvert(advertisData, index);
            } else if ("SERIES".equals(resourceType)) {
                loadSeriesAdvert(advertisData, index);
            }
        }
    }

    /**
     * 获取活动详情,未结束的活动加入顶部轮播
     * @param advertisData 活动信息
     * @param index 广告位索引
     */
    private void loadActivityAdvert(AdvertisSystemResponse.AdvertisData.ContentsBean advertisData, int index) {
        // Fetches the activity detail and uses only the first entry. An activity whose status is
        // not "END" becomes an "ACTIVITYADVERT" item, and the layout is made visible on the first
        // accepted one.
        ActivityRepository.getInstance().fetchActivityDetail(advertisData.getResourceId(), new HttpCallBack<ActivityDetailListResponse>() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onResponse(ActivityDetailListResponse activityDetailListResponse, int resultCode) {
                if (activityDetailListResponse != null && activityDetailListResponse.getData() != null && activityDetailListResponse.getData().size() > 0) {
                    ActivityInfoBean activityInfoBean = activityDetailListResponse.getData().get(0);
                    if (!activityInfoBean.getStatus().equals("END")) {
                        activityLayout.setVisibility(View.VISIBLE);
                        IndexTopResponse indexTopResponse = new IndexTopResponse();
                        IndexInformationResponse.IndexActivityAdvertBean indexActivityAdvertBean = new IndexInformationResponse.IndexActivityAdvertBean();
                        indexActivityAdvertBean.setActivityInfoBean(activityDetailListResponse.getData().get(0));
                        indexActivityAdvertBean.setContentsBean(advertisData);
                        indexTopResponse.setType("ACTIVITYADVERT");
                        indexTopResponse.setActivityAdvertBean(indexActivityAdvertBean);
                        topItems.add(indexTopResponse);
                    }
                }
                // Only the last index finalises. It refreshes the carousel, rebuilds the dots when
                // there are at least two items and reports the first card. Any other index moves
                // on to the next entry.
                if (index == advertContents.size() - 1) {
                    //当前是最后一个,则直接刷新,显示
                    autoScrolling = false;
                    // The layout is already visible when the last response comes back, because it
                    // was made visible on the first added item. If nothing was added it is
                    // hidden.
                    if (indicatorLayout != null && activityLayout != null && topCarouselRecycler != null && topCarouselRecycler.getAdapter() != null && topItems.size() > 0) {
                        topCarouselRecycler.getAdapter().notifyDataSetChanged();
                        if (topItems.size() > 1) {
                            indicatorLayout.setVisibility(View.VISIBLE);
                            buildIndicators();
                        } else {
                            indicatorLayout.setVisibility(View.GONE);
                        }
                        reportTopItemShow(0, "自动滑动");
                    } else {
                        hideActivityLayout();
                    }
                    // In this path the loading view is dismissed only after the final response.
                    dismissLoadingView();
                } else {
                    //继续获取下一个index
                    loadAdvertAt(index + 1);
                }
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // A failed detail is skipped. The final index still finalises with whatever was
                // collected before, and here it makes the layout visible itself.
                if (index == advertContents.size() - 1) {
                    //当前是最后一个,则直接刷新,
                    autoScrolling = false;
                    if (indicatorLayout != null && activityLayout != null && topCarouselRecycler != null && topCarouselRecycler.getAdapter() != null && topItems.size() > 0) {
                        activityLayout.setVisibility(View.VISIBLE);
                        topCarouselRecycler.getAdapter().notifyDataSetChanged();
                        //当前是最后一个,则直接刷新,显示
                        if (topItems.size() > 1) {
                            indicatorLayout.setVisibility(View.VISIBLE);
                            buildIndicators();
                        } else {
                            indicatorLayout.setVisibility(View.GONE);
                        }
                        reportTopItemShow(0, "自动滑动");
                    } else {
                        hideActivityLayout();
                    }
                } else {
                    //继续获取下一个index
                    loadAdvertAt(index + 1);
                }
            }
        });
    }

    /**
     * 获取系列活动详情,有子活动的系列加入顶部轮播
     * @param advertisData 系列
     * @param index 广告位索引
     */
    private void loadSeriesAdvert(AdvertisSystemResponse.AdvertisData.ContentsBean advertisData, int index){
        // A series with at least one child becomes a "SERIESADVERT" item. The final step matches
        // the one in loadActivityAdvert.
        ActivityRepository.getInstance().fetchSeriesDetail(advertisData.getResourceId(), new HttpCallBack<ActivityInfoBean>() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onResponse(ActivityInfoBean activityInfoBean, int resultCode) {
                if (activityInfoBean != null) {
                    if (activityInfoBean.getChildren() != null && activityInfoBean.getChildren().size() > 0) {
                        IndexTopResponse indexTopResponse = new IndexTopResponse();
                        IndexInformationResponse.IndexActivityAdvertBean indexActivityAdvertBean = new IndexInformationResponse.IndexActivityAdvertBean();
                        indexActivityAdvertBean.setActivityInfoBean(activityInfoBean);
                        indexActivityAdvertBean.setContentsBean(advertisData);
                        indexTopResponse.setType("SERIESADVERT");
                        indexTopResponse.setActivityAdvertBean(indexActivityAdvertBean);
                        topItems.add(indexTopResponse);
                    }
                }
                if (index == advertContents.size() - 1) {
                    autoScrolling = false;
                    if (activityLayout != null && topCarouselRecycler != null && topCarouselRecycler.getAdapter() != null && topItems.size() > 0) {
                        activityLayout.setVisibility(View.VISIBLE);
                        topCarouselRecycler.getAdapter().notifyDataSetChanged();
                        //当前是最后一个,则直接刷新,显示
                        if (topItems.size() > 1) {
                            indicatorLayout.setVisibility(View.VISIBLE);
                            buildIndicators();
                        } else {
                            indicatorLayout.setVisibility(View.GONE);
                        }
                        reportTopItemShow(0, "自动滑动");
                    } else {
                        hideActivityLayout();
                    }
                } else {
                    loadAdvertAt(index + 1);
                }
                // The loading view is dismissed after each series response, not only after the
                // last one.
                dismissLoadingView();
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (index == advertContents.size() - 1) {
                    autoScrolling = false;
                    if (indicatorLayout != null && activityLayout != null && topCarouselRecycler != null && topCarouselRecycler.getAdapter() != null && topItems.size() > 0) {
                        activityLayout.setVisibility(View.VISIBLE);
                        topCarouselRecycler.getAdapter().notifyDataSetChanged();
                        //当前是最后一个,则直接刷新,显示
                        if (topItems.size() > 1) {
                            indicatorLayout.setVisibility(View.VISIBLE);
                            buildIndicators();
                        } else {
                            indicatorLayout.setVisibility(View.GONE);
                        }
                        reportTopItemShow(0, "自动滑动");
                    } else {
                        hideActivityLayout();
                    }
                } else {
                    //继续获取下一个index
                    loadAdvertAt(index + 1);
                }
            }
        });
    }

    /***
     * 加载频道内容
     */
    private void loadChannels() {
        // Fetches the user's channels, appends the all-channels entry with id "-100", installs a
        // new pager adapter and sizes the pager: small under 6 entries, large otherwise. Nothing
        // is done for a null response or while the fragment is detached.
        ContentApi.getInstance().fetchChannelMine(new HttpCallBack<ChannelMineResponse>() {
            @Override
            public void onResponse(ChannelMineResponse channelMineResponse, int resultCode) {
                if (channelMineResponse != null && getActivity() != null && isAdded()) {
                    List<ChannelMineBean> channelMineBeans = channelMineResponse.getChannels();
                    if (channelMineBeans != null) {
                        //末尾追加一个id为-100的全部频道
                        ChannelMineBean channelMineBean = new ChannelMineBean();
                        channelMineBean.setTitle("全部频道");
                        channelMineBean.setId("-100");
                        channelMineBean.setLogo("");
                        channelMineBeans.add(channelMineBean);

                        if (indicatorContainer != null) {
                            // Example: 9 channels plus the appended entry make 10, which keeps the
                            // indicator hidden; 10 channels make 11 and show it.
                            if (channelMineBeans.size() > 10) {
                                indicatorContainer.setVisibility(View.VISIBLE);
                            } else {
                                indicatorContainer.setVisibility(View.GONE);
                            }
                        }

                        channelCount = channelMineBeans.size();

                        ChannelPagerAdapter pagerAdapter = new ChannelPagerAdapter(getActivity(), channelMineBeans);
                        // This callback can arrive after a rebuilt view where the header is not
                        // set up yet; in that case the view is initialised before it gets the
                        // adapter.
                        if (menuPager == null) {
                            initView(getRootView());
                        }
                        if (menuPager != null) {
                            menuPager.setAdapter(pagerAdapter);
                        }
                        // Skipped while the heights are still 0, which is the case when onCreate
                        // ran without an activity.
                        if (menuLargeHeight > 0 && menuSmallHeight > 0 && menuPager != null) {
                            if (channelMineBeans.size() < 6) {
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) menuPager.getLayoutParams();
                                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                params.height = menuSmallHeight;
                                menuPager.setLayoutParams(params);
                            } else {
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) menuPager.getLayoutParams();
                                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                params.height = menuLargeHeight;
                                menuPager.setLayoutParams(params);
                            }
                        }

                        // The loading view is dismissed only for a non-null channel list.
                        dismissLoadingView();
                    }
                }
            }
        });
    }

    /***
     * 快讯
     */
    private void loadFlashNews() {
        // Replaces the modules, shows the list and starts the per-module intelligence chain. For a
        // logged-in user it also queries the follow state of each SUBSCRIBE button. An empty
        // result or a failure hides the list.
        ContentApi.getInstance().fetchFlashNews("index", "recommend", new HttpCallBack<FlashNewsResponse>() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onResponse(FlashNewsResponse flashNewsResponse, int resultCode) {
                if (flashNewsResponse != null && flashNewsResponse.getModules() != null && !flashNewsResponse.getModules().isEmpty()) {
                    flashNewsModules.clear();
                    flashNewsModules.addAll(flashNewsResponse.getModules());
                    if (flashNewsRecycler != null) {
                        flashNewsRecycler.setVisibility(View.VISIBLE);
                    }
                    loadIntelligence(0);

                    if (AppPreferenceManager.getInstance().isLoggedIn()) {
                        for (int i = 0; i < flashNewsModules.size(); ++i) {
                            FlashNewsResponse.ModuleBean moduleBean = flashNewsModules.get(i);
                            List<FlashNewsResponse.ModuleBean.ButtonsBean> buttonsBeans = moduleBean.getButtons();
                            if (buttonsBeans != null && !buttonsBeans.isEmpty()) {
                                for (FlashNewsResponse.ModuleBean.ButtonsBean buttonsBean : buttonsBeans) {
                                    if (buttonsBean.getType().equals("SUBSCRIBE")) {
                                        checkSubscribeState(buttonsBean);
                                    }
                                }
                            }
                        }
                    } else {
                        // Logged-out users see the modules at once. For logged-in users, rows are
                        // redrawn by each subscribe response and by the end of the intelligence
                        // chain.
                        if (flashNewsRecycler != null) {
                            if (flashNewsRecycler.getAdapter() != null) {
                                flashNewsRecycler.getAdapter().notifyDataSetChanged();
                            }
                        }
                    }
                } else {
                    if (flashNewsRecycler != null) {
                        flashNewsRecycler.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (flashNewsRecycler != null) {
                    flashNewsRecycler.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 查询订阅按钮的关注状态
     */
    private void checkSubscribeState(FlashNewsResponse.ModuleBean.ButtonsBean buttonsBean) {
        // Buttons without an item are skipped. The first follow-state entry sets the subscribed
        // flag, and its id is kept as the cancel id only when the item is followed. The list is
        // redrawn on success and on failure.
        FlashNewsResponse.ModuleBean.ButtonsBean.ItemBean itemBean = buttonsBean.getItem();
        if (itemBean != null) {
            ContentApi.getInstance().fetchFollowState(itemBean.getKey(), itemBean.getType(), new HttpCallBack<List<IsFocusObserverResponse>>() {
                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void onResponse(List<IsFocusObserverResponse> subscribeResponses, int resultCode) {
                    if (subscribeResponses != null && !subscribeResponses.isEmpty()) {
                        IsFocusObserverResponse observerResponse = subscribeResponses.get(0);
                        buttonsBean.setHaveSubscribe(observerResponse.isIsFollow());
                        if (observerResponse.isIsFollow()) {
                            buttonsBean.setCancelId(observerResponse.getId());
                        }
                    }

                    if (flashNewsRecycler != null) {
                        if (flashNewsRecycler.getAdapter() != null) {
                            flashNewsRecycler.getAdapter().notifyDataSetChanged();
                        }
                    }
                }

                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    if (flashNewsRecycler != null) {
                        if (flashNewsRecycler.getAdapter() != null) {
                            flashNewsRecycler.getAdapter().notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }

    /**
     * intelligence 获取数据递归(只有当所有内容获取完毕后才调用刷新)
     */
    private void loadIntelligence(final int index) {
        // Requests one module at a time using its data param. An empty result leaves the module
        // unchanged and a failure moves on to the next index. An index past the end, including 0
        // on an empty list, ends the chain without a redraw.
        if (flashNewsModules.size() > index) {
            FlashNewsResponse.ModuleBean moduleBean = flashNewsModules.get(index);
            ContentApi.getInstance().fetchIntelligence(moduleBean.getDataParam(), new HttpCallBack<IntelligenceResponse>() {
                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void onResponse(IntelligenceResponse intelligenceResponse, int resultCode) {
                    if (intelligenceResponse != null && intelligenceResponse.getData() != null && !intelligenceResponse.getData().isEmpty()) {
                        moduleBean.setIntelligenceContent(intelligenceResponse.getData());
                    }
                    if (index == flashNewsModules.size() - 1) {
                        if (flashNewsRecycler != null) {
                            if (flashNewsRecycler.getAdapter() != null) {
                                flashNewsRecycler.getAdapter().notifyDataSetChanged();
                            }
                        }

                    } else {
                        loadIntelligence(index + 1);
                    }
                }

                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    if (index == flashNewsModules.size() - 1) {
                        if (flashNewsRecycler != null) {
                            if (flashNewsRecycler.getAdapter() != null) {
                                flashNewsRecycler.getAdapter().notifyDataSetChanged();
                            }
                        }

                    } else {
                        loadIntelligence(index + 1);
                    }
                }
            });
        }
    }

    /**
     * 滚动之后更新可滚动多少距离
     */
    private void updateScrollRange() {
        // Reads the list's total vertical scroll range in pixels after the delayed layout.
        scrollRange = contentRecycler.computeVerticalScrollRange();
    }

    /**
     * The null check lets this run before the header exists.
     */
    private void hideActivityLayout(){
        if (activityLayout != null) {
            activityLayout.setVisibility(View.GONE);
        }
    }

    /***
     * 构建轮播指示点
     */
    private void buildIndicators() {
        //构建点
        if (isAdded() && getActivity() != null) {
            // The host's defaultTab is set to the carousel item count.
            if (getActivity() instanceof Main2Activity) {
                ((Main2Activity) getActivity()).defaultTab = topItems.size();
            }
            // Enables auto-scroll and rebuilds one dot per item, with the first one highlighted.
            // Each dot is 8 by 4 dp with a 10 px right margin.
            autoScrolling = true;
            indicatorLayout.removeAllViews();
            for (int i = 0; i < topItems.size(); ++i) {
                TextView woView2 = new TextView(getActivity());
                LinearLayout.LayoutParams layout2 = new LinearLayout.LayoutParams(DensityUtils2.dp2px(getActivity(), 8), DensityUtils2.dp2px(getActivity(), 4));
                layout2.setMargins(0, 0, 10, 0);
                woView2.setLayoutParams(layout2);
                if (i == 0) {
                    woView2.setBackgroundResource(R.drawable.c1_conner40_bg);
                } else {
                    woView2.setBackgroundResource(R.drawable.shape_c1_trans90_cor20);
                }
                indicatorLayout.addView(woView2);
            }
            // startAutoScroll removes any pending step first, so rebuilding the dots does not
            // speed up the rotation.
            startAutoScroll();
        }
    }

    /**
     * 上报顶部元素的展示
     * @param position 当前轮播中的索引
     * @param eventName 事件名称
     */
    private void reportTopItemShow(int position, String eventName) {
        // Reports the exposure of the card at position. item_id is the activity info id, or 0 when
        // the item has no advert bean. Series items use type "t50" and all others "t19". The
        // report also records lastSwipeTime, which sets the manual or automatic label of the next
        // report.
        if (topItems.size() > 0 && topItems.size() > position) {
            IndexTopResponse indexTopResponse = topItems.get(position);
            int item_id = 0;
            if (indexTopResponse.getActivityAdvertBean() != null) {
                item_id = indexTopResponse.getActivityAdvertBean().getActivityInfoBean().getId();
            }
            SystemAdBean bean = new SystemAdBean();
            bean.setBusiness_module("b5");
            bean.set$title("重点活动运营位");
            bean.setPage_type("p1");
            bean.setItem_id(item_id + "");
            bean.set$element_name(eventName);
            bean.setOrigin_terms("位置" + (position + 1));
            if (indexTopResponse.getType().equals("SERIESADVERT")) {
                bean.setItem_type("t50");
            } else {
                bean.setItem_type("t19");
            }
            TrackManager.getInstance().trackExpose(bean);
            lastSwipeTime = System.currentTimeMillis();
        }
    }

    /**
     * 构建公共埋点数据
     */
    private JumpUrlBean buildJumpBean() {
        // Builds the tracking bean for the adapters. With nav title "News" and no originSpm, the
        // spm is "b5.p1.c1.mNews"; with originSpm "x" it is "x.c1.mNews". Without navResponse, the
        // terms and spm stay unset.
        JumpUrlBean jumpUrlBean = new JumpUrlBean();
        jumpUrlBean.setOrigin_module("b5");
        jumpUrlBean.setOrigin_page("p1");
        jumpUrlBean.setOrigin_medium("c1");
        if (navResponse != null) {
            jumpUrlBean.setOrigin_terms("m" + navResponse.getTitle());
            if (!TextUtils.isEmpty(navResponse.getOriginSpm())) {
                jumpUrlBean.setOrigin_spm(navResponse.getOriginSpm() + ".c1.m" + navResponse.getTitle());
            } else {
                jumpUrlBean.setOrigin_spm("b5.p1.c1.m" + navResponse.getTitle());
            }
        }
        return jumpUrlBean;
    }

    /**
     * 获取当前的滚动高度
     */
    public int getScrollOffset() {
        // Estimates the scroll distance without measuring rows. It is 0 while the header is first
        // visible, otherwise activityHeight + (index − 1) × itemHeight. Example: activityHeight
        // 700, itemHeight 300 and first visible 3 give 700 + 600 = 1300. As a side effect it
        // updates activityScrollRange from maxScrollPosition.
        int offset = 0;
        if (contentRecycler != null && getActivity() != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) contentRecycler.getLayoutManager();
            if (layoutManager != null) {
                // The header estimate adds dp148 to the large menu height only when banners exist.
                if (bannerList.size() > 0) {
                    activityHeight = (int) (getActivity().getResources().getDimension(R.dimen.dp148)) + menuLargeHeight;
                } else {
                    activityHeight = menuLargeHeight;
                }
                int index = layoutManager.findFirstVisibleItemPosition();
                if (index != 0) {
                    offset = activityHeight + (index - 1) * itemHeight;
                }
                if (maxScrollPosition != 0) {
                    activityScrollRange = (maxScrollPosition - 1) * itemHeight + activityHeight;
                }
            }
        }
        return offset;
    }

    /**
     * 获取可视高度
     */
    public int getViewportHeight() {
        // Returns the list's current height, which is 0 before layout. The screen height minus the
        // status bar is used only when the list does not exist.
        int screenHeight = ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight();
        if (contentRecycler != null) {
            return contentRecycler.getHeight();
        }
        return screenHeight;
    }

    @Subscribe
    @Override
    public void selectCalendarDate(CalendarSelectListener.CalendarSelectEvent event) {
        // Only events from "homeIndex" apply. The event position indexes informationList directly,
        // and the pager index and date come from the event.
        if ("homeIndex".equals(event.getSource())) {
            int pagerIndex = event.getPagerIndex();
            int listIndex = event.getPosition();
            if (informationList.size() > listIndex) {
                IndexInformationResponse.InformationBean informationBean = informationList.get(listIndex);
                IndexInformationResponse.IndexCalendarBean bean = informationBean.getCalendarData();
                if (bean != null) {
                    bean.setShowDate(event.getDate());
                    bean.setCurPagerIndex(pagerIndex);
                    if (adapter != null) {
                        // The flag is set before the full redraw. Nothing is changed when the
                        // adapter has not been built.
                        bean.setCanNotStatic(true);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Subscribe
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void changeActivityType(ChangeCalendarDataListener.ChangeCalendarDataEvent event) {
        // Switching data sets restores either the province date or the initial date.
        // prepareCalendar then rebuilds the pages from the matching list and recomputes
        // curPagerIndex.
        int index = event.getPosition();
        if (informationList.size() > index) {
            IndexInformationResponse.IndexCalendarBean bean = informationList.get(index).getCalendarData();
            if (bean != null) {
                if (event.isProvince()) {
                    bean.setShowDate(bean.getShowProvinceDate());
                } else {
                    bean.setShowDate(bean.getInitShowDate());
                }
                prepareCalendar(bean);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Removing first keeps at most one pending step. Scheduling needs autoScrolling and more than
     * one item.
     */
    public void startAutoScroll() {
        stopAutoScroll();
        if (autoScrolling && handler != null && autoScrollTask != null && topItems.size() > 1) {
            Log.e("startAutoScroll", "开始滚动");
            handler.postDelayed(autoScrollTask, 10000);
        }
    }

    /**
     * Removes any pending step, and has no effect when nothing is pending.
     */
    public void stopAutoScroll() {
        if (handler != null && autoScrollTask != null) {
            Log.e("stopAutoScroll", "停止滚动");
            handler.removeCallbacks(autoScrollTask);
        }
    }
}

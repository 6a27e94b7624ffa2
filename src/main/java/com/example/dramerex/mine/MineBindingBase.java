/*
 * Keeps the views of the mine tab's layout under the tab's own names, each taken from a view
 * argument the subclass constructor passes. It also holds the binding variables that the abstract
 * setters fill. setMineData ties these together: it stores the data and hands its user to setUser.
 * It then shows or hides the ad view and the notice banner, and gives the banner the current click
 * listener. setAdapter and setMenuAdapter route the two typed menu adapters to the generic adapter
 * setters, so callers never choose first or second themselves.
 */
package com.example.dramerex.mine;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerex.lib_common.widgets.StatusBar;
import com.dramerex.lib_coremodel.bindingadapter.ImageBindingAdapter;
import com.dramerex.mine.MineData;
import com.dramerex.mine.menu.MineListAdapter;
import com.dramerex.mine.menu.MineMenuAdapter;
import com.dramerex.user.UserInfo;
import com.example.dramerex.R;

/**
 * The data binding of the mine tab's layout fragment_mine (what the databinding compiler would
 * generate as the layout's base class): the layout's views under the names the tab uses, the
 * binding variables, and the mine data (user, ad, notice banner). MineBinding implements it.
 */
public abstract class MineBindingBase extends ViewDataBinding {

    // header
    @NonNull public final ImageView backButton;
    /**
     * Each field here is final and assigned once in the constructor from an argument with a
     * different, layout-based name. The constructor shows which argument backs which field.
     */
    @NonNull public final ImageView profileAvatar;
    @NonNull public final View userInfoLayout;
    @NonNull public final TextView nickname;
    @NonNull public final TextView accountName;
    /**
     * The same view as vipImageView; both are assigned from the vipImage argument.
     */
    @NonNull public final ImageView vipIcon;
    @NonNull public final View accountInfoEntry;
    @NonNull public final View toastBanner;
    // shortcuts
    @NonNull public final View focusEntry;
    @NonNull public final View collectEntry;
    @NonNull public final View footprintEntry;
    @NonNull public final View rightsEntry;
    // boss card
    @NonNull public final View bossCardEntry;
    /**
     * Typed as View though it holds an ImageView (imgBossBg), so callers can only use View methods
     * without a cast.
     */
    @NonNull public final View bossCardLayout;
    @NonNull public final ImageView vipBadge;
    @NonNull public final TextView bossDesc;
    @NonNull public final View vipLayout;
    @NonNull public final TextView bossActionText;
    @NonNull public final ImageView bossActionArrow;
    @NonNull public final View activityEntry;
    @NonNull public final View businessEntry;
    @NonNull public final ImageView bossIcon;
    @NonNull public final TextView bossTitle;
    // recommend cards and the interest form
    @NonNull public final View recommendEntry1;
    @NonNull public final ImageView recommendImage1;
    @NonNull public final TextView recommendTitle1;
    @NonNull public final TextView recommendDesc1;
    @NonNull public final View recommendEntry2;
    @NonNull public final View recommendPlaceholder;
    @NonNull public final ImageView recommendImage2;
    @NonNull public final TextView recommendTitle2;
    @NonNull public final TextView recommendDesc2;
    @NonNull public final ImageView recommendCover;
    @NonNull public final View interestFormEntry;
    // bound views: the ad, the two menus, the card icon
    @NonNull public final ImageView bossCenterView;
    /**
     * Holds the list RecyclerView, the one matching setAdapter's MineListAdapter.
     * secondRecyclerView holds the menu one, matching setMenuAdapter.
     */
    @NonNull public final RecyclerView firstRecyclerView;
    @NonNull public final RecyclerView secondRecyclerView;
    @NonNull public final ImageView vipImageView;

    // binding variables
    @Nullable protected Context context;
    /**
     * These variables start null and change only through the subclass setters. setMineData reads
     * onClickListener and mineData at the moment it runs.
     */
    @Nullable protected UserInfo user;
    @Nullable protected View.OnClickListener onClickListener;
    @Nullable protected String vipImageUrl;
    @Nullable protected RecyclerView.Adapter firstAdapter;
    @Nullable protected RecyclerView.Adapter secondAdapter;
    @Nullable protected MineData mineData;

    protected MineBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
            CardView carObserverCenter, CardView carYuguoCenter, ImageView imgActSubscribe, ImageView imgBack,
            ImageView imgBossBg, ImageView imgBossVip, ImageView imgInterview, ImageView imgObserverBg,
            ImageView imgVipActi, ImageView ivBossTitle, ImageView ivBossVip, ImageView ivObserverCenter,
            ImageView ivVipArrow, ImageView ivYuguoCenter, ImageView mineIvDot, ImageView mineIvHeadIcon,
            ImageView adView, ImageView mineIvSetting, LinearLayout mineLineCollect, LinearLayout mineLineFocus,
            LinearLayout mineLineFootprint, LinearLayout mineLineRights, LinearLayout mineLyUserinfo,
            RelativeLayout mineRlSetting, RecyclerView menuRecyclerView, RecyclerView listRecyclerView,
            TextView mineTvDetailInfo, RelativeLayout rlBoss, RelativeLayout rlBossCenter, RelativeLayout rlIndustral,
            RelativeLayout rlObserverContent, RelativeLayout rlVipBtn, StatusBar toolbar, TextView tvActiDes,
            TextView tvBossDescription, TextView tvInterviewDes, TextView tvMineName, TextView tvObserverCenter,
            TextView tvObserverContent, TextView tvVipBtn, TextView tvYuguoMemberCenter,
            TextView tvYuguoMemberContent, View viewLine, ImageView vipImage) {
        // localFieldCount tells ViewDataBinding how many observed objects the subclass tracks. The
        // view fields are assigned only after this call.
        super(bindingComponent, root, localFieldCount);
        this.backButton = imgBack;
        this.profileAvatar = mineIvHeadIcon;
        this.userInfoLayout = mineLyUserinfo;
        this.nickname = tvMineName;
        this.accountName = mineTvDetailInfo;
        this.vipIcon = vipImage;
        this.accountInfoEntry = mineRlSetting;
        // Not among the passed views, so it is found by id in the root; the root must contain
        // mine_toast_banner.
        this.toastBanner = root.findViewById(R.id.mine_toast_banner);
        this.focusEntry = mineLineFocus;
        this.collectEntry = mineLineCollect;
        this.footprintEntry = mineLineFootprint;
        this.rightsEntry = mineLineRights;
        this.bossCardEntry = rlBoss;
        this.bossCardLayout = imgBossBg;
        this.vipBadge = ivBossVip;
        this.bossDesc = tvBossDescription;
        this.vipLayout = rlVipBtn;
        this.bossActionText = tvVipBtn;
        this.bossActionArrow = ivVipArrow;
        this.activityEntry = rlBossCenter;
        this.businessEntry = rlIndustral;
        this.bossIcon = imgInterview;
        this.bossTitle = tvInterviewDes;
        this.recommendEntry1 = carYuguoCenter;
        this.recommendImage1 = ivYuguoCenter;
        this.recommendTitle1 = tvYuguoMemberCenter;
        this.recommendDesc1 = tvYuguoMemberContent;
        this.recommendEntry2 = carObserverCenter;
        this.recommendPlaceholder = rlObserverContent;
        this.recommendImage2 = ivObserverCenter;
        this.recommendTitle2 = tvObserverCenter;
        this.recommendDesc2 = tvObserverContent;
        this.recommendCover = imgObserverBg;
        this.interestFormEntry = imgActSubscribe;
        this.bossCenterView = adView;
        this.firstRecyclerView = listRecyclerView;
        this.secondRecyclerView = menuRecyclerView;
        this.vipImageView = vipImage;
    }

    public abstract void setMContext(@Nullable Context context);

    public abstract void setUser(@Nullable UserInfo user);

    public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

    public abstract void setVipImageUrl1(@Nullable String vipImageUrl);

    public abstract void setFirstAdapter(@Nullable RecyclerView.Adapter firstAdapter);

    public abstract void setSecondAdapter(@Nullable RecyclerView.Adapter secondAdapter);

    /** the tab's menu (messages, subscriptions, courses …) */
    public void setAdapter(@Nullable MineListAdapter adapter) {
        // A typed entry point for the first menu; any RecyclerView.Adapter can also go straight
        // through setFirstAdapter.
        setFirstAdapter(adapter);
    }

    /** the app menu (rate, share, feedback, FAQ) */
    public void setMenuAdapter(@Nullable MineMenuAdapter adapter) {
        setSecondAdapter(adapter);
    }

    /**
     * Binds the mine data: the user's membership, the ad (hidden without one) and the notice banner
     * (shown while a pushed notice is unread). The ad and the banner report clicks to the binding's
     * click listener.
     */
    public void setMineData(@Nullable MineData mineData) {
        // Stored before getAdItem runs below, since getAdItem reads this field.
        this.mineData = mineData;
        // Null data still calls setUser, with null.
        setUser(mineData == null ? null : mineData.getUser());
        MineData.AdItem ad = getAdItem();
        // The ad view is GONE when there is no data or the data has no ad item, and VISIBLE
        // otherwise.
        bossCenterView.setVisibility(ad == null ? View.GONE : View.VISIBLE);
        if (ad != null) {
            // The image loads only when there is an ad; while hidden, the view keeps whatever
            // image it had.
            ImageBindingAdapter.loadImage(bossCenterView, ad.getImgUrl());
        }
        // Shown only when data exists and isHavePush is true; null data hides it.
        toastBanner.setVisibility(mineData != null && mineData.isHavePush() ? View.VISIBLE : View.GONE);
        // Takes the onClickListener field as it is now. A listener set later reaches the banner
        // only when setMineData runs again, so set the listener first.
        toastBanner.setOnClickListener(onClickListener);
    }

    @Nullable
    public MineData.AdItem getAdItem() {
        // Null when there is no mine data or the data has no ad. setMineData uses this result to
        // choose the ad view's visibility.
        return mineData == null ? null : mineData.getAdItem();
    }
}

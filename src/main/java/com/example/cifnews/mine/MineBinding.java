/*
 * Binds the "mine" screen layout to its data. The constructor resolves 47 views from the inflated
 * hierarchy into an array. It passes most of them to the base class and keeps three itself. Each
 * setter stores its value, sets a bit in dirtyFlags and requests a rebind; property changes inside
 * the observed UserInfo set bits through onFieldChange. executeBindings later takes and clears
 * those bits under the lock and updates only the affected views: the VIP badge visibility, the
 * user level text, the bossCenterView click listener, the two RecyclerView adapters and the VIP
 * image. Clicks pass through a reusable ClickListener that also reports each click to the Sensors
 * analytics helper.
 */
package com.example.cifnews.mine;

import android.util.SparseIntArray;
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
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerex.lib_common.widgets.StatusBar;
import com.dramerex.lib_common.widgets.overscroll.OverScrollLayout;
import com.dramerex.lib_coremodel.bindingadapter.ImageBindingAdapter;
import com.example.cifnews.R;
import com.example.dramerex.mine.MineBindingBase;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MineBinding extends MineBindingBase {

    /**
     * Stays null because no included sub-layouts are mapped, so mapBindings receives null for
     * them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps view ids to fixed slots in the bindings array for indices 7 to 46. Slots 0 to 6 are
        // not listed here; the constructor clears the tags of the views it reads from those slots.
        sViewsWithIds = new SparseIntArray();
        // Some ids come from com.vhall.uilibs.R rather than the app's R. Each index here must
        // match the cast applied to that slot in the private constructor; for example, slot 7 is
        // cast to StatusBar.
        sViewsWithIds.put(com.vhall.uilibs.R.id.toolbar, 7);
        sViewsWithIds.put(R.id.imgBossBg, 8);
        sViewsWithIds.put(com.vhall.uilibs.R.id.img_back, 9);
        sViewsWithIds.put(R.id.mine_rl_setting, 10);
        sViewsWithIds.put(R.id.mine_iv_setting, 11);
        sViewsWithIds.put(R.id.mine_iv_dot, 12);
        sViewsWithIds.put(R.id.mine_iv_headIcon, 13);
        sViewsWithIds.put(R.id.mine_ly_userifo, 14);
        sViewsWithIds.put(R.id.tv_mine_name, 15);
        sViewsWithIds.put(R.id.imgBossVip, 16);
        sViewsWithIds.put(R.id.mine_tv_detailInfo, 17);
        sViewsWithIds.put(R.id.mine_line_focus, 18);
        sViewsWithIds.put(R.id.mine_line_collect, 19);
        sViewsWithIds.put(R.id.mine_line_footprint, 20);
        sViewsWithIds.put(R.id.mine_line_rights, 21);
        sViewsWithIds.put(R.id.rl_boss, 22);
        sViewsWithIds.put(R.id.iv_boss_title, 23);
        sViewsWithIds.put(R.id.iv_boss_vip, 24);
        sViewsWithIds.put(R.id.tv_boss_description, 25);
        sViewsWithIds.put(R.id.rl_vip_btn, 26);
        sViewsWithIds.put(R.id.tv_vip_btn, 27);
        sViewsWithIds.put(R.id.iv_vip_arrow, 28);
        sViewsWithIds.put(R.id.rlBossCenter, 29);
        sViewsWithIds.put(R.id.imgVipActi, 30);
        sViewsWithIds.put(R.id.tvActiDes, 31);
        sViewsWithIds.put(com.vhall.uilibs.R.id.viewLine, 32);
        sViewsWithIds.put(R.id.rlIndustral, 33);
        sViewsWithIds.put(R.id.imgInterview, 34);
        sViewsWithIds.put(R.id.tvInterviewDes, 35);
        sViewsWithIds.put(R.id.car_yuguo_center, 36);
        sViewsWithIds.put(R.id.iv_yuguo_center, 37);
        sViewsWithIds.put(R.id.tv_yuguo_member_center, 38);
        sViewsWithIds.put(R.id.tv_yuguo_member_content, 39);
        sViewsWithIds.put(R.id.car_observer_center, 40);
        sViewsWithIds.put(R.id.rl_observer_content, 41);
        sViewsWithIds.put(R.id.iv_observer_center, 42);
        sViewsWithIds.put(R.id.tv_observer_center, 43);
        sViewsWithIds.put(R.id.tv_observer_content, 44);
        sViewsWithIds.put(R.id.img_observer_bg, 45);
        sViewsWithIds.put(R.id.imgActSubscribe, 46);
    }

    /**
     * Created on the first rebind that has a non-null click listener, then kept and reused on
     * later rebinds.
     */
    private ClickListener listenerWrapper;
    @NonNull
    private final OverScrollLayout overScrollLayout;
    @NonNull
    private final TextView vipBadge;
    @NonNull
    private final TextView userLevelText;

    /**
     * 构造函数
     *
     * @param bindingComponent bindingComponent
     * @param view             view
     */
    public MineBinding(@Nullable DataBindingComponent bindingComponent,
                       @NonNull View view) {
        // The size 47 must exceed the highest index used, 46, or the reads in the private
        // constructor would run past the end of the array.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 47,
                sIncludes, sViewsWithIds));
    }



    /**
     * The base constructor arguments are positional. Each bindings index must line up with the
     * parameter type at that position, or its cast throws ClassCastException when the layout is
     * inflated.
     */
    private MineBinding(DataBindingComponent bindingComponent, View root,
                        Object[] bindings) {
        super(bindingComponent, root, 1
                , (CardView) bindings[40]
                , (CardView) bindings[36],
                (ImageView) bindings[46], (ImageView) bindings[9]
                , (ImageView) bindings[8],
                (ImageView) bindings[16], (ImageView) bindings[34]
                , (ImageView) bindings[45],
                (ImageView) bindings[30], (ImageView) bindings[23]
                , (ImageView) bindings[24],
                (ImageView) bindings[42], (ImageView) bindings[28]
                , (ImageView) bindings[37],
                (ImageView) bindings[12], (ImageView) bindings[13]
                , (ImageView) bindings[1],
                (ImageView) bindings[11], (LinearLayout) bindings[19]
                , (LinearLayout) bindings[18],
                (LinearLayout) bindings[20], (LinearLayout) bindings[21]
                , (LinearLayout) bindings[14],
                (RelativeLayout) bindings[10], (RecyclerView) bindings[6]
                , (RecyclerView) bindings[5],
                (TextView) bindings[17], (RelativeLayout) bindings[22],
                (RelativeLayout) bindings[29]
                , (RelativeLayout) bindings[33],
                (RelativeLayout) bindings[41], (RelativeLayout) bindings[26]
                , (StatusBar) bindings[7],
                (TextView) bindings[31], (TextView) bindings[25]
                , (TextView) bindings[35],
                (TextView) bindings[15], (TextView) bindings[43]
                , (TextView) bindings[44],
                (TextView) bindings[27], (TextView) bindings[38]
                , (TextView) bindings[39],
                (View) bindings[32], (ImageView) bindings[2]);
        this.overScrollLayout = (OverScrollLayout) bindings[0];
        // Once mapBindings has found these views by their tags, the tags are cleared, which leaves
        // View tags free for other code.
        this.overScrollLayout.setTag(null);
        this.vipBadge = (TextView) bindings[3];
        this.vipBadge.setTag(null);
        this.userLevelText = (TextView) bindings[4];
        this.userLevelText.setTag(null);
        this.bossCenterView.setTag(null);
        this.firstRecyclerView.setTag(null);
        this.secondRecyclerView.setTag(null);
        this.vipImageView.setTag(null);
        // setRootTag lets the binding be looked up again from the root view. invalidateAll then
        // schedules a first full binding pass.
        this.setRootTag(root);
        invalidateAll();
    }

    /**
     * Pending-change bits: 0x1 user, 0x4 onClickListener, 0x8 vipImageUrl1,
     * 0x10 first adapter, 0x20 second adapter, 0x40 user field 28, 0x80 everything.
     */
    private long dirtyFlags = -1L;

    /**
     * ViewDataBinding 生命周期
     */
    @Override
    public void invalidateAll() {
        // Bit 0x80 appears in every mask tested in executeBindings, so setting it alone makes the
        // next pass refresh every bound view.
        synchronized (this) {
            dirtyFlags = 0x80L;
        }
        this.requestRebind();
    }

    /**
     * ViewDataBinding 生命周期
     */
    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, including a bit set by a property change inside the user
        // object with no setter call.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * ViewDataBinding 生命周期
     *
     * @param variableId variableId
     * @param value      value
     * @return boolean
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Unknown ids leave variableSet false, so the caller can tell that the variable does not
        // belong to this layout.
        boolean variableSet = true;
        if (18 == variableId) {
            setMContext((android.content.Context) value);
        } else if (14 == variableId) {
            setUser((com.dramerex.user.UserInfo) value);
        } else if (23 == variableId) {
            setOnClickListener((android.view.View.OnClickListener) value);
        } else if (35 == variableId) {
            setVipImageUrl1((String) value);
        } else if (27 == variableId) {
            setFirstAdapter((androidx.recyclerview.widget.RecyclerView.Adapter) value);
        } else if (39 == variableId) {
            setSecondAdapter((androidx.recyclerview.widget.RecyclerView.Adapter) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMContext(@Nullable android.content.Context MContext) {
        // Only stores the context. It sets no dirty bit and requests no rebind, so a new context
        // on its own never refreshes a view.
        this.context = MContext;
    }

    @Override
    public void setUser(@Nullable com.dramerex.user.UserInfo User) {
        // Registers the new user for observation in local slot 0, replacing any earlier
        // registration there. That is how its property changes reach onFieldChange with
        // localFieldId 0.
        updateRegistration(0, User);
        this.user = User;
        synchronized (this) {
            // Bit 0x1 is part of both masks 0x81 and 0xc1, so a new user refreshes both the badge
            // visibility and the level text.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        this.onClickListener = OnClickListener;
        synchronized (this) {
            // Bit 0x4 is tested only by mask 0x84, so this refreshes nothing but the
            // bossCenterView listener.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public void setVipImageUrl1(@Nullable String VipImageUrl) {
        this.vipImageUrl = VipImageUrl;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    public void setFirstAdapter(@Nullable androidx.recyclerview.widget.RecyclerView.Adapter FirstAdapter) {
        this.firstAdapter = FirstAdapter;
        synchronized (this) {
            // Bit 0x10 is tested only by mask 0x90. Setting the same adapter again still reassigns
            // it to firstRecyclerView on the next pass.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public void setSecondAdapter(@Nullable androidx.recyclerview.widget.RecyclerView.Adapter SecondAdapter) {
        this.secondAdapter = SecondAdapter;
        synchronized (this) {
            // Bit 0x20 is tested only by mask 0xa0, which touches secondRecyclerView alone.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the user, is observed. Any other slot returns false and triggers no rebind.
        switch (localFieldId) {
            case 0:
                return onUserChanged((com.dramerex.user.UserInfo) object, fieldId);
        }
        return false;
    }

    private boolean onUserChanged(com.dramerex.user.UserInfo User, int fieldId) {
        // fieldId 0 means the whole object signalled a change, so everything bound to the user is
        // refreshed. A user-level change sets only 0x40, which refreshes the level text and leaves
        // the badge alone. Any other field returns false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == com.dramerex.user.UserInfo.BR_USER_LEVEL) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing the bits under the lock means a bit set by a setter during this
            // pass is kept for the next pass, not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.dramerex.user.UserInfo User = user;
        android.view.View.OnClickListener OnClickListener = onClickListener;
        String stringUserVipLevel = null;
        boolean userVip = false;
        int vipBadgeVipBadgeAndroidInt0VipBadgeAndroidInt8 = 0;
        String vipImageUrl = this.vipImageUrl;
        androidx.recyclerview.widget.RecyclerView.Adapter firstAdapter = this.firstAdapter;
        androidx.recyclerview.widget.RecyclerView.Adapter secondAdapter = this.secondAdapter;

        // Mask 0xc1 covers a new user, a level change or a full refresh. The nested 0x81 check
        // limits the vip read to a new user or a full refresh.
        if ((dirtyFlags & 0xc1L) != 0) {

            if ((dirtyFlags & 0x81L) != 0) {
                // read user.vip
                if (User != null) {
                    // With no user, userVip stays false, so the badge is hidden.
                    userVip = User.isVip();
                }
                if ((dirtyFlags & 0x81L) != 0) {
                    // Example: isVip() returning true gives VISIBLE; false, or no user at all,
                    // gives GONE.
                    if (userVip) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }


                // read user.vip ? View.VISIBLE : View.GONE
                vipBadgeVipBadgeAndroidInt0VipBadgeAndroidInt8 = (userVip) ? android.view.View.VISIBLE : android.view.View.GONE;
            }

            // read "" + user.userLevel, 0 without a user
            stringUserVipLevel = "" + (User != null ? User.getUserLevel() : 0);
        }

        // Stays null when no listener is set, so bossCenterView's listener is cleared instead of
        // keeping an old wrapper.
        android.view.View.OnClickListener bossCenterViewAndroidOnClickListenerAndroidViewViewOnClickListener = null;
        if ((dirtyFlags & 0x84L) != 0) {

            // read onClickListener == null ? null : onClickListener::onClick
            if (OnClickListener != null) {
                // Reusing the single wrapper avoids allocating a new listener object on every
                // rebind.
                if (null == listenerWrapper) {
                    this.listenerWrapper = new ClickListener();
                }
                // setListener returns the wrapper itself here, because OnClickListener is already
                // known to be non-null.
                bossCenterViewAndroidOnClickListenerAndroidViewViewOnClickListener = this.listenerWrapper.setListener(OnClickListener);
            }
        }
        // Each block below runs only when its mask matches, so views unrelated to the changed bits
        // are left untouched.
        if ((dirtyFlags & 0x81L) != 0) {
            // read user.vip ? View.VISIBLE : View.GONE
            this.vipBadge.setVisibility(vipBadgeVipBadgeAndroidInt0VipBadgeAndroidInt8);
        }
        // Runs on a level-only change too (bit 0x40), because the level text is the only view that
        // depends on that field.
        if ((dirtyFlags & 0xc1L) != 0) {
            // read "" + user.userLevel
            TextViewBindingAdapter.setText(this.userLevelText, stringUserVipLevel);
        }
        if ((dirtyFlags & 0x84L) != 0) {
            // read onClickListener == null ? null : onClickListener::onClick
            this.bossCenterView.setOnClickListener(bossCenterViewAndroidOnClickListenerAndroidViewViewOnClickListener);
        }
        // Uses the adapter captured at the start of the pass, even if a setter replaces it before
        // this line runs.
        if ((dirtyFlags & 0x90L) != 0) {
            this.firstRecyclerView.setAdapter(firstAdapter);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            this.secondRecyclerView.setAdapter(secondAdapter);
        }
        // Runs on a new VIP image URL or a full refresh. The URL read at the start of the pass is
        // the one passed to the image loader.
        if ((dirtyFlags & 0x88L) != 0) {
            ImageBindingAdapter.loadImage(this.vipImageView, vipImageUrl);
        }
    }
    // Listener Stub Implementations

    public static class ClickListener implements View.OnClickListener {
        private View.OnClickListener listener;

        /**
         * Returns null for a null listener so the caller clears the view's listener instead of
         * installing an empty wrapper. Otherwise it returns itself, so one instance can be pointed
         * at a new target on each rebind.
         */
        public ClickListener setListener(View.OnClickListener value) {
            this.listener = value;
            if (value == null) {
                return null;
            } else {
                return this;
            }
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View arg0) {
            // Forwards to the wrapped listener first, then records the click for analytics.
            this.listener.onClick(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
}

package com.dramerex.mine.fragment;

/**
 * The used coupons tab of my coupons.
 */
public class ExchangedCouponFragment extends CouponListFragment {

    @Override
    protected int state() {
        return 1;
    }
}

package com.dramerex.mine.fragment;

/**
 * The expired coupons tab of my coupons.
 */
public class ExpiredCouponFragment extends CouponListFragment {

    @Override
    protected int state() {
        return 2;
    }
}

package com.dramerex.mine.fragment;

/**
 * The unused coupons tab of my coupons.
 */
public class UnusedCouponFragment extends CouponListFragment {

    @Override
    protected int state() {
        return 0;
    }
}

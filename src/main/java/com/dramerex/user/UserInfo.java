package com.dramerex.user;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

/**
 * The signed-in user's membership as the mine tab binds it: whether the user holds a membership
 * card, and the user's level (an observable property: a change rebinds the level text).
 */
public class UserInfo extends BaseObservable {

    /** the property id of userLevel in the bindings (BR.userLevel) */
    public static final int BR_USER_LEVEL = 28;

    private boolean vip;
    private int userLevel;

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    @Bindable
    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
        notifyPropertyChanged(BR_USER_LEVEL);
    }
}

package com.dramerex.mine;

import com.dramerex.user.UserInfo;

/**
 * What the mine tab's view model holds: the user's membership, the tab's ad and whether a pushed
 * notice is unread.
 */
public class MineData {

    private UserInfo user;
    private AdItem adItem;
    private boolean havePush;

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public AdItem getAdItem() {
        return adItem;
    }

    public void setAdItem(AdItem adItem) {
        this.adItem = adItem;
    }

    public boolean isHavePush() {
        return havePush;
    }

    public void setHavePush(boolean havePush) {
        this.havePush = havePush;
    }

    /** the ad shown on the tab: its picture and the link it opens */
    public static class AdItem {

        private final String imgUrl;
        private final String link;

        public AdItem(String imgUrl, String link) {
            this.imgUrl = imgUrl;
            this.link = link;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLink() {
            return link;
        }
    }
}

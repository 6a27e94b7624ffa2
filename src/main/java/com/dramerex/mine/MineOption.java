package com.dramerex.mine;

import com.example.cifnews.R;

/**
 * The rows of the mine tab's first menu, in their order: icon, title and the page the row opens.
 * MineListAdapter opens some rows by their title (提问, 门票, 我的课程, 消息) and the others by route.
 */
public enum MineOption {
    MESSAGE(R.mipmap.icon_mine_message, "消息", "/chat/chathomelist"),
    SUBSCRIBE(R.mipmap.icon_mine_subscribe, "订阅", "/app/minesubscribe"),
    COURSE(R.mipmap.icon_mine_course, "我的课程", "/mine/course"),
    LIVE(R.mipmap.icon_mine_live, "我的直播", "/mine/live"),
    COUPONS(R.mipmap.icon_mine_coupons, "优惠券", "/mine/coupons"),
    TICKET(R.mipmap.icon_mine_ticket, "门票", ""),
    DOWNLOAD(R.mipmap.icon_mine_download, "我的下载", "/personal/download"),
    ASK(R.mipmap.icon_mine_ask, "提问", "/questanswer/mineask");

    private final int iconRes;
    private final String title;
    private final String route;

    MineOption(int iconRes, String title, String route) {
        this.iconRes = iconRes;
        this.title = title;
        this.route = route;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public String getRoute() {
        return route;
    }
}

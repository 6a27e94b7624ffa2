package com.dramerex.mine;

import com.example.cifnews.R;

/**
 * The rows of the mine tab's second menu, in their order: icon, title and route. MineMenuAdapter
 * handles "/mine/pf" (rate the app), "shareapp" and the titles 投诉反馈 and 常见问题 itself; the others
 * open their route.
 */
public enum MineMenuItem {
    RATE(R.mipmap.icon_mine_rate, "给个好评", "/mine/pf"),
    SHARE(R.mipmap.icon_mine_share, "分享APP", "shareapp"),
    FEEDBACK(R.mipmap.icon_mine_feedback, "投诉反馈", "/app/arouter/filter"),
    FAQ(R.mipmap.icon_mine_faq, "常见问题", "/app/arouter/filter"),
    PROBLEM(R.mipmap.icon_mine_problem, "帮助中心", "/mine/problem");

    private final int iconRes;
    private final String title;
    private final String route;

    MineMenuItem(int iconRes, String title, String route) {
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

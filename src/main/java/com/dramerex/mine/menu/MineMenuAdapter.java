/*
 * Builds a second profile-page menu from every MineMenuItem value and routes each tap. All rows
 * share one JumpUrlBean from the constructor. Binding stamps the bean's module and page, and each
 * click overwrites its terms with the tapped title before it is sent, so the bean always carries
 * the last clicked row. Taps are matched on route first and then on title. The share row uses one
 * dialog that is created lazily and then reused.
 */
package com.dramerex.mine.menu;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.arouter.ArouterKeys;
import com.dramerex.lib_common.base.adapter.CommonAdapter;
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.ShareEventsBean;
import com.dramerex.lib_coremodel.api.ApiConstants;
import com.dramerex.lib_coremodel.tracking.AppLaunchUtil;
import com.dramerex.mine.MineMenuItem;
import com.example.cifnews.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import dialog.ShareDialog;

import java.util.Arrays;

/**
 * Description：我的页面菜单
 */
public class MineMenuAdapter extends CommonAdapter<MineMenuItem> {

  private Activity activity;
  private ShareDialog shareDialog;
  /**
   * Owned by the caller and changed in place here, so anything else holding this object sees the
   * updated fields.
   */
  private JumpUrlBean jumpUrlBean;

  public MineMenuAdapter(Activity activity, JumpUrlBean jumpUrlBean) {
    super(activity, R.layout.item_mine_menu, Arrays.asList(MineMenuItem.values()));
    this.activity = activity;
    this.jumpUrlBean = jumpUrlBean;
  }

  @Override
  protected void convert(CommonViewHolder holder, final MineMenuItem item, int position) {
    holder.setImage(R.id.mine_menu_img, item.getIconRes());
    holder.setText(R.id.mine_menu_tv, item.getTitle());
    jumpUrlBean.setOrigin_module("b24");
    jumpUrlBean.setOrigin_page("p1");
    holder.itemView.setOnClickListener(view ->onMenuClick(item,view));
  }

  @SensorsDataInstrumented
  private void onMenuClick(final MineMenuItem item, View view) {
    jumpUrlBean.setOrigin_terms(item.getTitle());
    // Route checks run before title checks, so an item whose route is "/mine/pf" or "shareapp"
    // never reaches the title cases.
    if (item.getRoute().equals("/mine/pf")) {
      // Hands off to AppLaunchUtil with a package name and an empty third argument instead of to
      // ARouter.
      AppLaunchUtil.launch(mContext, "com.example.cifnews", "");
    } else if (item.getRoute().equals("shareapp")) {
      showShareDialog();
    } else if (item.getTitle().equals("投诉反馈")) {
      // The feedback and FAQ rows both go through the filter route, with a URL from ApiConstants
      // as linkUrl.
      ARouter.getInstance().build("/app/arouter/filter")
          .withString("linkUrl", ApiConstants.feedbackUrl).withSerializable(ArouterKeys.BEAN_KEY, jumpUrlBean)
          .navigation(activity);
    } else if (item.getTitle().equals("常见问题")) {
      ARouter.getInstance().build("/app/arouter/filter")
          .withString("linkUrl", ApiConstants.faqUrl).withSerializable(ArouterKeys.BEAN_KEY, jumpUrlBean)
          .navigation(activity);
    } else {
      ARouter.getInstance().build(item.getRoute()).withSerializable(ArouterKeys.BEAN_KEY, jumpUrlBean)
          .navigation(activity);
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);

  }

  /**
   * 分享对话框
   */
  private void showShareDialog() {
    // The dialog is created on first use and kept, so later taps reuse it.
    if (null == shareDialog) {
      shareDialog = new ShareDialog(mContext, com.vhall.uilibs.R.layout.sharelayout, false);
    }

    shareDialog.share("", activity, "示例平台-品牌出海产业互联网平台", "品牌出海 找示例平台",
        "https://m.app.example/appdownload",
        "https://img.app.example/dev/20220526/254608b80b2243e4a7996a259a178fa2.png");
    // A fresh event bean carrying the share's origin fields is built and passed to the dialog on
    // every call.
    ShareEventsBean shareEventsBean = new ShareEventsBean();
    shareEventsBean.set$title("我的");
    shareEventsBean.setBusiness_module("用户中心");
    shareEventsBean.setPage_type("首页");
    shareEventsBean.setOrigin("app_my_share");
    shareEventsBean.setDevice_type("android");
    shareEventsBean.setOrigin_terms("我的_分享app");
    shareEventsBean.setOrigin_module("b24");
    shareEventsBean.setOrigin_page("p1");
    shareDialog.setShareEvents(shareEventsBean);
  }

}

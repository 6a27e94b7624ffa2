/*
 * Two parallel lists back the screen: professions holds the server items and names holds their
 * names for the single-choice adapter, so a checked position indexes both alike. The list loads
 * once in onCreate. Save reads the checked position and posts that profession's id. Only on
 * success does it write the preference and route onward.
 */
package com.dramerex.account.controller;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.api.account.AccountRequest;
import com.dramerex.arouter.ArouterKeys;
import com.dramerex.data.account.response.ProfessionItem;
import com.dramerex.lib_common.base.activity.BaseBarActivity;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.utils.ToastUtil;
import com.dramerex.lib_common.utils.preference.AppPreferenceManager;
import com.dramerex.lib_coremodel.manager.CoreInitializer;
import com.dramerex.main.controller.Main2Activity;
import com.example.cifnews.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The customization: the user picks a profession from the server's list and saves it, which makes
 * the preference "customize" true. A first visit (extra "areFirst") then opens the main screen as a
 * first entry, and the waiting link when a FILTER_BEAN came along; otherwise the page closes back to
 * where the login was asked from. Leaving without saving keeps customize false.
 */
@Route(path = "/customization/professional")
public class ProfessionalActivity extends BaseBarActivity {

    private final List<ProfessionItem> professions = new ArrayList<>();
    /**
     * Kept in step with professions: it is filled in the same loop, one name per item, so position
     * i in both lists is the same profession.
     */
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_professional);
        setBarTitle("选择您的职业");
        listView = findViewById(R.id.lv_profession);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names);
        listView.setAdapter(adapter);
        findViewById(R.id.btn_profession_save).setOnClickListener(v -> save());
        showLoadingView();
        AccountRequest.getInstance().getProfessionList(new HttpCallBack<List<ProfessionItem>>() {
            @Override
            public void onResponse(List<ProfessionItem> response, int id) {
                dismissLoadingView();
                // A null response leaves both lists empty, and then save can only show the prompt
                // to pick.
                if (response != null) {
                    professions.addAll(response);
                    for (ProfessionItem item : response) {
                        names.add(item.getName());
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dismissLoadingView();
            }
        });
    }

    private void save() {
        int position = listView.getCheckedItemPosition();
        // Nothing checked, which includes an empty list: a toast asks for a choice and no request
        // is sent.
        if (position == ListView.INVALID_POSITION) {
            ToastUtil.show("请选择您的职业");
            return;
        }
        AccountRequest.getInstance().saveProfession(professions.get(position).getId(), new HttpCallBack<ProfessionItem>() {
            @Override
            public void onResponse(ProfessionItem response, int id) {
                // This is written only after the server accepts the choice, so leaving the page
                // keeps customize false.
                AppPreferenceManager.getInstance().putBoolean("customize", true);
                // areFirst marks the first-run flow: the guide is marked complete and the main
                // screen opens with IS_FIRST_ENTER. Without it, the page only finishes.
                if (getIntent().getBooleanExtra("areFirst", false)) {
                    AppPreferenceManager.getInstance().setGuideCompleted(true);
                    Intent main2 = new Intent(ProfessionalActivity.this, Main2Activity.class);
                    main2.putExtra(Main2Activity.IS_FIRST_ENTER, true);
                    startActivity(main2);
                    // The waiting link opens only when a FILTER_BEAN extra came along and a link
                    // is pending. It is started after the main screen, then cleared so it is not
                    // opened a second time.
                    if (getIntent().getSerializableExtra(ArouterKeys.FILTER_BEAN) != null && CoreInitializer.getInstance().hasPendingLink()) {
                        ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", CoreInitializer.getInstance().getPendingLink()).navigation(ProfessionalActivity.this);
                        CoreInitializer.getInstance().setPendingLink(null);
                    }
                }
                // Reached on every successful save, so this page never stays open under the main
                // screen.
                finish();
            }
        });
    }

    @Override
    public String getScreenUrl() {
        return getLocalClassName();
    }

    @Override
    public JSONObject getTrackProperties() {
        return null;
    }
}

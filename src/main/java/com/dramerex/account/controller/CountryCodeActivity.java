/*
 * The adapter, the click listener and the slide bar all work on one countries list. It starts
 * empty and the adapter is built over it before the request goes out. The response is then
 * appended into that same list and announced with notifyDataSetChanged. Rows whose type is 1 act
 * as letter rows: the slide bar jumps to them by name, and a tap on one is ignored, so only a
 * country row ends the page with a result.
 */
package com.dramerex.account.controller;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dramerex.activity.adapter.CountryAdapter;
import com.dramerex.api.account.AccountRequest;
import com.dramerex.data.account.response.CountryItem;
import com.dramerex.lib_common.base.activity.BaseBarActivity;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.customview.SlideBar;
import com.example.cifnews.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The country code picker: the server's countries under their letter rows, the current code
 * (extra "countryCode") marked. A picked country goes back with result code 2022 as "countryCode"
 * (the CountryItem) and as "countryCodeStr"/"countryCodeName".
 */
@Route(path = "/user/login/country/code")
public class CountryCodeActivity extends BaseBarActivity {

    public static final int RESULT_COUNTRY = 2022;

    /**
     * This list is filled once by the country request. The adapter, the click positions and the
     * slide-bar search all index into it, so it is only added to, never replaced.
     */
    private final List<CountryItem> countries = new ArrayList<>();
    private CountryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_code);
        setBarTitle("选择国家和地区");
        ListView listView = findViewById(R.id.lv_country);
        // The incoming code goes to the adapter as it is; a missing extra passes null.
        adapter = new CountryAdapter(this, countries, getIntent().getStringExtra("countryCode"));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> pick(countries.get(position)));
        ((SlideBar) findViewById(R.id.slide_bar)).setOnTouchAssortListener(letter -> {
            // Every row is scanned, and each letter row whose name equals the touched letter is
            // selected. There is no break, so the last match wins. A letter with no row leaves the
            // list where it is.
            for (int i = 0; i < countries.size(); i++) {
                if (countries.get(i).getType() == 1 && letter.equals(countries.get(i).getName())) {
                    listView.setSelection(i);
                }
            }
        });
        showLoadingView();
        AccountRequest.getInstance().getCountryList(new HttpCallBack<List<CountryItem>>() {
            @Override
            public void onResponse(List<CountryItem> response, int id) {
                dismissLoadingView();
                // A null response leaves the list empty, and the loading view is dismissed either
                // way.
                if (response != null) {
                    countries.addAll(response);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // The loading view is dismissed on failure as well, so the page is not left behind
                // it.
                dismissLoadingView();
            }
        });
    }

    private void pick(CountryItem item) {
        // Letter rows (type 1) are headers, not countries: a tap on one returns nothing and keeps
        // the page open.
        if (item.getType() == 1) {
            return;
        }
        Intent data = new Intent();
        // The choice goes back both as the whole item and as its separate code and name.
        data.putExtra("countryCode", item);
        data.putExtra("countryCodeStr", item.getCode());
        data.putExtra("countryCodeName", item.getName());
        // The result code is 2022, not RESULT_OK, so callers compare it with RESULT_COUNTRY.
        setResult(RESULT_COUNTRY, data);
        finish();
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

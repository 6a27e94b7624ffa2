/*
 * Binds a list of CountryItem entries to an AdapterView, drawing each entry either as a plain text
 * header row (type 1) or as a country row whose name is highlighted and marked with a check icon
 * when its code matches the code given at construction. The list and that code are supplied once
 * by the caller, and the adapter reads the list on every call. Row views are recycled through
 * holder objects kept in each view's tag.
 */
package com.dramerex.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dramerex.data.account.response.CountryItem;
import com.example.cifnews.R;

import java.util.List;

public class CountryAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied; getCount, getItem and getView all index into it, so position
     * must stay within its size.
     */
    private final List<CountryItem> countries;
    private final Context context;
    /**
     * Compared with each country row's code in getView; only the constructor sets it.
     */
    private String selectedCode;


    public CountryAdapter(Context context, List<CountryItem> countries, String selectedCode) {
        this.context = context;
        this.countries = countries;
        this.selectedCode = selectedCode;
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public Object getItem(int position) {
        return countries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CountryItem countryItem = countries.get(position);
        int type = countryItem.getType();
        String name = countryItem.getName();
        if (type == 1) {
            CharacterViewHolder viewHolder;
            if (convertView == null) {
                viewHolder=new CharacterViewHolder();
                convertView = View.inflate(context, R.layout.item_list_character,null);
                viewHolder.nameView = convertView.findViewById(R.id.tv_item_character);
                convertView.setTag(viewHolder);
            } else {
                // Both row kinds share one recycle pool, since no view type count is declared, so
                // a recycled view may carry the other kind of holder; it is then replaced by a
                // fresh inflation rather than cast.
                if (convertView.getTag() instanceof  CharacterViewHolder){
                    viewHolder = (CharacterViewHolder) convertView.getTag();
                }else{
                    viewHolder=new CharacterViewHolder();
                    convertView = View.inflate(context, R.layout.item_list_character, null);
                    viewHolder.nameView = convertView.findViewById(R.id.tv_item_character);
                    convertView.setTag(viewHolder);
                }
            }
            viewHolder.nameView.setText(name);
        }else { // 国家条目
            CountryViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new CountryViewHolder();
                convertView = View.inflate(context, R.layout.item_country_code,null);

                TextView nameView = convertView.findViewById(R.id.tv_item_people_name);

                ImageView checkView = convertView.findViewById(R.id.iv_select);

                viewHolder.nameView = nameView;
                viewHolder.checkView = checkView;
                convertView.setTag(viewHolder);
            } else {
                if (convertView.getTag() instanceof CountryViewHolder) {
                    viewHolder = (CountryViewHolder) convertView.getTag();
                }else{
                    viewHolder=new CountryViewHolder();
                    convertView = View.inflate(context, R.layout.item_country_code, null);
                    TextView nameView = convertView.findViewById(R.id.tv_item_people_name);
                    ImageView checkView = convertView.findViewById(R.id.iv_select);

                    viewHolder.nameView = nameView;
                    viewHolder.checkView = checkView;
                    convertView.setTag(viewHolder);
                }
            }
            viewHolder.nameView.setText(name);

            // Visibility and color are both set in each branch because a recycled row keeps
            // whatever state its last item left, such as a check icon from a previously selected
            // country.
            if (countries.get(position).getCode().equals(selectedCode)) {
                viewHolder.checkView.setVisibility(View.VISIBLE);
                viewHolder.nameView.setTextColor(ContextCompat.getColor(parent.getContext(), com.vhall.uilibs.R.color.c1color));
            } else {
                viewHolder.checkView.setVisibility(View.GONE);
                viewHolder.nameView.setTextColor(ContextCompat.getColor(parent.getContext(), com.vhall.uilibs.R.color.c3color));
            }
        }
        return convertView;
    }

    class CountryViewHolder {
        TextView nameView;
        ImageView checkView;
    }

    class CharacterViewHolder {
        TextView nameView;
    }
}

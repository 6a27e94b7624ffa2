/*
 * Shows a list of coupons in a RecyclerView, where every row is styled by one list-wide status
 * passed to the constructor and not by anything in each coupon. onCreateViewHolder inflates one
 * row layout and hands the current click listener to a CouponViewHolder. The holder looks up its
 * views once, and on each tap it forwards the tap to that listener and then reports it to
 * analytics. onBindViewHolder fills the amount and rule texts from the CouponsBean at that
 * position. It then picks colours, the background, the time text and image visibility from the
 * status.
 */
package com.dramerex.mine.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import beans.CouponsBean;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.vhall.uilibs.R;

import java.util.List;

public class CouponsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Read by position in getItemCount and onBindViewHolder, so it must not be null. The adapter
     * keeps the caller's own list object, so the caller's later edits show once the adapter is
     * notified.
     */
    private List<CouponsBean> coupons;
    /**
     * Chooses the styling branch in onBindViewHolder: 0 and 1 have their own cases, and any other
     * value, 2 included, falls to the expired styling.
     */
    private int type;//0可用   1已使用  2已过期

    public CouponsAdapter(Context context, List<CouponsBean> coupons, int type){
        this.context = context;
        this.coupons = coupons;
        this.type = type;
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Each holder copies this at creation, so a listener set after rows exist reaches only holders
     * created later.
     */
    private OnItemClickListener listener;

    // 提供set方法
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    public static class CouponViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public RelativeLayout leftLayout;
        public TextView moneyView;
        public TextView priceView;
        public TextView couponValueView;
        public TextView timeView;
        public TextView useTextView;
        public TextView valueView;
        public TextView makeNowView;
        public ImageView makeNowImage;

        private OnItemClickListener listener;


        /**
         * Every row view is found once here so binding never searches the view tree again; the
         * listener passed in stays fixed for this holder's life.
         */
        public CouponViewHolder(View itemView,OnItemClickListener onItemClickListener) {
            super(itemView);
            leftLayout = itemView.findViewById(com.example.cifnews.R.id.leftlayout);
            moneyView = itemView.findViewById(com.example.cifnews.R.id.moneyview);
            priceView = itemView.findViewById(com.example.cifnews.R.id.priceview);
            couponValueView = itemView.findViewById(com.example.cifnews.R.id.coutonsvaluevew);
            timeView = itemView.findViewById(com.example.cifnews.R.id.timeview);
            useTextView = itemView.findViewById(com.example.cifnews.R.id.usetextview);
            valueView = itemView.findViewById(com.example.cifnews.R.id.valuevew);
            makeNowView = itemView.findViewById(com.example.cifnews.R.id.textnowmake);
            makeNowImage = itemView.findViewById(com.example.cifnews.R.id.imagemakenow);

            this.listener = onItemClickListener;


            itemView.setOnClickListener(this);

        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (listener!=null){
                // The position is read at tap time, so it reflects where the row sits now rather
                // than where it was first bound.
                listener.onItemClick(v,getPosition());
            }
            // Analytics are reported after the listener runs, and also when no listener is set.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        CouponsBean bean = coupons.get(position);

        String timeString = bean.getTimeOutString();

        // The cast holds because onCreateViewHolder builds only CouponViewHolder instances.
        CouponViewHolder holder1 = (CouponViewHolder)holder;
        holder1.valueView.setText(bean.getRule());
        // Math.round turns the amounts into whole numbers: minPrice 99.6 with deductionPrice 10.4
        // shows "满100元可用" and "满100减10".
        holder1.priceView.setText(""+Math.round(bean.getDeductionPrice()));
        holder1.useTextView.setText("满"+Math.round(bean.getMinPrice())+"元可用");
        holder1.couponValueView.setText("满"+Math.round(bean.getMinPrice())+"减"+Math.round(bean.getDeductionPrice()));

        switch (type){
            case 0:
                holder1.moneyView.setTextColor(context.getResources().getColor(R.color.c1color));
                holder1.priceView.setTextColor(context.getResources().getColor(R.color.c1color));
                holder1.useTextView.setTextColor(context.getResources().getColor(R.color.c1color));
                holder1.couponValueView.setTextColor(context.getResources().getColor(R.color.c3color));
                holder1.makeNowImage.setVisibility(View.GONE);
                holder1.leftLayout.setBackgroundResource(com.example.cifnews.R.mipmap.ic_mycoupons_item_top);
                holder1.timeView.setText("有效期至"+timeString);


                break;
            case 1:

                holder1.moneyView.setTextColor(context.getResources().getColor(R.color.c4color));
                holder1.priceView.setTextColor(context.getResources().getColor(R.color.c4color));
                holder1.useTextView.setTextColor(context.getResources().getColor(R.color.c4color));
                holder1.couponValueView.setTextColor(context.getResources().getColor(R.color.c4color));
                holder1.makeNowImage.setVisibility(View.GONE);
                holder1.makeNowView.setVisibility(View.GONE);
                // Used coupons show their use time in place of the expiry string read above.
                String useTime = bean.getUseTimeString();

                holder1.timeView.setText(useTime+"  已使用");
                break;
            default:

                holder1.moneyView.setTextColor(context.getResources().getColor(R.color.c5color));
                holder1.priceView.setTextColor(context.getResources().getColor(R.color.c5color));
                holder1.useTextView.setTextColor(context.getResources().getColor(R.color.c5color));
                holder1.couponValueView.setTextColor(context.getResources().getColor(R.color.c5color));
                // The image is made visible only in this branch and the other two hide it, which
                // matters because recycled holders keep whatever state their last bind left.
                holder1.makeNowImage.setVisibility(View.VISIBLE);
                holder1.makeNowView.setVisibility(View.GONE);
                holder1.timeView.setText(timeString+"  已过期");
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
        // params while leaving attachment to the RecyclerView.
        View itemview = LayoutInflater.from(parent.getContext()).inflate(com.example.cifnews.R.layout.mycouponsitem,parent,false);
        return new CouponViewHolder(itemview,listener);
    }

}

/*
 * Shows a list in a full-width popup whose height is the screen height less the status bar and a
 * fixed dimension: the constructor computes that height, setupPopup inflates the layout and wires
 * the RecyclerView, and setAdapter supplies the rows afterwards. A tap on the content view closes
 * the popup.
 */
package com.dramerex.lib_coremodel.customview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerex.lib_common.utils.DensityUtils2;
import com.dramerex.lib_common.widgets.ScreenUtils;
import com.dramerex.lib_coremodel.R;
import com.dramerex.lib_coremodel.customview.adapter.AssortAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AssortPopupWindow extends PopupWindow {
    private Context context;

    private RecyclerView recyclerView;

    public AssortPopupWindow(Context context){
        super(context);
        this.context = context;
        // Example: a 2000 px screen, this dimension at 300 px and an 80 px status bar give a popup
        // 1620 px tall.
        int height = DensityUtils2.getDimensionPx(context, R.dimen.dp143);
        int full = ScreenUtils.getScreenHeight() - height - ScreenUtils.getStatusBarHeight();
        setupPopup(full);
    }

    private void setupPopup(int height){
        View contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_layout, null);
        recyclerView = contentView.findViewById(R.id.recyclerView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(height);
        this.setFocusable(true);
        // Alpha 0xb0 is 176 of 255, a mostly opaque black behind the content.
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        this.setContentView(contentView);

        contentView.setOnClickListener(v -> onContentClick(v));

        recyclerView.setLayoutManager(new LinearLayoutManager(context));


    }

    public void setAdapter(AssortAdapter adapter){
        recyclerView.setAdapter(adapter);
    }

    @SensorsDataInstrumented
    private void onContentClick(View v) {
        dismiss();
        // Runs after dismiss(), so the click is still reported to the analytics helper for the
        // tapped view.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


}

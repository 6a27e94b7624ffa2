/*
 * Wraps a footer view together with its progress bar and text, found once by id in the
 * constructor, and maps an int state to their visibility and text. setStatus and setLoadState
 * repeat setState, and updateStatus repeats the two-argument form, so callers may use any of these
 * names.
 */
package com.dramerex.lib_coremodel.loadmore;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dramerex.lib_coremodel.R;

/**
 * Holds a list footer (layout footerview) and shows its load state: 0 hidden, 1 loading, 2 more to
 * load, 3 load failed, 4 no more data. The two-argument forms also set the space below the footer
 * text, in dp.
 */
public class LoadStateListener {

    private final View footer;
    private final ProgressBar progress;
    private final TextView text;

    public LoadStateListener(View footer) {
        this.footer = footer;
        this.progress = footer.findViewById(R.id.footer_progress);
        this.text = footer.findViewById(R.id.footer_text);
    }

    public void setState(int state) {
        // State 0 hides the whole footer, and the progress bar shows only for state 1. A value
        // outside 1 to 4, e.g. 5, leaves the footer visible with empty text.
        footer.setVisibility(state == 0 ? View.GONE : View.VISIBLE);
        progress.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        switch (state) {
            case 1:
                text.setText("加载中...");
                break;
            case 2:
                text.setText("上拉加载更多");
                break;
            case 3:
                text.setText("加载失败");
                break;
            case 4:
                text.setText("没有更多了");
                break;
            default:
                text.setText("");
                break;
        }
    }

    public void setState(int state, int bottomSpaceDp) {
        setState(state);
        // Converts dp to px, e.g. 16 dp at density 2.0 gives 32 px; the other three padding sides
        // keep their current values.
        int bottom = Math.round(bottomSpaceDp * footer.getResources().getDisplayMetrics().density);
        footer.setPadding(footer.getPaddingLeft(), footer.getPaddingTop(), footer.getPaddingRight(), bottom);
    }

    public void setStatus(int state) {
        setState(state);
    }

    public void updateStatus(int state, int bottomSpaceDp) {
        setState(state, bottomSpaceDp);
    }

    public void setLoadState(int state) {
        setState(state);
    }
}

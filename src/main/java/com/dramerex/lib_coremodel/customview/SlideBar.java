/*
 * Draws a vertical A to Z index on a button and turns touches on it into letter selections.
 * dispatchTouchEvent maps each touch's y position to one of 26 equal bands, updates selectedIndex,
 * notifies the listener and calls showCharacter to show the letter in a popup; onDraw then paints
 * the letters, highlighting selectedIndex. The popup is created lazily and destroyed on lift,
 * cancel or an out-of-range touch, and the size, gravity and view setters only apply the next time
 * it is created.
 */
package com.dramerex.lib_coremodel.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.appcompat.widget.AppCompatButton;

import com.dramerex.lib_common.utils.DensityUtils2;
import com.dramerex.lib_common.util.LogUtil;
import com.dramerex.lib_coremodel.R;

/**
 * 侧边导航
 */
public class SlideBar extends AppCompatButton {
    private static final String[] INDEX_LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
            "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private Paint paint = new Paint();
    private int selectedIndex = -1;
    private OnAssortSelectListener listener = null;
    PopupWindow popupWindow = null;
    View popView;
    TextView popTextView;
    private int popLocationGravity = Gravity.CENTER;
    private boolean popPositionChange = false;
    private Activity activity;
    //文本背景色
    private String textBgcolor = "";
    //文本颜色
    private String textColor = "#5f5f5f";
    //选中文本颜色
    private String textSelectColor = "#ff6600";
    //Pop View的宽度
    private int popWidth = 150;
    //Pop View的高度
    private int popHeight = 150;

    public SlideBar(Context context) {
        this(context, null);
    }

    public SlideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The context must be an Activity, or this cast throws ClassCastException; the activity's
        // decor view later anchors the popup.
        activity = (Activity) context;
        initPopView(context);
    }

    private void initPopView(Context context) {
        popView = LayoutInflater.from(context).inflate(R.layout.alert_dialog_menu_layout, null);
    }

    private void dismissPopup() {
        if (null != popupWindow) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    private void showCharacter(String s, int index) {
        LogUtil.log("showCharacter", "nIndex===" + index);
        // Only the repositioning mode shifts the popup sideways, by the bar width plus 10 dp.
        int offsetX = popPositionChange ? getWidth() + DensityUtils2.dip2px(getContext(), 10.0F) : 0;

        // The first call after a dismiss creates the popup at the configured gravity on the
        // activity window and looks up the text view with id content inside popView.
        if (popupWindow == null) {
            if (popView == null) {
                initPopView(getContext());
            }
            popTextView = popView.findViewById(R.id.content);
            popupWindow = new PopupWindow(popView, popWidth, popHeight, false);
            popupWindow.showAtLocation(activity.getWindow().getDecorView(), popLocationGravity, offsetX, 0);
        }

        // In this mode every call rebuilds the popup beside the touched letter. Example: height
        // 520 gives itemHeight 20, so index 2 yields a vertical offset of 20 * 3 + 10 = 70 passed
        // to showAsDropDown.
        if (popPositionChange) {
            //popupWindow改变位置
            int itemHeight = getHeight() / INDEX_LETTERS.length;
            dismissPopup();
            popupWindow = new PopupWindow(popView, popWidth, popHeight, false);
            popupWindow.showAsDropDown(this, -offsetX, itemHeight * (index + 1) + itemHeight / 2, popLocationGravity);
        }

        if (popTextView != null) {
            popTextView.setText(s);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        LogUtil.log("getY", "getY==" + event.getY());
        LogUtil.log("getHeight", "getHeight==" + getHeight());
        final float y = event.getY();
        // Example: height 520 and y 130 give 130 / 520 * 26 = 6.5, truncated to 6, the letter G.
        // The cast truncates toward zero, so a y slightly above the top (for instance -10) still
        // gives 0; only y at or below minus one band height, or at or past the bottom, falls out
        // of range.
        final int index = (int) ((y / getHeight()) * INDEX_LETTERS.length);
        if (index < 0 || index >= INDEX_LETTERS.length) {
            selectedIndex = -1;// 超出边界
            dismissPopup();
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    selectedIndex = index;
                    showCharacter(INDEX_LETTERS[selectedIndex], index);
                    if (null != listener) {
                        listener.onAssortSelected(INDEX_LETTERS[selectedIndex]);
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    // During a drag the listener fires only when the band changes, not on every
                    // move event.
                    if (selectedIndex != index) {
                        selectedIndex = index;
                        showCharacter(INDEX_LETTERS[selectedIndex], index);
                        if (null != listener) {
                            listener.onAssortSelected(INDEX_LETTERS[selectedIndex]);
                        }
                    }
                    break;

                // ACTION_CANCEL is handled like a lift, so a cancelled gesture also hides the popup
                // and clears the selection.
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    dismissPopup();
                    selectedIndex = -1;
                    break;

                default:
                    break;
            }
        }
        invalidate();
        // Returning true consumes every event, so the whole gesture stays with this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int height = getHeight();
        final int width = getWidth();
        // Integer division: with height 530 each band is 20 px and the last 10 px stay empty.
        final int singleHeight = height / INDEX_LETTERS.length;
        for (int i = 0; i < INDEX_LETTERS.length; i++) {
            paint.setAntiAlias(true);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setColor(Color.parseColor(textColor));

            // The highlight circle is centred four fifths of the way down the band, with a radius
            // of half the view width.
            float bgY = singleHeight * i + singleHeight * 4f / 5;

            if (i == selectedIndex) {
                // With a background colour set, the selected letter gets a circle in that colour
                // and the others a white one; each colour string must parse with Color.parseColor
                // or it throws IllegalArgumentException.
                if (!TextUtils.isEmpty(textBgcolor)) {
                    paint.setColor(Color.parseColor(textBgcolor));
                    canvas.drawCircle(width / 2f, bgY, width / 2f, paint);
                }
                paint.setColor(Color.parseColor(textSelectColor));
                paint.setFakeBoldText(true);
                paint.setTextSize(40);
            } else {
                if (!TextUtils.isEmpty(textBgcolor)) {
                    paint.setColor(Color.parseColor("#FFFFFF"));
                    canvas.drawCircle(width / 2f, bgY, width / 2f, paint);
                }
                paint.setColor(Color.parseColor(textColor));
                paint.setTextSize(30);
            }

            float x = width / 2 - paint.measureText(INDEX_LETTERS[i]) / 2;
            // The text baseline sits on the bottom edge of the letter's band.
            float y = singleHeight * i + singleHeight;
            canvas.drawText(INDEX_LETTERS[i], x, y, paint);
            paint.reset();// 重置画笔
        }
    }

    public void setOnTouchAssortListener(OnAssortSelectListener onAssortListener) {
        listener = onAssortListener;
    }

    public interface OnAssortSelectListener {
        void onAssortSelected(String str);
    }

    public void setPopPositionChange(boolean popPositionChange) {
        this.popPositionChange = popPositionChange;
    }

    public int getPopLocationGravity() {
        return popLocationGravity;
    }

    public void setPopLocationGravity(int popLocationGravity) {
        this.popLocationGravity = popLocationGravity;
    }

    public void setTextBgcolor(String textBgcolor) {
        this.textBgcolor = textBgcolor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setTextSelectColor(String textSelectColor) {
        this.textSelectColor = textSelectColor;
    }

    public void setPopView(@LayoutRes int popView) {
        // -1 leaves the current view in place; a new view is only used once the popup is next
        // created.
        if (popView != -1) {
            this.popView = LayoutInflater.from(getContext()).inflate(popView, null);
        }
    }

    public void setPopWidth(int popWidth) {
        this.popWidth = popWidth;
    }

    public void setPopHeight(int popHeight) {
        this.popHeight = popHeight;
    }
}

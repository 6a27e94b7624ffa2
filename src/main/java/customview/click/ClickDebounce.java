package customview.click;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Remembers the time of each view's last accepted click, so click listeners can drop repeats that
 * come within their interval.
 */
public class ClickDebounce {

    private static final Map<View, Long> LAST_CLICK = new WeakHashMap<>();

    private ClickDebounce() {
    }

    /** the time of the view's last accepted click, 0 when it has none */
    public static long getLastClickTime(View view) {
        Long time = LAST_CLICK.get(view);
        return time == null ? 0L : time;
    }

    public static void setLastClickTime(View view, long time) {
        LAST_CLICK.put(view, time);
    }
}

package androidx.databinding;

import android.view.View;

import com.example.cifnews.mine.MineBinding;

/**
 * DataBindingUtil instantiates androidx.databinding.DataBinderMapperImpl, which the databinding
 * compiler normally generates. Without the compiler, this hand-written one maps the app's data-bound
 * layouts (their root carries the tag "layout/NAME_0") to the hand-written bindings.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == com.example.dramerex.R.layout.fragment_mine) {
            if ("layout/fragment_mine_0".equals(view.getTag())) {
                return new MineBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + view.getTag());
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/fragment_mine_0".equals(tag)) {
            return com.example.dramerex.R.layout.fragment_mine;
        }
        return 0;
    }

    /** the variable and property ids the bindings use (what the compiler's BR class would number) */
    @Override
    public String convertBrIdToString(int id) {
        switch (id) {
            case 0: return "_all";
            case 14: return "user";
            case 18: return "mContext";
            case 23: return "onClickListener";
            case 27: return "firstAdapter";
            case 28: return "userLevel";
            case 35: return "vipImageUrl1";
            case 39: return "secondAdapter";
            default: return null;
        }
    }
}

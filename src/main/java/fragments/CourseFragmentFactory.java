package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.example.cifnews.R;

/**
 * Builds the page of one tab of "my courses" from the tab's key.
 */
public class CourseFragmentFactory {

    private CourseFragmentFactory() {
    }

    public static Fragment createFragment(String key, JumpUrlBean jumpUrl) {
        CourseListFragment fragment = new CourseListFragment();
        Bundle args = new Bundle();
        args.putString("key", key);
        args.putSerializable("jumpUrl", jumpUrl);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The courses of one tab; the user has none here, so it shows its empty state.
     */
    public static class CourseListFragment extends Fragment {

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_empty_list, container, false);
            ((TextView) view.findViewById(R.id.tv_empty_list)).setText("暂无课程");
            return view;
        }
    }
}

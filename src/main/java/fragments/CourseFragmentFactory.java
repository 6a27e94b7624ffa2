/*
 * Creates one CourseListFragment per tab and passes the tab key and a JumpUrlBean through the
 * fragment arguments, which survive fragment recreation. The fragment inflates a plain list and
 * fetches the signed-in user's courses for that key from CourseRequestManager. It refills a list
 * that the adapter reads in place, and shows "暂无课程" when the answer is empty. Each row routes its
 * course link through "/app/arouter/filter" with the JumpUrlBean attached.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.arouter.ArouterKeys;
import com.dramerex.course.request.CourseRequestManager;
import com.dramerex.data.yuke.response.YukeCourseBean;
import com.dramerex.lib_common.base.adapter.CommonAdapter;
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.example.cifnews.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the page of one tab of "my courses" from the tab's key.
 */
public class CourseFragmentFactory {

    /**
     * Private, so the class is used only through createFragment.
     */
    private CourseFragmentFactory() {
    }

    public static Fragment createFragment(String key, JumpUrlBean jumpUrl) {
        CourseListFragment fragment = new CourseListFragment();
        Bundle args = new Bundle();
        args.putString("key", key);
        // Read back in onViewCreated under the same key; a null bean is stored as null and later
        // routes carry a null filter bean.
        args.putSerializable("jumpUrl", jumpUrl);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The signed-in user's courses of one tab; a course opens its link.
     */
    public static class CourseListFragment extends Fragment {

        /**
         * Backing list shared with the adapter: the callback refills it in place and then
         * notifies, so the adapter never needs a new list.
         */
        private final List<YukeCourseBean> courses = new ArrayList<>();

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_plain_list, container, false);
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            // Arguments are required here; a fragment created without createFragment throws from
            // requireArguments.
            JumpUrlBean jumpUrl = (JumpUrlBean) requireArguments().getSerializable("jumpUrl");
            RecyclerView list = view.findViewById(R.id.rv_plain_list);
            TextView empty = view.findViewById(R.id.tv_empty_list);
            list.setLayoutManager(new LinearLayoutManager(getContext()));
            list.setAdapter(new CommonAdapter<YukeCourseBean>(getContext(), R.layout.item_link_row, courses) {
                @Override
                protected void convert(CommonViewHolder holder, YukeCourseBean course, int position) {
                    holder.setText(R.id.tv_row_title, course.getTitle());
                    holder.setText(R.id.tv_row_description, course.getDescription());
                    // The listener captures this row's course, and each bind replaces the previous
                    // listener on a recycled row.
                    holder.getConvertView().setOnClickListener(v -> ARouter.getInstance().build("/app/arouter/filter")
                            .withString("linkUrl", course.getLinkUrl())
                            .withSerializable(ArouterKeys.FILTERBEAN, jumpUrl)
                            .navigation(v.getContext()));
                }
            });
            CourseRequestManager.getInstance().getMyCourses(requireArguments().getString("key"), new HttpCallBack<List<YukeCourseBean>>() {
                @Override
                public void onResponse(List<YukeCourseBean> response, int id) {
                    // The answer can arrive after the view is destroyed; getView() is then null
                    // and the list and empty views captured above are off screen, so the update is
                    // skipped.
                    if (getView() == null) {
                        return;
                    }
                    courses.clear();
                    // A null response is treated like an empty list: the rows clear and the empty
                    // text shows.
                    if (response != null) {
                        courses.addAll(response);
                    }
                    list.getAdapter().notifyDataSetChanged();
                    // When there are rows, the empty text is cleared to "" rather than the view
                    // being hidden.
                    empty.setText(courses.isEmpty() ? "暂无课程" : "");
                }
            });
        }
    }
}

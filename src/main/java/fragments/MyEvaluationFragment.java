package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.cifnews.R;

/**
 * The "my comments" tab of the messages page; it holds no comments, so it shows its empty state.
 * The page's edit button switches its edit mode.
 */
public class MyEvaluationFragment extends Fragment {

    private boolean editMode;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_empty_list, container, false);
        ((TextView) view.findViewById(R.id.tv_empty_list)).setText("暂无评论");
        return view;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }
}

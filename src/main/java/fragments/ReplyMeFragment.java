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
 * The "replies to me" tab of the messages page; it holds no replies, so it shows its empty state.
 */
public class ReplyMeFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_empty_list, container, false);
        ((TextView) view.findViewById(R.id.tv_empty_list)).setText("暂无回复");
        return view;
    }
}

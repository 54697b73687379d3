/*
 * Shows the room ranking to the teacher from data handed over through the hosting activity, and
 * goes back to the preparation screen on back. initViewLater gets a FragmentLoadListener from
 * whichever of the two game activities hosts it, reads the serialized player list from its bundle,
 * shows it in the list bound in onBindView, and then removes that entry from the bundle.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;
import com.evlalia.learn.ui.activity.game.GameActivity;
import com.evlalia.learn.ui.activity.game.GameActivityWithSingleInstance;

import java.util.List;

public class TeacherRankingFragment extends BaseToolBarFragment {
    private ListView rankingList;

    public static TeacherRankingFragment newInstance() {
        return new TeacherRankingFragment();
    }

    @Override
    public void initViewLater() {
        super.initViewLater();
        FragmentLoadListener listener;
        // Precondition: the host is a GameActivity or a GameActivityWithSingleInstance; any other
        // host fails the cast.
        if (getActivity() instanceof GameActivity)
            listener = ((GameActivity) getActivity()).fragmentLoaded();
        else
            listener = ((GameActivityWithSingleInstance) getActivity()).fragmentLoaded();
        Bundle bundle = listener.getData();
        TeacherRankingAdapter teacherRankingAdapter = new TeacherRankingAdapter(getContext(), (List) bundle.getSerializable("roomRankingPlayer"));
        rankingList.setAdapter(teacherRankingAdapter);
        // Removed only after the adapter has been built from it.
        bundle.remove("roomRankingPlayer");
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View view) {
        super.onBindView(savedInstanceState, view);
        setToolBarTitle("");
        rankingList = (ListView) UiTool.findViewById(view, R.id.lv_ranking);
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back always replaces this screen with a new preparation screen and reports the press as
        // handled.
        startWithPop(TeacherPrepareFragment.newInstance());
        return true;
    }

    @Override
    public Object setDeveloperView() {
        return R.layout.fragment_teacher_ranking;
    }
}

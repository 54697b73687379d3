package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;

/**
 * Teacher's in-game screen: loadData starts the ranking presenter and then calls onInit, and
 * refreshList builds the answer adapter on its first call and redraws it on every call. The list
 * view is looked up in onBindView, which refreshList relies on. Back is reported as handled only
 * while backEnabled is true and the presenter confirms quitting with the playing-stage message.
 * openFragment replaces this screen with the given one through startWithPop.
 */
public class TeacherPlayingFragment extends BaseNavigationFragment<RoomRankingContract.Presenter> implements RoomRankingContract.View {

    private ListView listView;

    private AnswerAdapter2 adapter;

    public static TeacherPlayingFragment newInstance() {
        return new TeacherPlayingFragment();
    }

    @Override
    protected void loadData() {
        new RoomRankingPresenter2(this).start();
        getPresenter().onInit();
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View view) {
        super.onBindView(savedInstanceState, view);
        setToolBarTitle("");
        listView = (ListView) UiTool.findViewById(view, R.id.lv_answer);
    }

    @Override
    public void refreshList() {
        if (adapter == null) {
            adapter = new AnswerAdapter2(getContext(), getPresenter().getAnswerList());
            listView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void openFragment(BaseToolBarFragment fragment) {
        startWithPop(fragment);
    }

    @Override
    public boolean onBackPressedSupport() {
        return backEnabled && getPresenter().confirmQuit(R.string.toast_room_close_do_you_really_want_to_quit_playing);
    }

    @Override
    public Object setDeveloperView() {
        return R.layout.fragment_teacher_playing;
    }
}

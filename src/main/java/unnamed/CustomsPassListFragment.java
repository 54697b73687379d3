/*
 * Shows the level list for the current game. loadData picks a presenter from the GameActivity's
 * game index, starts it with this view, then asks it to initialise and load levels. The presenter
 * answers through refreshLevels, which fills the list and scrolls to the last played level. Taps
 * pass the row position to the presenter, startFragment lets it push another screen, and each time
 * this screen becomes visible it asks the presenter to restore its state.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telbetia.code.exception.MvpUninitializedException;
import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;
import com.evlalia.learn.ui.activity.game.GameActivity;

/**
 * 关卡列表
 */
public class CustomsPassListFragment extends BaseAnimatedFragment<CustomsPassApi.CustomsPassPresenterView>
        implements AdapterView.OnItemClickListener, CustomsPassApi.CustomsPassView {
    private ListView listView;
    private CustomsPassAdapter adapter;

    public static CustomsPassListFragment newInstance() {
        return new CustomsPassListFragment();
    }

    @Override
    public int getUiTopShowMode() {
        return super.getUiTopShowMode();
    }

    @Override
    public void refreshLevels() {
        // The adapter is created once over the presenter's pass list; later calls only notify it
        // of changes.
        if (adapter == null) {
            adapter = new CustomsPassAdapter(getContext(), getPresenter().getPasses());
            listView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
        // Scrolls to the presenter's last pass index on every refresh, not only the first.
        listView.setSelection(getPresenter().getLastPassIndex());
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        super.onBindView(savedInstanceState, rootView);
        // 设置标题
        setToolBarTitle(R.string.label_waiting_for_you_to_fight);
        // 列表
        listView = UiTool.findViewById(rootView, R.id.lv_customs_pass);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void loadData() {
        // 对应 Presenter
        switch (((GameActivity) getActivity()).getGameInfo().getMaxLevel()) {
            // Game indexes 0, 1, 2, 3 and 5 each have their own presenter, started with this
            // fragment as its view. The onInit and loadLevels calls below go through
            // getPresenter(), so they rely on the presenter started here.
            case 0: // 口算
                new FastOperationRootPresenter(this).start();
                break;
            case 1: // 识字
                new LiteracyPassPresenter(this).start();
                break;
            case 2: // 认色
                new PassPresenter(this).start();
                break;
            case 3: // 数独
                new SudokuCustomsPresenter(this).start();
                break;
            case 5: // 认字
                new WordsCustomsPresenter(this).start();
                break;
            default:
                break;
        }

        // 加载数据
        getPresenter().onInit();
        getPresenter().loadLevels();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list row position is passed on unchanged as the level index.
        getPresenter().onLevelClick(position);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        Log.i("rightNumber", "改变**");
        try {
            // An MvpUninitializedException from this call is ignored, so showing the screen does
            // not fail on it.
            getPresenter().restoreState();
        } catch (MvpUninitializedException e) {

        }
    }

    @Override
    public void startFragment(BaseAnimatedFragment fragment) {
        start(fragment);
    }

    @Override
    public Object setDeveloperView() {
        return R.layout.fragment_customs_pass_fast_qperation_display;
    }
}

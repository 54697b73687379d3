/*
 * Level whose questions come from a NamedSelectPresenter and sit in a list with touch switched
 * off. A CardPuzzleScrollListener, built with the customsPassId from the host activity's game info
 * extras, decides each selection and calls onSelect. A right selection advances index and scrolls
 * to the next card, and a wrong one is reported to the presenter; both flash the result image. The
 * host activity must implement GameContract.GameView, or the cast fails when the view is bound.
 * The countdown is built with 180.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;
import com.evlalia.learn.ui.adapter.game.color.ColorHalfScrollLinearLayoutManager;
import com.evlalia.learn.ui.widget.game.NoTouchRecyclerView;

import java.util.List;

/**
 * 对半颜色（4选项的）（字）
 */
public class ColorHalfPassFragment extends BaseCustomsPassFragment<ColorHalfPassContract.Presenter>
        implements CardPuzzleScrollListener.OnSelectListener {

    private HalfPassColorAdapter adapter;
    private NoTouchRecyclerView questionList;
    private CardPuzzleScrollListener scrollListener;

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View finalView) {
        super.onBindView(savedInstanceState, finalView);
        questionList = UiTool.findViewById(finalView, R.id.rv_question);
        questionList.setNotAllowTouch(true);

        // 建立布局管理器
        ColorHalfScrollLinearLayoutManager layoutManager = new ColorHalfScrollLinearLayoutManager(getContext());
        // 注册滑动监听
        scrollListener = new CardPuzzleScrollListener(questionList, layoutManager, ((GameContract.GameView) getActivity())
                .getGameInfo().getExtras().getInt("customsPassId"));
        // Registered before the listener is added to the list, so the listener already has its
        // receiver when scrolling starts.
        scrollListener.setOnSelectListener(this);
        questionList.setLayoutManager(layoutManager);
        questionList.addOnScrollListener(scrollListener);
    }

    @Override
    public void showQuestions() {
        // Built once over the presenter's data; later calls only notify.
        if (adapter == null) {
            // 新建Adapter
            adapter = new HalfPassColorAdapter(getMvpContext(), (List) getPresenter().getData());
            questionList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void loadData() {
        new NamedSelectPresenter(this).start();
        getPresenter().attachCountdown(new AnswerCountdownPresenter(getPresenter(), 180));
    }

    @Override
    public Object getContentLayout() {
        return R.layout.customs_pass_color_half_pass;
    }

    @Override
    public void onSelect(boolean isWin) {
        showResult(isWin);
        // Example: a right selection at index 0 sets index to 1 and scrolls position 1 into view;
        // a wrong one leaves index where it is.
        if (isWin) {
            getPresenter().onRightAnswer();
            index++;
            questionList.smoothScrollToPosition(index);
        } else {
            getPresenter().onWrongAnswer();
        }
    }
}

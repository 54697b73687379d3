/*
 * Level in which the player fills colours into questions laid out in a vertical
 * NoTouchRecyclerView, whose touch flag also gates answers. The presenter supplies the questions
 * and checks each completed filling. A right filling locks the list, advances index and scrolls to
 * the next question; a wrong one only shows the result. A countdown built with 120 is attached
 * right after the presenter starts.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;
import com.evlalia.learn.ui.adapter.game.color.ColorFillingScrollLinearLayoutManager;
import com.evlalia.learn.ui.widget.game.NoTouchRecyclerView;
import com.evlalia.learn.ui.widget.game.color.ColorFillingView;

import java.util.List;
import java.util.Map;

/**
 * 色彩填充（4选项的）
 */
public class ColorFillingFragment extends BaseCustomsPassFragment<ColorFillingContract.Presenter>
        implements ColorFillingView.OnFillingCompleteListener {

    private ColorFillingAdapter adapter;
    private NoTouchRecyclerView questionList;
    private HintScrollListener scrollListener;

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View finalView) {
        super.onBindView(savedInstanceState, finalView);
        questionList = UiTool.findViewById(finalView, R.id.rv_question);

        // 建立布局管理器
        ColorFillingScrollLinearLayoutManager layoutManager = new ColorFillingScrollLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        questionList.setLayoutManager(layoutManager);
        scrollListener = new HintScrollListener(questionList, layoutManager, 0);
        questionList.addOnScrollListener(scrollListener);
    }

    @Override
    public void showQuestions() {
        // Built once over the presenter's data list; later calls only notify, so the adapter keeps
        // reading that same list.
        if (adapter == null) {
            adapter = new ColorFillingAdapter(getContext(), (List) getPresenter().getData(), this);
            questionList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void loadData() {
        new LevelFillingPresenter(this).start();
        // getPresenter() here relies on start() having made the new presenter this screen's
        // presenter.
        getPresenter().attachCountdown(new AnswerCountdownPresenter(getPresenter(), 120));
    }

    @Override
    public Object getContentLayout() {
        return R.layout.customs_pass_color_filling;
    }

    @Override
    public void onFillingComplete(Map<Integer, Integer> selectMap) {
        // Fillings completed while touch is disallowed are dropped, so nothing finished while the
        // list is locked is scored.
        if (!questionList.isNotAllowTouch()) {
            boolean isTrue = getPresenter().isAnswerCorrect(index, selectMap);
            showResult(isTrue);
            if (isTrue) {
                questionList.setNotAllowTouch(true);
                getPresenter().onRightAnswer();
                // Example: a right answer on question 0 moves index to 1 and scrolls until
                // position 1 is in view.
                index++;
                questionList.smoothScrollToPosition(index);
            } else {
                getPresenter().onWrongAnswer();
            }
        }
    }
}

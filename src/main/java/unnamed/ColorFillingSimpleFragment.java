/*
 * Colour filling level built on a ColorLibertyFillingAdapter, a ColorFillScrollListener and a
 * ColorFillingPresenter. Questions sit in a vertical NoTouchRecyclerView, and the presenter
 * supplies them once loadData has started it, together with a countdown built with 120. A filling
 * completed while the list accepts touch locks the list, reports a right answer, and moves index
 * and the list on to the next question.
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
public class ColorFillingSimpleFragment
        extends BaseCustomsPassFragment<ColorFillingSimpleContract.Presenter>
        implements ColorFillingView.OnFillingCompleteListener {

    private ColorLibertyFillingAdapter adapter;
    private NoTouchRecyclerView questionList;
    private ColorFillScrollListener scrollListener;

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View finalView) {
        super.onBindView(savedInstanceState, finalView);
        questionList = UiTool.findViewById(finalView, R.id.rv_question);

        // 建立布局管理器
        ColorFillingScrollLinearLayoutManager layoutManager =
                new ColorFillingScrollLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        questionList.setLayoutManager(layoutManager);
        scrollListener = new ColorFillScrollListener(questionList, layoutManager, 0);
        questionList.addOnScrollListener(scrollListener);
    }

    @Override
    public void showQuestions() {
        // The adapter is created on the first call and only notified afterwards, so it keeps
        // reading the list it was built with.
        if (adapter == null) {
            adapter = new ColorLibertyFillingAdapter(getContext(), (List) getPresenter().getData(), this);
            questionList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void loadData() {
        // start() must come first, because attachCountdown is called on whatever getPresenter()
        // returns afterwards.
        new ColorFillingPresenter(this).start();
        getPresenter().attachCountdown(new AnswerCountdownPresenter(getPresenter(), 120));
    }

    @Override
    public Object getContentLayout() {
        return R.layout.customs_pass_color_filling;
    }

    @Override
    public void onFillingComplete(Map<Integer, Integer> selectMap) {
        if (!questionList.isNotAllowTouch()) {
            getPresenter().isAnswerCorrect(index, selectMap);
            questionList.setNotAllowTouch(true);
            getPresenter().onRightAnswer();
            // Example: from index 2, a completed filling moves index to 3 and smooth-scrolls until
            // position 3 is visible.
            index++;
            questionList.smoothScrollToPosition(index);
        } else {
            getPresenter().onWrongAnswer();
        }
    }
}

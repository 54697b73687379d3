/*
 * Runs a pick-the-answer picture exercise. The questions sit in a vertical list, and
 * ImageSelectView reports each choice through onAnswerSelected. A right choice scrolls the list by
 * one item height, advances the shared index and gives the selector the next question's result. A
 * wrong choice only reports the failure, and both cases show a result.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import com.evlalia.code.utils.DimenUtil;
import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;
import com.evlalia.learn.model.crash.OtherCrash;
import com.evlalia.learn.model.game.quick_calculate.po.BaseCalculateQuestion;
import com.evlalia.learn.ui.widget.game.NoTouchRecyclerView;
import com.evlalia.learn.ui.widget.game.quick_calculate.image.ImageSelectView;

import java.util.List;

public class PictographSelectFragment extends CustomsPassBaseFragment2<EmptyViewA> implements ImageSelectView.AnswerSelectListener {
    private NoTouchRecyclerView recyclerView;
    private PictographAdapter adapter;
    private ItemSnapScrollListener scrollListener;
    private int itemHeight;
    private ImageSelectView imageSelectView;

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        super.onBindView(savedInstanceState, rootView);
        recyclerView = (NoTouchRecyclerView) UiTool.findViewById(rootView, R.id.rv_question);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // 116 dp is converted to pixels once. The same value is the scroll step in
        // onAnswerSelected and is given to the scroll listener, so both work with one item size.
        itemHeight = DimenUtil.dip2px(getContext(), 116);
        scrollListener = new ItemSnapScrollListener(recyclerView, layoutManager, itemHeight);
        recyclerView.addOnScrollListener(scrollListener);
        imageSelectView = (ImageSelectView) UiTool.findViewById(rootView, R.id.imageSelectView);
        imageSelectView.setOnSelectAnswerListener(this);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.customs_pass_fast_operation_pictograph_select;
    }

    @Override
    public void showQuestion() {
        // The adapter and the first answer are set up only on the first call; later calls change
        // nothing. Answers after the first are set by onAnswerSelected.
        if (adapter == null) {
            adapter = new PictographAdapter(getContext(), getPresenter().getQuestions());
            recyclerView.setAdapter(adapter);
            // The answer is the result of the question at the current index.
            int answer = getPresenter().getQuestions().get(index).getResult();
            imageSelectView.setAnswer(answer);
        }
    }

    @Override
    protected void loadData() {
        new EmptyCalculateAdapterA(this).start();
        getPresenter().setSubPresenter(new AnswerCountdownPresenter(getPresenter()));
    }

    @Override
    protected void setProgress(float progress) {
        super.setProgress(progress);
    }

    @Override
    public void onAnswerSelected(String answer, String selected) {
        try {
            // The answer and the selection are compared as strings, so they must match exactly.
            boolean right = answer.equals(selected);
            if (right) {
                getPresenter().onRightAnswer();
                // Moves the list down by exactly one item height in pixels, bringing the next
                // question into place.
                recyclerView.smoothScrollBy(0, itemHeight);
                index++;
                // After the last question there is no next answer to load.
                List<BaseCalculateQuestion> questions = getPresenter().getQuestions();
                if (index < questions.size()) {
                    imageSelectView.setAnswer(questions.get(index).getResult());
                }
            } else {
                getPresenter().onWrongAnswer();
            }
            // The result is shown for both right and wrong choices.
            showResult(right);
        } catch (Exception exception) {
            // Any failure is reported and logged instead of rethrown, so showResult may not run.
            OtherCrash.postCatchedException(exception);
            Log.i("Exception", String.valueOf(exception.getMessage()));
        }
    }
}

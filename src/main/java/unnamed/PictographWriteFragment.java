/*
 * Runs a write-the-number picture exercise. The questions sit in a vertical list, and the expected
 * result of the current question is given to the inherited recognizer. writingComplete shows what
 * was written, and on a match scrolls one item height, advances the shared index and sets the next
 * answer. answerText shows the writing and fades with progress.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.evlalia.code.utils.DimenUtil;
import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;
import com.evlalia.learn.model.crash.OtherCrash;
import com.evlalia.learn.model.game.quick_calculate.po.BaseCalculateQuestion;
import com.evlalia.learn.ui.widget.game.NoTouchRecyclerView;

import java.util.List;

public class PictographWriteFragment extends NumberRecognitionFragment<EmptyViewB> {
    private NoTouchRecyclerView recyclerView;
    private PictographAdapter adapter;
    private ItemSnapScrollListener scrollListener;
    private int itemHeight;
    private TextView answerText;

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        super.onBindView(savedInstanceState, rootView);
        answerText = (TextView) UiTool.findViewById(rootView, R.id.tv_answer);
        recyclerView = (NoTouchRecyclerView) UiTool.findViewById(rootView, R.id.rv_question);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // 116 dp is converted to pixels and shared by the scroll listener and the scroll step in
        // writingComplete.
        itemHeight = DimenUtil.dip2px(getContext(), 116);
        scrollListener = new ItemSnapScrollListener(recyclerView, layoutManager, itemHeight);
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.customs_pass_fast_operation_pictograph_write;
    }

    @Override
    public void showQuestion() {
        // Runs only once: it builds the adapter and sets the first answer. Later answers come from
        // writingComplete.
        if (adapter == null) {
            adapter = new PictographAdapter(getContext(), getPresenter().getQuestions());
            recyclerView.setAdapter(adapter);
            // The answer is the current question's integer result as a decimal string, for example
            // 12 becomes "12".
            int answerValue = getPresenter().getQuestions().get(index).getResult();
            recognition.setAnswer(String.valueOf(answerValue));
        }
    }

    @Override
    protected void loadData() {
        new EmptyCalculateAdapterB(this);
        getPresenter().setSubPresenter(new AnswerCountdownPresenter(getPresenter()));
    }

    @Override
    public void writingComplete(String answer, String writtenData) {
        try {
            // The written text is shown before the check, whether it turns out right or wrong.
            answerText.setText(writtenData);
            // This is an exact string match with the recognizer's answer, so leading zeros or
            // spaces make it wrong.
            boolean right = answer.equals(writtenData);
            if (right) {
                getPresenter().onRightAnswer();
                // The scroll step equals the item height, so each right answer moves the list down
                // one question.
                recyclerView.smoothScrollBy(0, itemHeight);
                index++;
            } else {
                getPresenter().onWrongAnswer();
            }
            // Runs on both branches. A wrong answer re-sets the same answer, and a right one loads
            // the next. Past the last question there is no next answer to set.
            List<BaseCalculateQuestion> questions = getPresenter().getQuestions();
            if (index < questions.size()) {
                recognition.setAnswer(String.valueOf(questions.get(index).getResult()));
            }
            showResult(right);
        } catch (Exception exception) {
            // Any failure is reported and logged, not rethrown, and the result is then not shown.
            OtherCrash.postCatchedException(exception);
            Log.i("Exception", String.valueOf(exception.getMessage()));
        }
    }

    @Override
    protected void setProgress(float progress) {
        super.setProgress(progress);
        // The written answer fades with progress: 0 is transparent and 1 is opaque.
        answerText.setAlpha(progress);
    }
}

/*
 * Runs a fraction-answer drill: the presenter supplies questions and expected answers, a vertical
 * recycler lists them, and handwriting recognized through the inherited recognition object arrives
 * at writingComplete. A correct answer is reported, scrolls the list by one 108dp row and advances
 * index; a wrong one is only reported. After either outcome the recognizer is given the expected
 * answer at index again. loadData starts the presenter and then attaches a countdown game
 * presenter that wraps it.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.evlalia.code.utils.DimenUtil;
import com.evlalia.code.utils.UiTool;
import com.evlalia.hwr.recognition.CasinoWarRecognition;
import com.evlalia.learn.R;
import com.evlalia.learn.model.crash.OtherCrash;

import java.util.List;

/**
 * 快速口算内
 */
public class DenominatorNumberCalculateFragment extends NumberRecognitionFragment<DenominatorDataSource> implements CasinoWarRecognition.OnRecognitionListener {

    //数据集合
    private RecyclerView questionList;
    //多状态滑动
    private FractionScrollListener scrollListener;
    //题列表的adapter
    private DenominatorCalculateAdapter questionAdapter;

    @Override
    public void refreshQuestions() {
        // Built once; later refreshes keep the existing adapter and do not re-arm the recognizer
        // here.
        if (questionAdapter == null) {
            questionAdapter = new DenominatorCalculateAdapter(getContext(), (List) getPresenter().getQuestions());
            questionList.setAdapter(questionAdapter);
            //获取校验答案
            Log.i("writingComplete", "" + getPresenter().getAnswer(index));
            recognition.setAnswer(getPresenter().getAnswer(index));
        }
    }

    @Override
    protected void loadData() {
        new DenominatorPresenter(this).start();
        getPresenter().setGamePresenter(new AnswerCountdownPresenter(getPresenter()));
    }

    @Override
    public Object getContentLayout() {
        return R.layout.customs_pass_fast_operation_denominator_number_calculate;
    }

    private int scrollOffset;

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View view) {
        super.onBindView(savedInstanceState, view);
        // index starts at 1 on every bind, which is the first value passed to getAnswer.
        index = 1;
        // One row's scroll distance: 108dp converted to pixels for this screen, shared by the
        // scroll listener and the scroll after a correct answer.
        scrollOffset = DimenUtil.dip2px(getContext(), 108);
        questionList = (RecyclerView) UiTool.findViewById(view, R.id.rv_question);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        scrollListener = new FractionScrollListener(questionList, manager, scrollOffset);
        questionList.setLayoutManager(manager);
        questionList.addOnScrollListener(scrollListener);
    }

    @Override
    public void writingComplete(String answer, String handWrittenAnswer) {
        try {
            Log.i("setAnswer", "" + handWrittenAnswer + "$$$");
            // The scroll listener decides correctness by comparing the expected and the
            // handwritten answer.
            boolean right = scrollListener.checkAnswer(answer, handWrittenAnswer);
            //判断对错
            if (right) {
                getPresenter().onAnswerRight();
                questionList.smoothScrollBy(0, scrollOffset);
                // Only a correct answer advances index, so after a wrong one the same expected
                // answer is set again below.
                index++;
            } else {
                getPresenter().onAnswerWrong();
            }
            recognition.setAnswer(String.valueOf(getPresenter().getAnswer(index)));
            Log.i("writingComplete", "" + getPresenter().getAnswer(index));
            //显示对错的View
            showResult(right);
        } catch (Exception ex) {
            // Any failure while checking or advancing is reported and logged instead of being
            // thrown back into the recognition callback.
            OtherCrash.postCatchedException(ex);
            Log.i("Exception", "" + ex.getMessage());
        }
    }
}

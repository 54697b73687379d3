/*
 * Decimal answer drill on the shared fast-operation page: the content layout fills the middle slot
 * and PaintViewFragment's paint view fills the top. initViewLater attaches a decimals recognizer
 * to the paint view, whose results arrive at writingComplete, where the scroll listener judges
 * them. A correct answer is reported, scrolls one item height and advances questionIndex from its
 * starting value of 1; a wrong one is only reported. Either way the recognizer is then set to the
 * presenter's answer at questionIndex.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.evlalia.code.utils.UiTool;
import com.evlalia.hwr.recognition.DecimalsRecognition;
import com.evlalia.learn.R;
import com.evlalia.learn.model.crash.OtherCrash;
import com.evlalia.learn.ui.adapter.game.quick_calculate.FastScrollLinearLayoutManager;

/**
 * 快速口算内
 */
public class NumberCalculateFragment extends PaintViewFragment<DecimalCompileDataSource> implements DecimalsRecognition.OnRecognitionListener {
    //数据集合
    private RecyclerView dataList;
    //Adapter
    private DecimalNumAdapter answerAdapter;
    //数据滑动管理
    private FastScrollLinearLayoutManager layoutManager;
    //多状态滑动
    private QuestionScrollListener scrollListener;

    private DecimalsRecognition decimalsRecognition;

    /**
     * 1-based position of the question being answered; only a correct answer moves it.
     */
    private int questionIndex = 1;

    @Override
    public Object getContentLayout() {
        return R.layout.customs_pass_fast_operation_number_calculate;
    }

    @Override
    public void initViewLater() {
        // The recognizer is created here, not in onBindView; refreshQuestions, writingComplete and
        // onDestroyView all use it.
        super.initViewLater();
        decimalsRecognition = new DecimalsRecognition();
        decimalsRecognition.setOnRecognitionListener(this);
        paintView.setRecognition(decimalsRecognition);
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View view) {
        super.onBindView(savedInstanceState, view);
        // The progress label starts from the formatted zero value.
        setScheduleText(getString(R.string.label_fulfillment_of_schedule, "0"));
        initDataList(view);
    }

    private void initDataList(View view) {
        dataList = (RecyclerView) UiTool.findViewById(view, R.id.dataList);
        layoutManager = new FastScrollLinearLayoutManager(getContext());
        dataList.setLayoutManager(layoutManager);
        scrollListener = new QuestionScrollListener(dataList, layoutManager);
        dataList.addOnScrollListener(scrollListener);
    }

    @Override
    protected void loadData() {
        new DecimalCompilePresenter(this).start();
        getPresenter().setGamePresenter(new AnswerCountdownPresenter(getPresenter()));
    }

    @Override
    public void refreshQuestions() {
        // A new adapter on every refresh, and the recognizer is armed with the current question's
        // answer.
        answerAdapter = new DecimalNumAdapter(getContext(), getPresenter().getQuestions());
        dataList.setAdapter(answerAdapter);
        decimalsRecognition.setAnswer(String.valueOf(getPresenter().getAnswer(questionIndex)));
    }

    @Override
    public void writingComplete(String answer, String handWrittenAnswer) {
        try {
            boolean result = scrollListener.checkAnswer(answer, handWrittenAnswer);
            //判断对错
            if (result) {
                getPresenter().onAnswerRight();
                dataList.smoothScrollBy(0, QuickCalculateResources.getItemSize());
                // Only a correct answer moves questionIndex, so after a wrong one the same answer
                // is set again below.
                questionIndex++;
            } else {
                getPresenter().onAnswerWrong();
            }
            decimalsRecognition.setAnswer(String.valueOf(getPresenter().getAnswer(questionIndex)));
            Log.i("writingComplete", "" + getPresenter().getAnswer(questionIndex));
            //显示对错的View
            showResult(result);
        } catch (Exception ex) {
            // Errors are reported and logged, not rethrown into the recognition callback.
            OtherCrash.postCatchedException(ex);
            Log.i("Exception", "" + ex.getMessage());
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the recognizer before the base view is destroyed.
        decimalsRecognition.onDestroy();
        super.onDestroyView();
    }
}

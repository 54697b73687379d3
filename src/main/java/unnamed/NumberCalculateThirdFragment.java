/*
 * Presents mixed-operation arithmetic questions in a vertical RecyclerView and grades handwritten
 * answers one by one. onBindView zeroes the schedule label and installs a
 * FastScrollLinearLayoutManager and a QuestionScrollListener. loadData starts
 * ContinuousCalculatePlainAdapter with this fragment and adds the countdown. writingComplete asks
 * the scroll listener to grade, scrolls one item and increments currentQuestion when right, and
 * then resets the inherited recognizer's expected answer to the one at currentQuestion.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;
import com.evlalia.learn.model.crash.OtherCrash;
import com.evlalia.learn.ui.adapter.game.quick_calculate.FastScrollLinearLayoutManager;

public class NumberCalculateThirdFragment extends NumberRecognitionFragment<ContinuousCalculatePlainAdapter> {

    private RecyclerView recyclerView;
    private FastScrollLinearLayoutManager layoutManager;
    private HybridOperationAdapter adapter;
    private QuestionScrollListener scrollListener;

    /**
     * Starts at 1; this counter, not the inherited index, chooses the answer the recognizer waits
     * for.
     */
    private int currentQuestion = 1;

    @Override
    public void setupAdapter() {
        // Each call builds a new HybridOperationAdapter and re-primes the answer for
        // currentQuestion.
        adapter = new HybridOperationAdapter(getContext(), getPresenter().getQuestions());
        recyclerView.setAdapter(adapter);

        recognition.setAnswer(String.valueOf(getPresenter().getAnswer(currentQuestion)));
    }

    @Override
    protected void loadData() {
        new ContinuousCalculatePlainAdapter(this).start();
        getPresenter().setCountdown(new AnswerCountdownPresenter(getPresenter()));
    }

    @Override
    public Object getContentLayout() {
        return R.layout.customs_pass_fast_operation_number_calculate;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View contentView) {
        super.onBindView(savedInstanceState, contentView);
        // Progress text begins at zero.
        setScheduleText(getString(R.string.label_fulfillment_of_schedule, "0"));
        initViews(contentView);
    }

    private void initViews(final View contentView){
        recyclerView = UiTool.findViewById(contentView, R.id.dataList);
        layoutManager = new FastScrollLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Uses the same layout manager as the list so it can tell which question is current.
        scrollListener = new QuestionScrollListener(recyclerView, layoutManager);
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void writingComplete(String character, String codePointString) {
        try{
            // Grading is done by the scroll listener from both recognizer outputs.
            boolean result = scrollListener.checkAnswer(character,codePointString);
            if(result){
                //答对了
                getPresenter().answerRight();
                // The step is QuickCalculateResources.getItemSize(); it must equal one row so each
                // correct answer shows exactly the next question.
                recyclerView.smoothScrollBy(0, QuickCalculateResources.getItemSize());
                currentQuestion++;
            } else{
                getPresenter().answerWrong();
            }
            // Applied on either branch, so a wrong answer keeps the current solution expected.
            recognition.setAnswer(String.valueOf(getPresenter().getAnswer(currentQuestion)));

            Log.i("writingComplete", getPresenter().getAnswer(currentQuestion)+"");
            showAnswerResult(result);
        }catch (Exception e){
            OtherCrash.postCatchedException(e);
            Log.i("Exception",String.valueOf(e.getMessage()));
        }


    }
}

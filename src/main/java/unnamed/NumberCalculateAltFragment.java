/*
 * Runs a quick-calculation quiz: questions scroll vertically in a RecyclerView, and each
 * handwritten answer is graded against the current one. onBindView sets the schedule label to "0"
 * and builds the list with a FastScrollLinearLayoutManager and a QuestionScrollListener. loadData
 * starts the list adapter and installs the answer countdown. writingComplete lets the scroll
 * listener grade the input, scrolls one item after a correct answer, and then re-arms the
 * inherited recognizer with the answer at currentQuestion.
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

public class NumberCalculateAltFragment extends NumberRecognitionFragment<CalculateResultListView> {
    private RecyclerView recyclerView;
    private FastScrollLinearLayoutManager layoutManager;
    private CommonalityCalculateAdapter adapter;
    private QuestionScrollListener scrollListener;

    /**
     * This fragment keeps its own 1-based question counter instead of the inherited index, and
     * every setAnswer call here reads from it.
     */
    private int currentQuestion = 1;

    @Override
    public void setupAdapter() {
        // No null check: each call replaces the adapter and primes the answer at currentQuestion
        // again.
        adapter = new CommonalityCalculateAdapter(getContext(), getPresenter().getQuestions());
        recyclerView.setAdapter(adapter);

        recognition.setAnswer(String.valueOf(getPresenter().getAnswer(currentQuestion)));
    }

    @Override
    protected void loadData() {
        new CalculateResultListAdapter(this).start();
        getPresenter().setCountdown(new AnswerCountdownPresenter(getPresenter()));
    }

    @Override
    public Object getContentLayout() {
        return R.layout.customs_pass_fast_operation_number_calculate;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View contentView) {
        super.onBindView(savedInstanceState, contentView);
        // The schedule label starts at zero before any answer is given.
        setScheduleText(getString(R.string.label_fulfillment_of_schedule, "0"));
        initViews(contentView);
    }

    private void initViews(final View contentView){
        recyclerView = UiTool.findViewById(contentView, R.id.dataList);
        layoutManager = new FastScrollLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The scroll listener gets the same layout manager the list uses, so it can tell which row
        // is current.
        scrollListener = new QuestionScrollListener(recyclerView, layoutManager);
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void writingComplete(String character, String codePointString) {
        try{
            // The scroll listener grades the input, given both the recognized character and its
            // code point string.
            boolean result = scrollListener.checkAnswer(character,codePointString);
            if(result){
                //答对了
                getPresenter().answerRight();
                // The scroll distance is the shared item size from QuickCalculateResources, which
                // must match the row height for each answer to advance exactly one question.
                recyclerView.smoothScrollBy(0, QuickCalculateResources.getItemSize());
                currentQuestion++;
            } else{
                getPresenter().answerWrong();
            }
            // Called after both branches; after a wrong answer currentQuestion is unchanged, so
            // the same answer is expected again.
            recognition.setAnswer(String.valueOf(getPresenter().getAnswer(currentQuestion)));

            Log.i("writingComplete", getPresenter().getAnswer(currentQuestion)+"");
            showAnswerResult(result);
        }catch (Exception e){
            OtherCrash.postCatchedException(e);
            Log.i("Exception",e.getMessage()+"");
        }


    }
}

/*
 * Runs a handwriting quiz: questions sit in a vertical RecyclerView, and each recognized piece of
 * writing is graded against the current question. onBindView builds the list and its
 * TypeScaleScrollListener, and initViewLater creates the recognizer and attaches it to paintView.
 * setupAdapter needs both, because it fills the list and primes the recognizer. writingComplete is
 * the recognizer callback: the scroll listener grades the input, the presenter records the
 * outcome, a correct answer scrolls one row and advances index, and the recognizer is re-armed
 * with the answer for index.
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

public class DenominatorWritingFragment extends PaintViewFragment<CompareQuestionView> implements CasinoWarRecognition.OnRecognitionListener {

    private RecyclerView recyclerView;
    private DenominatorSizeAdapter adapter;
    /**
     * Pixel height of one question row. The same value feeds the scroll listener and the scroll
     * distance in writingComplete, so one correct answer moves the list by exactly one row.
     */
    private int itemHeight;
    private TypeScaleScrollListener scrollListener;
    private CasinoWarRecognition recognition;


    @Override
    public void setupAdapter() {
        // The adapter is built only once, so later calls change neither the list nor the
        // recognizer's expected answer.
        if(adapter == null){
            adapter = new DenominatorSizeAdapter(getContext(),getPresenter().getQuestions());
            recyclerView.setAdapter(adapter);
            Log.i("writingComplete", getPresenter().getAnswer(index)+"");
            recognition.setAnswer(getPresenter().getAnswer(index));
        }
    }

    @Override
    protected void loadData() {
        // The adapter object is handed this fragment and is not kept in a field here.
        new DenominatorCompareAdapter(this);
        getPresenter().setCountdown(new AnswerCountdownPresenter(getPresenter()));
    }

    @Override
    public Object getContentLayout() {
        return R.layout.customs_pass_fast_operation_denominator_number_size;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View contentView) {
        super.onBindView(savedInstanceState, contentView);
        // Questions are counted from 1 on this screen, and both setupAdapter and writingComplete
        // read the expected answer at this index.
        index = 1;
        // Converted once here so that the row height used for scrolling matches the height the
        // scroll listener works with.
        itemHeight = DimenUtil.dip2px(getContext(),108);
        recyclerView = UiTool.findViewById(contentView, R.id.rv_question);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        scrollListener = new TypeScaleScrollListener(recyclerView,layoutManager,itemHeight);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void initViewLater() {
        super.initViewLater();
        // The recognizer exists only after this runs; setupAdapter, writingComplete and
        // onDestroyView all dereference it.
        recognition = new CasinoWarRecognition();
        recognition.setOnRecognitionListener(this);
        paintView.setRecognition(recognition);
    }

    @Override
    public void writingComplete(String character, String codePointString) {
        try {
            Log.i("setAnswer", codePointString+"$$$");
            // Grading is delegated to the scroll listener, which receives both the recognized
            // character and its code point string.
            boolean result = scrollListener.checkAnswer(character,codePointString);
            if(result){
                //答对了
                getPresenter().answerRight();
                // Scrolling one row and then incrementing index keeps the visible question and
                // index in step.
                recyclerView.smoothScrollBy(0, itemHeight);
                index ++;
            } else{
                getPresenter().answerWrong();
            }
            // After a wrong answer index is unchanged, so the recognizer is re-armed with the same
            // answer and the question can be tried again.
            recognition.setAnswer(String.valueOf(getPresenter().getAnswer(index)));

            Log.i("writingComplete", getPresenter().getAnswer(index)+"");
            showAnswerResult(result);
        } catch (Exception e) {
            OtherCrash.postCatchedException(e);
            Log.i("Exception",String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void onDestroyView() {
        // The recognizer is released before the base class tears down the view.
        recognition.onDestroy();
        super.onDestroyView();
    }
}

/*
 * Runs a number-comparison handwriting quiz whose questions scroll vertically in a RecyclerView.
 * onBindView starts index at 1 and builds the list with a TypeScaleScrollListener sized by
 * QuickCalculateResources. initViewLater creates this class's own recognizer and attaches it to
 * paintView, and setupAdapter uses that recognizer. writingComplete lets the scroll listener
 * grade, scrolls one item and advances index on success, and re-arms the recognizer for index.
 * onDestroyView releases the recognizer.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.evlalia.code.utils.UiTool;
import com.evlalia.hwr.recognition.CasinoWarRecognition;
import com.evlalia.learn.R;
import com.evlalia.learn.model.crash.OtherCrash;

public class NumberSizeFragment2 extends PaintViewFragment<CalculateCompareListView> implements CasinoWarRecognition.OnRecognitionListener {

    /**
     * Package-private, like adapter and recognition below, so other classes in this package can
     * reach them directly.
     */
    RecyclerView recyclerView;
    private TypeScaleScrollListener scrollListener;
    NumberSizeAdapter adapter;
    CasinoWarRecognition recognition;

    @Override
    public void setupAdapter() {
        // Built only once; later calls neither replace the list contents nor reset the expected
        // answer.
        if(adapter == null){
            adapter = new NumberSizeAdapter(getContext(),getPresenter().getQuestions());
            recyclerView.setAdapter(adapter);
            Log.i("writingComplete", getPresenter().getAnswer(index)+"");
            // Primes the recognizer with the answer for the first question, index 1.
            recognition.setAnswer(getPresenter().getAnswer(index));
        }
    }

    @Override
    protected void loadData() {
        new CalculateCompareListAdapter(this).start();
        getPresenter().setCountdown(new AnswerCountdownPresenter(getPresenter()));
    }

    @Override
    public Object getContentLayout() {
        return R.layout.customs_pass_fast_operation_number_size;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View contentView) {
        super.onBindView(savedInstanceState, contentView);
        // Questions are counted from 1 here, and every setAnswer call reads the answer at index.
        index = 1;
        recyclerView = UiTool.findViewById(contentView, R.id.rv_question);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The scroll listener is sized with the same item size that writingComplete scrolls by, so
        // its row tracking and the scroll stay aligned.
        scrollListener = new TypeScaleScrollListener(recyclerView,layoutManager,QuickCalculateResources.getItemSize());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void initViewLater() {
        super.initViewLater();
        // Setting up the recognizer here means setupAdapter depends on initViewLater having run
        // first.
        recognition = new CasinoWarRecognition();
        recognition.setOnRecognitionListener(this);
        paintView.setRecognition(recognition);
    }

    @Override
    public void writingComplete(String character, String codePointString) {
        try {
            Log.i("setAnswer", codePointString+"$$$");
            // Correctness is decided by the scroll listener from the recognized character and its
            // code point string.
            boolean result = scrollListener.checkAnswer(character,codePointString);
            if(result){
                //答对了
                getPresenter().answerRight();
                // One item of scroll plus the index increment moves to the next comparison.
                recyclerView.smoothScrollBy(0, QuickCalculateResources.getItemSize());
                index ++;
            } else{
                getPresenter().answerWrong();
            }
            // Runs after both branches, so a wrong answer leaves the same expected answer.
            recognition.setAnswer(String.valueOf(getPresenter().getAnswer(index)));

            Log.i("writingComplete", getPresenter().getAnswer(index)+"");
            showAnswerResult(result);
        } catch (Exception e) {
            OtherCrash.postCatchedException(e);
            Log.i("Exception",e.getMessage()+"");
        }


    }

    @Override
    public void onDestroyView() {
        // The recognizer is released before the base class tears down the view.
        recognition.onDestroy();
        super.onDestroyView();
    }
}

/*
 * Drives a handwriting quiz over image comparison questions listed vertically in a
 * NoTouchRecyclerView. onBindView sets up the list and a TypeScrollListener, and initViewLater
 * creates the recognizer and hooks it to paintView. setupAdapter needs the recognizer, so
 * initViewLater must have run before it. writingComplete grades the recognized text by string
 * equality, shows it through the scroll listener, scrolls one 144-dp row and advances index on
 * success, and then primes the recognizer with the answer at index.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import com.evlalia.code.utils.DimenUtil;
import com.evlalia.code.utils.UiTool;
import com.evlalia.hwr.recognition.CasinoWarRecognition;
import com.evlalia.learn.R;
import com.evlalia.learn.model.crash.OtherCrash;
import com.evlalia.learn.ui.widget.game.NoTouchRecyclerView;

public class ImageSizeRecognitionFragment extends PaintViewFragment<CalculateCompareView> implements CasinoWarRecognition.OnRecognitionListener {

    private NoTouchRecyclerView recyclerView;
    private ImageSizeAdapter adapter;
    /**
     * Pixel row height, used both for the scroll listener's layout logic and as the scroll step
     * after a correct answer.
     */
    private int itemHeight;
    private TypeScrollListener scrollListener;
    /**
     * Owned by this fragment: created in initViewLater and released in onDestroyView.
     */
    private CasinoWarRecognition recognition;

    @Override
    public Object getContentLayout() {
        return R.layout.customs_pass_fast_operation_image_size;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View contentView) {
        super.onBindView(savedInstanceState, contentView);
        itemHeight = DimenUtil.dip2px(getContext(),144);
        recyclerView = UiTool.findViewById(contentView, R.id.rv_question);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        scrollListener = new TypeScrollListener(recyclerView,layoutManager,itemHeight);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void initViewLater() {
        super.initViewLater();
        recognition = new CasinoWarRecognition();
        recognition.setOnRecognitionListener(this);
        // Attaching the recognizer to paintView is what routes finished strokes back to
        // writingComplete through the listener set above.
        paintView.setRecognition(recognition);
    }


    @Override
    public void setupAdapter() {
        // Guarded so that a second call neither replaces the adapter nor resets the expected
        // answer.
        if(adapter == null){
            adapter = new ImageSizeAdapter(getContext(),getPresenter().getQuestions());
            recyclerView.setAdapter(adapter);

            recognition.setAnswer(getPresenter().getAnswer(index));
        }
    }

    @Override
    protected void loadData() {
        new CalculateCompareAdapter(this);
        getPresenter().setCountdown(new AnswerCountdownPresenter(getPresenter()));
    }

    @Override
    public void writingComplete(String character, String codePointString) {
        try {
            // The answer counts as right only when the two strings are exactly equal.
            boolean result = character.equals(codePointString);
            // The scroll listener receives the recognized text regardless of the outcome.
            scrollListener.setTypeText(codePointString);
            if(result){
                //答对了
                getPresenter().answerRight();
                // The list moves by one row and index advances, so the next question and its
                // answer line up.
                recyclerView.smoothScrollBy(0, itemHeight);
                index ++;
            } else{
                getPresenter().answerWrong();
            }

            // This runs after either branch, so a wrong answer leaves the same expected answer in
            // place.
            recognition.setAnswer(getPresenter().getAnswer(index));
            showAnswerResult(result);

        } catch (Exception e){
            OtherCrash.postCatchedException(e);
            Log.i("Exception",String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the recognizer before the base class destroys the view.
        recognition.onDestroy();
        super.onDestroyView();
    }
}

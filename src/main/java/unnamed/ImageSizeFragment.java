/*
 * Grades handwritten numbers for image-based questions shown one row at a time in a
 * NoTouchRecyclerView. The recognizer and index come from NumberRecognitionFragment, and this
 * class only wires the list, the ResultScrollListener and the grading. Each result is compared
 * with the recognizer's expected value by plain string equality. The scroll listener is shown the
 * recognized text, and a correct answer scrolls one 144-dp row and advances index.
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

public class ImageSizeFragment extends NumberRecognitionFragment<CalculateResultAdapter> implements CasinoWarRecognition.OnRecognitionListener {

    private NoTouchRecyclerView recyclerView;
    private ImageCalculateAdapter adapter;
    /**
     * Row height in pixels, shared by the scroll listener and the per-answer scroll distance so
     * that the two stay aligned.
     */
    private int itemHeight;

    private ResultScrollListener scrollListener;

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
        scrollListener = new ResultScrollListener(recyclerView,layoutManager,itemHeight);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void setupAdapter() {
        // Creating the adapter only when it is null makes repeated calls harmless: the list is
        // filled and the first answer primed just once.
        if(adapter == null){
            adapter = new ImageCalculateAdapter(getContext(),getPresenter().getQuestions());
            recyclerView.setAdapter(adapter);

            recognition.setAnswer(getPresenter().getAnswer(index));
        }
    }

    @Override
    protected void loadData() {
        // Unlike some sibling screens, the adapter here is started right after construction.
        new CalculateResultAdapter(this).start();
        getPresenter().setCountdown(new AnswerCountdownPresenter(getPresenter()));
    }

    @Override
    public void writingComplete(String character, String codePointString) {
        try {
            // Correctness is exact string equality between the two recognizer outputs. It is case-
            // and whitespace-sensitive, so "7" and " 7" count as different.
            boolean result = character.equals(codePointString);
            // The recognized text is passed to the scroll listener on every attempt, right or
            // wrong, so the row shows what was written.
            scrollListener.setResultText(codePointString);
            if(result){
                //答对了
                getPresenter().answerRight();
                // One row height of scroll, followed by the index increment, brings the next
                // question into view with its answer index.
                recyclerView.smoothScrollBy(0, itemHeight);
                index ++;
            } else{
                getPresenter().answerWrong();
            }

            // Re-arming happens on both branches; after a wrong answer it restores the same
            // expected answer.
            recognition.setAnswer(getPresenter().getAnswer(index));
            showAnswerResult(result);

        } catch (Exception e){
            OtherCrash.postCatchedException(e);
            Log.i("Exception",String.valueOf(e.getMessage()));
        }
    }
}

/*
 * Runs a sorting quiz in which each question has blanks filled by handwriting. The user taps a
 * blank on a PaintPenetrateView, and onMyClick asks the scroll listener which blank was hit and
 * primes the inherited recognizer with that blank's answer. Each recognized entry goes to
 * scrollListener.submitAnswer, which returns the entries collected so far. Once three are in, the
 * presenter checks them as a set; a right set scrolls one item, advances index and resets the
 * selection to blank 0. setupAdapter only fills the list; in this class the expected answer is set
 * only from onMyClick and writingComplete.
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
import com.evlalia.hwr.widget.PaintPenetrateView;
import com.evlalia.hwr.widget.PaintView;
import com.evlalia.learn.R;
import com.evlalia.learn.model.crash.OtherCrash;

import java.util.Map;

public class NumberSortFragment extends NumberRecognitionFragment<SortView> implements CasinoWarRecognition.OnRecognitionListener, PaintPenetrateView.OnMyClickListener {

    private RecyclerView recyclerView;
    private QuickCalculateScrollListener scrollListener;
    private SortAdapter adapter;

    /**
     * Position of the blank the user last tapped within the current question; it starts at 0 and
     * returns to 0 after each solved question.
     */
    private int selectedIndex = 0;

    @Override
    public void setupAdapter() {
        // Guarded so the list is filled only once.
        if(adapter == null){
            adapter = new SortAdapter(getContext(), getPresenter().getQuestions());
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    protected void loadData() {
        new SortQuestionAdapter(this).start();
        getPresenter().setCountdown(new AnswerCountdownPresenter(getPresenter()));
    }

    @Override
    public Object getContentLayout() {
        return R.layout.customs_pass_fast_operation_number_sort;
    }

    @Override
    public Object getExtraView() {

        // The paint view is inflated from a penetrate-view layout and stored in paintView.
        // onBindView later casts it to PaintPenetrateView, so this layout must produce that type.
        paintView = (PaintView) getActivity().getLayoutInflater().inflate(R.layout.debris_paint_penetrate_view,null);
        return paintView;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View contentView) {
        super.onBindView(savedInstanceState, contentView);
        // Questions are counted from 1, and every getAnswerAt call uses this index.
        index = 1;
        recyclerView = UiTool.findViewById(contentView, R.id.rv_question);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        scrollListener = new QuickCalculateScrollListener(recyclerView,layoutManager,QuickCalculateResources.getItemSize());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(scrollListener);

        ((PaintPenetrateView)paintView).setOnMyClickListener(this);
    }

    @Override
    public void writingComplete(String character, String codePointString) {
        try {
            // The returned map holds the entries gathered for the current question; its size
            // decides whether grading happens.
            Map<Integer, String> result = scrollListener.submitAnswer(codePointString);
            // Re-arms the recognizer for the currently selected blank so that another entry into
            // the same blank is still checked against its answer.
            recognition.setAnswer(String.valueOf(getPresenter().getAnswerAt(index,selectedIndex)));
            if(result.size() == 3){
                //三个空都写完了，校验并提交答案
                boolean right = getPresenter().checkAnswers(index,result);
                if(right){
                    //答对了
                    getPresenter().answerRight();
                    recyclerView.smoothScrollBy(0, QuickCalculateResources.getItemSize());
                    index ++;
                    // Resetting the selection and re-arming for blank 0 prepares the first blank
                    // of the next question.
                    selectedIndex = 0;
                    recognition.setAnswer(String.valueOf(getPresenter().getAnswerAt(index,selectedIndex)));

                } else{
                    getPresenter().answerWrong();
                }

                // When fewer than three entries exist, control never gets here and no result is
                // shown.
                Log.i("writingComplete", getPresenter().getAnswerAt(index,selectedIndex)+"");
                showAnswerResult(right);
            }


        } catch (Exception e) {
            OtherCrash.postCatchedException(e);
            Log.i("Exception",String.valueOf(e.getMessage()));
        }
    }

    @Override
    public boolean onMyClick(int x, int y) {
        // checkAnswerAt maps the tap coordinates to a blank position, or to -1 when no blank is
        // hit.
        int pos = scrollListener.checkAnswerAt(x,y);
        if(pos != -1){
            // Only a hit changes the selection; a miss keeps both the previous blank and the
            // recognizer's expected answer.
            selectedIndex = pos;
            recognition.setAnswer(String.valueOf(getPresenter().getAnswerAt(index,pos)));
        }
        // Returns true only when a blank was hit.
        return pos != -1;
    }
}

/*
 * Decimal comparison drill: the presenter provides questions and answers, a vertical recycler
 * lists them, and a recognizer attached to the paint view reports handwriting to writingComplete.
 * A TypeScaleScrollListener built with the item height judges each attempt; right answers are
 * reported, scroll one item and advance index, wrong ones are only reported. refreshQuestions
 * builds the adapter once and arms the recognizer with the answer for index, which onBindView
 * resets to 1.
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

/**
 * 快速口算内
 */
public class NumberSizeFragment extends PaintViewFragment<DecimalCompareDataSource> implements CasinoWarRecognition.OnRecognitionListener {

    private DecimalNumSizeAdapter questionAdapter;

    @Override
    public void refreshQuestions() {
        // Only the first refresh creates the adapter and sets the answer; later calls do nothing
        // here.
        if (questionAdapter == null) {
            questionAdapter = new DecimalNumSizeAdapter(getContext(), getPresenter().getQuestions());
            questionList.setAdapter(questionAdapter);
            //获取校验答案
            Log.i("writingComplete", "" + getPresenter().getAnswer(index));
            casinoRecognition.setAnswer(getPresenter().getAnswer(index));
        }
    }

    @Override
    protected void loadData() {
        new DecimalComparePresenter(this).start();
        getPresenter().setGamePresenter(new AnswerCountdownPresenter(getPresenter()));
    }

    @Override
    public Object getContentLayout() {
        return R.layout.customs_pass_fast_operation_number_size;
    }

    //数据集合
    private RecyclerView questionList;

    //多状态滑动
    private TypeScaleScrollListener scrollListener;

    /**
     * Created in initViewLater; used by refreshQuestions, writingComplete and onDestroyView.
     */
    private CasinoWarRecognition casinoRecognition;

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View view) {
        super.onBindView(savedInstanceState, view);
        // The inherited index is reset to 1 on every bind.
        index = 1;
        questionList = (RecyclerView) UiTool.findViewById(view, R.id.rv_question);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // The same item height is given to the listener and used for the scroll after a correct
        // answer.
        scrollListener = new TypeScaleScrollListener(questionList, manager, QuickCalculateResources.getItemSize());
        questionList.setLayoutManager(manager);
        questionList.addOnScrollListener(scrollListener);
    }

    @Override
    public void initViewLater() {
        super.initViewLater();
        casinoRecognition = new CasinoWarRecognition();
        casinoRecognition.setOnRecognitionListener(this);
        paintView.setRecognition(casinoRecognition);
    }

    @Override
    public void writingComplete(String answer, String handWrittenAnswer) {
        try {
            Log.i("setAnswer",""+ handWrittenAnswer+"$$$");
            boolean result = scrollListener.checkAnswer(answer, handWrittenAnswer);
            //判断对错
            if (result) {
                getPresenter().onAnswerRight();
                questionList.smoothScrollBy(0, QuickCalculateResources.getItemSize());
                // Only a correct answer advances index.
                index++;
            } else {
                getPresenter().onAnswerWrong();
            }
            // After a wrong answer index is unchanged, so the same expected answer is set again.
            casinoRecognition.setAnswer(String.valueOf(getPresenter().getAnswer(index)));
            Log.i("writingComplete", "" + getPresenter().getAnswer(index));
            //显示对错的View
            showResult(result);
        } catch (Exception ex) {
            // Failures are reported and logged rather than rethrown.
            OtherCrash.postCatchedException(ex);
            Log.i("Exception", String.valueOf(ex.getMessage()));
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the recognizer before the parent tears the view down.
        casinoRecognition.onDestroy();
        super.onDestroyView();
    }
}

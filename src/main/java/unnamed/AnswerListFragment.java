/*
 * Builds the question list adapter only on the first refresh, and at that point gives the
 * recognizer the presenter's answer for the current index so handwriting can be checked against
 * it.
 */
package unnamed;

import android.util.Log;

import java.util.List;

/**
 * 快速口算内
 */
public class AnswerListFragment extends NumberSizeFragment2  {

    private NumberSizeAdapter answerAdapter;

    @Override
    public void setupAdapter() {
        if (answerAdapter==null) {
            answerAdapter = new CalculateQuestionAdapter(getContext(), (List) getPresenter().getQuestions());
            recyclerView.setAdapter(answerAdapter);
            //获取校验答案
            Log.i("writingComplete", "" + getPresenter().getAnswer(index));
            recognition.setAnswer(getPresenter().getAnswer(index));
        }
    }
}

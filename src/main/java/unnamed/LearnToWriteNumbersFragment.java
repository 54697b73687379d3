/*
 * Teaches digit writing one question at a time. For each question an SVG of the expected digit is
 * shown, the recognizer is primed with that digit, and the recognized text is echoed in a
 * TextView. setupAdapter loads the question at index and is called again after every correct
 * answer until the list runs out. Recognizer and index come from NumberRecognitionFragment, and
 * grading is exact string equality.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.evlalia.code.utils.UiTool;
import com.telbetia.slc_svg.LearnToWriteNumbersView;
import com.telbetia.slc_svg.R;
import com.evlalia.learn.model.crash.OtherCrash;

public class LearnToWriteNumbersFragment extends NumberRecognitionFragment<EmptyCalculateView> {

    private LearnToWriteNumbersView numberView;
    private TextView answerView;
    // 数字 0-9 对应的 SVG 资源
    private int[] numberSvgs = {R.raw.number_0, R.raw.number_1, R.raw.number_2, R.raw.number_3, R.raw.number_4, R.raw.number_5,
            R.raw.number_6, R.raw.number_7, R.raw.number_8, R.raw.number_9};

    @Override
    public void setupAdapter() {
        // getResult indexes numberSvgs directly, so it must lie in 0..9; for example, a result of
        // 7 selects number_7, while 10 would throw.
        int result = getPresenter().getQuestions().get(index).getResult();
        numberView.setSvg(numberSvgs[result]);
        // The expected answer is the decimal text of the same digit that is drawn, so what is
        // shown and what is graded always match.
        recognition.setAnswer(String.valueOf(result));
    }

    @Override
    protected void loadData() {
        new EmptyCalculateAdapter(this);
        getPresenter().setCountdown(new AnswerCountdownPresenter(getPresenter()));
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View contentView) {
        super.onBindView(savedInstanceState, contentView);
        // Layout, ids and strings come from the app's R, while the SVG raw resources come from the
        // library R imported above.
        answerView = UiTool.findViewById(contentView,com.evlalia.learn.R.id.tv_answer);
        numberView = UiTool.findViewById(contentView, com.evlalia.learn.R.id.learnToWriteNumbersView);
        // Sets the colour of the user's strokes on the paint view.
        paintView.setLocusColor(Color.parseColor("#8f93f5"));
    }

    @Override
    public Object getContentLayout() {
        return com.evlalia.learn.R.layout.customs_pass_fast_operation_learn_to_write_numbers;
    }

    @Override
    public void writingComplete(String character, String codePointString) {
        try {
            // The recognized text is shown whether or not it is correct.
            answerView.setText(codePointString);
            boolean result = character.equals(codePointString);
            if(result){
                //答对了
                getPresenter().answerRight();
                index ++;
                // After the last question is answered no new digit is loaded, and the screen keeps
                // showing the last one.
                if (index < getPresenter().getQuestions().size()) {
                    setupAdapter();
                }
            } else{
                getPresenter().answerWrong();
            }
            showAnswerResult(result);
        } catch (Exception e){
            OtherCrash.postCatchedException(e);
            Log.i("Exception",e.getMessage()+"");
        }
    }

    @Override
    protected void setProgress(float alpha) {
        super.setProgress(alpha);
        // The answer text fades in step with the progress alpha applied by the base class.
        answerView.setAlpha(alpha);
    }
}

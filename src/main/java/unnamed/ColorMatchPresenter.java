/*
 * Runs a colour-matching quiz. Each option view is wrapped in a ColorFadeAnimator. When data
 * arrives, the first question's answer colours are set on the views. Each answer compares the
 * chosen index with the question's index, reports the result and fades the options to the next
 * question's colours. questionIndex advances after every answer, right or wrong.
 */
package unnamed;

import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.evlalia.learn.model.game.color.po.ColorStore;

import java.util.ArrayList;
import java.util.List;

public class ColorMatchPresenter extends LevelPresenter<ColorMatchContract.View, WordsContract.QuizModel, ColorStore>
        implements ColorMatchContract.Presenter {

    public ColorMatchPresenter(ColorMatchContract.View view) {
        super(view);
        setModel(new ColorStoreListRequest());
    }

    private int questionIndex;
    private List<ColorFadeAnimator> colorViews;

    @Override
    protected void initGame() {
        // addOptionView works only after this list exists. The views must be added before questions
        // arrive.
        colorViews = new ArrayList<>();
        super.initGame();
    }

    @Override
    public View addOptionView(View view) {
        colorViews.add(new ColorFadeAnimator(view));
        return view;
    }

    @Override
    public void onAnswer(int index) {
        // A right answer shows the question's mix colour, parsed by Color.parseColor; a wrong
        // answer passes 0.
        boolean correctAnswer = questions.get(questionIndex).getIndex() == index;
        if (correctAnswer) {
            countCorrect();
            getView().showAnswerResult(true, Color.parseColor(questions.get(questionIndex).getMixColour()));
        } else {
            countWrong();
            getView().showAnswerResult(false, 0);
        }
        questionIndex++;
        // After the last question nothing fades. For example, with 5 questions the fifth answer
        // moves questionIndex to 5 and the loop is skipped.
        if (questionIndex < questions.size()) {
            List<String> answerList = questions.get(questionIndex).getAnswerList();
            // Each answer colour goes to the option view with the same index, so there must be at
            // least as many views as answers.
            for (int i = 0; i < answerList.size(); i++) {
                colorViews.get(i).animateToColor(Color.parseColor(answerList.get(i)));
            }
        }
    }

    @Override
    public void onDataLoaded(List<ColorStore> list) {
        Log.i("onSucceed", "" + list.size());
        // The first question's colours are set without animation before the list is passed on. An
        // empty list throws at get(0).
        List<String> answerList = list.get(0).getAnswerList();
        for (int i = 0; i < answerList.size(); i++) {
            colorViews.get(i).setColor(Color.parseColor(answerList.get(i)));
        }
        super.onDataLoaded(list);
    }
}

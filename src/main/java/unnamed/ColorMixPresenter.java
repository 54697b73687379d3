/*
 * Runs a colour-mixing quiz with the same answer flow as the matching quiz, loading through
 * ColorStoreRequest. Option views are wrapped in ColorFadeAnimator, and each answer checks the
 * chosen index, reports the result and fades the views to the next question's answer colours.
 * Unlike the matching quiz, onDataLoaded copies the loaded items into questions itself before
 * calling the parent.
 */
package unnamed;

import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.evlalia.learn.model.game.color.po.ColorStore;

import java.util.ArrayList;
import java.util.List;

public class ColorMixPresenter extends RankedQuizPresenter<IdentifyColorContract.View, LevelApi.LevelListener, ColorStore>
        implements IdentifyColorContract.Presenter {

    public ColorMixPresenter(IdentifyColorContract.View view) {
        super(view);
        setModel(new ColorStoreRequest(getActivity()));
    }

    private int questionIndex;
    private List<ColorFadeAnimator> colorViews;

    @Override
    protected void initGame() {
        // A new list is created for each game; addColorView throws until this list exists.
        colorViews = new ArrayList<>();
        super.initGame();
    }

    @Override
    public View addColorView(View view) {
        colorViews.add(new ColorFadeAnimator(view));
        return view;
    }

    @Override
    public void onAnswer(int index) {
        // A right answer shows the parsed mix colour and a wrong one passes 0. An answer is
        // counted either way.
        boolean correctAnswer = questions.get(questionIndex).getIndex() == index;
        if (correctAnswer) {
            countCorrect();
            getView().showAnswerResult(true, Color.parseColor(questions.get(questionIndex).getMixColour()));
        } else {
            countWrong();
            getView().showAnswerResult(false, 0);
        }

        questionIndex++;
        // For example, with 3 questions the third answer moves questionIndex to 3, so no fade is
        // started.
        if (questionIndex < questions.size()) {
            List<String> answerList = questions.get(questionIndex).getAnswerList();
            for (int i = 0; i < answerList.size(); i++) {
                colorViews.get(i).animateToColor(Color.parseColor(answerList.get(i)));
            }
        }
    }

    @Override
    public void onDataLoaded(List<ColorStore> colourItems) {
        Log.i("onSucceed", "" + colourItems.size());
        // questions becomes a new list holding the loaded items, so onAnswer can read them at
        // once, even before the parent handles the data.
        questions = new ArrayList<>();
        questions.addAll(colourItems);
        // The first question's colours are set without animation, one per view by index. An empty
        // list throws at get(0).
        List<String> answerList = colourItems.get(0).getAnswerList();
        for (int i = 0; i < answerList.size(); i++) {
            colorViews.get(i).setColor(Color.parseColor(answerList.get(i)));
        }
        super.onDataLoaded(colourItems);
    }
}

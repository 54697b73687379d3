/*
 * Quiz presenter that stores the correct count in the activity arguments on submit and ends the
 * game as soon as questions load.
 */
package unnamed;

import java.util.List;

public abstract class RankedQuizPresenter<V extends LiteracyView, M extends LevelApi.LevelListener, Q> extends BaseGamePresenter<V, M, List<Q>> implements QuizContract<V, M, Q> {

    public RankedQuizPresenter(V view) {
        super(view);
    }

    @Override
    public void submitResult() {
        // Both keys are written before super.submitResult, so the base submit already sees them.
        activityStore.getArguments().putInt("rightNumber", gameController.getCorrectCount());
        activityStore.getArguments().putString("militaryExploits", String.valueOf(gameController.getCorrectCount()));
        super.submitResult();
    }

    @Override
    public void onQuestionsLoaded(List<Q> questions) {
        finishGame();
    }
}

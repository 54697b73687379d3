package unnamed;

import com.evlalia.learn.model.game.quick_calculate.po.FastOperationQuestion;

import java.util.ArrayList;
import java.util.List;

public class FastOperationPresenter extends RankedQuizPresenter implements FastOperationDataSource, PlainCallback {

    protected List<FastOperationQuestion> questionList;

    @Override
    public void onSuccess(Object data) {
        onQuestionsLoaded((List) data);
    }

    @Override
    public Object getData() {

        return getQuestions();
    }

    public FastOperationPresenter(LiteracyView view) {
        super(view);
        setModel(new FastOperationQuestionLoader(getContext()));
    }

    public List<FastOperationQuestion> getQuestions() {
        return questionList;
    }


    @Override
    public int getResult(int position) {
        return questionList.get(position).getResult();
    }

    /**
     * Null padding goes at both ends, so 3 questions give size 5 with real ones at positions 1 to
     * 3. Each load appends rather than replaces, and getResult on a padding position throws.
     */
    @Override
    public void onQuestionsLoaded(List questions) {
        if (questionList == null) {
            questionList = new ArrayList<>();
        }
        questionList.add(null);
        questionList.addAll(questions);
        questionList.add(null);

        super.onQuestionsLoaded(questions);
    }

}

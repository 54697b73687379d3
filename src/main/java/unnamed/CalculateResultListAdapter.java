/*
 * Result-answer presenter whose questions sit in a null-padded list, with the item's result as the
 * answer text; for two game types it also changes the countdown duration while naming the pass.
 */
package unnamed;

import com.evlalia.learn.model.game.quick_calculate.po.BaseCalculateQuestion;

import java.util.ArrayList;
import java.util.List;

public class CalculateResultListAdapter extends QuickCalculatePresenter<WordsContract.QuizView, WordsContract.QuizModel, BaseCalculateQuestion> implements CalculateResultListView {

    public CalculateResultListAdapter(WordsContract.QuizView view) {
        super(view);
        setModel(new BaseCalculateQuestionListProvider());
    }

    @Override
    protected String getPassName(int gameType) {
        String name;
        // Types 79 and 81 set the countdown duration to 90 and then fall through to default, so
        // every type still takes its name from the superclass.
        switch (gameType) {
            case 79:
            case 81:
                countdown.setDuration(90L);
            default:
                name = super.getPassName(gameType);
        }
        return name;
    }

    @Override
    public String getAnswerText(int index) {
        return String.valueOf(items.get(index).getResult());
    }

    @Override
    public void loadQuestions(List<BaseCalculateQuestion> questions) {
        if (items == null) {
            items = new ArrayList<>();
        }
        // Cleared so a reload replaces the old items rather than adding to them.
        items.clear();
        // an empty entry pads each end of the list
        items.add(null);
        items.addAll(questions);
        items.add(null);
        notifyDataChanged();
    }
}

/*
 * Presenter for one-unknown equations: questions are held between null padding entries, and the
 * answer text is whichever of the front number, back number or result is marked unknown.
 */
package unnamed;

import com.evlalia.learn.model.game.quick_calculate.customs_pass.po.EquationInOneUnknown;

import java.util.ArrayList;
import java.util.List;

public class EquationAdapter extends QuickCalculatePresenter<WordsContract.QuizView, WordsContract.QuizModel, EquationInOneUnknown> implements EquationView {

    public EquationAdapter(WordsContract.QuizView view) {
        super(view);
        setModel(new EquationInOneUnknownListLoader());
    }

    @Override
    public String getAnswerText(int index) {
        String res;
        // The unknown position picks the value: 0 gives the front number, 1 the back number, and
        // any other value the result; with front 4, back 5, result 9 and unknown 1, the text is
        // "5".
        switch (items.get(index).getUnknownNumber()) {
            case 0:
                res = String.valueOf(items.get(index).getFrontNum());
                break;
            case 1:
                res = String.valueOf(items.get(index).getBackNum());
                break;
            default:
                res = String.valueOf(items.get(index).getResult());
        }
        return res;
    }

    @Override
    public void loadQuestions(List<EquationInOneUnknown> questions) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.clear();
        // an empty entry pads each end of the list
        items.add(null);
        items.addAll(questions);
        items.add(null);
        notifyDataChanged();
    }
}

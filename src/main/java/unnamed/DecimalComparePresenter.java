/*
 * Serves decimal comparison questions loaded by DecimalNumListRequest and works out the expected
 * symbol for each position.
 */
package unnamed;

import android.util.Log;

import com.evlalia.learn.model.game.quick_calculate.customs_pass.po.DecimalNum;

import java.util.ArrayList;
import java.util.List;

public class DecimalComparePresenter extends QuestionListPresenter<WordsContract.QuizView, WordsContract.QuizModel, DecimalNum> implements DecimalCompareDataSource {

    public DecimalComparePresenter(WordsContract.QuizView view) {
        super(view);
        setModel(new DecimalNumListRequest());
    }

    @Override
    public void start(CountdownPresenter2 presenter2) {
        super.start(presenter2);
    }


    @Override
    public String getCompareSymbol(int position) {
        if (questions == null) {
            Log.i("getQuestionResult", "列表是空");
        } else if (questions.get(position) == null) {
            Log.i("getQuestionResult", "数据是空");
        }
        DecimalNum decimalNum = questions.get(position);
        // Compares the two numbers of the question: front 0.5 and back 0.45 give ">", 0.3 and 0.7
        // give "<", and equal values give "=".
        return decimalNum.getFrontDecimalNum() > decimalNum.getBackDecimalNum() ? ">"
                : decimalNum.getFrontDecimalNum() < decimalNum.getBackDecimalNum() ? "<" : "=";
    }

    @Override
    public void onError(String code, String message) {
        Log.i("getQuestionResult", "初始化list失败");
        super.onError(code, message);
    }

    @Override
    public void setQuestions(List<DecimalNum> decimals) {
        Log.i("getQuestionResult", "初始化list");
        if (questions == null) {
            questions = new ArrayList<>();
        }
        // Replaces the list with one null before and one after the loaded items. So 3 decimals
        // give size 5, with questions at positions 1 to 3, and getCompareSymbol at 0 or 4 fails on
        // the null.
        questions.clear();
        questions.add(null);
        questions.addAll(decimals);
        questions.add(null);
        finishGame();
    }

}

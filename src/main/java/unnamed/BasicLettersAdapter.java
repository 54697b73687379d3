/*
 * Binds each WordsLetters item into a row that asks for the missing letter case. The question text
 * shows the capital letter followed by "?" or "?" followed by the lowercase letter, and
 * BasicLettersView shows the combined letters. getQuestionText picks which case is hidden and
 * stores that choice in the shared showType field, so it must run before the view reads showType.
 */
package unnamed;

import android.content.Context;

import com.evlalia.code.baseadapter.recyclerview.CommonAdapter;
import com.evlalia.code.baseadapter.recyclerview.base.ViewHolder;
import com.evlalia.learn.R;
import com.evlalia.learn.model.game.words.po.WordsLetters;
import com.evlalia.learn.ui.widget.game.words.BasicLettersView;

import java.util.List;
import java.util.Random;

public class BasicLettersAdapter extends CommonAdapter {

    private int questionType;//题干类型（1：大写 2：小写 3：混合）
    private int showType;//该题哪些文字需要显示（0：全部显示 1：显示大写 2：显示小写）

    public BasicLettersAdapter(Context context, List<WordsLetters> datas, int questionType) {
        super(context, R.layout.item_customs_pass_words_basic_letters, datas);
        this.questionType = questionType;
    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        WordsLetters letters = (WordsLetters) item;
        bindQuestion(holder, letters, position);
    }

    protected void bindQuestion(ViewHolder holder, WordsLetters letters, int position) {
        // This has to come before setShowType below, because getQuestionText is what writes the
        // showType the view is given.
        String question = getQuestionText(letters);
        holder.setText(R.id.tv_question, question);

        BasicLettersView basicLettersView = holder.getView(R.id.basicLettersView);
        basicLettersView.setShowType(showType);
        basicLettersView.setText(letters.getCombine());
    }

    public String getQuestionText(WordsLetters letters) {
        String response;
        switch (questionType) {
            case 1://大写
                showType = questionType;
                response = letters.getCapital() + "?";
                break;
            case 2://小写
                showType = questionType;
                response = "?" + letters.getMinuscule();
                break;
            case 3://混合
                // nextInt(2) returns 0 or 1, so showType becomes 1 or 2 and is picked anew on
                // every bind. For example, 1 yields capital + "?" and 2 yields "?" + lowercase.
                showType = new Random().nextInt(2) + 1;
                response = showType == 1 ? letters.getCapital() + "?" : ("?" + letters.getMinuscule());
                break;
            // showType is not written here, so it keeps the value from the previous bind, or 0
            // before any bind.
            default:
                response = letters.getCombine();
                break;
        }
        return response;
    }
}

/*
 * Supplies the letters A to Z as the loader result, whatever the server sends. A successful pass
 * has its payload replaced by a generated list, and an error whose code CallbackConstant.isNullMsg
 * accepts is turned into that same success.
 */
package unnamed;

import com.evlalia.learn.model.api.callback.CallbackConstant;
import com.evlalia.learn.model.game.words.po.WordsLetters;

import java.util.ArrayList;
import java.util.List;

public class AlphabetLoader extends ResultLoader<List<WordsLetters>> {

    @Override
    protected void onCustomsPassSuccess(Object obj, List<WordsLetters> payload, int taskId, int requestCode, ResultCallback<List<WordsLetters>> callback) {
        super.onCustomsPassSuccess(obj, generateAlphabet(), taskId, requestCode, callback);
    }

    @Override
    protected void onCustomsPassError(Object obj, String errorCode, String payload, int taskId, int requestCode, ResultCallback<List<WordsLetters>> callback) {
        // Any other error code passes unchanged to the parent error path.
        if (CallbackConstant.isNullMsg(errorCode)) {
            super.onCustomsPassSuccess(obj, generateAlphabet(), taskId, requestCode, callback);
        } else {
            super.onCustomsPassError(obj, errorCode, payload, taskId, requestCode, callback);
        }
    }


    /**
     * Builds 26 entries in order, each pairing a capital with its lowercase form; for i = 2 the
     * codes 67 and 99 give "C" and "c".
     */
    private List<WordsLetters> generateAlphabet() {
        List<WordsLetters> letters = new ArrayList<>();
        for (int i = 0; i < 26; i++) {
            WordsLetters letter = new WordsLetters();
            letter.setCapital(String.valueOf((char)(65 + i)));
            letter.setMinuscule(String.valueOf((char)(97 + i)));
            letters.add(letter);
        }
        return letters;
    }
}

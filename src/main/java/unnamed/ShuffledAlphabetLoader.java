/*
 * Replaces the server payload, and any error that CallbackConstant.isNullMsg accepts, with a
 * generated list of 78 letters in random order, handed on as a success.
 */
package unnamed;

import com.evlalia.learn.model.api.callback.CallbackConstant;
import com.evlalia.learn.model.game.words.po.WordsLetters;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ShuffledAlphabetLoader extends ResultLoader<List<WordsLetters>> {
    @Override
    protected void onCustomsPassSuccess(Object obj, List<WordsLetters> payload, int taskId, int requestCode, ResultCallback<List<WordsLetters>> callback) {
        super.onCustomsPassSuccess(obj, generateShuffledAlphabet(), taskId, requestCode, callback);
    }

    @Override
    protected void onCustomsPassError(Object obj, String errorCode, String payload, int taskId, int requestCode, ResultCallback<List<WordsLetters>> callback) {
        if (CallbackConstant.isNullMsg(errorCode)) {
            super.onCustomsPassSuccess(obj, generateShuffledAlphabet(), taskId, requestCode, callback);
        } else {
            super.onCustomsPassError(obj, errorCode, payload, taskId, requestCode, callback);
        }
    }

    /**
     * Runs three rounds of a Fisher-Yates shuffle over one index array; each round emits all 26
     * letters once, so the result holds every letter exactly three times.
     */
    private List<WordsLetters> generateShuffledAlphabet() {
        int[] letterOrder = new int[26];
        for (int i = 0; i < 26; i++) letterOrder[i] = i;

        Random rand = new Random();
        List<WordsLetters> result = new ArrayList<>();

        for (int round = 0; round < 3; round++) {
            for (int i = 0; i < 26; i++) {
                // Picks from the unused front part of the array and swaps the pick into tail slot
                // 25 - i; for i = 0 and a draw of 7, letterOrder[7] is emitted and moved to slot
                // 25.
                int randomIndex = rand.nextInt(26 - i);
                int val = letterOrder[randomIndex];
                letterOrder[randomIndex] = letterOrder[26 - i - 1];
                letterOrder[26 - i - 1] = val;

                WordsLetters letter = new WordsLetters();
                letter.setCapital(String.valueOf((char) (val + 65)));
                letter.setMinuscule(String.valueOf((char) (val + 97)));
                result.add(letter);
            }
        }
        return result;
    }
}

/*
 * Builds the picture antonym quiz on the device and does not use the server's data. The local list
 * is built when the request succeeds, and also when it fails with a code that
 * CallbackConstant.isNullMsg accepts. Any other error is passed on unchanged. Each question shows
 * one picture with two word pairs: the picture's own pair and one other pair as a distractor. The
 * two pairs are shuffled, and the position of the correct one is stored.
 */
package unnamed;

import android.util.Log;

import com.evlalia.code.app.AppData;
import com.evlalia.learn.R;
import com.evlalia.learn.model.api.callback.CallbackConstant;
import com.evlalia.learn.model.game.literacy.po.LiteracyFlag;
import com.evlalia.learn.model.game.literacy.po.LookPicAntonymWords;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 类说明：看图选词的请求、监听
 */
public class LookPicAntonymWordsLoader extends ListCustomsPassLoader<List<LookPicAntonymWords>> {


    @Override
    protected void onCustomsPassSuccess(Object tag, List<LookPicAntonymWords> data, int gameType, int customsPass, ResultCallback<List<LookPicAntonymWords>> callback) {
        // The received list is ignored, but the super call still adds the game record before the
        // callback gets the local list.
        super.onCustomsPassSuccess(tag, buildAntonymWords(), gameType, customsPass, callback);
    }

    @Override
    protected void onCustomsPassError(Object tag, String code, String msg, int gameType, int customsPass, ResultCallback<List<LookPicAntonymWords>> callback) {
        if (CallbackConstant.isNullMsg(code)) {
            super.onCustomsPassSuccess(tag, buildAntonymWords(), gameType, customsPass, callback);
        } else {
            super.onCustomsPassError(tag, code, msg, gameType, customsPass, callback);
        }
    }

    private List<LookPicAntonymWords> buildAntonymWords() {
        String[] raw = AppData.getApplicationContext().getResources().getStringArray(R.array.literacy_look_pic_words_antonym);
        // raw holds the pairs flattened in order, so entries 2k and 2k+1 form pair k; raw needs an
        // even length, since with 5 entries the last step reads raw[5].
        String[][] antonymWords = new String[raw.length / 2][];
        for (int i = 0; i < raw.length; i += 2) {
            antonymWords[i / 2] = new String[]{raw[i], raw[i + 1]};
        }
        // Each round uses every pair once as the answer, so the list holds 6 × len questions;
        // picResIds needs at least len entries.
        int roundCount=6;
        int len = antonymWords.length;
        int[] picResIds = LiteracyFlag.LITERACY_CUSTOMS_PASS_PIC_WORD_ANTONYM;
        int[] indexes = createIndexArray(len);
        List<LookPicAntonymWords> lookPicWordsList = new ArrayList<>();
        Random random = new Random();
        for (int j = 0; j < roundCount; j++) {
            for (int i = 0; i < len; i++) {
                LookPicAntonymWords lookPicWords = new LookPicAntonymWords();
                //洗牌并取得是第几项
                int index = random.nextInt(len - i);
                int exchange = indexes[index];
                indexes[index] = indexes[len - i - 1];
                indexes[len - i - 1] = exchange;

                lookPicWords.setPicRes(picResIds[exchange]);
                String[][] words = new String[2][];
                words[0] = antonymWords[exchange];
                //洗牌并取得是第几项
                int[] copyIndexes = copyArray(indexes);
                // Takes the answer out of the first len - 1 slots: its slot gets the last slot's
                // value, which the draw below cannot reach. At i = 0 the answer already sits in
                // that last slot. len must be at least 2, because nextInt(0) throws.
                copyIndexes[len - i - 1] = copyIndexes[len - 1];
                Log.i("getLookPicWordsList", "**********题目分割********" + i);
                for (int z = 1; z < words.length; z++) {
                    index = random.nextInt(len - z);
                    exchange = copyIndexes[index];
                    words[z] = antonymWords[exchange];
                    copyIndexes[index] = copyIndexes[len - z - 1];
                    copyIndexes[len - z - 1] = exchange;
                }
                Log.i("getLookPicWordsList", "**********打乱和未打乱********");
                int[] wordsIndexes = createIndexArray(words.length);
                String[][] copyWords = new String[2][];
                for (int z = 0; z < words.length; z++) {
                    // Shuffles the two pairs the same way; when original slot 0, the answer, lands
                    // at position z, that z becomes the index, e.g. drawing 1 then 0 gives index
                    // 1.
                    index = random.nextInt(words.length - z);
                    exchange = wordsIndexes[index];
                    copyWords[z] = words[exchange];
                    wordsIndexes[index] = wordsIndexes[words.length - z - 1];
                    wordsIndexes[words.length - z - 1] = exchange;
                    if (exchange == 0) {
                        lookPicWords.setIndex(z);
                    }
                }
                lookPicWords.setOptions(copyWords);
                lookPicWordsList.add(lookPicWords);
            }
        }
        return lookPicWordsList;
    }

    /**
     * Returns {0, 1, ..., len - 1}; len 0 gives an empty array.
     */
    private int[] createIndexArray(int len) {
        int[] indexes = new int[len];
        for (int i = 0; i < len; i++) {
            indexes[i] = i;
        }
        return indexes;
    }

    private int[] copyArray(int[] oriArray) {
        int len = oriArray.length;
        int[] copyArray = new int[len];
        for (int i = 0; i < len; i++) {
            copyArray[i] = oriArray[i];
        }
        return copyArray;
    }
}

/*
 * Builds the look-at-picture, pick-the-pinyin quiz on the device and does not use the server's
 * data. The local list is built when the request succeeds, and also when it fails with a code that
 * CallbackConstant.isNullMsg accepts. Any other error is passed on unchanged. Each question pairs
 * one picture with four pinyin options: the picture's own entry and three distinct other entries.
 * The options are shuffled, and the position of the correct one is stored.
 */
package unnamed;

import android.util.Log;

import com.evlalia.code.app.AppData;
import com.evlalia.learn.R;
import com.evlalia.learn.model.api.callback.CallbackConstant;
import com.evlalia.learn.model.game.literacy.po.LiteracyFlag;
import com.evlalia.learn.model.game.literacy.po.LookPicWords;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 类说明：看图填音的请求、监听
 */
public class LookPicWordsLoader extends ListCustomsPassLoader<List<LookPicWords>> {


    @Override
    protected void onCustomsPassSuccess(Object tag, List<LookPicWords> data, int gameType, int customsPass, ResultCallback<List<LookPicWords>> callback) {
        // The received list is dropped; the super call still adds the game record before the
        // callback gets the local list.
        super.onCustomsPassSuccess(tag, buildPicWords(), gameType, customsPass, callback);
    }

    @Override
    protected void onCustomsPassError(Object tag, String code, String msg, int gameType, int customsPass, ResultCallback<List<LookPicWords>> callback) {
        if (CallbackConstant.isNullMsg(code)) {
            super.onCustomsPassSuccess(tag, buildPicWords(), gameType, customsPass, callback);
        } else {
            super.onCustomsPassError(tag, code, msg, gameType, customsPass, callback);
        }
    }

    private List<LookPicWords> buildPicWords() {
        // Three rounds over all len entries give 3 × len questions; picResIds needs at least len
        // entries, and len must be at least 4 for three distinct distractors.
        int roundCount=3;
        String[] wordPic = AppData.getApplicationContext().getResources().getStringArray(R.array.literacy_look_pic_words);
        int len = wordPic.length;
        int[] picResIds = LiteracyFlag.LITERACY_CUSTOMS_PASS_PIC_WORD;
        int[] indexes = createIndexArray(len);
        List<LookPicWords> lookPicWordsList = new ArrayList<>();
        Random random = new Random();
        for (int j = 0; j < roundCount; j++) {
            for (int i = 0; i < len; i++) {
                LookPicWords lookPicWords = new LookPicWords();
                //洗牌并取得是第几项
                int index = random.nextInt(len - i);
                int exchange = indexes[index];
                indexes[index] = indexes[len - i - 1];
                indexes[len - i - 1] = exchange;

                lookPicWords.setPicRes(picResIds[exchange]);
                String[] pinyins = new String[4];
                pinyins[0] = wordPic[exchange];
                //洗牌并取得是第几项
                int[] copyIndexes = copyArray(indexes);
                // Removes the answer from the first len - 1 slots by overwriting its slot with the
                // last slot's value, which lies past every draw below.
                copyIndexes[len - i - 1] = copyIndexes[len - 1];
                Log.i("getLookPicWordsList", "**********题目分割********" + i);
                Log.i("getLookPicWordsList", pinyins[0]);
                for (int z = 1; z < pinyins.length; z++) {
                    // Each draw uses a bound one smaller and parks the chosen index just past it,
                    // so the three distractors differ; e.g. len 5 draws among 4, then 3, then 2
                    // slots.
                    index = random.nextInt(len - z);
                    exchange = copyIndexes[index];
                    pinyins[z] = wordPic[exchange];
                    copyIndexes[index] = copyIndexes[len - z - 1];
                    copyIndexes[len - z - 1] = exchange;
                    Log.i("getLookPicWordsList", pinyins[z]);
                }
                Log.i("getLookPicWordsList", "**********打乱和未打乱********");
                int[] pinyinsIndexes = createIndexArray(4);
                String[] copyPinyins = new String[4];
                for (int z = 0; z < 4; z++) {
                    // Shuffles the four options; the z at which original slot 0, the answer, is
                    // placed becomes the stored index, e.g. slot 0 drawn last gives 3.
                    index = random.nextInt(4 - z);
                    exchange = pinyinsIndexes[index];
                    copyPinyins[z] = pinyins[exchange];
                    pinyinsIndexes[index] = pinyinsIndexes[4 - z - 1];
                    pinyinsIndexes[4 - z - 1] = exchange;
                    Log.i("getLookPicWordsList", copyPinyins[z]);
                    if (exchange == 0) {
                        lookPicWords.setIndex(z);
                    }
                }
                lookPicWords.setOptions(copyPinyins);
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

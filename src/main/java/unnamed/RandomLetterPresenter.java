/*
 * Spelling quiz presenter that offers a question's pinyin letters in shuffled order, padded with
 * other letters on passes 4 to 7. answerMap records which tile fills each answer slot. start
 * creates it, getOptions empties it for each new question, and getFilledTile hands each entry out
 * once. skip runs the same three-second countdown as the other presenters, with its hint read
 * through currentIndex from the last getOptions call.
 */
package unnamed;

import android.text.TextUtils;

import com.evlalia.learn.model.game.literacy.po.CharacterLibrary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 打乱拼音字母供选择的关卡控制类
 */
public class RandomLetterPresenter extends NamedLevelPresenter<LiteracyPaintContract.PaintSpellingView,
        WordsContract.QuizModel, List<CharacterLibrary>> implements SelectAnswerContract.SelectAnswerPresenter {

    private final String alphabet = "abcdefghijklmnopqrstuvwxyz";

    private Timer timer;
    protected int currentIndex;
    private Map<Integer,Integer> answerMap;   // 答案 <map>

    public RandomLetterPresenter(LiteracyPaintContract.PaintSpellingView view) {
        super(view);
        setModel(new CharacterLibraryAltLoader());
    }

    @Override
    public void start(CountdownPresenter2 host) {
        // The map is created here, so setFilledTile, getFilledTile and clearFilled need start to have run
        // first.
        answerMap = new HashMap<>();
        super.start(host);
    }

    @Override
    public Integer getFilledTile(int answerId) {
        // A stored tile is returned once and then removed; a slot with none gives null.
        Integer value = answerMap.get(answerId);
        if (value != null) {
            answerMap.remove(answerId);
        }
        return value;
    }

    @Override
    public void clearFilled() {
        answerMap.clear();
    }

    @Override
    public List<String> getOptions(int index) {
        // Clearing drops the tiles recorded for the previous question.
        answerMap.clear();
        currentIndex = index;
        String[] pinyin;

        // 第4至7关补充随机字母
        pinyin = padWithRandomLetters(questions.get(currentIndex).getPronunciation());

        // 打乱英文字母
        String[] result = new String[pinyin.length];

        Random random = new Random();
        // Fisher–Yates shuffle: step i draws from the first length - i entries and swaps the drawn
        // one into the tail, so each entry is used exactly once; e.g. with 3 entries, the steps
        // draw from 3, 2 and 1 entries.
        for (int i = 0; i < pinyin.length; i++) {
            int pick;
            pick = random.nextInt(pinyin.length - i);
            result[i] = pinyin[pick];
            pinyin[pick] = pinyin[pinyin.length - i -1];
            pinyin[pinyin.length - i -1] = result[i];
        }

        List<String> random_letter = new ArrayList<>();
        for (String letter:
                result){
            // Empty or null entries are dropped, so the returned list may be shorter than the
            // array.
            if (!TextUtils.isEmpty(letter)) {
                random_letter.add(letter);
            }
        }
        return random_letter;
    }

    private String[] padWithRandomLetters(String pinyin)
    {
        String[] letters = pinyin.split("");
        // passId comes from the bundle in initGame; any other pass returns the answer's own
        // entries unpadded.
        switch (passId)
        {
            case 4:
            case 5:
            case 6:
            case 7:
                // The answer's entries go first and random letters fill the rest up to 10; e.g. an
                // answer split into 3 entries gets 7 padding letters.
                String[] newLetters = new String[10];
                String restletterOrigin = this.alphabet.toString();
                for (int i = 0; i < letters.length; i++)
                {
                    newLetters[i] = letters[i];
                    // Removing each answer letter from the alphabet copy keeps the padding from
                    // repeating any of them; replaceAll takes a regex, which for a plain letter
                    // matches just that letter.
                    restletterOrigin = restletterOrigin.replaceAll(letters[i], "");
                }
                String[] restletter = restletterOrigin.split("");
                Random random = new Random();
                //初始字母表中剩余的字母
                for (int i = 0; i < 10 - letters.length; i++)
                {
                    // Draws from indices 1 to length - 2 - i and swaps the drawn letter to slot
                    // length - 1 - i, outside every later draw's range, so no padding letter is
                    // drawn twice; index 0 is never drawn.
                    int index = random.nextInt(restletter.length - 2 - i) + 1;
                    newLetters[letters.length + i] = restletter[index];
                    String temp = restletter[restletter.length - 1 - i];
                    restletter[restletter.length - 1 - i] = restletter[index];
                    restletter[index] = temp;
                }
                letters = newLetters;
                break;
            default:
                break;
        }
        return letters;
    }
    //计时器
    @Override
    public void skip() {
        // Cancelling any running countdown keeps two timers from posting ticks at once.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        // The task cancels this local timer, so it stops the right one even if a later skip has
        // replaced the field.
        final Timer current = new Timer();
        timer = current;
        current.schedule(new TimerTask() {
            private int remaining = 3;

            @Override
            public void run() {
                // Timer thread; view updates must go through runOnUiThread. Each post gets its own
                // tick, so a pending value is never overwritten.
                int count = remaining--;
                getContext().runOnUiThread(new CountdownTick().setCount(count));
                // Posts 3, 2, 1 and 0 a second apart, and cancels right after posting 0.
                if (count == 0) {
                    current.cancel();
                }
            }
        }, 0, 1000);
    }
    @Override
    public void destroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.destroy();
    }

    class CountdownTick implements Runnable {
        private int remaining;

        private CountdownTick() {}

        private Runnable setCount(int count) {
            this.remaining = count;
            return this;
        }

        @Override
        public void run() {
            // 3 plays the sound and falls through to show "3". 0 finishes; its timer has already stopped itself.
            switch (remaining) {
                case 0:
                    getView().resetQuestion();
                    break;
                case 3:
                    getView().showHint(questions.get(currentIndex).getPronunciation());
                default:
                    getView().showSkipNodeText(String.valueOf(remaining));
                    break;
            }
        }
    }

    @Override
    public void setFilledTile(int answerId, int answer) {
        // A second tile for the same slot replaces the first.
        answerMap.put(answerId, answer);
    }

}

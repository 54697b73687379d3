/*
 * Tone-to-character quiz presenter with a skip countdown. getAnswer records the question index and
 * returns that question's pronunciation. skip then runs a Timer task that fires at once and then
 * every second, posting 3, 2, 1 and 0 to the UI thread. Each CountdownTick plays the recorded
 * question's hint at 3, shows the number, and resets the question at 0. destroy cancels any
 * running timer.
 */
package unnamed;

import com.evlalia.learn.model.game.literacy.po.CharacterLibrary;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 看声调写汉字设计控制类
 */
public class PronunciationPresenter extends NamedLevelPresenter<LiteracyPaintContract.PaintSpellingView, WordsContract.QuizModel, List<CharacterLibrary>> implements LiteracyPaintContract.LiteracyPaintPresenter {

    private Timer timer;
    /**
     * Set by getAnswer and read by the tick's hint, so getAnswer must run before skip for the hint
     * to match the question shown.
     */
    private int currentIndex;

    public PronunciationPresenter(LiteracyPaintContract.PaintSpellingView view) {
        super(view);
        setModel(new CharacterLibraryLoader());
    }

    @Override
    public String getAnswer(int questionIndex) {
        currentIndex = questionIndex;
        return questions.get(currentIndex).getPronunciation();
    }
    @Override
    public void skip() {
        // A new skip cancels any countdown still running, so only one timer posts ticks.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        timer = new Timer();
        // The task stops this local timer, which stays correct even after a later skip replaces
        // the field.
        final Timer owner = timer;
        timer.schedule(new TimerTask() {
            private int remaining = 3;

            @Override
            public void run() {
                // Each post gets its own tick, so a pending value is never overwritten.
                getActivity().runOnUiThread(new PronunciationPresenter.CountdownTick().setCount(remaining--));
                // Trace: the task posts 3 leaving 2, then 2 and 1, then 0 leaving -1, which
                // cancels; that is four posts over about three seconds.
                if (remaining < 0) {
                    owner.cancel();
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
            // Case 3 plays the sound, then falls through to show "3". Case 0 finishes; its timer
            // stops itself after posting 0.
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

}

/*
 * Runs a three-second countdown before each literacy question, on top of the list presenter that
 * hands out characters. startCountdown schedules a Timer task that fires at once and then every
 * second, posting 3, 2, 1 and 0 to the UI thread. There, a CountdownTick plays the hint, shows the
 * remaining seconds and, at 0, resets the question. The hint and getCurrentQuestion both read the
 * character at readIndex - 1, so nextCharacter must have handed one out first. destroy stops any
 * running timer.
 */
package unnamed;

import com.evlalia.learn.model.game.literacy.po.CharacterLibrary;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 倒计时设计，
 * 进入关卡
 * 倒计时3s，开始出题
 */
public class CharacterCountdownPresenter extends CharacterListPresenter<LiteracyLetterContract.LiteracyLetterView> implements LiteracyLetterContract.LiteracyLetterPresenter {
    private Timer timer;

    public CharacterCountdownPresenter(LiteracyLetterContract.LiteracyLetterView view) {
        super(view);
    }

    @Override
    public CharacterLibrary getCurrentQuestion() {
        // nextCharacter post-increments readIndex, so readIndex - 1 is the character it last
        // returned; e.g. after two calls readIndex is 2 and this returns item 1.
        return getItems().get(readIndex - 1);
    }

    @Override
    public void startCountdown() {
        // Cancelling the previous timer keeps a restarted countdown from running alongside an old
        // one.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        // The task cancels this local Timer rather than the field, so it stops the right timer
        // even after a later call has replaced the field.
        final Timer current = new Timer();
        timer = current;
        current.schedule(new TimerTask() {
            private int remaining = 3;

            @Override
            public void run() {
                // Each post gets its own tick, so a pending value is never overwritten.
                int count = remaining--;
               getActivity().runOnUiThread(new CountdownTick().setCount(count));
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
            // 3 falls through to also display "3". 0 finishes the countdown; its timer has already
            // stopped itself.
            switch (remaining) {
                case 0:
                    ((LiteracyLetterContract.LiteracyLetterView) getView()).resetQuestion();
                    break;
                case 3:
                    ((LiteracyLetterContract.LiteracyLetterView) getView()).showHint(getItems().get(readIndex - 1).getPronunciation());
                default:
                    ((LiteracyLetterContract.LiteracyLetterView) getView()).showSkipNodeText(String.valueOf(remaining));
                    break;
            }
        }
    }
}

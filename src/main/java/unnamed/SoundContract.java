package unnamed;

import com.evlalia.learn.model.game.sound.po.SoundQuestion;

import java.util.List;

/**
 * 听音游戏：听一段声音，选出它是什么
 */
public interface SoundContract {

    interface View<P> extends LiteracyView<P> {

        /**
         * The sound of the current question is ready at this local path: it plays.
         */
        void onSoundResult(String path);
    }

    interface IView extends View<IPresenter> {
    }

    /**
     * The presenter as the sound screen sees it.
     */
    interface IPresenter extends QuizContract {

        List<SoundQuestion> getQuestions();

        /**
         * Plays the next question's sound.
         */
        void nextQuestion();

        /**
         * Sets the round's clock and starts loading the questions.
         */
        default void setSubPresenter(CountdownPresenter2 countdown) {
            start(countdown);
        }

        /**
         * The clock starts: the options are shown.
         */
        @Override
        default void onTimeUp() {
            ((IView) requireView()).showQuestion();
        }
    }

    interface Presenter extends IPresenter, ResultCallback {

        /**
         * Asks for the current question's sound and fetches one ahead.
         */
        void playNextSound();

        void setData(Object data);

        @Override
        default void nextQuestion() {
            playNextSound();
        }

        @Override
        default void onSuccess(Object data) {
            setData(data);
        }
    }

    /**
     * A model that downloads the questions' sounds and reports when one is ready.
     */
    interface SoundResourceAware {

        void setSoundResourceListener(UploadCallback callback);

        /**
         * Reports origin's file when it is downloaded, and queues item for download.
         */
        void enqueueSound(String origin, String item);
    }
}

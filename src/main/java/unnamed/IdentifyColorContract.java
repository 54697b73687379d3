package unnamed;

import com.evlalia.learn.model.game.color.po.ColorStore;

import java.util.List;

/**
 * 识别颜色：两种颜色混合后是哪一种
 */
public interface IdentifyColorContract {

    interface View extends LiteracyView<Presenter> {

        void setRightNumber(String rightNumberStr);
    }

    interface Presenter extends QuizContract<View, LevelApi.LevelListener, ColorStore>, ResultCallback<List<ColorStore>> {

        /**
         * Adds an option view; each question colours the option views in order.
         */
        android.view.View addColorView(android.view.View view);

        default android.view.View addOptionView(android.view.View view) {
            return addColorView(view);
        }

        /**
         * The option at index was chosen.
         */
        void onAnswer(int index);

        /**
         * Sets the round's clock and starts loading the questions.
         */
        default void attachCountdown(CountdownPresenter2 countdown) {
            start(countdown);
        }

        @Override
        default void onSuccess(List<ColorStore> data) {
            onDataLoaded(data);
        }

        /**
         * The clock starts: the questions are shown.
         */
        @Override
        default void onTimeUp() {
            ((View) requireView()).showQuestions();
        }
    }
}

package unnamed;

import com.evlalia.learn.model.game.color.po.ColorStore;

/**
 * 颜色混合页面与它所见的 Presenter
 */
public interface ColorMixingContract {

    interface View extends ColorMatchContract.View {
    }

    interface Presenter extends LevelPresenterContract<ColorMatchContract.View, WordsContract.QuizModel, ColorStore> {

        /**
         * Keeps the option view for colouring and returns it.
         */
        android.view.View addOptionView(android.view.View view);

        /**
         * The option at index was chosen.
         */
        void onAnswer(int index);
    }
}

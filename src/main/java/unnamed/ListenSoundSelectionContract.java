package unnamed;

import com.evlalia.learn.model.game.color.po.ListenToTheSoundSelectionQuestion;

/**
 * 听音选色页面所见的 Presenter
 */
public interface ListenSoundSelectionContract {

    interface View extends ListenSoundContract.View {
    }

    interface Presenter extends LevelPresenterContract<ListenSoundContract.View, WordsContract.QuizModel, ListenToTheSoundSelectionQuestion> {

        /**
         * Keeps the option view for colouring and returns it.
         */
        android.view.View addOptionView(android.view.View view);

        /**
         * The option at position was chosen for question index.
         */
        void onOptionSelected(int index, int position);

        /**
         * Plays the question's sound (again).
         */
        void prepareAudio();

        void setOptionsEnabled(boolean enabled);
    }
}

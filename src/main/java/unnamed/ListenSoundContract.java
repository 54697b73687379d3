package unnamed;

/**
 * 听音选色：题目页面与 Presenter
 */
public interface ListenSoundContract {

    interface View extends WordsContract.QuizView<ListenSoundSelectionContract.Presenter> {

        /**
         * A right answer moves on to the next picture; a wrong one stays.
         */
        void onAnswerResult(boolean isTrue);
    }

    interface Presenter extends ListenSoundSelectionContract.Presenter {
    }
}

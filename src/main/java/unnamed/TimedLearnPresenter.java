/*
 * Timed picture-word quiz presenter that reports elapsed time as its result. refreshStatus reads
 * begin and end times from dataStore, which must implement LearnProgressModel for the cast to
 * succeed. On completion it stores the elapsed time as the right number and in the extras under
 * rightNumber; otherwise it pushes the end time forward. clearState is the unfinished path.
 */
package unnamed;

import com.evlalia.learn.R;
import com.evlalia.learn.model.game.words.po.PicturesLearnWords;

import java.util.List;

public class TimedLearnPresenter extends MediaPlayerPresenter<WordsContract.QuizView,
        WordsContract.QuizModel, List<PicturesLearnWords>> implements WriteLetterPresenter {
    public TimedLearnPresenter(WordsContract.QuizView writeLetterView) {
        super(writeLetterView);
        setModel(new PicturesLearnWordsRetryAudioLoader());
    }

    @Override
    public int clearState() {
        return refreshStatus(false);
    }

    @Override
    public int refreshStatus(boolean isComplete) {
        String score;
        int status;
        int beginTime = ((LearnProgressModel) dataStore).getBeginTime();
        int endTime = ((LearnProgressModel) dataStore).getEndTime();
        int sumTime = endTime - beginTime;
        if (isComplete) {
            dataStore.setRightNumber(sumTime);
            activityStore.getExtras().putInt("rightNumber", sumTime);
            // 2: round completed
            status = 2;
            // Zero-padded minutes:seconds. For example, sumTime 60 gives "01:00".
            int seconds = sumTime % 60;
            int minutes = sumTime / 60;
            // Minutes of 10 or more are not padded: sumTime 605 gives 10:05.
            score = (minutes < 10 ? "0" + minutes : minutes) + ":" + (seconds < 10 ? "0" + seconds : seconds);
        } else {
            dataStore.setEndTime(endTime + 1);
            // 0: round not finished
            status = 0;
            score = getActivity().getString(R.string.label_unfinished);
        }
        // Both outcomes store a score string under militaryExploits before updateProgress runs.
        activityStore.getExtras().putString("militaryExploits", score);
        super.updateProgress();
        return status;
    }

}

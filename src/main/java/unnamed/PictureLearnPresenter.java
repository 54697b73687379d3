/*
 * Picture-word quiz presenter whose round result comes from refreshStatus. getAnswer returns the
 * word for each index in dataList and, once the index passes the end, records the round as
 * complete; clearState records it as unfinished. Both paths store a score string in the activity
 * extras and call updateProgress.
 */
package unnamed;

import com.evlalia.learn.R;
import com.evlalia.learn.model.game.words.po.PicturesLearnWords;

import java.util.List;

public class PictureLearnPresenter extends MediaPlayerPresenter<WordsContract.QuizView,
        WordsContract.QuizModel, List<PicturesLearnWords>> implements MissingLetterPresenter {
    public PictureLearnPresenter(WordsContract.QuizView quizView) {
        super(quizView);
        setModel(new PicturesLearnWordsAudioTask());
    }

    @Override
    public String getAnswer(int index) {
        // An index equal to or beyond the size means every word has been asked, so the round is
        // closed and null is returned.
        if (index < dataList.size()) {
            return dataList.get(index).getWord();
        }
        refreshStatus(true);
        return null;
    }

    @Override
    public int clearState() {
        return refreshStatus(false);
    }

    public int refreshStatus(boolean isComplete) {
        int status;
        String score;
        int beginTime = dataStore.getBeginTime();
        int endTime = dataStore.getEndTime();
        // Elapsed time is endTime minus beginTime, in whatever unit those two values use.
        int sumTime = endTime - beginTime;
        if (isComplete) {
            setRightNumber(sumTime);
            // 2: round completed
            status = 2;
            // Both parts are zero-padded; for example, sumTime 125 gives "02:05", and 59 gives
            // "00:59".
            int seconds = sumTime % 60;
            int minutes = sumTime / 60;
            score = (minutes < 10 ? "0" + minutes : minutes) + ":" + (seconds < 10 ? "0" + seconds : seconds);
        } else {
            // Each unfinished call moves the stored end time one unit later.
            setEndTime(endTime + 1);
            score = getActivity().getString(R.string.label_unfinished);
            // 0: round not finished
            status = 0;
        }
        activityStore.getExtras().putString("militaryExploits", score);
        super.updateProgress();
        return status;
    }
}

package unnamed;

import android.media.MediaPlayer;
import android.os.SystemClock;

import com.evlalia.learn.model.game.words.po.PicturesLearnWords;
import com.evlalia.learn.model.game.words.po.WordsFlags;

import java.util.List;

/**
 * 单词关卡的基础控制类：题目是带发音的单词，发音用同一个播放器播放；记录答题的起止时间
 */
public abstract class MediaPlayerPresenter<V extends WordsContract.QuizView, M extends WordsContract.QuizModel, Q extends List<? extends PicturesLearnWords>>
        extends GradedCustomsPresenter<V, M, Q> {

    /**
     * The loaded words.
     */
    protected Q dataList;
    /**
     * The round's times in seconds: from the words on screen to the last answer.
     */
    protected LearnProgress dataStore = new LearnProgress();

    private MediaPlayer player = new MediaPlayer();

    public MediaPlayerPresenter(V view) {
        super(view);
    }

    @Override
    protected String getPassName(int passId) {
        return WordsFlags.getWordsCustomsPassNameToIndex(passId);
    }

    @Override
    public void onSuccess(Q data) {
        dataList = data;
        dataStore.beginTime = dataStore.endTime = now();
        super.onSuccess(data);
    }

    /**
     * The questions appear as the clock starts.
     */
    @Override
    public void onTimeUp() {
        getView().refreshQuestion();
    }

    public Q getQuestions() {
        return dataList;
    }

    /**
     * The player the word lists play their audio with.
     */
    public MediaPlayer getOptions() {
        return player;
    }

    /**
     * Starts the round with its clock.
     */
    public void setTimeTask(CountdownPresenter2 timeTask) {
        start(timeTask);
    }

    public void addRight() {
        countCorrect();
        setEndTime(now());
    }

    public void addWrong() {
        countWrong();
        setEndTime(now());
    }

    public void setRightNumber(int rightNumber) {
        dataStore.setRightNumber(rightNumber);
    }

    public void setEndTime(int endTime) {
        dataStore.setEndTime(endTime);
    }

    /**
     * The clock ran out before the round was done.
     */
    @Override
    public void onFinish() {
        clearState();
    }

    /**
     * Submits the round as it stands and returns its status.
     */
    public abstract int clearState();

    @Override
    public void destroy() {
        player.release();
        super.destroy();
    }

    private static int now() {
        return (int) (SystemClock.elapsedRealtime() / 1000);
    }

    /**
     * 答题进度：起止时间与成绩
     */
    public static class LearnProgress implements LearnProgressModel {
        int beginTime;
        int endTime;
        int rightNumber;

        @Override
        public int getBeginTime() {
            return beginTime;
        }

        @Override
        public int getEndTime() {
            return endTime;
        }

        public void setEndTime(int endTime) {
            this.endTime = endTime;
        }

        public void setRightNumber(int rightNumber) {
            this.rightNumber = rightNumber;
        }
    }
}

/*
 * Presenter for sound questions: it uses a SoundDownloader as its model, registers an upload
 * callback on it, and feeds it audio URLs as the player moves through the questions. Loaded
 * questions are copied into its own list, record permission is requested, and finishGame runs once
 * the permission result arrives.
 */
package unnamed;

import android.util.Log;

import com.lzy.okgo.model.Progress;
import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.learn.R;
import com.evlalia.learn.model.game.sound.po.SoundQuestion;

import java.util.ArrayList;
import java.util.List;

public class SoundQuestionPresenter extends RankedQuizPresenter implements SoundContract.Presenter {

    private int currentIndex;
    /**
     * Callback registered on the model; only onFinish acts, handing the returned path to the
     * view's onSoundResult.
     */
    private UploadCallback soundListener = new UploadCallback() {
        @Override
        public void onError(String e, String result) {
            Log.i(TAG, "onError");
        }

        @Override
        public void onProgress(Progress progress) {
        }

        @Override
        public void onStart() {
            Log.i(TAG, "onSoundError");
        }

        @Override
        public void onFinish(String path) {
            ((SoundContract.View) getView()).onSoundResult(path);
        }
    };

    public SoundQuestionPresenter(SoundContract.View view) {
        super(view);
        // Set before the following cast of getModel() so the callback is registered on this
        // downloader.
        setModel(new SoundDownloader(getActivity()));
        ((SoundContract.SoundResourceAware) getModel()).setSoundResourceListener(soundListener);
    }

    @Override
    public void submitResult() {
        super.submitResult();
    }

    @Override
    public void playNextSound() {
        // Enqueues the current question's audio together with the one three places ahead, or the
        // current one twice near the end: with 10 questions, index 6 pairs 6 with 9 and index 7
        // pairs 7 with itself.
        if (((List) questions).size() > currentIndex + 3) {
            ((SoundContract.SoundResourceAware) getModel()).enqueueSound(((List<SoundQuestion>) questions).get(currentIndex).getAudioUrl(), ((List<SoundQuestion>) questions).get(currentIndex + 3).getAudioUrl());
        } else {
            ((SoundContract.SoundResourceAware) getModel()).enqueueSound(((List<SoundQuestion>) questions).get(currentIndex).getAudioUrl(), ((List<SoundQuestion>) questions).get(currentIndex).getAudioUrl());
        }
        Log.i("getSoundRes", currentIndex + " ");
        currentIndex++;
    }

    @Override
    public void onQuestionsLoaded(List questions) {
        this.questions = new ArrayList();
        ((List) this.questions).addAll(questions);
        RecordPermissionHelper.requestRecordPermission(getActivity(), new RecordPermissionHelper.RecordPermissionCallback() {


            @Override
            public void onResult(boolean result) {
                // A denied permission only shows a toast; finishGame runs in both cases.
                if (!result) {
                    MyToast.getInstance().Long(R.string.label_failed_to_get_record_2_privileges).show();
                }
                finishGame();
            }
        });

    }

    @Override
    public void setData(Object data) {
        onQuestionsLoaded((List) data);
    }

    @Override
    public Object getData() {
        return getQuestions();
    }

    public List<SoundQuestion> getQuestions() {
        return (List<SoundQuestion>) questions;
    }

}

/*
 * Runs a listen-and-choose quiz. initGame sets up a MediaPlayer on an asset sound that plays as
 * soon as it is prepared. Option views are wrapped in ColorDrawAnimator, and the first question's
 * option colours are set on them when data arrives. prepareAudio prepares the player before each
 * play. destroy stops and releases the player and closes the asset descriptor.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.View;

import com.evlalia.learn.model.game.color.po.ListenToTheSoundSelectionQuestion;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ListenSoundPresenter extends LevelPresenter<ListenSoundContract.View, WordsContract.QuizModel, ListenToTheSoundSelectionQuestion>
        implements ListenSoundContract.Presenter {

    private MediaPlayer mediaPlayer;
    /**
     * Filled by addOptionView. onOptionSelected needs at least four entries, and onDataLoaded
     * needs one entry per option of the first question.
     */
    private List<ColorDrawAnimator> optionViews = new ArrayList<>();

    public ListenSoundPresenter(ListenSoundContract.View view) {
        super(view);
        setModel(new ListenSoundRequest());
    }

    private AssetFileDescriptor audioFile;

    @Override
    protected void initGame() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        try {
            // If opening the asset or setting the source fails, the error is only printed and the
            // game still starts. audioFile stays null if opening fails.
            audioFile = getActivity().getAssets().openFd("listen_to_the_sound_selection.mp3");
            mediaPlayer.setDataSource(audioFile.getFileDescriptor(),
                    audioFile.getStartOffset(), audioFile.getLength());
        } catch (IOException e) {
            e.printStackTrace();
        }
        super.initGame();
    }

    @Override
    public View addOptionView(View view) {
        optionViews.add(new ColorDrawAnimator(view));
        return view;
    }

    @Override
    public void onOptionSelected(int index, int position) {
        // A correct answer counts as correct, stops the audio, disables the four option views and
        // fades the next question's first four options into them, if there is a next question.
        // A wrong answer counts as wrong and leaves the options unchanged.
        boolean correct = questions.get(index).getAnswerPosition() == position;
        if (correct) {
            countCorrect();
            // A stopped MediaPlayer must be prepared again before it can play, which prepareAudio
            // does.
            mediaPlayer.stop();

            // options is null after the last question, for example at index 4 of 5, so the views
            // are only disabled, not faded.
            int[] options = index + 1 < questions.size() ? questions.get(index + 1).getOptions() : null;
            // Always four views, indexes 0 to 3, whatever the number of options. A next question
            // with fewer than four options throws.
            for (int j = 0; j <= 3; j++) {
                ColorDrawAnimator view = optionViews.get(j);
                view.setEnabled(false);
                if (options != null) {
                    view.animateToColor(options[j]);
                }
            }
        } else {
            countWrong();
        }
        getView().onAnswerResult(correct);

    }

    @Override
    public void prepareAudio() {
        try {
            // If preparing fails, the player is reset, given its source again, and prepareAudio is
            // called again. An error while setting the source is printed and stops the retry.
            mediaPlayer.prepare();
        } catch (Exception e) {
            // 准备失败时重置数据源后重试
            mediaPlayer.reset();
            try {
                mediaPlayer.setDataSource(audioFile.getFileDescriptor(),
                        audioFile.getStartOffset(), audioFile.getLength());
                prepareAudio();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    @Override
    public void setOptionsEnabled(boolean enabled) {
        // Enables or disables every option view, which ColorDrawAnimator otherwise leaves
        // disabled.
        for (ColorDrawAnimator view : optionViews) {
            view.setEnabled(enabled);
        }
    }

    @Override
    public void onDataLoaded(List<ListenToTheSoundSelectionQuestion> list) {
        // An empty list throws at get(0).
        int[] options = list.get(0).getOptions();
        for (int i = 0; i < options.length; i++) {
            optionViews.get(i).setColor(options[i]);
        }

        super.onDataLoaded(list);
    }

    @Override
    public void destroy() {
        // The player is stopped and released first. A failure to close the descriptor afterwards
        // is ignored.
        mediaPlayer.stop();
        mediaPlayer.release();
        try {
            if (audioFile != null)
                audioFile.close();
        } catch (IOException ignore) {

        }
        super.destroy();
    }
}

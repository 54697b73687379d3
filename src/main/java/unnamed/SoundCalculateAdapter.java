/*
 * Presenter that plays a question's result as sound: start opens ten numbered audio assets and
 * creates a MediaPlayer before the base start, playSound loads the file whose number equals the
 * item's result, and destroy releases the player and closes the files. start must run before
 * playSound, since the player and the file list are both created there.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.evlalia.learn.model.game.quick_calculate.po.BaseCalculateQuestion;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SoundCalculateAdapter extends QuickCalculatePresenter<WordsContract.QuizView, WordsContract.QuizModel, BaseCalculateQuestion> implements SoundCalculateView {
    private MediaPlayer mediaPlayer;

    private List<AssetFileDescriptor> audioFiles;


    public SoundCalculateAdapter(WordsContract.QuizView view) {
        super(view);
        setModel(new BaseCalculateQuestionListReader());
    }

    @Override
    public void start(CountdownPresenter2 countdown) {
        audioFiles = new ArrayList<>();
        try {
            // Opens 0.mp3 through 9.mp3 in order, so index i holds file i; an IOException ends the
            // loop, leaving only the files opened before it.
            for (int i = 0; i < 10; i++) {
                audioFiles.add(getActivity().getAssets().openFd(i + ".mp3"));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        super.start(countdown);
    }

    @Override
    public void playSound(int index) {
        try {
            prepareSound(index);
        } catch (Exception e) {
            // A failed first attempt, such as setting a source on a player that already holds one,
            // is retried once after reset returns the player to its idle state.
            mediaPlayer.reset();
            try {
                prepareSound(index);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    private void prepareSound(int index) throws IOException {
        // The result picks the file directly, so a result of 7 plays 7.mp3; results outside 0 to 9
        // have no file.
        AssetFileDescriptor assetFileDescriptor = audioFiles.get(items.get(index).getResult());
        mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
        mediaPlayer.prepare();
    }

    @Override
    public String getAnswerText(int index) {
        return null;
    }

    @Override
    public void destroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (audioFiles != null) {
            for (AssetFileDescriptor fd : audioFiles) {
                try {
                    fd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        super.destroy();
    }
}

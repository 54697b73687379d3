/*
 * Runs a listening quiz. The presenter's questions feed a SoundOptionView, and the sounds it sends
 * back through onSoundResult play in a WaveformView. Choosing an option tells the presenter
 * whether it was right, starts the option transition and shows the result. When the transition
 * ends, onTransitionEnd asks for the next question. The play menu item replays the sound and is
 * disabled while a sound plays.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.ActionMenuView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.telbetia.code.exception.MvpNullPointerException;
import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;
import com.evlalia.learn.ui.widget.game.sound.SoundOptionView;
import com.evlalia.learn.ui.widget.game.sound.WaveformView;

public class SoundFragment extends AnimatedResultFragment<SoundContract.IPresenter> implements ActionMenuView.OnMenuItemClickListener, SoundOptionView.AnswerListener, WaveformView.SoundPlayListener, SoundContract.IView {
    private SoundOptionView soundOptionView;
    private TextView answerText;
    private WaveformView waveformView;
    private MenuItem playMenuItem;

    public static SoundFragment newInstance() {
        return new SoundFragment();
    }

    @Override
    public void setAnswerText(String text) {
        answerText.setText(text);
    }

    @Override
    public void showProgress(String progress) {
        setAnswerText(progress);
    }

    @Override
    public void onSoundResult(String result) {
        Log.i(TAG, "inSoundRes:" + result);
        // The presenter's result goes straight to the waveform view for playback.
        waveformView.playSound(result);
    }

    @Override
    public void showQuestion() {
        SoundOptionView.QuestionAdapter adapter = new SoundOptionView.QuestionAdapter(getPresenter().getQuestions());
        soundOptionView.setAdapter(adapter);
        // After the options are installed, the first question is started right away through the
        // presenter.
        getPresenter().nextQuestion();
    }

    @Override
    protected void loadData() {
        new SoundQuestionPresenter(this).start();
        getPresenter().setSubPresenter(new AnswerCountdownPresenter(getPresenter()));
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        super.onBindView(savedInstanceState, rootView);
        answerText = (TextView) UiTool.findViewById(rootView, R.id.right_number);
        soundOptionView = (SoundOptionView) UiTool.findViewById(rootView, R.id.sov);
        soundOptionView.setOnAnswerListener(this);
        waveformView = (WaveformView) UiTool.findViewById(rootView, R.id.waveformView);
        waveformView.setOnSoundPlayListener(this);
        // The progress label starts with "0" as its argument.
        setAnswerText(getString(R.string.label_fulfillment_of_schedule, "0"));
        setMenuView(R.menu.fragment_menu_sound);
        showMenuView(true);
        // The play item is looked up only after setMenuView and showMenuView, so
        // onPlayStateChanged has an item to enable or disable.
        playMenuItem = getMenu().findItem(R.id.action_play);
        setOnMenuItemClickListener(this);
    }

    @Override
    public void onAnswered(boolean rightAnswer) {
        try {
            if (rightAnswer) {
                getPresenter().onRightAnswer();
            } else {
                getPresenter().onWrongAnswer();
            }
            // The transition starts for both right and wrong answers, so the next question always
            // comes from onTransitionEnd.
            soundOptionView.playTransition();
            showResult(rightAnswer);
        } catch (MvpNullPointerException ignored) {
        }
    }

    @Override
    public void onTransitionEnd() {
        // 过渡结束后进入下一题
        if (getPresenter() != null) {
            getPresenter().nextQuestion();
        }
    }

    @Override
    public void onDestroyView() {
        waveformView.setVisibility(View.GONE);
        super.onDestroyView();
    }

    @Override
    public void onPlayStateChanged(boolean isPlaying) {
        // The item is disabled while a sound plays and enabled again when it stops.
        playMenuItem.setEnabled(!isPlaying);
    }

    @Override
    public Object setDeveloperView() {
        return R.layout.fragment_sound;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_play:
                waveformView.replay();
                break;
        }
        // Every item returns false, including the handled play item.
        return false;
    }


}

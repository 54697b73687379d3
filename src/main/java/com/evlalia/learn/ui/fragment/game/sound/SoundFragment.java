/*
 * Runs the single-player listening game, in which the player hears a sound and picks an option.
 * refresh loads the current questions into the SoundOptionView and asks the presenter for the
 * sound. That sound comes back through inSoundRes and is started on the WaveformView. Each pick
 * reaches onAnswer, which counts a right answer, moves the option view to its next question and
 * starts the right-or-wrong animation. When the animation ends, animEnd fetches the next sound.
 */
package com.evlalia.learn.ui.fragment.game.sound;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.evlalia.code.activity.BaseActivity;
import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;
import com.evlalia.learn.presenter.game.GameSinglePresenter;
import com.evlalia.learn.presenter.game.sound.SoundPresenter;
import com.evlalia.learn.ui.fragment.game.GameTypeFragment;
import com.evlalia.learn.ui.view.SoundView;
import com.evlalia.learn.ui.view.game.SingleView;
import com.evlalia.learn.ui.widget.sound.SoundOptionView;
import com.evlalia.learn.ui.widget.sound.WaveformView;

public class SoundFragment extends GameTypeFragment<SoundPresenter> implements SoundView, SingleView, SoundOptionView.OnAnswerListener {

    private SoundOptionView soundOptionView;
    private WaveformView waveformView;
    private TextView rightNumber;

    public static SoundFragment newInstance() {
        return new SoundFragment();
    }

    @Override
    public void setRightNumber(String number) {
        rightNumber.setText(number);
    }

    @Override
    public void inSoundRes(String url) {
        Log.i(TAG, "inSoundRes:" + url);
        // Hands the sound URL from the presenter to the waveform view to start it.
        waveformView.start(url);
    }

    @Override
    public void refresh() {
        SoundOptionView.SoundOptionAdapter soundOptionAdapter = new SoundOptionView.SoundOptionAdapter(mPresenter.getQuestion());
        soundOptionView.setAdapter(soundOptionAdapter);
        mPresenter.getSoundRes();
    }

    @Override
    protected void initPresenter() {
        // The fragment is passed twice because it fills both view roles the presenter takes.
        mPresenter = new SoundPresenter<>((BaseActivity) getActivity(), this, this);
        mPresenter.initData(new GameSinglePresenter(mPresenter));
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View parentView) {
        super.onBindView(savedInstanceState, parentView);

        rightNumber = UiTool.findViewById(parentView, R.id.right_number);
        soundOptionView = UiTool.findViewById(parentView, R.id.sov);
        // Registers the fragment so that each option choice arrives in onAnswer.
        soundOptionView.setOnAnswerListener(this);
        waveformView = UiTool.findViewById(parentView, R.id.waveformView);
        // The progress label starts with a count of 0 before any answer.
        setRightNumber(getString(R.string.label_fulfillment_of_schedule, "0"));
    }

    @Override
    public Object setContentView() {
        return R.layout.fragment_sound;
    }

    @Override
    public void onAnswer(boolean rightOrWrong) {
        if (rightOrWrong) {
            mPresenter.addRightNumber();
        }
        // The next question is shown whether the answer was right or wrong. Its sound is only
        // fetched later, in animEnd.
        soundOptionView.nextSoundQuestion();
        startRightOrWrongAnim(rightOrWrong);
    }

    @Override
    public void animEnd() {
        // The null check covers an animation that ends while no presenter is set.
        if (mPresenter != null) {
            mPresenter.getSoundRes();
        }
    }

}

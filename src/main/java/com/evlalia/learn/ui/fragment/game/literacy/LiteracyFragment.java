/*
 * Single-player literacy game in which the player writes on a paint view and a LetterRecognition
 * instance checks the writing. The presenter owns the questions and the score. refresh hands the
 * question list to MattsView and SpellingView and primes the recognizer with the next item's
 * pronunciation. Recognition results return through writingComplete, which asks SpellingView how
 * the write went. When SpellingView reports success, writingComplete scores it and moves all three
 * parts forward together. refresh and writingComplete both use the views, so onBindView must run
 * before either of them.
 */
package com.evlalia.learn.ui.fragment.game.literacy;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.evlalia.code.activity.BaseActivity;
import com.evlalia.code.utils.UiTool;
import com.evlalia.hwr.recognition.LetterRecognition;
import com.evlalia.learn.R;
import com.evlalia.learn.presenter.game.GameSinglePresenter;
import com.evlalia.learn.presenter.game.literacy.LiteracyPresenter;
import com.evlalia.learn.ui.fragment.game.GameTypeFragment;
import com.evlalia.learn.ui.view.LiteracyView;
import com.evlalia.learn.ui.widget.literacy.LiteracyPaintView;
import com.evlalia.learn.ui.widget.literacy.MattsView;
import com.evlalia.learn.ui.widget.literacy.spelling.SpellingView;

/**
 * 智能识字
 */

public class LiteracyFragment extends GameTypeFragment<LiteracyPresenter>
        implements LiteracyView, LetterRecognition.OnRecognitionListener {
    private TextView right_number;
    private MattsView mattsView;
    private SpellingView spellingView;
    private LiteracyPaintView paintView;
    private LetterRecognition letterRecognition;

    public static LiteracyFragment newInstance() {
        return new LiteracyFragment();
    }

    @Override
    public void refresh() {
        // Both views get the same presenter question list, so they stay on the same items.
        mattsView.setRareWordList(mPresenter.getQuestion());
        spellingView.setSpellingList(mPresenter.getQuestion());
        letterRecognition.setAnswer(mPresenter.getCharacterLibraryOfNext().getPronunciation());
    }

    @Override
    protected void initPresenter() {
        // The presenter is handed this fragment as its view. GamePartyPresenter in the party
        // subclass replaces the single-player mode set on the next line.
        mPresenter = new LiteracyPresenter<>((BaseActivity) getActivity(), this);
        mPresenter.initData(new GameSinglePresenter(mPresenter));
    }

    @Override
    public Object setContentView() {
        return R.layout.fragment_literacy;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        super.onBindView(savedInstanceState, rootView);
        setBackgroundColor(Color.WHITE);
        right_number = UiTool.findViewById(rootView, R.id.right_number);
        // Progress starts at "0" until the presenter reports a new count through setRightNumber.
        setRightNumber(getString(R.string.label_fulfillment_of_schedule, "0"));
        mattsView = UiTool.findViewById(rootView, R.id.mattsView);
        spellingView = UiTool.findViewById(rootView, R.id.spellingView);
        paintView = UiTool.findViewById(rootView, R.id.paintView);
        // The paint view's touches go to the spelling view's listener, so spellingView must be
        // looked up before this line.
        paintView.setLiteracyTouchListener(spellingView.getOnLiteracyTouchListener());
        letterRecognition = new LetterRecognition();
        // Results come back to writingComplete, and the paint view feeds its strokes to this
        // recognizer.
        letterRecognition.setOnRecognitionListener(this);
        paintView.setRecognition(letterRecognition);
    }

    @Override
    public void setRightNumber(String number) {
        right_number.setText(number);
    }

    @Override
    public void writingComplete(String answer, String writeResults) {
        try {
            // Status 1 plays the wrong animation. Status 2 scores, plays the right animation and
            // advances. Any other value gives no feedback.
            int status = spellingView.notifyRefresh(writeResults);
            if (status == 1) {
                startRightOrWrongAnim(false);
            } else if (status == 2) {
                mPresenter.addRightNumber();
                startRightOrWrongAnim(true);
                mattsView.nextText();
                spellingView.nextSpelling();
                // The answer moves on after the views advance, so the next write is checked
                // against the new item.
                letterRecognition.setAnswer(mPresenter.getCharacterLibraryOfNext().getPronunciation());
            }
        } catch (NullPointerException e) {
            // A null anywhere in the steps stops the rest with only an info log. For example, the
            // views may already have advanced while the recognizer keeps its old answer.
            Log.i("NullPointerException", String.valueOf(e.getMessage()));
        }
    }
}

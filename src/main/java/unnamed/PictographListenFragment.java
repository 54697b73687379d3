/*
 * Runs a listen-and-write number exercise. For each question the presenter plays a sound, and the
 * question's result is handed to the recognizer. The user then writes the number on a
 * PaintPenetrateView laid over the content. writingComplete shows the written text, compares it
 * with the answer, and on a match advances the shared index and plays the next sound. Taps reach
 * onMyClick, which replays the current sound only when the tap lands on the listen icon.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlalia.code.utils.UiTool;
import com.evlalia.hwr.widget.PaintPenetrateView;
import com.evlalia.hwr.widget.PaintView;
import com.evlalia.learn.R;
import com.evlalia.learn.model.crash.OtherCrash;
import com.evlalia.learn.model.game.quick_calculate.po.BaseCalculateQuestion;

import java.util.List;

public class PictographListenFragment extends NumberRecognitionFragment<SoundCalculateView> implements PaintPenetrateView.OnMyClickListener {
    private TextView answerView;
    private ImageView listenImageView;
    private AnimationDrawable listenAnimation;
    private Rect clickRect;

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        super.onBindView(savedInstanceState, rootView);
        answerView = (TextView) UiTool.findViewById(rootView, R.id.tv_answer);
        listenImageView = (ImageView) UiTool.findViewById(rootView, R.id.iv_listen);
        // The listen icon's drawable must be an AnimationDrawable or this cast throws. With
        // one-shot set, each start plays the frames once.
        listenAnimation = (AnimationDrawable) listenImageView.getDrawable();
        listenAnimation.setOneShot(true);
        ((PaintPenetrateView) paintView).setOnMyClickListener(this);
        setRootViewColor(Color.parseColor("#f0f0f5"));
    }

    @Override
    public void initViewLater() {
        super.initViewLater();
        // Set after the parent's initViewLater, so this value replaces whatever the parent
        // assigned.
        showDelay = 1000;
    }

    @Override
    public Object getContentLayout() {
        return R.layout.customs_pass_fast_operation_pictograph_listen;
    }

    @Override
    public Object getExtraView() {
        // Inflated without a parent. The same object is stored in paintView, which onBindView
        // casts to PaintPenetrateView, so the layout's root must be of that type.
        paintView = (PaintView) getActivity().getLayoutInflater().inflate(R.layout.debris_paint_penetrate_view, null);
        return paintView;
    }

    @Override
    public void setTitle(String title) {
        // The given title is ignored, and the parent is always passed an empty string.
        super.setTitle("");
    }

    @Override
    public void showQuestion() {
        // The expected answer is the question's integer result as a decimal string. For example, a
        // result of 7 becomes "7" and is compared with the recognized text.
        int answerValue = getPresenter().getQuestions().get(index).getResult();
        recognition.setAnswer(String.valueOf(answerValue));
        getPresenter().playSound(index);
        listenAnimation.start();
    }

    @Override
    protected void loadData() {
        new SoundCalculateAdapter(this).start();
        getPresenter().setSubPresenter(new AnswerCountdownPresenter(getPresenter()));
    }

    @Override
    public void writingComplete(String answer, String writtenData) {
        try {
            answerView.setText(writtenData);
            // This is an exact string match, so "07" does not equal "7".
            boolean right = answer.equals(writtenData);
            if (right) {
                getPresenter().onRightAnswer();
                index++;
                // Stopping first lets the one-shot animation restart from its first frame for the
                // new question.
                listenAnimation.stop();
                listenAnimation.start();
                // index has already been incremented, so this plays the next question's sound.
                getPresenter().playSound(index);
            } else {
                getPresenter().onWrongAnswer();
            }
            // Runs on both branches. A wrong answer keeps the same answer, and a right one loads
            // the next. Past the last question the answer is left as it is.
            List<BaseCalculateQuestion> questions = getPresenter().getQuestions();
            if (index < questions.size()) recognition.setAnswer(String.valueOf(questions.get(index).getResult()));
            showResult(right);
        } catch (Exception exception) {
            OtherCrash.postCatchedException(exception);
            Log.i("Exception", String.valueOf(exception.getMessage()));
        }
    }

    @Override
    protected void setProgress(float progress) {
        super.setProgress(progress);
        // The written answer fades with progress: 0 is fully transparent and 1 is opaque.
        answerView.setAlpha(progress);
    }

    @Override
    public boolean onMyClick(int x, int y) {
        // The icon's bounds are measured on the first tap and cached. Later taps are tested
        // against its window position as it was at that moment.
        if (clickRect == null) {
            clickRect = new Rect();
            int[] location = new int[2];
            listenImageView.getLocationInWindow(location);
            clickRect.left = location[0];
            clickRect.top = location[1];
            clickRect.right = clickRect.left + listenImageView.getWidth();
            clickRect.bottom = clickRect.top + listenImageView.getHeight();
        }
        // x and y are compared with the window coordinates from getLocationInWindow. Only a hit
        // replays the sound and returns true.
        boolean hit = clickRect.contains(x, y);
        if (hit) getPresenter().playSound(index);
        return hit;
    }
}

/*
 * Runs the timed pass where missing letters are handwritten over a list that also plays word
 * audio. getTopLayout replaces the parent's board with a PaintPenetrateView. onBindView attaches a
 * CapitalAndSmallLetterRecognition to that board, wires the list to a
 * VoiceMissingLetterScrollListener, and forwards taps on the board to the controller.
 * writingComplete judges each recognized input through the controller and, on a right answer,
 * scrolls to the next question or refreshes status after the last one. The menu's delete action
 * clears the current input.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.ActionMenuView;
import android.view.MenuItem;
import android.view.View;

import com.evlalia.code.baseadapter.recyclerview.CommonAdapter;
import com.evlalia.code.utils.UiTool;
import com.evlalia.hwr.recognition.CapitalAndSmallLetterRecognition;
import com.evlalia.hwr.recognition.LetterRecognition;
import com.evlalia.hwr.widget.PaintPenetrateView;
import com.evlalia.learn.R;
import com.evlalia.learn.ui.adapter.game.words.WordsSelectLetterScrollLinearLayoutManager;
import com.evlalia.learn.ui.widget.game.NoTouchRecyclerView;

/**
 * 单元词汇 书写字母
 */
public class WordsWriteLetterFragment extends PaintPassBaseFragment<WriteLetterPresenter>
        implements VoiceMissingLetterScrollListener.OnLetterSelectListener, ActionMenuView.OnMenuItemClickListener,
        LetterRecognition.OnRecognitionListener, PaintPenetrateView.OnMyClickListener {
    protected NoTouchRecyclerView questionList;
    protected CommonAdapter answerAdapter;
    private VoiceMissingLetterScrollListener scrollController;
    private CapitalAndSmallLetterRecognition recognition;

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View view) {
        super.onBindView(savedInstanceState, view);
        setCodeRootViewRes(R.drawable.bg_customs_pass_words_select_letter);

        questionList = UiTool.findViewById(view, R.id.rv_question);
        WordsSelectLetterScrollLinearLayoutManager scrollLayoutManager = new WordsSelectLetterScrollLinearLayoutManager(getContext());
        scrollController = new VoiceMissingLetterScrollListener(questionList, scrollLayoutManager);
        scrollController.setOnSelectIsRight(this);
        questionList.setLayoutManager(scrollLayoutManager);
        questionList.addOnScrollListener(scrollController);
        // The list never takes touch directly. It moves only through smoothScrollToPosition in
        // writingComplete.
        questionList.setNotAllowTouch(true);

        recognition = new CapitalAndSmallLetterRecognition();
        recognition.setOnRecognitionListener(this);
        // paintView here is the PaintPenetrateView from the overriding getTopLayout.
        paintView.setRecognition(recognition);

        // Right after this, the board's taps are routed to onMyClick, so touches on the board can
        // reach the list's audio targets.
        setMenuView(R.menu.fragment_menu_words_customs_pass_pictures_missing_letter);
        showMenuView(true);
        setOnMenuItemClickListener(this);
        ((PaintPenetrateView) paintView).setOnMyClickListener(this);
    }

    @Override
    public void writingComplete(String realLetters, String userInput) {
        // Here -3 scores a wrong answer and -2 a right one. Other codes leave everything
        // unchanged.
        int[] judge = scrollController.checkLetters(userInput);
        if (judge[0] == -3) {
            showResult(false);
            getPresenter().addWrong();
        } else if (judge[0] == -2) {
            showResult(true);
            getPresenter().addRight();
            questionList.setNotAllowTouch(true);
            // refreshStatus(true) fires once index reaches the question count; otherwise it
            // scrolls to index, then increments it.
            if (index >= getPresenter().getQuestions().size()) {
                getPresenter().refreshStatus(true);
            } else {
                questionList.smoothScrollToPosition(index++);
            }
        }
    }

    @Override
    public Object getLayoutId() {
        return R.layout.customs_pass_words_wirte_letter;
    }

    @Override
    protected void loadData() {
        new TimedLearnPresenter(this).start();
        // The countdown gets 5 * 60 = 300 as its length.
        getPresenter().setTimeTask(new LearnCountdownTask(getPresenter(), getPresenter(), 5 * 60));
    }

    @Override
    public void refreshQuestion() {
        if (answerAdapter == null) {
            answerAdapter = new WriteLetterAdapter(getContext(), getPresenter().getQuestions(), getPresenter().getOptions());
            questionList.setAdapter(answerAdapter);
            // index moves to 1 on the first load, so the first right answer scrolls to question 1.
            index++;
        } else {
            answerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void showResult(boolean isRight) {
        if (resultImage != null) {
            resultImage.setImageResource(isRight ? R.mipmap.ic_right_light : R.mipmap.ic_forse);
            resultImage.setVisibility(View.VISIBLE);
            // The result animation runs over 10.
            animUtil.setValueAnimator(progress, (float) 1.0, 10L);
            animUtil.startAnimator();
            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, showDelay);
        }
    }

    @Override
    public Object getTopLayout() {
        // Overrides the parent's board so that the PaintPenetrateView cast in onBindView holds.
        paintView = (PaintPenetrateView) getActivity().getLayoutInflater().inflate(R.layout.debris_paint_penetrate_view, null);
        return paintView;
    }

    @Override
    public boolean onMyClick(int x, int y) {
        // The return value reports whether the tap landed on the controller's audio target.
        return scrollController.isTouchVoice(x, y);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_delete:
                scrollController.clearInput();
                break;
        }
        // Returns false even after clearing, so the click is reported as not consumed.
        return false;
    }
}

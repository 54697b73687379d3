/*
 * Runs a handwriting spelling pass. The top view is a LiteracyPaintView whose strokes go to a
 * LetterRecognition and whose touches are passed on to the SpellingView. When writing finishes,
 * writingComplete fills the next blank and acts on the returned status code. refreshQuestion,
 * resetQuestion and a completed question each load the presenter's list into MattsView and
 * SpellingView and set the recognizer's answer with getAnswer(index++), so each of these calls
 * uses up one answer index. The bottom bar holds the skip button and skip note, and the menu's
 * clear action empties every tile.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.ActionMenuView;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlalia.code.utils.DimenUtil;
import com.evlalia.code.utils.UiTool;
import com.evlalia.hwr.recognition.LetterRecognition;
import com.evlalia.hwr.widget.PaintView;
import com.evlalia.learn.R;
import com.evlalia.learn.ui.widget.game.literacy.LiteracyPaintView;
import com.evlalia.learn.ui.widget.game.literacy.MattsView;
import com.evlalia.learn.ui.widget.game.literacy.spelling.SpellingView;

public class PaintSpellingFragment extends PaintLiteracyFragment<LiteracyPaintContract.LiteracyPaintPresenter> implements ActionMenuView.OnMenuItemClickListener, View.OnClickListener, LetterRecognition.OnRecognitionListener, LiteracyPaintContract.PaintSpellingView<LiteracyPaintContract.LiteracyPaintPresenter> {
    protected MattsView mattsView;
    protected SpellingView spellingView;
    protected LinearLayout optionsLayout;

    protected LetterRecognition letterRecognition;

    @Override
    public void refreshQuestion() {
        //要给以下组件设置数据
         /*设置生词本生字*/
        mattsView.setRareWordList(getPresenter().getDataList());
        /*设置需要结合成的字*/
        spellingView.setSpellingList(getPresenter().getDataList());
        // The post-increment uses the current index and then advances it: with index 0,
        // getAnswer(0) is set and index becomes 1.
        letterRecognition.setAnswer(getPresenter().getAnswer(index++));
    }

    private View skipButton;
    private TextView hintAnswerView;
    private TextView skipNodeView;




    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        super.onBindView(savedInstanceState, rootView);
        setMenuView(R.menu.fragment_menu_literacy_ordinary);
        showMenuView(true);
        setOnMenuItemClickListener(this);
        /*******
         *积分栏
         ******/
        setScore(-1);
        // Progress starts at "0".
        showTip(getString(R.string.label_fulfillment_of_schedule,"0"));
        /*生词本*/
        mattsView = (MattsView) UiTool.findViewById(rootView, R.id.mattsView);
        /*拼字区域*/
        spellingView = (SpellingView) UiTool.findViewById(rootView, R.id.spellingView);
        ((LiteracyPaintView) paintView).setLiteracyTouchListener(spellingView.getOnLiteracyTouchListener());

        letterRecognition = new LetterRecognition();
        letterRecognition.setOnRecognitionListener(this);
        // The recognizer is attached to the paint view, and its results come back to this fragment
        // as listener.
        paintView.setRecognition(letterRecognition);

        optionsLayout = (LinearLayout) UiTool.findViewById(rootView, R.id.ll_other);
        skipButton = SkipButtonFactory.create(getContext(), R.string.action_skip);
        skipButton.setId(R.id.btn_skip);
        skipButton.setOnClickListener(this);
        optionsLayout.addView(skipButton, new LinearLayout.LayoutParams(DimenUtil.getToolBarHeight(getContext()), ViewGroup.LayoutParams.MATCH_PARENT));
        /*提示文本   跳过音标*/
        skipNodeView = (TextView) getActivity().getLayoutInflater().inflate(R.layout.debris_skip_node_view, optionsLayout, false);
        LinearLayout.LayoutParams skipNoteParams = new LinearLayout.LayoutParams(DimenUtil.getToolBarHeight(getContext()), ViewGroup.LayoutParams.MATCH_PARENT);
        skipNoteParams.gravity = Gravity.CENTER;
        optionsLayout.addView(skipNodeView, skipNoteParams);
        /*提示文本  是否正确的*/
        ViewGroup parentLayout = (ViewGroup) rootView.findViewById(R.id.rl_is_it_right);
        // Same pattern as above: the hint is resolved against the result area and added
        // full-width, centred.
        hintAnswerView = (TextView) getActivity().getLayoutInflater().inflate(R.layout.debris_hint_answer_view, parentLayout, false);
        LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hintParams.gravity = Gravity.CENTER;
        parentLayout.addView(hintAnswerView, hintParams);
    }

    @Override
    protected void loadData() {
        new PronunciationPresenter(this);
        // The child is added to the presenter that getPresenter returns after the
        // PronunciationPresenter is constructed.
        getPresenter().addChildPresenter(new AnswerCountdownPresenter(getPresenter()));
    }

    @Override
    public Object createContentView() {
        return R.layout.customs_pass_literacy_ordinary;
    }

    /*层次结构最上方的布局view*/
    @Override
    public Object createTopView() {
        // Overrides the parent's top view with the literacy paint layout, whose view the cast in
        // onBindView expects.
        paintView = (PaintView) getActivity().getLayoutInflater().inflate(R.layout.debris_paint_literacy_view, null);
        return paintView;
    }


    @Override
    public void showHint(String answer) {
        hintAnswerView.setText(answer);
        hintAnswerView.setVisibility(View.VISIBLE);
        skipNodeView.setVisibility(View.VISIBLE);
        // GONE takes the skip button out of the bar, and the result image is hidden while the hint
        // is shown.
        skipButton.setVisibility(View.GONE);
        resultImage.setVisibility(View.INVISIBLE);
        paintView.setVisibility(View.GONE);
    }

    @Override
    public void resetQuestion() {

        /****************
                    * 刷新组件
                    ***************/
        mattsView.startAnimation();
        spellingView.startSlide();
        // Each reset uses up one answer index.
        letterRecognition.setAnswer(getPresenter().getAnswer(index++));

        hintAnswerView.setVisibility(View.INVISIBLE);
        // The skip note is removed with GONE, while the hint only turns INVISIBLE and keeps its
        // space.
        skipNodeView.setVisibility(View.GONE);
        skipButton.setVisibility(View.VISIBLE);
        paintView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSkipNodeText(String skipTip){
        skipNodeView.setText(skipTip);
    }

    @Override
    public void writingComplete(String recognizeResult, String answer) {
        // A status of -2 counts as wrong and -3 completes the question, and any other value leaves
        // the question open.
        int[] tile = null;
        // A NullPointerException anywhere in this block, such as a null array from fillNextBlank,
        // is logged and ignored.
        try {
             tile = spellingView.fillNextBlank(answer);

            if (tile[0] == -2) {
                showResult(false);
                getPresenter().onWrongAnswer();
            }
            else if (tile[0] == -3) {
                getPresenter().onRightAnswer();
                showResult(true);
                /****************
                 * 刷新组件
                 ***************/
                mattsView.startAnimation();
                spellingView.startSlide();
                // The same refresh as in resetQuestion, but the visibility of the hint and buttons
                // is left as it is.
                letterRecognition.setAnswer(getPresenter().getAnswer(index++));

            }
        }catch (NullPointerException e){
            Log.i("NullPointerException",String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_skip:
                getPresenter().skip();
                break;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_empty:
                // Clears every tile, then returns false, so the click is not reported as consumed.
                spellingView.clearAllTiles();
                break;
        }
        return false;
    }

}

/*
 * Runs a spelling pass by choice instead of handwriting: a LetterSelectView offers options, and
 * picking one fills a blank in the SpellingView. Picking an option the presenter has recorded as
 * placed clears its tile instead. The presenter keeps a map from option index to tile through
 * getFilledTile, setFilledTile and clearFilled. refreshQuestion, resetQuestion and a completed
 * question each load new options with getOptions(index++), using up one index per call. The menu's
 * clear action resets the tiles, the presenter's record and the option selection together so that
 * they stay in step.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.ActionMenuView;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlalia.code.utils.DimenUtil;
import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;
import com.evlalia.learn.ui.widget.game.literacy.LetterSelectView;
import com.evlalia.learn.ui.widget.game.literacy.MattsView;
import com.evlalia.learn.ui.widget.game.literacy.spelling.SpellingView;

public class SelectAnswerFragment extends CustomsPassBaseFragment<SelectAnswerContract.SelectAnswerPresenter> implements ActionMenuView.OnMenuItemClickListener, View.OnClickListener,
        LetterSelectView.OnOptionSelectListener, LiteracyPaintContract.PaintSpellingView<SelectAnswerContract.SelectAnswerPresenter> {
    protected MattsView mattsView;
    protected SpellingView spellingView;
    protected LinearLayout bottomLayout;

    private TextView rightNumberView;

    @Override
    public void refreshQuestion() {
         /*设置生词本生字*/
            mattsView.setRareWordList(getPresenter().getDataList());
            /*设置需要结合成的字*/
            spellingView.setSpellingList(getPresenter().getDataList());
            /*设置筛选中文字*/
            letterSelectView.setData(getPresenter().getOptions(index++));
    }

    private View skipButton;
    private TextView hintAnswerView;
    private TextView skipNodeView;
    private LetterSelectView letterSelectView;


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
        rightNumberView = (TextView) UiTool.findViewById(rootView, R.id.right_number);
        showTip(getString(R.string.label_fulfillment_of_schedule,"0"));

        /*生词本*/
        mattsView = (MattsView) UiTool.findViewById(rootView, R.id.mattsView);
        /*拼字区域*/
        spellingView = (SpellingView) UiTool.findViewById(rootView, R.id.spellingView);
        /*选择答案*/
        letterSelectView = (LetterSelectView) UiTool.findViewById(rootView, R.id.letterSelectView);
        // Picked options arrive in onOptionSelected.
        letterSelectView.setOnSelectOptionListener(this);

        bottomLayout = (LinearLayout) UiTool.findViewById(rootView, R.id.ll_other);
        skipButton = SkipButtonFactory.create(getContext(), R.string.action_skip);
        skipButton.setId(R.id.btn_skip);
        skipButton.setOnClickListener(this);
        // The skip button is as wide as the toolbar is high and fills the bar's height.
        bottomLayout.addView(skipButton, new LinearLayout.LayoutParams(DimenUtil.getToolBarHeight(getContext()), ViewGroup.LayoutParams.MATCH_PARENT));
        /*提示文本   跳过音标*/
        skipNodeView = (TextView) getActivity().getLayoutInflater().inflate(R.layout.debris_skip_node_view, bottomLayout, false);
        LinearLayout.LayoutParams skipNodeParams = new LinearLayout.LayoutParams(DimenUtil.getToolBarHeight(getContext()), ViewGroup.LayoutParams.MATCH_PARENT);
        skipNodeParams.gravity = Gravity.CENTER;
        bottomLayout.addView(skipNodeView, skipNodeParams);

        /*提示文本  是否正确的*/
        ViewGroup parentLayout = (ViewGroup) rootView.findViewById(R.id.rl_is_it_right);
        // The hint is resolved against the result area and added full-width and centred.
        hintAnswerView = (TextView) getActivity().getLayoutInflater().inflate(R.layout.debris_hint_answer_view, parentLayout, false);
        LinearLayout.LayoutParams hintAnswerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hintAnswerParams.gravity = Gravity.CENTER;
        parentLayout.addView(hintAnswerView, hintAnswerParams);
    }

    @Override
    protected void loadData() {
        // start() runs before the countdown child is attached.
        new RandomLetterPresenter(this).start();
        getPresenter().addChildPresenter(new AnswerCountdownPresenter(getPresenter()));
    }

    @Override
    public Object createContentView() {
        return R.layout.customs_pass_literacy_select_answer;
    }


    @Override
    public void showHint(String answer) {
        hintAnswerView.setText(answer);
        hintAnswerView.setVisibility(View.VISIBLE);
        skipNodeView.setVisibility(View.VISIBLE);
        skipButton.setVisibility(View.GONE);
        // While the hint shows, the result image is hidden and option touch is turned off, and
        // resetQuestion turns touch back on.
        resultImage.setVisibility(View.INVISIBLE);

        letterSelectView.setAllowTouch(false);
    }

    @Override
    public void resetQuestion() {

        /****************
         * 刷新组件
         ***************/
        mattsView.startAnimation();
        spellingView.startSlide();
        // Each reset uses up one options index.
        letterSelectView.setData(getPresenter().getOptions(index++));

        hintAnswerView.setVisibility(View.INVISIBLE);
        skipNodeView.setVisibility(View.GONE);
        skipButton.setVisibility(View.VISIBLE);
        // Options take touch again for the new question.
        letterSelectView.setAllowTouch(true);
    }

    @Override
    public void showSkipNodeText(String skipTip){
        skipNodeView.setText(skipTip);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_skip:
                getPresenter().skip();
                break;
            default:
                break;
        }
    }

    @Override
    public void onOptionSelected(int index,String data) {
        int[] tile = null;
        try {
           // A null result means this option has no recorded tile, so it is placed, and a non-null
           // result means it was placed, so its tile is cleared.
           Integer id =  getPresenter().getFilledTile(index);

            if(id!=null)
                spellingView.clearTile(id);
            else {
                // The returned array holds a status in [0] and the filled tile in [1], and the
                // tile is recorded against the option index so that a second tap can clear it.
                tile = spellingView.fillBlank(data,false);
                getPresenter().setFilledTile(index, tile[1]);
                // -2 is counted as wrong, -3 completes the question. Any other value leaves the
                // question open.
                if (tile[0] == -2) {
                    showResult(false);
                    getPresenter().onWrongAnswer();
                } else if (tile[0] == -3) {
                    getPresenter().onRightAnswer();
                    showResult(true);
                /****************
                 * 刷新组件
                 ***************/
                    mattsView.startAnimation();
                    spellingView.startSlide();
                    // this.index is the question counter, and it advances once for each completed
                    // question.
                    letterSelectView.setData(getPresenter().getOptions(this.index++));
                }
            }
        }catch (NullPointerException e){

        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_empty:
                // Tiles, the presenter's option-to-tile record and the option selection are reset
                // together so that none of them points at a cleared tile.
                spellingView.clearAllTiles();
                getPresenter().clearFilled();
                letterSelectView.deselectAll();
                break;
        }


        // Returning false leaves the click unconsumed.
        return false;
    }

}

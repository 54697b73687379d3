/*
 * Drives a handwriting spelling quiz. onBindView finds the tile, spelling and paint views. It
 * routes touches on the paint view to the spelling view's listener and gives the paint view a
 * LetterRecognition whose listener is this fragment. writingComplete takes a recognised word, asks
 * spellingView to fill the next blank, and reports right or wrong answers to the presenter, which
 * also supplies the next expected pronunciation. The menu's clear action empties every tile.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.ActionMenuView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlalia.code.utils.UiTool;
import com.evlalia.hwr.recognition.LetterRecognition;
import com.evlalia.learn.R;
import com.evlalia.learn.ui.widget.game.literacy.LiteracyPaintView;
import com.evlalia.learn.ui.widget.game.literacy.MattsView;
import com.evlalia.learn.ui.widget.game.literacy.spelling.SpellingView;

/**
 * 识字游戏
 */
public abstract class BaseLiteracyFragment<P extends LiteracyPresenterView> extends AnimatedResultFragment<P>
        implements ActionMenuView.OnMenuItemClickListener, LetterRecognition.OnRecognitionListener, LiteracyView<P> {
    /**
     * Plays its animation only after a fully right answer in writingComplete.
     */
    protected MattsView mattsView;
    protected SpellingView spellingView;
    /**
     * 书写识字布局
     */
    protected LiteracyPaintView paintView;
    /**
     * 手写识字
     */
    protected LetterRecognition letterRecognition;
    /**
     * 其他布局
     */
    protected LinearLayout otherLayout;

    /**
     * 进度显示，答对多少题显示
     */
    private TextView rightNumberView;

    @Override
    public Object setDeveloperView() {
        return R.layout.fragment_literacy;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        super.onBindView(savedInstanceState, rootView);

        // 功能选项按钮
        setMenuView(R.menu.fragment_menu_literacy);
        showMenuView(true);

        setOnMenuItemClickListener(this);
        setRootViewColor(Color.WHITE); // 设置背景颜色
        //答对数量显示
        rightNumberView = UiTool.findViewById(rootView, R.id.right_number);
        // rightNumberView must be assigned before this call, because setScheduleText writes
        // straight into it; the count starts at "0".
        setScheduleText(getString(R.string.label_fulfillment_of_schedule, "0"));
        mattsView = UiTool.findViewById(rootView, R.id.mattsView);
        spellingView = UiTool.findViewById(rootView, R.id.spellingView);
        // 书写识字布局，触摸事件交给 spellingView 的监听器
        paintView = UiTool.findViewById(rootView, R.id.paintView);
        // The paint view reuses the touch listener owned by spellingView, so spellingView must be
        // found before this line.
        paintView.setLiteracyTouchListener(spellingView.getOnLiteracyTouchListener());

        // The paint view is handed the same recogniser that reports back to this fragment.
        letterRecognition = new LetterRecognition();  // 手写 识别内容相关
        letterRecognition.setOnRecognitionListener(this);
        paintView.setRecognition(letterRecognition);

        //其他布局
        otherLayout = UiTool.findViewById(rootView, R.id.ll_other);
    }

    @Override
    public void setScheduleText(String text) {
        // 进度字符串
        rightNumberView.setText(text);
    }

    @Override
    public void writingComplete(String result, String word) {
        try {
            //填充文字
            int index = spellingView.fillNextBlank(word)[0];
            if (index == -2) {//填充失败
                showResult(false);
                getPresenter().onWrongAnswer();
            } else if (index == -3) {//填写成功
                // The presenter handles the right answer before getCurrentWord() is read, so
                // setAnswer gets whatever word the presenter holds afterwards.
                getPresenter().onRightAnswer();
                showResult(true);
                mattsView.startAnimation();
                spellingView.startSlide();
                //下一个拼音
                letterRecognition.setAnswer(getPresenter().getCurrentWord().getPronunciation());
            }
        } catch (NullPointerException e) {
            // A NullPointerException anywhere in the block is only logged; String.valueOf turns a
            // null message into "null".
            Log.i("NullPointerException", String.valueOf(e.getMessage()));
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {//菜单点击事件
        switch (item.getItemId()) {
            case R.id.action_empty://清空事件
                spellingView.clearAllTiles();
                break;
            default:
                break;
        }
        // Returns false for every item, including after clearing the tiles.
        return false;
    }
}
